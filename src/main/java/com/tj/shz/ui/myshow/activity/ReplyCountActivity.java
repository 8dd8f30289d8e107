/*
 * Shows one comment or reply at the top of the screen and the paged list of replies beneath it.
 * The caller passes either a NewBaoLiaoDetail comment under EXTRA_DETAIL_REPLY_BEAN or a reply
 * from the comment list under EXTRA_ME_REPLY_BEAN, plus an optional content title and id; a
 * non-null comment drives every branch, and otherwise the reply does. initView fills the header
 * card, wires the like and reply buttons, and loads replies by that item's id through loadData,
 * which merges each page into mContentList for the adapter. A successful like posts a
 * MyShowViewEvent, which this activity also receives over EventBus and answers by reloading from
 * the first page.
 */
package com.tj.shz.ui.myshow.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.myshow.adapter.MyShowAllListAdapter;
import com.tj.shz.ui.myshow.bean.MyShowAllCommentBean;
import com.tj.shz.ui.myshow.evenbus.MyShowViewEvent;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *   点击单个评论回复数查看回复列表
 * */

public class ReplyCountActivity extends BaseActivityByDust {

	/**
	 * Intent key for a top-level comment taken from the item detail; when present it takes
	 * priority over the reply extra.
	 */
	public static String EXTRA_DETAIL_REPLY_BEAN = "detail_reply_bean";

	/**
	 * Intent key for a reply taken from the comment list; it is used only when the comment extra
	 * is absent.
	 */
	public static String EXTRA_ME_REPLY_BEAN = "me_reply_bean";

	LinearLayout layout_no_data;

	private RecyclerView recyclerView;
	private SmartRefreshLayout mRefreshLayout;
	private Page page;
	private MyShowAllListAdapter adapter;
	/**
	 * Shared with the adapter and the callback helper and only mutated in place, so both always
	 * see the same rows.
	 */
	private List<MyShowAllCommentBean.DataBean.ReplyListBean> mContentList = new ArrayList<MyShowAllCommentBean.DataBean.ReplyListBean>();

	private ImageView myshow_coment_photo;
	private TextView myshow_coment_name;
	private TextView myshow_coment_like_count_hx;
	private TextView myshow_coment_time;
	private TextView myshow_coment_content;
	private TextView tv_reply;
	private TextView tv_reply_jump;

	private NewBaoLiaoDetail.DataBean.CommentArrBean commentArrBean;

	private MyShowAllCommentBean.DataBean.ReplyListBean replyListBean;

	private TextView userHeaderText;
	private ImageView userHeaderBackIcon;

	/**
	 * Defaults to 0 when the extra is missing; in the comment branch, a 0 id together with an
	 * empty title makes the reply button do nothing.
	 */
	private int contentId;

	private String contentTitle;

	@Override
	protected void initEventAndData() {
		initView();
	}

