/*
 * Lists the current user's delivery addresses in a pull-to-refresh RecyclerView and lets the user
 * add, edit, delete, set a default or pick an address. Every resume and every pull calls
 * onRefresh, which reloads the whole list from the server into addressList and the adapter. Row
 * clicks come back through onItemClick with the clicked view's id and the row position. Picking a
 * row returns that address to the caller with RESULT_OK and closes the screen.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.UserReceiveAddressAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//收货地址
public class UserAddressActivity extends BaseActivityByDust implements MyOnItemClickListener,SwipeRefreshLayout.OnRefreshListener
{

	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;

	@ViewInject(R.id.userAddressList)
	private RecyclerView userAddressList;

	@ViewInject(R.id.userAddressList_srf)
	private SwipeRefreshLayout userAddressList_srf;

	@ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

	private User user;

	//接收数据
	private List<UserReceiveAddress> addressList;
	private UserReceiveAddressAdapter adapter;

	//进入初始化操作
	@Override
	protected void initEventAndData()
	{
		userHeaderText.setText("收货地址");
		userAddressAdd.setText("+ 新增");
		userAddressAdd.setTextColor(getResources().getColor(R.color.base_title_color));
		user = User.getInstance();
		//给下拉组件设置刷新事件
		userAddressList_srf.setOnRefreshListener(this);
		userAddressList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new UserReceiveAddressAdapter(this);
		adapter.setListener(this);
		userAddressList.setAdapter(adapter);

		
	}
	
	@Override
	protected int getLayout()
	{
		return R.layout.activity_useraddress;
	}
	
	@Override
	protected boolean getScreenCapture()
	{
		return true;
	}
	
	@Override
	 protected void onResume() 
    {
		 super.onResume();
		 // Reloading on every return makes addresses added or edited in AddUserAddressActivity
		 // appear without a result callback.
		 onRefresh();
         
   	}

	/**
	 * 根据用户的ID获取收货地址列表
	 */
	private void initData()
	{

		// addressList is emptied before the request while the adapter still shows the old rows, so
		// the position checks in onItemClick reject set-default, edit and delete until the
		// response arrives.
		addressList = new ArrayList<>();
		Api.getUserAddresses(""+user.getUserId(), new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				try
				{
					JSONObject jo = new JSONObject(result);
					String suc = jo.getString("suc");
					String message = jo.getString("message");

					if ("1".equals(suc))
					{
						// The same list object goes into addressList and the adapter, so a local
						// remove in deleteUserAddress followed by notifyDataSetChanged updates the
						// rows.
						addressList = JsonParser.getAddresses(result);

						// An empty result clears the adapter and shows a toast.
						if(addressList.size() == 0){
							adapter.setAddressList(addressList);
							adapter.notifyDataSetChanged();
							showToast("暂无收货地址");
						}else{
							adapter.setAddressList(addressList);
							adapter.notifyDataSetChanged();
						}
					} else
					{
						showToast(message);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				} finally
				{
					// The spinner is stopped here on a parsed response, and in onFinished for
					// onError and onCancelled.
					userAddressList_srf.setRefreshing(false);
				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1)
			{
				showToast("获取数据失败onError");
			}

			@Override
			public void onCancelled(CancelledException arg0)
			{
				showToast("获取数据失败onCancelled");
			}

			@Override
			public void onFinished()
			{
				userAddressList_srf.setRefreshing(false);
			}
		});
	
	}
	
	@Event(value = { R.id.userAddressBackIcon
	}, type = View.OnClickListener.class)
	private void onUserAddressBackIconClick(View view)
	{
		// Returns RESULT_OK without an address extra, unlike picking a row; system back does the
		// same.
		setResult(RESULT_OK);
		finish();
	}
	
	@Event(value = { R.id.userAddressAdd
	}, type = View.OnClickListener.class)
	private void onUserAddressAddClick(View view)
	{
		// No result is read from the add screen; the list reloads in onResume instead.
		Intent intent = new Intent(this, AddUserAddressActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(View view, final int position) {

		switch (view.getId()) {

			case R.id.chooseDefauleAddress://设为默认
				// Each case that indexes addressList checks the position against it first.
				if (position < addressList.size()) {
					setDefaultAddress(position);
				}
				break;
			case R.id.useraddress_modify://编辑
				if (position >= addressList.size()) {
					break;
				}
				UserReceiveAddress modifyAddress = addressList.get(position);
				Intent modifyIntent = new Intent();
				modifyIntent.setClass(this, AddUserAddressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userReceiveAddress", modifyAddress);
				modifyIntent.putExtras(bundle);
				// The edit entry sends the serialized address and comeFrom 1, while the add button
				// sends neither extra.
				modifyIntent.putExtra("comeFrom", 1);
				startActivity(modifyIntent);
				break;
			case R.id.item_view://选择地址
				// The chosen address comes from the row view's tag, not from addressList, so
				// picking works even while a reload has emptied the list.
				UserReceiveAddress chooseAddress = (UserReceiveAddress) view.getTag();
				if (chooseAddress != null) {
					Intent data = new Intent();
					data.putExtra("address", chooseAddress);
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			case R.id.useraddress_delete:
				if (position < addressList.size()) {
					deleteUserAddress(position);
				}
				break;
			default:
				break;

		}

	}

	/**
	 * 删除
	 */
	private void deleteUserAddress(final int position){
		// On success the row at the clicked position is removed locally without a reload; the
		// bounds check guards against the list having been replaced in the meantime.
		Api.deleteUserAddress(addressList.get(position).getAddressId(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jo = new JSONObject(result);
					String suc = jo.getString("suc");
					String message = jo.getString("message");
					if ("1".equals(suc))
					{
						showToast("删除成功");
						if(position<addressList.size())
							addressList.remove(position);
						adapter.notifyDataSetChanged();
					} else
					{
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				showToast("删除失败");
			}

			@Override
			public void onCancelled(CancelledException e) {
				showToast("删除失败");

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 设为默认
	 */
	private void setDefaultAddress(int position){
		userAddressList_srf.setRefreshing(true);
		// The first argument "1" is sent unchanged. Only success reloads the list; after an error
		// the refresh spinner is stopped and a message is shown.
		Api.setupDefaultAddress("1", addressList.get(position).getAddressId(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// initData stops the spinner that was started above once its own request finishes.
				initData();
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				userAddressList_srf.setRefreshing(false);
				showToast("设置失败");
			}

			@Override
			public void onCancelled(CancelledException e) {
				userAddressList_srf.setRefreshing(false);
				showToast("设置失败");
			}

			@Override
			public void onFinished() {

			}
		});
	}



	@Override
	public void onRefresh() {
		// onResume also calls this, so the spinner shows on every return, not only after a pull.
		userAddressList_srf.setRefreshing(true);
		initData();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
