/*
 * Shows a two-column grid of flash-sale goods for the category and store passed in the intent, and
 * lets the user sort by one of four columns or filter by attributes picked in a dialog. Every
 * change ends in loadData, which sends whereType, whereValue, styleAttributeExtra and pageOne to
 * FlashSaleApi.getFlashSalesGoods and merges the parsed page into contentList. Sorting and
 * filtering exclude each other. A sort click clears the filter, and a changed filter resets the
 * sort. Both go back to the first page and clear the adapter before reloading. Pull-to-refresh
 * also restarts at the first page, while load-more advances pageOne and a failed request rolls it
 * back.
 */
package com.tj.shz.ui.flashsale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.dialog.FlashSaleScreenDialog;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.survey.FlashSaleSearchResultAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sore_screen_result)
public class SoreScreenResultActivity extends BaseActivity{
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.flashsale_screenresult_listView)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.base_iv_back)     private ImageView ivBack;//返回按钮
	@ViewInject(R.id.rel_sales)       private RelativeLayout relSales;//销量排序
	@ViewInject(R.id.rel_price)       private RelativeLayout relPrice;//价格排序
	@ViewInject(R.id.rel_look)        private RelativeLayout relLook;//热度排序
	@ViewInject(R.id.rel_comment)        private RelativeLayout relComment;//评论排序
	@ViewInject(R.id.tv_screen)       private TextView tvScreen;//筛选  
	@ViewInject(R.id.tv_sales)       private TextView tvSales;//销量文字
	@ViewInject(R.id.tv_price)       private TextView tvPrice;//价格文字
	@ViewInject(R.id.tv_look)       private TextView tvLook;//热度文字
	@ViewInject(R.id.tv_comment)       private TextView tvComment;//评论文字
	@ViewInject(R.id.iv_sales_high)       private ImageView ivSales;//销量排序
	@ViewInject(R.id.iv_price_high)       private ImageView ivPrice;//价格排序
	@ViewInject(R.id.iv_look_high)        private ImageView ivLook;//热度排序
	@ViewInject(R.id.iv_commed_high)        private ImageView ivComment;//评论排序
	@ViewInject(R.id.base_title)    private TextView tvTitle;//title
	
	private FlashSaleSearchResultAdapter adapter;
	private PageOne pageOne = new PageOne();
	private int categoryId;
	private List<FlashSaleContent> contentList;//商品列表
	private int store_id;
	private FlashSaleScreenDialog dialogSaleScreen;//筛选对话框
	/**
	 * listShowOrder and listShowColor are parallel lists filled in init in the same order (sales,
	 * price, look, comment), so index i in one belongs with index i in the other;
	 * showSetNormalState and setViewShowState depend on that pairing.
	 */
	private List<ImageView> listShowOrder = new ArrayList<ImageView>();
	private List<TextView> listShowColor = new ArrayList<TextView>();
	private String title = "";
	private int whereType = 0;// 0 默认,1.销量排序,2价格排序,3:热度排序 4.评价排序
	private int whereValue = 0;// 排序方向：1 或 2
	/**
	 * Holds the JSON string built by getStyleAttributeExtraJson, or "" when no filter is active; a
	 * non-empty value is what makes showSetNormalState colour tvScreen red.
	 */
	private String styleAttributeExtra = "";// 筛选条件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first so the adapter and the recycler view's listeners exist before the
		// first request's callbacks fire.
		init();
		loadData();
	}
	private void init(){
		ivBack.setVisibility(View.VISIBLE);
		title = getIntent().getStringExtra("name");
		// Missing extras fall back to 0 for categoryId and store_id, and those zeros are sent to
		// the API unchanged.
		categoryId = getIntent().getIntExtra("categoryId", 0);
		store_id = getIntent().getIntExtra("store_id", 0);
		tvTitle.setText(title);
		adapter = new FlashSaleSearchResultAdapter();
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(OnItemLiserner);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(
        		new MyGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(false);
        listShowOrder.add(ivSales);
        listShowOrder.add(ivPrice);
        listShowOrder.add(ivLook);
        listShowOrder.add(ivComment);
        // The four sort rows each get a separate OnClickSelector, but it has no fields of its own,
        // so all of them act on the same activity state.
        relSales.setOnClickListener(new OnClickSelector());
        relPrice.setOnClickListener(new OnClickSelector());
        relLook.setOnClickListener(new OnClickSelector());
        relComment.setOnClickListener(new OnClickSelector());
        listShowColor.add(tvSales);
        listShowColor.add(tvPrice);
        listShowColor.add(tvLook);
        listShowColor.add(tvComment);
	}
	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			
		}
		
	};
	/**
	 * xUtils binds clicks on the back arrow and the filter text to this method, while the sort
	 * rows use OnClickSelector instead.
	 */
	@Event(value = { R.id.base_iv_back,R.id.tv_screen},
			type = View.OnClickListener.class)
	private void onClick(View view) {
		if (view == ivBack) {
			this.finish();
		}else if(view == tvScreen){
			showScreenDialog();
		}
	}
	private void loadData(){
		try {
			FlashSaleApi.getFlashSalesGoods(categoryId,store_id,"","", whereType, whereValue, styleAttributeExtra, pageOne, new Callback.CacheCallback<String>() {
				
				@Override
				public void onSuccess(String result) {
					// notifyMoreFinish receives the parsed page even when it is empty, so the
					// recycler view also hears about pages that returned nothing. The shown list is
					// only changed when the page has items (replaced on the first page, the page
					// added under it on a later one), so an empty result leaves the old items on
					// screen.
					List<FlashSaleContent> page = FlashSaleJsonParser.getFlashSalesGoods(result);
					if(!FlashSaleContent.isEmptyFlashSale(page)){
						// The null check covers a first page that came back empty: if a later page
						// then has items, it starts the list instead of calling addAll on null.
						if (pageOne.isFirstPage() || contentList == null) {
							contentList = page;
						} else {
							contentList.addAll(page);
						}
						adapter.setColumn(contentList);
						adapter.notifyDataSetChanged();
					}
					
					if (recyclerView != null) {
						recyclerView.notifyMoreFinish(page);
					}
				}
				
				@Override
				public void onFinished() {
					// onFinished follows both success and error, so the refresh spinner stops
					// whether or not the page arrived.
					swipeRefreshLayout.setRefreshing(false);
				}
				
				@Override
				public boolean onCache(String result) {
					// Returning false tells xUtils not to accept the cached copy, so the result
					// shown comes from the network response.
					return false;
				}
				
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Undoes the nextPage done by load-more, so the failed page is asked for again.
					pageOne.rollBackPage();
					if (recyclerView != null) {
						recyclerView.notifyLoadFaild();
					}
				}
			});
		} catch (Throwable e) {
			
			// Errors thrown while building the request are only printed, and in that case no
			// callback runs.
			e.printStackTrace();
		}
	}
	//筛选
	List<FlashSaleContent> selectInitScreen = new ArrayList<FlashSaleContent>();// 初始选择值
	public void showScreenDialog() {
		dialogSaleScreen = new FlashSaleScreenDialog(context, categoryId, selectInitScreen,new FlashSaleScreenDialog.getSaleScreenDataClickListener() {
			@Override
			public void getScreenData(List<FlashSaleContent> arrSelectedData,
					boolean isChange) {
				showToast("确定");
				selectInitScreen = arrSelectedData;
				if (arrSelectedData!=null&&arrSelectedData.size()>0){
					styleAttributeExtra = getStyleAttributeExtraJson(arrSelectedData);
				}else {
					styleAttributeExtra = "";
				}
				// Only a changed selection reloads, and styleAttributeExtra is already updated by
				// then, so showSetNormalState colours tvScreen to match the new filter.
				if(isChange){
					showSetNormalState();
					pageOne.setFirstPage();
					if (adapter != null) {
						adapter.clear();
					}
					loadData();
				}
			}
		});

		// The dialog is made to fill the screen with the AnimRight window animation, and touches
		// outside it do not close it.
		Window window = dialogSaleScreen.getWindow();
		dialogSaleScreen.setCanceledOnTouchOutside(false);
		dialogSaleScreen.show();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setWindowAnimations(R.style.AnimRight);
		window.setAttributes(layoutParams);
	}
	/**
	 * Drops the sort back to default (0, 0) and deactivates every arrow, so the next click on any
	 * column starts again at whereValue 2.
	 */
	private void showSetNormalState(){
		whereType = 0;
		whereValue = 0;
		for (int i = 0; i < listShowOrder.size(); i++) {
			if(listShowOrder.get(i).isActivated()){
				listShowOrder.get(i).setActivated(false);
			}
			listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
			listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
		}
		if(!TextUtils.isEmpty(styleAttributeExtra)){
			tvScreen.setTextColor(getResources().getColor(R.color.red_workdeny));
		}else {
			tvScreen.setTextColor(getResources().getColor(R.color.title_color));
		}
		
	}
	/**
	 * 筛选选中的结果
	 *{"id":"title"}
	 * */
	private String getStyleAttributeExtraJson(
			List<FlashSaleContent> arrSelectedData) {
		// Keeps only entries with a positive id and keys them by the id as a string, so a repeated
		// id keeps its last title; for example id 3 "Red" plus id 0 "All" gives {"3":"Red"}. It
		// returns "" when nothing qualifies, and null when the list is null or a put fails.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			if(arrSelectedData!=null){
				for (int i = 0; i < arrSelectedData.size(); i++) {
					if (arrSelectedData.get(i).getId() > 0) {
						jsonObject.put("" + arrSelectedData.get(i).getId(), ""
								+ arrSelectedData.get(i).getTitle());
					}
				}
				// "{}" means no entry had a positive id, and that is reported as "" so it reads as
				// no filter.
				if (!TextUtils.isEmpty(jsonObject.toString())
						&& !jsonObject.toString().equals("{}")) {
					return jsonObject.toString();
				} else {
					return "";
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
		
	}
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            swipeRefreshLayout.setRefreshing(true);
            // Resetting to the first page makes onSuccess replace contentList rather than append
            // to it.
            pageOne.setFirstPage();
            loadData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before the request; onError rolls it back so the same page is
            // asked for on the next try.
            pageOne.nextPage();
            loadData();
        }
    };
    //点击排序监听器
    private class OnClickSelector implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	// Any sort click drops the current filter and its saved selection, so this path never
        	// sends a sort and a filter together.
        	if(!TextUtils.isEmpty(styleAttributeExtra)){
        		styleAttributeExtra = "";
        	}
        	if(selectInitScreen!=null){
        		selectInitScreen.clear();
        	}
        	// Each column's activated flag tracks its direction. The first click sees it false,
        	// sends whereValue 2, shows the "more" icon and sets the flag. The next click sends 1
        	// with the "few" icon and clears it. Other columns' flags are left as they were, so
        	// going back to a column continues its own toggle.
        	if (v.getId() == relSales.getId()) {
        		whereType = 1;
        		if(ivSales.isActivated()){
					whereValue = 1;
				}else {
					whereValue = 2;
				}
        		setViewShowState(ivSales, tvSales , ivSales.isActivated());
        		ivSales.setActivated(!ivSales.isActivated());
			}else if(v.getId() == relPrice.getId()) {
				whereType = 2;
				if(ivPrice.isActivated()){
					whereValue = 1;
				}else {
					whereValue = 2;
				}
				setViewShowState(ivPrice, tvPrice ,ivPrice.isActivated());
				ivPrice.setActivated(!ivPrice.isActivated());
			}
			else if(v.getId() == relLook.getId()) {
				whereType = 3;
				if(ivLook.isActivated()){
					whereValue = 1;
				}else {
					whereValue = 2;
				}
				setViewShowState(ivLook, tvLook ,ivLook.isActivated());
				ivLook.setActivated(!ivLook.isActivated());
			}
			else if(v.getId() == relComment.getId()) {
				whereType = 4;
				if(ivComment.isActivated()){
					whereValue = 1;
				}else {
					whereValue = 2;
				}
				setViewShowState(ivComment, tvComment ,ivComment.isActivated());
				ivComment.setActivated(!ivComment.isActivated());
			}
        	// Back to the first page with the adapter cleared, so the newly ordered results
        	// replace the old ones.
        	pageOne.setFirstPage();
        	if (adapter != null) {
        		adapter.clear();
        	}
        	loadData();
        }
        
        /**
         * Marks the chosen column red and resets the icons and text colours of the others, which
         * it finds by comparing view ids along the parallel lists. tvScreen also goes back to the
         * normal colour because the click cleared the filter.
         */
        public void setViewShowState(ImageView showImg, TextView showText ,boolean activated){
        	if(activated){
        		showImg.setImageResource(R.mipmap.flash_colunm_icon_normal_order_few);
        	}else {
        		showImg.setImageResource(R.mipmap.flash_colunm_icon_normal_order_more);
        	}
        	showText.setTextColor(getResources().getColor(R.color.red_workdeny));
        	for (int i = 0; i < listShowOrder.size(); i++) {
        		if(listShowOrder.get(i).getId() != showImg.getId()){
        			listShowOrder.get(i).setImageResource(R.mipmap.flash_colunm_icon_order_normal);
        			listShowColor.get(i).setTextColor(getResources().getColor(R.color.title_color));
        		}
			}
        	tvScreen.setTextColor(getResources().getColor(R.color.title_color));
        }
    }

}