	private void initView() {

		if(getIntent() != null){
			// Title and id of the content being commented on, used only when publishing a reply to
			// a top-level comment.
			contentTitle = getIntent().getStringExtra("CONTENT_TITLE");
			contentId = getIntent().getIntExtra("CONTENT_ID", 0);
		}

		// When both extras are present the method returns before registering with EventBus or
		// binding any view. Otherwise each field takes its own extra, which is null when that
		// extra is absent.
		if((getIntent().getSerializableExtra(EXTRA_DETAIL_REPLY_BEAN) != null && getIntent().getSerializableExtra(EXTRA_ME_REPLY_BEAN) != null)) {
			return;
		}
		else {
			commentArrBean = (NewBaoLiaoDetail.DataBean.CommentArrBean) getIntent().getSerializableExtra(EXTRA_DETAIL_REPLY_BEAN);
			replyListBean = (MyShowAllCommentBean.DataBean.ReplyListBean) getIntent().getSerializableExtra(EXTRA_ME_REPLY_BEAN);
		}
		// Registering here, after the early return, is what lets onMessageEvent receive the like
		// events posted below; onDestroy unregisters.
		EventBus.getDefault().register(this);
		page = new Page();
		userHeaderBackIcon = (ImageView) findViewById(R.id.userHeaderBackIcon);
		userHeaderText = (TextView) findViewById(R.id.userHeaderText);
		myshow_coment_photo = (ImageView) findViewById(R.id.myshow_coment_photo);
		myshow_coment_name = (TextView) findViewById(R.id.myshow_coment_name);
		myshow_coment_like_count_hx = (TextView) findViewById(R.id.myshow_coment_like_count_hx);
		myshow_coment_time = (TextView) findViewById(R.id.myshow_coment_time);
		myshow_coment_content = (TextView) findViewById(R.id.myshow_coment_content);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		tv_reply_jump = (TextView) findViewById(R.id.tv_reply_jump);
		recyclerView = findViewById(R.id.recyclerView);
		mRefreshLayout = findViewById(R.id.refreshLayout);
		layout_no_data = findViewById(R.id.layout_no_data);

		//去掉嵌套滚动
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// A non-null comment wins. Its reply count is a string, while the reply bean's count is
		// numeric, as the checks further down show.
		if(commentArrBean != null) {
			userHeaderText.setText(commentArrBean.getReplyCount() + "条回复");
		}else {
			userHeaderText.setText(replyListBean.getReplyCount() + "条回复");
		}

		if(commentArrBean != null) {
			if (!TextUtils.isEmpty(commentArrBean.getMemberImg())) {
				GlideUtils.loaderHanldeRoundImage(context, commentArrBean.getMemberImg(), myshow_coment_photo, 50);
			}

			myshow_coment_name.setText(commentArrBean.getMemberName());

			myshow_coment_like_count_hx.setText(commentArrBean.getTopCount() + "");

			// Chooses the filled or empty like icon depending on whether TopCommentHandler reports
			// this id as already liked. setBounds gives the drawable its intrinsic size, which
			// setCompoundDrawables needs because it does not size drawables itself.
			if(TopCommentHandler.handleISTop(commentArrBean.getId())){ //查看是否点过赞
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_select);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
			}else{
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
			}

			myshow_coment_time.setText(commentArrBean.getCreationTime() + "");
			myshow_coment_content.setText(commentArrBean.getComment());

		// The like click builds a Comment that carries only the id. On success the label shows the
		// count returned by the handler and the icon switches to liked; on failure nothing on
		// screen changes.
		myshow_coment_like_count_hx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Comment comment = new Comment();
				comment.setId(commentArrBean.getId());
				TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
					@Override
					public void onComplete(boolean isSuccess, int count) {
						if(isSuccess){
							myshow_coment_like_count_hx.setText(String.valueOf(count));
							Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_select);
							drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
							myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
							//通知刷新
							MyShowViewEvent myShowViewEvent = new MyShowViewEvent();
							myShowViewEvent.setEventType(MyShowViewEvent.EVENT_REPLY_ZAN);
							// This event also reaches this activity's own onMessageEvent, which
							// reloads the reply list from the first page.
							EventBus.getDefault().post(myShowViewEvent);
						}
					}
				});
			}
		});

			// parseInt throws NumberFormatException if the count string is not numeric. With a
			// count of 3 the label text becomes the count plus the suffix, but in both branches
			// the label ends up hidden.
			if(Integer.parseInt(commentArrBean.getReplyCount()) > 0) {
				tv_reply_jump.setText(commentArrBean.getReplyCount() + "条回复>");
				tv_reply_jump.setVisibility(View.GONE);
			}else{
				tv_reply_jump.setVisibility(View.GONE);
			}

			tv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reply button is ignored only when both the title and the content id are
					// missing; either one alone lets it go ahead.
					if (TextUtils.isEmpty(contentTitle) && contentId == 0) {
						return;
					}
					// Both id and contentId take the screen's content id, and the comment's own id
					// is passed to openCommentPublish as parentId.
					Content content = new Content();
					content.setContentType(16);
					content.setId(contentId);
					content.setContentId(contentId);
					content.setTitle(contentTitle);
					//获取当前评论的父commentId
					String parentId = commentArrBean.getId();
					content.setIsAllowComment(true);
					content.setMyShow(true);
					if (content.isAllowComment()) {
						OpenHandler.openCommentPublish(context, content, false, parentId);
					} else {
						ToastUtils.showToast("暂不支持评论");
					}
				}
			});
		}else{

			// Mirrors the comment branch, using the reply bean's image, name, like count, time and
			// text.
			if(!TextUtils.isEmpty(replyListBean.getMemberImg())) {
			GlideUtils.loaderHanldeRoundImage(context, replyListBean.getMemberImg(), myshow_coment_photo, 50);
			}

			myshow_coment_name.setText(replyListBean.getMemberName());

			myshow_coment_like_count_hx.setText(replyListBean.getTopCount() + "");

			if(TopCommentHandler.handleISTop(replyListBean.getId())){ //查看是否点过赞
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_select);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
			}else{
				Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
			}

			myshow_coment_time.setText(replyListBean.getCreationTime() + "");
			myshow_coment_content.setText(replyListBean.getComment());
			// Same like flow as the comment branch, keyed by the reply's id, and it posts the same
			// event that triggers a reload.
			myshow_coment_like_count_hx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Comment comment = new Comment();
					comment.setId(replyListBean.getId());
					TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess, int count) {
							if(isSuccess){
								myshow_coment_like_count_hx.setText(String.valueOf(count));
								Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_zan_select);
								drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
								myshow_coment_like_count_hx.setCompoundDrawables(null, null, drawableLeft, null);
								MyShowViewEvent myShowViewEvent = new MyShowViewEvent();
								myShowViewEvent.setEventType(MyShowViewEvent.EVENT_REPLY_ZAN);
								EventBus.getDefault().post(myShowViewEvent);
							}
						}
					});
				}
			});

			// Here the reply count is compared as a number; as in the comment branch, the jump
			// label stays hidden either way.
			if(replyListBean.getReplyCount() > 0) {
				tv_reply_jump.setText(replyListBean.getReplyCount() + "条回复>");
				tv_reply_jump.setVisibility(View.GONE);
			}else{
				tv_reply_jump.setVisibility(View.GONE);
			}

			tv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the comment branch there is no title or id guard. Content is filled
					// from the reply itself, with its member id as the id and its text as the
					// title, and the reply's id as parentId.
					Content content = new Content();
					content.setContentType(16);
					content.setId(replyListBean.getMemberId());
					//获取当前评论的父commentId
					String parentId = replyListBean.getId();
					content.setTitle(replyListBean.getComment());
					content.setIsAllowComment(true);
					content.setMyShow(true);
					if (content.isAllowComment()) {
						OpenHandler.openCommentPublish(context, content, false, parentId);
					} else {
						ToastUtils.showToast("暂不支持评论");
					}
				}
			});
		}

		userHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Refresh rewinds page and reloads by the same parent id chosen at start, using the same
		// comment-over-reply precedence.
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page.setFirstPage();
				if(commentArrBean != null) {
					loadData(commentArrBean.getId());
				}else{
					loadData(replyListBean.getId());
				}
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Load-more advances page first, so loadData requests the next page of replies
				// under that parent.
				page.nextPage();
				if(commentArrBean != null) {
					loadData(commentArrBean.getId());
				}else{
					loadData(replyListBean.getId());
				}
			}
		});

		adapter = new MyShowAllListAdapter(this, mContentList);
		adapter.setHasSecondComment(true); //二级回复的页面
		recyclerView.setAdapter(adapter);

		if(commentArrBean != null) {
			loadData(commentArrBean.getId());
		}else{
			loadData(replyListBean.getId());
		}
	}

	/**
	 * Fetches replies for parentId at the current page and reads replyList from the response
	 * instead of list. The merge rules match the comment list screen: a non-empty first page
	 * replaces the rows, an empty first page keeps them, and an empty later page ends load-more.
	 */
	private void loadData(String parentId) {
		Api.listReplyListByParentId(page, parentId + "",
				new RefreshCallbackHellper(mRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
					@Override
					public void onRefreshSuccess(String newData) {
						MyShowAllCommentBean myShowAllCommentBean = new Gson().fromJson(newData, MyShowAllCommentBean.class);
						// When suc is not 1 or replyList is missing, neither the rows nor the
						// refresh layout change here.
						if (myShowAllCommentBean.getSuc() == 1 && myShowAllCommentBean.getData().getReplyList() !=null) {
							List<MyShowAllCommentBean.DataBean.ReplyListBean> list = myShowAllCommentBean.getData().getReplyList();

							if (page.isFirstPage()) { //刷新
								mRefreshLayout.setNoMoreData(false);// 刷新状态
								if (list == null || list.size() == 0) {

								} else {
									mContentList.clear();
									mContentList.addAll(list);
								}
							} else {
								if (list == null || list.size() == 0) {
									mRefreshLayout.finishLoadMoreWithNoMoreData();
								} else {
									mContentList.addAll(list);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onEmptyViewClick(View view) {
						// The retry sets the page number to 0 directly, then reloads under the
						// same parent id.
						page.setPageNo(0);
						if(commentArrBean != null) {
							loadData(commentArrBean.getId());
						}else{
							loadData(replyListBean.getId());
						}
					}
				});
	}


	@Override
	protected int getLayout() {
		return R.layout.activity_reply_count;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering after super.onDestroy stops later like events from reaching this finished
		// activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus接收消息事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MyShowViewEvent event) {
		// A null event or any event type other than EVENT_REPLY_ZAN is ignored.
		if(event == null)
			return;
		// Event 3000 resets to the first page and reloads the reply list from there.
		if(event.getEventType() ==  MyShowViewEvent.EVENT_REPLY_ZAN){ //刷新回复列表
			// Reloading from the first page refreshes the whole reply list after a like made on
			// this screen.
			page.setFirstPage();
			if(commentArrBean != null) {
				loadData(commentArrBean.getId());
			}else{
				loadData(replyListBean.getId());
			}
		}
	}
}
