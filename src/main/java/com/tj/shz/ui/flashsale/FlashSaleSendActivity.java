/*
 * Lets the user ship a returned item by choosing a courier and entering a tracking number. The
 * return number comes from the launching intent and is used by both requests. onCreate fetches the
 * return description and courier list, fills the spinner, and the spinner listener keeps com_id in
 * step with the chosen courier. Commit checks com_id and the tracking number, then posts both and
 * closes the screen only when the server reports success.
 */
package com.tj.shz.ui.flashsale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashReturn;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_send)
public class FlashSaleSendActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.spinner)
	private Spinner spinner;
	@ViewInject(R.id.ordersn_input)
	private EditText ordersn_input;
	@ViewInject(R.id.returnDes)
	private TextView tv_returnDes;

	/**
	 * Read from the intent extra; null when absent, and passed unchanged to both requests.
	 */
	private String returned_sn;
	/**
	 * Courier entries in the same order as the spinner rows.
	 */
	private List<FlashReturn> returnList;
	/**
	 * 0 means no courier chosen, and commit refuses it; a courier whose id is 0 is refused as
	 * well.
	 */
	private int com_id=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Must follow init, because the request needs returned_sn.
		getReturnsDes();
	}

	private void getReturnsDes() {
		try {
			FlashSaleApi.getReturnsDes(returned_sn, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				// Load failures are silent: the spinner stays empty, com_id stays 0, so commit
				// reports that no courier is chosen.
				@Override
				public void onError(Throwable arg0, boolean arg1) {

				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String json) {
					FlashReturn returns = FlashSaleJsonParser.getReturnsDes(json);
					// The description is shown even when no couriers come back; the spinner is
					// filled only for a non-empty list.
					if (returns != null) {
						tv_returnDes.setText(returns.getReturnDes());
						if (returns.getReturnList() != null && returns.getReturnList().size() > 0) {
							returnList = returns.getReturnList();
							setInfo(returnList);
						}
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void init() {
		title.setText("退货发货");
		returned_sn = getIntent().getStringExtra("returned_sn");
	}

	/**
	 * Names are added in list order, so spinner position pos maps to returnList.get(pos); with
	 * couriers [A id 3, B id 7], picking the second sets com_id to 7.
	 */
	private void setInfo(final List<FlashReturn> returnList) {

		// 建立数据源
		List<String> mListName = new ArrayList<String>(); // 存放类型名称
		for (int i = 0; i < returnList.size(); i++) {
			mListName.add(returnList.get(i).getName());
		}
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mListName);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The offset is in pixels, so its look varies with screen density.
		spinner.setDropDownVerticalOffset(60);
		spinner.setAdapter(mAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				com_id = returnList.get(pos).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// Falls back to the first courier; setInfo is only called with a non-empty list,
				// so index 0 exists.
				com_id = returnList.get(0).getId();
			}

		});
	}

	@Event({ R.id.back, R.id.commit })
	private void viewClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.commit) { // 提交
			if (com_id==0) {
				showToast("请选择快递方式!");
				return;
			}
			// Not trimmed; only a truly empty field is rejected.
			String content = ordersn_input.getEditableText().toString();
			if (TextUtils.isEmpty(content)) {
				showToast("快递单号不能为空!");
				return;
			}
			setExpress(content);
		}
	}

	private void setExpress(String content) {
		try {
			FlashSaleApi.setExpress(returned_sn, com_id, content, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {

				}

				// Only transport errors toast; a reply that isSuccess rejects does nothing,
				// leaving the user on the screen with no message.
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					showToast("信息提交失败");
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String json) {
					if (FlashSaleJsonParser.isSuccess(json)) {
						showToast("信息提交成功");
						finish();
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
