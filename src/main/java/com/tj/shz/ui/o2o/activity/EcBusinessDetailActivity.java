/*
 * Shows one store's detail page. It reads the store id from the launching intent, fetches that
 * store's JSON once through O2oApi.store, and fills the header, business info, package list,
 * comment list and recommendation strip from the parsed result. Collect, view-all-comments and map
 * clicks check contentDetail for null, and the dial click checks phone; both stay unset until the
 * fetch succeeds. Collection state is read from and written to HistoryDao, and each successful
 * load also saves the store through addHistory.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.adapter.EcDetailCommendListAdapter;
import com.tj.shz.ui.o2o.adapter.EcDetailRecomdationGridAdapter;
import com.tj.shz.ui.o2o.adapter.EcDetailTuanListAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.ui.o2o.bean.UserRatingItem;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.HorizontalListView;
import com.tj.shz.view.MyListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ec_business_detail)
public class EcBusinessDetailActivity extends BaseActivity implements
        ImageLoaderInterface {
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progress;// 加载进度条
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.ec_iv_detail_phone)
	private ImageView ivDetailPhone;
	
	@ViewInject(R.id.ev_iv_detail_collect)
	private ImageView ivCollect;
	@ViewInject(R.id.ev_iv_detail_share)
	private ImageView ivShare;
	@ViewInject(R.id.ec_iv_detail_image)
	private ImageView ivDetailImage;
	@ViewInject(R.id.tv_ec_detail_title)
	private TextView tvDetailTitie;
	@ViewInject(R.id.ec_detail_rarbar)
	private RatingBar mRatingBar;
	@ViewInject(R.id.tv_grade)
	private TextView tvDetailGrade;
	@ViewInject(R.id.tv_detail_price)
	private TextView tvDetailPrice;

	@ViewInject(R.id.ec_tv_detail_comment_num)
	private TextView tvDetailAllCommntNum;
	@ViewInject(R.id.ec_tv_detail_comment_look)
	private TextView tvDetailAllCommntLook;


	// 商家信息
	@ViewInject(R.id.rel_ec_sharecollect)
	private LinearLayout linearsharecollect;//分享和收藏
	@ViewInject(R.id.ec_iv_detail_business_info)
	private TextView tvDetailBusinessInfo;
	@ViewInject(R.id.ec_tv_business_loaction)
	private TextView tvDetailBusinessLocation;
	@ViewInject(R.id.ec_tv_business_phone)
	private TextView tvDetailBusinessPhone;
	@ViewInject(R.id.ec_tv_business_time)
	private TextView tvDetailBusinessTime;
	@ViewInject(R.id.ec_tv_business_bus_way)
	private TextView tvDetailBusinessBusWay;
	@ViewInject(R.id.ec_detail_all_comment_rarbar)
	private RatingBar mRatingBarComment;//评论分数
	@ViewInject(R.id.tv_all_comment_grade)
	private TextView tvDetailAllCommntGrade;//评论评分
	@ViewInject(R.id.ec_detail_rel_look_comment)
	private RelativeLayout relCommetLook;//查看全部评论
	
	@ViewInject(R.id.ev_iv_detail_expand)
	private TextView tvDetailExpand;//商家简介展开
	@ViewInject(R.id.ev_iv_detail_down)
	private TextView tvDetailExpandDown;//商家简介压缩
	
	@ViewInject(R.id.ec_detail_gridview)
	private HorizontalListView mGridView;
	@ViewInject(R.id.ec_detail_tuan_line)
	private View viewTuanLine;
	@ViewInject(R.id.ec_detial_listView)
	private MyListView mListviewGroupbuy;
	@ViewInject(R.id.ec_detail_comment_listView)
	private MyListView mListviewComment;
	
	private HistoryDao historyDao;
	/**
	 * Taken from the "id" extra; when the extra is missing it is 0, and 0 is then used for both
	 * the collection lookup and the fetch.
	 */
	private int storeId;
	/**
	 * Null until onSuccess parses a store; the collect, comment-list and map branches of onClick
	 * test it before use.
	 */
	private EcContent contentDetail;
	private EcDetailTuanListAdapter adapterTuanList;
	private EcDetailCommendListAdapter commentAdapter;
	private EcDetailRecomdationGridAdapter adapterRecommedation;
	private List<EcContent> mlistTuan;
	private List<EcContent> mlistRecommedation;
	private List<UserRatingItem> mlistComment;
	private int lineNum = 6;
	/**
	 * Starts as an empty string so the dial click can call isEmpty before any load has run.
	 */
	private String phone = "";
	/**
	 * Full line count of the description, measured after layout in onSuccess; it stays 0 until
	 * that measurement runs.
	 */
	private int lineCoun = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadDate because the fetch callback writes into the adapters that
		// init creates.
		init();
		loadDate();
	}

	private void init() {
		ivBack.setVisibility(View.VISIBLE);//出现返回按钮
		linearsharecollect.setVisibility(View.VISIBLE);//分享和收藏出现
		storeId = getIntent().getIntExtra("id", 0);//获得从上一页带过来的数据
		tvTitle.setText("店铺详情");
		adapterTuanList = new EcDetailTuanListAdapter(context);
		mListviewGroupbuy.setAdapter(adapterTuanList);//套餐
		mListviewGroupbuy.setOnItemClickListener(new OnItemTuanDetail());//监听事件
		commentAdapter = new EcDetailCommendListAdapter(context);
		mListviewComment.setAdapter(commentAdapter);//店铺评论
		// Created here but attached to mGridView only in setGridView, once recommendations have
		// arrived.
		adapterRecommedation = new EcDetailRecomdationGridAdapter(context);
		historyDao = new HistoryDao();
		// A stored collection record for this id decides whether the icon starts yellow or white.
		boolean isExist = historyDao.getOneUserCollection(storeId) != null;
		initCollectState(isExist);
	}

	

	/**
	 * 根据是否已收藏设置收藏图标
	 */
	private void initCollectState(boolean isExist) {
		if(isExist){
			ivCollect.setBackgroundResource(R.mipmap.tuan_collect_yellow);
		}else{
			ivCollect.setBackgroundResource(R.mipmap.tuan_collect_white);
		}
	}

	/**
	 * xUtils binds this one method to all eight listed ids, and the body tells them apart by
	 * comparing the view with the injected fields.
	 */
	@Event(value = { R.id.base_iv_back, R.id.ev_iv_detail_collect,
			R.id.ev_iv_detail_share, R.id.ec_iv_detail_phone,
			R.id.ec_detail_rel_look_comment, R.id.ev_iv_detail_expand,R.id.ev_iv_detail_down,R.id.ec_tv_business_loaction }, type = android.view.View.OnClickListener.class)
	private void onClick(View view) {
		if (view == ivBack) {
			finish();
		} else if (view == ivCollect) {
			showToast("商家收藏");
			// Saving needs the loaded store because saveSeller receives the whole contentDetail
			// object; before the load finishes only the first toast appears.
			if (contentDetail != null) {
				// Toggles the collection: an existing record is deleted, otherwise the store is
				// saved with a first argument of false, while addHistory makes the same call with
				// true.
				if (historyDao.getOneUserCollection(storeId) != null) {
					historyDao.deleteCollection(storeId);
					initCollectState(false);				
					showToast("取消收藏");
				} else {
					p(".......contentDetail.getStore_score()"+contentDetail.getStore_score());
					historyDao.saveSeller(false, contentDetail);
					initCollectState(true);
					showToast("收藏成功");
				}
			}
		} else if (view == ivShare) {
			// 弹出分享窗
			OpenHandler.openShareDialog(this, contentDetail, 0);
		} else if (view == ivDetailPhone) {//电话
			if (phone.isEmpty()) {
				showToast("电话不存在");
			}else {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, 
						  Uri.parse("tel:"+phone))); 			
			}
			  			
		} else if (view == relCommetLook) {
			if (contentDetail != null) {
				Intent intent = new Intent(context,RatingListActivity.class);
				// The comment list receives the id from the loaded content, not the storeId taken
				// from the intent.
				intent.putExtra("storeId", contentDetail.getId());
				startActivity(intent);
			}
		} else if (view == tvDetailExpand) {
			// Fixes the description at three lines, the same limit used in onSuccess to decide
			// whether the toggle is shown.
			tvDetailBusinessInfo.setLines(3);
			tvDetailExpand.setVisibility(View.GONE);
			tvDetailExpandDown.setVisibility(View.VISIBLE);//向下展开
		} else if(view == tvDetailExpandDown){
			tvDetailExpand.setVisibility(View.VISIBLE);//向下展开
			tvDetailExpandDown.setVisibility(View.GONE);//向上压缩
			// Restores the measured height; for example, a seven-line description returns to seven
			// lines.
			tvDetailBusinessInfo.setLines(lineCoun);
		} else if (view == tvDetailBusinessLocation ){
			if (contentDetail != null) {
				// Empty coordinates are caught here; the strings are then turned into doubles with
				// Double.valueOf for the map page.
				if (TextUtils.isEmpty(contentDetail.getLng()) ||
						TextUtils.isEmpty(contentDetail.getLat()) ) {
					showToast("经纬度不明确");
					return;
				}
				Intent intent = new Intent(this, EcBusinessMapActivity.class);
				// The keys are EcBusinessMapActivity's public constants, and that page reads
				// longitude and latitude with getDouble, so they must be put as doubles.
				intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(contentDetail.getLng()));
				intent.putExtra(EcBusinessMapActivity.LATITUDE,Double.valueOf(contentDetail.getLat()));
				intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE,contentDetail.getTitle());
				intent.putExtra(EcBusinessMapActivity.BUSINESS_TELEPHONE,contentDetail.getTelephone());
				intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS,contentDetail.getAddress());
				startActivity(intent);
			}else {
				showToast("经纬度不明确");
			}
			
		} 		
		
	}


	private void loadDate() {
		// Returning false from onCache tells xUtils not to accept a cached copy, so the request
		// goes on to the network.
		O2oApi.store(storeId, new Callback.CacheCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// The spinner is hidden in every callback, and onFinished also hides it, so it
				// disappears whether the request succeeds, fails or is cancelled.
				progress.setVisibility(View.GONE);
				// Three separate parsers read the same JSON string, so comments and
				// recommendations can parse even when the store is null, but they are shown only
				// inside the store check below.
				contentDetail = JsonParser.store(result);
				mlistComment = JsonParser.comment(result);
				mlistRecommedation = JsonParser.recommedate(result);
				if (contentDetail != null) {
					ImageLoaderInterface.imageLoader.displayImage(
							contentDetail.getImageUrl(), ivDetailImage,
							ImageLoaderInterface.options);
					ViewUtils.setViewRate(ivDetailImage, 16, 9);
				
					tvDetailTitie.setText(contentDetail.getTitle());
					mRatingBar.setRating(contentDetail.getStore_score());
					// The score is shown as text with the 分 suffix, so 4.5 displays as "4.5分".
					tvDetailGrade.setText(contentDetail.getStore_score()+"分");
					tvDetailPrice.setText("¥"+contentDetail.getPerson_consume());
					tvDetailAllCommntNum.setText(contentDetail.getComment_counts() + "条评价");
					
					if (!TextUtils.isEmpty(contentDetail.getDescription())) {
						tvDetailBusinessInfo.setVisibility(View.VISIBLE);
						tvDetailBusinessInfo.setText(contentDetail.getDescription());
						// Posting defers the read until after layout, when getLineCount reflects
						// the real wrapping; a five-line text shows the expand toggle, while a
						// three-line text hides it.
						tvDetailBusinessInfo.post(new Runnable() {							
							@Override
							public void run() {
								lineCoun = tvDetailBusinessInfo.getLineCount();
								if (lineCoun>3) {
									tvDetailExpand.setVisibility(View.VISIBLE);//可展开状态
								}else {
									tvDetailExpand.setVisibility(View.GONE);
								}
								
							}
						});
					}else {
						tvDetailBusinessInfo.setVisibility(View.GONE);
						tvDetailExpand.setVisibility(View.GONE);
					}
					
					
					tvDetailBusinessLocation.setText(contentDetail.getAddress());
					tvDetailBusinessPhone.setText(contentDetail.getTelephone());
					// Kept in a field for the dial click, which runs later, outside this callback.
					phone = contentDetail.getTelephone();
					tvDetailBusinessTime.setText(contentDetail.getBusiness_hour());
					tvDetailBusinessBusWay.setText(contentDetail.getWay());
					
					mRatingBarComment.setRating(contentDetail.getStore_score());
					tvDetailAllCommntGrade.setText(contentDetail.getStore_score()+"分");//评论score
										
					//套餐
					mlistTuan = contentDetail.getmItemList();
					// A null package list hides the divider, but an empty non-null list still
					// shows it with no rows.
					if (mlistTuan != null) {
						viewTuanLine.setVisibility(View.VISIBLE);
						adapterTuanList.setMlist(mlistTuan);
						adapterTuanList.notifyDataSetChanged();
					}else {
						viewTuanLine.setVisibility(View.GONE);
					}
					// There is no else branch, so a null comment list leaves the adapter with
					// whatever it held before.
					if (mlistComment != null) {
						commentAdapter.setMlist(mlistComment);
						commentAdapter.notifyDataSetChanged();
					}
					// The strip appears only for a non-empty list; a null or empty list hides it.
					if (mlistRecommedation != null && mlistRecommedation.size() > 0) {
						mGridView.setVisibility(View.VISIBLE);
						setGridView();
					}else {
						mGridView.setVisibility(View.GONE);
					}
					//保存历史记录
					addHistory();
				}
				
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onFinished() {
				progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * A failure while saving history is caught and printed, so it cannot break the page that has
	 * just been filled.
	 */
	private void addHistory() {
		try {
			if (contentDetail == null) {
				return;
			}
			
			// Uses a fresh HistoryDao rather than the historyDao field; the call differs from the
			// collect path only in its first argument.
			HistoryDao db = new HistoryDao();
			db.saveSeller(true,contentDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The adapter is given the list and then attached again on every call, so the grid rebuilds
	 * from the new data.
	 */
	private void setGridView() {
		adapterRecommedation.setMlist(mlistRecommedation);
		mGridView.setAdapter(adapterRecommedation);
	}

	// 套餐列表点击事件
	class OnItemTuanDetail implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The package list's rows are EcContent items, and their group_id is handed to
			// TuanDetailActivity.
			EcContent mContent = (EcContent) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, TuanDetailActivity.class);
			intent.putExtra("group_id", mContent.getGroup_id());
			startActivity(intent);
		}
	}

	// 推荐商家点击事件
	class OnItemEcDetail implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			EcContent mContent = (EcContent) parent.getItemAtPosition(position);
			Intent intent = new Intent(context, EcBusinessDetailActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
