/*
 * Lets the user rate a store and post a review. init reads "store_id" (default 0) and "store_name"
 * from the intent and shows the send icon. Tapping it checks the rating, the comment text and the
 * amount spent, in that order. Only if all three pass does it show a progress dialog and post
 * through O2oApi.addRating with the user's id, name and photo URL. A "200" reply closes the
 * screen.
 */
package com.tj.shz.ui.o2o.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.utils.JSONObject;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_rating)
public class OrderRatingActivity extends BaseActivity {

	@ViewInject(R.id.tuan_deliver)
	private TextView tuanDeliver;
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.order_rating_ratingbar)
	private RatingBar ratingBar;

	@ViewInject(R.id.order_rating_ratingword)
	private TextView ratingWord;

	@ViewInject(R.id.order_rating_ratingcost)
	private TextView ratingCost;

	@ViewInject(R.id.order_rating_rating_title)
	private TextView ratingTitle;

	private String store_name; // 商家名称
	private String comment; // 评论内容
	private int store_id;
	private int amount_score; // 商家评分
	private String person_cost; // 消费金额
	private ProgressDialog pd;
	private User user;

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		tuanDeliver.setVisibility(View.VISIBLE);
		user = User.getInstance();
		store_id = getIntent().getIntExtra("store_id", 0);
		store_name = getIntent().getStringExtra("store_name");
		title.setText(store_name);
		ratingTitle.setText(store_name);
	}

	@Event(value = { R.id.back, R.id.tuan_deliver })
	private void onIconClicked(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tuan_deliver:
			showToast("发表评价");
			// This reads the bar's raw progress rather than getRating(); 0 means no stars were
			// chosen. The value is sent as amount_score.
			amount_score = ratingBar.getProgress();
			comment = ratingWord.getText().toString().trim();
			person_cost = ratingCost.getText().toString().trim();
			// The first check that fails shows a toast and returns before any dialog or request is
			// made.
			if (amount_score == 0) {
				showToast("请选择你给商家的评分");
				return;

			}
			if (TextUtils.isEmpty(comment)) {
				showToast("请输入你要告诉小伙伴们的话");
				return;
			}
			if (TextUtils.isEmpty(person_cost)) {
				showToast("请输入你的消费金额");
				return;
			}

			// The dialog is dismissed in onSuccess, onError and onCancelled. onFinished does
			// nothing.
			pd = new ProgressDialog(this);
			pd.setMessage("请稍后...");
			pd.show();

			O2oApi.addRating(store_id, store_name, user.getUserId(),
					user.getUsername(), user.getPhotoUrl(), person_cost,
					comment, amount_score,
					new Callback.CommonCallback<String>() {

						@Override
						public void onSuccess(String result) {
							pd.dismiss();
							try {
								JSONObject json = new JSONObject(result);
								String code = json.getString("code");
								String datas = json.getString("datas");
								// Only code "200" counts as success and finishes the screen. Any
								// other code shows a generic failure toast, not the server's datas
								// text.
								if ("200".equals(code)) {
									showToast("评论成功");
									finish();
								} else {
									showToast("评论失败");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							pd.dismiss();
							showToast("onError");
						}

						@Override
						public void onCancelled(CancelledException cex) {
							pd.dismiss();
							showToast("onCancelled");
						}

						@Override
						public void onFinished() {

						}
					});
			break;
		default:
			break;
		}
	}

}
