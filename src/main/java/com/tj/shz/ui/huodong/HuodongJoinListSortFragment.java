/*
 * Shows a server-paged list of an activity's entries, either as a single-column list or a
 * two-column grid depending on the form type in the arguments, and can let the user pick a fixed
 * number of entries to vote for. onActivityCreated reads the arguments, then initView builds the
 * layout and adapter before initData requests the page held in the shared Page object. Refresh
 * resets that page to the first, load-more advances it, and a failed load rolls it back. Each
 * successful response replaces or extends applyFormList and passes it, the selected-id set and the
 * vote state to the adapter. The checkbox listeners keep selectedItemIdsSet to at most
 * multiselectNumber ids, and the submit button sends them comma-joined only when exactly that many
 * are chosen.
 */
package com.tj.shz.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.bean.HuodongJoinListObj;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.OnActivityResultListener;
import com.tj.shz.ui.huodong.adapter.HuodongJoinlistAdapter;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.L;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuodongJoinListSortFragment extends BaseFragment implements OnActivityResultListener {


	private static final String TAG = HuodongJoinListSortFragment.class.getSimpleName();
	/**
	 * Request code for the detail screen; onActivityResult only acts on results carrying this
	 * code.
	 */
	private static int REQUESTCODE_CONTENTDETAIL = 3;

	/**
	 * Created in initView only when applyFormType is 1 or 2.
	 */
	public HuodongJoinlistAdapter adapter;

	@ViewInject(R.id.tv_submit)
	private TextView tvSubmitVote;
	@ViewInject(R.id.huodong_joinlist)
	private LoadMoreRecyclerView huodong_joinlist;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	private GridLayoutManager gridLayoutManager;
	private LinearLayoutManager linearLayoutManager;

	
	/**
	 * Current page for requests: setFirstPage before a refresh or a reload after voting, nextPage
	 * before load-more, rollBackPage when a load fails.
	 */
	private Page page;
	private int activityId;

	private HuodongJoinListObj huodongJoinListObj;

	private User user;
	/**
	 * The first page replaces this list and later pages are appended to it; item clicks index into
	 * it by adapter position.
	 */
	private List<ApplyFormListItem> applyFormList;
	
	private int sortByWhat;// 排序方式

	private int applyFormType;

	/**
	 * The same set instance is handed to the adapter on every load, so selections carry across
	 * pages.
	 */
	private HashSet<Integer> selectedItemIdsSet; // 选中的Item的所有ids
	private boolean isMultiselect; //是否多选

	/**
	 * The exact number of entries a vote needs, and the cap on how many can be selected.
	 */
	private int multiselectNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.fragment_huodong_joinlist, null);
		x.view().inject(this, view);
		return view;
	}

	public HuodongJoinlistAdapter getAdapter() {
		return adapter;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An activityId of 0 makes initData return without sending a request.
		activityId = getArguments().getInt("activityId", 0);
		applyFormType = getArguments().getInt("applyFormType", 0);
		sortByWhat = getArguments().getInt("sortByWhat");
		isMultiselect = getArguments().getBoolean("isMultiselect", false);
		multiselectNumber = getArguments().getInt("multiselectNumber", 0);
		// Created before initView and initData, because the listeners and the request both read
		// it.
		page = new Page();
		initView();
		initData();
	}

	private void initView() {

		user = User.getInstance();
		selectedItemIdsSet = new HashSet<>();

		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
		huodong_joinlist.setOnItemClickListener(onItemClickListener);
		huodong_joinlist.setHasFixedSize(false);
		huodong_joinlist.setAutoLoadMore(true);

		// Type 2 gives a vertical list with horizontal dividers; type 1 gives a two-column grid.
		if(2==applyFormType){
			linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, LinearLayoutManager.VERTICAL, false, 300);
			huodong_joinlist.setLayoutManager(linearLayoutManager);// 界面展示
			huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
			adapter = new HuodongJoinlistAdapter(context,applyFormType);
			huodong_joinlist.setAdapter(adapter);
		}else if(1==applyFormType){
			gridLayoutManager = new GridLayoutManager(context, 2); // 界面展示
			huodong_joinlist.setLayoutManager(gridLayoutManager);// 界面展示
			huodong_joinlist.addItemDecoration(new ItemDivider(this.getContext(),R.drawable.item_divider));
			adapter = new HuodongJoinlistAdapter(context,applyFormType);
			huodong_joinlist.setAdapter(adapter);
		}

		// 如果是跟投票有关
		if (isMultiselect) {
			// In multiselect mode the adapter gets both checkbox listeners and the vote button is
			// shown.
			tvSubmitVote.setVisibility(View.VISIBLE);
			adapter.setIsMultiselect(isMultiselect);
			adapter.setOnClickSelect(new ClickSelectListener());
			adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
		} else {
			tvSubmitVote.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a two-column grid with a new multiselect adapter and shows the vote button, like
	 * initView's type 1 branch plus its multiselect setup but without the divider.
	 */
	private void gridisMultLayoutView(int applyFormType) {
		gridLayoutManager = new GridLayoutManager(context, 2); // 界面展示
		huodong_joinlist.setLayoutManager(gridLayoutManager);// 界面展示
		adapter = new HuodongJoinlistAdapter(context,applyFormType);
		adapter.setIsMultiselect(isMultiselect);
		adapter.setOnClickSelect(new ClickSelectListener());
		adapter.setOnTouchCheckbox(new OnCheckBoxTouch());
		huodong_joinlist.setAdapter(adapter);
		tvSubmitVote.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs after each parsed response; the casts require the host activity to be a
	 * HuodongJoinlistActivity.
	 */
	private void setContentData() {
		applyFormType = huodongJoinListObj.getApplyFormType();

		if(huodongJoinListObj.getApplyFormList()!=null){
			((HuodongJoinlistActivity)getContext()).initJionCount(huodongJoinListObj.getCount()+"",isMultiselect);
			// On the first page the new list replaces the old one, which is cleared first. On
			// later pages items are appended, so two pages of 20 give 40 rows; if no list exists
			// yet, that page's items are not kept.
			if (page.isFirstPage()) {
				if (applyFormList != null) {
					applyFormList.clear();
					applyFormList = huodongJoinListObj.getApplyFormList();
				} else {
					applyFormList  = huodongJoinListObj.getApplyFormList();
				}
			} else {
				if (applyFormList != null) {
					applyFormList.addAll(huodongJoinListObj.getApplyFormList());
				}
			}
			// The set and vote data are pushed again on every load, so the adapter reflects the
			// latest server state.
			adapter.setApplyFormList(applyFormList);
			adapter.setSelectedItemIdsSet(selectedItemIdsSet);
			adapter.setIsVote(huodongJoinListObj.isVote());
			adapter.setVoteApplyFormIds(huodongJoinListObj.getVoteApplyFormIds());
			adapter.notifyDataSetChanged();


			// When voting is open the button is orange with the count, such as "（2）投票" for two
			// picks; otherwise it is grey and reads "today's vote already cast".
			if(huodongJoinListObj.isVote()){
				tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_orange);
				tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）投票");
			}else{
				tvSubmitVote.setBackgroundResource(R.drawable.common_round_shape_order_huodong_grey);
				tvSubmitVote.setText("今日已投票");
			}


		}else{

			((HuodongJoinlistActivity)getContext()).initJionCount("0",isMultiselect);

		}



	}

	/**
	 * Sends the user id as a string, the activity, the sort mode and the current page number and
	 * size; the callbacks below handle the result.
	 */
	private void initData() {
		if(activityId==0){
			return;
		}
		Api.getHuodongJoinListData(user.getUserId()+"",activityId,sortByWhat, page.getPageNo(), page.getPageSize(),new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}

			@Override
			public void onError(Throwable throwable, boolean isCausedByNet) {
				// Rolling back keeps the page number in step with what was actually loaded, so the
				// next load-more asks for the same page again.
				if (page != null) {
					page.rollBackPage();
				}
				if (huodong_joinlist != null) {
					huodong_joinlist.notifyLoadFaild();
				}

			}

			@Override
			public void onFinished() {
				if (page == null) {
					return;
				}
				if(swipeRefreshLayout==null){
					return;
				}
				// Stops the refresh spinner after either success or error.
				swipeRefreshLayout.setRefreshing(false);

			}

			@Override
			public void onSuccess(String json) {
				Gson gson = new Gson();
				JSONObject dResult = null;
				try {
					// A response that filterData rejects is treated like a network error: the page
					// is rolled back and the load-more footer shows failure.
					dResult = JsonParser.filterData(json);
				} catch (Exception e) {
					e.printStackTrace();
					if (page != null) {
						page.rollBackPage();
					}
					if (huodong_joinlist != null) {
						huodong_joinlist.notifyLoadFaild();
					}
					return;
				}
				// Reached only when filterData succeeded.
				huodongJoinListObj = gson.fromJson(dResult.toString(), HuodongJoinListObj.class);
				setContentData();
				if (huodong_joinlist != null && huodongJoinListObj !=null) {
					// Hands this page's items to the recycler view so it can finish its load-more
					// state.
					huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
				}
			}
		});
	}
	/**
	 * 下拉刷新时间监听
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {

			// Resets to page one and empties the adapter before refetching; the request is only
			// sent when an adapter exists.
			page.setFirstPage();
			if (adapter != null) {
				adapter.removeApplyFormList();
				adapter.notifyDataSetChanged();
				initData();
			}

		}
	};
	/**
	 * 上拉加载更多
	 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {

			// Advances first, so initData asks for the next page; a failure steps it back.
			page.nextPage();
			initData();

		}
	};

	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			// The position matches applyFormList because that same list is given to the adapter.
			ApplyFormListItem item = applyFormList.get(position);
			if(item!=null){
				Intent intent = new Intent(getActivity(), HuodongJoinItemDetailActivity.class);
				intent.putExtra("applyFormId", item.getApplyFormId());
				intent.putExtra("applyFormStatus",1);
				intent.putExtra("applyFormTitle", item.getApplyFormTitle());
				intent.putExtra("position", position);
				intent.putExtra("comeFromSearch", false);
				intent.putExtra("isMultiselect",isMultiselect);//带入是否多选

				startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CONTENTDETAIL){

			// The detail screen returns the row position and its new support count; a missing
			// position falls back to 0.
			int position = data.getIntExtra("position", 0);
			int zanCount = data.getIntExtra("zanCount", 0);

			ApplyFormListItem applyFormListItem = adapter.getItem(position);
			if(applyFormListItem!=null){
				adapter.getItem(position).setSupportCount(zanCount);
			}else{
				L.w(TAG, "onActivityResult item = null ");
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Submits only when the set holds exactly multiselectNumber ids; with a target of 3 and 2
	 * chosen, a toast asks for at least 3. An empty selection does nothing.
	 */
	@Event(value = {R.id.tv_submit}, type = View.OnClickListener.class)
	private void onClick(View v) {
		if (v == tvSubmitVote) {
			if (selectedItemIdsSet != null && selectedItemIdsSet.size() > 0) {
				if (selectedItemIdsSet.size() == multiselectNumber) {
					// 提交投票
					loadGoVote(getSelectedVoteItemIds());
				} else {
					showToast("至少选择" + multiselectNumber + "个呦");
				}
			}
		}
	}

	private void loadGoVote(String selectedVoteItemIds) {
		// On success the selection is cleared and page one is reloaded, so vote state and counts
		// come fresh from the server; otherwise the server message is shown.
		Api.multiselectTopApplyForm(selectedVoteItemIds, activityId, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {}
			@Override
			public void onError(Throwable ex, boolean isCausedByNet) {}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String json) {
				Result result = JsonParser.getResult(json);
				if (result.isSuccess()) {
					showToast("投票成功呦！");
					if(selectedItemIdsSet!=null){
						selectedItemIdsSet.clear();
					}
					page.setFirstPage();
					initData(); // 刷新数据
				} else {
					showToast(result.getMsg());
				}
			}
		});
	}

	/**
	 * 清空已选中的项并更新投票按钮文字
	 */
	public void setIfNoCleanEdite(){
		// Empties the selection and resets the button label to a count of 0.
		if(selectedItemIdsSet!=null){
			selectedItemIdsSet.clear();
		}
		tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）投票");
	}
	/**
	 * 得到要投票的作品的ID，如1，3，进行字符串的拼接，逗号分隔
	 * @return
	 */
	public String  getSelectedVoteItemIds(){
		// Joins the ids with commas and drops the trailing comma, so {1, 3} gives "1,3" and {5}
		// gives "5". HashSet order is not fixed, and an empty set gives an empty string.
		if(selectedItemIdsSet==null){
			return null;
		}
		StringBuilder result = new StringBuilder();
		if(selectedItemIdsSet !=null){
			for (Integer str : selectedItemIdsSet) {
				result.append(String.valueOf(str));
				result.append(",");
			}

			if(result.length() > 1){
				result = result.deleteCharAt(result.length() - 1);

			}
			return result.toString();
		}else{
			return  result.toString();
		}
	}
	/**
	 * 分隔字符串
	 */
	public static String[] convertStrToArray(String str){
		// 按逗号分隔
		return str.split(",");

	}
	/**
	 * 作品是否还可以选择
	 * @return  false applyFormId已在str中，true不在str中
	 */
	public static  boolean  iFSelect(String str,int applyFormId){
		// Splits on commas and compares each piece to the id as a string, so "4,7" with id 7
		// returns false and with id 8 returns true.
		String[] strArray=convertStrToArray(str);
		int strArrayLen = strArray.length;
		for (int i = 0; i < strArrayLen; i++) {
			if(strArray[i].equals(String.valueOf(applyFormId))){
				return  false;
			}
		}
		return  true;
	}




	/**
	 * checkbox点击点击监听
	 *
	 */
	class ClickSelectListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each checkbox's tag holds its ApplyFormListItem.
			int applyFormId = ((ApplyFormListItem) buttonView.getTag()).getApplyFormId();

			if (isChecked) {
				// An id is added only while under the cap. When it reaches the cap, the label is
				// updated and the method returns early; with a target of 2, the second check shows
				// "（2）投票".
				if(!selectedItemIdsSet.contains(applyFormId)){
					if(selectedItemIdsSet.size() < multiselectNumber){
						selectedItemIdsSet.add(applyFormId);
					}
					// 选中的数量达到需要选中的数量时，只更新按钮文字
					if(selectedItemIdsSet.size()==multiselectNumber){
						tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）投票");
						return;
					}
				}
				if(selectedItemIdsSet.size() < multiselectNumber){
					adapter.setSelectedItemIdsSet(selectedItemIdsSet);
				}

			} else {
				// Unchecking removes the id, pushes the set again and redraws the list so the
				// checkboxes match.
				if (selectedItemIdsSet.contains(applyFormId)) {
					selectedItemIdsSet.remove(applyFormId);
					if(selectedItemIdsSet !=null){
						if(selectedItemIdsSet.size() < multiselectNumber){
							adapter.setSelectedItemIdsSet(selectedItemIdsSet);
							adapter.notifyDataSetChanged();
						}
					}else{
						adapter.setSelectedItemIdsSet(selectedItemIdsSet);
						adapter.notifyDataSetChanged();
					}
				}
			}
			// The label always shows the current number of selected ids.
			tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）投票");
		}

	}

	/**
	 * 组建点击的时候处理
	 */
	class OnCheckBoxTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Acts on ACTION_DOWN before the checkbox toggles, and returning true consumes the
			// touch so the box stays unchanged. Entries already listed in voteApplyFormIds are
			// blocked. At the cap, only unselected entries are blocked, so selected ones can still
			// be unchecked. This needs huodongJoinListObj to be loaded.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ApplyFormListItem applyFormListItem = (ApplyFormListItem) v.getTag();
				int applyFormId = applyFormListItem.getApplyFormId();
				if(!TextUtils.isEmpty(huodongJoinListObj.getVoteApplyFormIds())){
					boolean ifFlag=iFSelect(huodongJoinListObj.getVoteApplyFormIds(),applyFormId);
					if(!ifFlag){
						showToast("作品已经投过票，请选择其他作品呦");
						return true;
					}
				}
				if (selectedItemIdsSet.size() == multiselectNumber) {
					if(!selectedItemIdsSet.contains(applyFormId)){
						showToast("已选中"+multiselectNumber+"个,快来投票吧~");
						tvSubmitVote.setText("（"+selectedItemIdsSet.size()+"）投票");
						return true;
					}
				}
			}
			return false;
		}

	}

}
