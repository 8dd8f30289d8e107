/*
 * Hosts two comment lists under a titled header and switches between them with a pair of tab
 * buttons. Both fragments are created once in initEventAndData. Each tap swaps one of them into
 * the fragment_manger container, and the sent-comments one is shown first.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.user.fragment.ReplyCommentFragment;
import com.tj.shz.ui.user.fragment.SendCommentFragment;

public class UserCommentActivity extends BaseActivityByDust implements View.OnClickListener {



	private SendCommentFragment sendCommentFragment;
	private ReplyCommentFragment replyCommentFragment;
	private ImageView userHeaderBackIcon;
	private TextView userBookin_no;
	private TextView userBookin_ok;
	private TextView userHeaderText;
	private TextView userAddressAdd;
	private TextView usercompletemodify;
	private ImageView userbookinback;
	private ImageView huodong_search;
	private ImageView huodong_mywork;
	private ImageView huodong_uploadwork_ok;
	private ImageView huodong_share;
	private TextView bus_search;
	private BaseFragment lastframent;
	private TextView send_btn;
	private TextView reply_btn;

	@Override
	protected int getLayout() {
		return R.layout.activity_user_comment;
	}

	@Override
	protected void initEventAndData() {
		// Views must be looked up first, because the header text and the listeners below use them.
		initView();
		userHeaderText.setText("我的评论");
		userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One instance per tab is kept and reused on every switch, instead of a new one being made
		// on each tap.
		sendCommentFragment = new SendCommentFragment();
		replyCommentFragment = new ReplyCommentFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_manger,sendCommentFragment).commit();

	}

	private void initView() {
		userHeaderBackIcon = ((ImageView) findViewById(R.id.userHeaderBackIcon));
		userBookin_no = ((TextView) findViewById(R.id.userBookin_no));
		userBookin_ok = ((TextView) findViewById(R.id.userBookin_ok));
		userHeaderText = ((TextView) findViewById(R.id.userHeaderText));
		userAddressAdd = ((TextView) findViewById(R.id.userAddressAdd));
		usercompletemodify = ((TextView) findViewById(R.id.usercompletemodify));
		userbookinback = ((ImageView) findViewById(R.id.userbookinback));
		huodong_search = ((ImageView) findViewById(R.id.huodong_search));
		huodong_mywork = ((ImageView) findViewById(R.id.huodong_mywork));
		huodong_uploadwork_ok = ((ImageView) findViewById(R.id.huodong_uploadwork_ok));
		huodong_share = ((ImageView) findViewById(R.id.huodong_share));
		bus_search = ((TextView) findViewById(R.id.bus_search));
		// Only the two tab buttons get this activity as listener; the back icon is wired
		// separately in initEventAndData.
		send_btn=(TextView) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);
		reply_btn= (TextView) findViewById(R.id.reply_btn);
		reply_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case styles its own button as selected (red text, selected background), resets the
		// other button, and replaces the container contents. No back stack entry is added, so Back
		// leaves the activity rather than returning to the earlier tab.
		switch (v.getId()) {
			case R.id.send_btn:
				send_btn.setTextColor(getResources().getColor(R.color.color_e60012));
				send_btn.setBackgroundResource(R.mipmap.ic_comment_select);
				reply_btn.setTextColor(getResources().getColor(R.color.top_title_text_color));
				reply_btn.setBackgroundResource(R.mipmap.ic_comment_unselect);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_manger, sendCommentFragment).commit();
				break;
			case R.id.reply_btn:
				reply_btn.setTextColor(getResources().getColor(R.color.color_e60012));
				reply_btn.setBackgroundResource(R.mipmap.ic_comment_select);
				send_btn.setTextColor(getResources().getColor(R.color.top_title_text_color));
				send_btn.setBackgroundResource(R.mipmap.ic_comment_unselect);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_manger, replyCommentFragment).commit();
				break;
		}
	}
}
