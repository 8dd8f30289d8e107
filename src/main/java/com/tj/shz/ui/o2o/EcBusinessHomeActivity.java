/*
 * Shows a business-district home screen: a paged list of shops under a header that holds the
 * current address and a recommendation banner, plus category and distance filter tabs and a
 * store-user login. On create the views are wired and location starts, then the city name is
 * turned into a city code; once that code arrives the first page of the list and the category tree
 * are requested. Every list request reads the shared filter fields (category ids, distance,
 * coordinates, city code) and one PageOne cursor. Pull-to-refresh and filter picks reset the
 * cursor and reload, load-more advances it, and a failed request rolls it back. The first page of
 * each response also rebuilds the banner, and each resume re-reads the login state to choose which
 * title-bar button shows.
 */
package com.tj.shz.ui.o2o;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.activity.EcBusinessDetailActivity;
import com.tj.shz.ui.o2o.activity.SearchEcActivity;
import com.tj.shz.ui.o2o.activity.StoreGroupBuyActivity;
import com.tj.shz.ui.o2o.activity.TuanDetailActivity;
import com.tj.shz.ui.o2o.adapter.EcListItemAdapter;
import com.tj.shz.ui.o2o.adapter.EcReListItemAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.BusinessUser;
import com.tj.shz.ui.o2o.bean.EcAllBean;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.o2o.bean.SharedBusinessUser;
import com.tj.shz.ui.o2o.popupview.EcTitlePopupWindow;
import com.tj.shz.ui.o2o.popupview.ExpandTabView;
import com.tj.shz.ui.o2o.popupview.ViewLeft;
import com.tj.shz.ui.o2o.popupview.ViewRight;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.StrMd5;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商圈首页：列表上方带推荐头部，头部包含轮播图
 */
@ContentView(R.layout.activity_ec_business_home)
public class EcBusinessHomeActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, EcTitlePopupWindow.ShopPopuInter {
    /**
     * init reads these injected views right after super.onCreate returns, so they must be bound by
     * then.
     */
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_iv_select)
    private ImageView ivSelect;
    @ViewInject(R.id.tv_storeuser_login)
    private TextView tvStoreUserLogin;
    @ViewInject(R.id.tv_storeuser_center)
    private TextView tvStoreUserCenter;

    /**
     * Set from BusinessUser.getInstance() in initStoreUserState, and replaced by the parsed result
     * after a successful login.
     */
    private BusinessUser mStoreUser;

    private TextView tvRecommedTitle;
    private TextView tvRecommedName; //推荐商品的标题
    private TextView tvRecommedInfo;
    private TextView tvRecommedNum;//已售数量
    private TextView tvRecommedPrice;
    private ImageView ivRecommedImage;
    private ImageView ivOnResh;
    private ConvenientBanner convenientBanner;

    /**
     * Sent unchanged as the first argument of every homepage_storeclass request.
     */
    private int recommend = 3;

    /**
     * Kept unless ConfigKeep's node has a non-empty name; sent to the city code lookup.
     */
    private String city = "北京";
    /**
     * Stays empty until the cityCode response arrives; the list and category loads only start
     * after that, but the search button can send it while it is still empty.
     */
    private String cityCode = "";
    /**
     * Both category ids come from the left filter panel and stay empty until a category is picked
     * there.
     */
    private String class_id = "";
    private String s_class_id = "";

    /**
     * Empty until a radius is picked; then "0" for the whole city, or metres as a string such as
     * "3000".
     */
    private String distance = "";

    /**
     * Doubles default to 0.0, so requests sent before the first location callback carry 0,0.
     */
    private double longitude;
    private double latitude;

    /**
     * One cursor shared by refresh, load-more, filter changes and the error rollback in loadDate.
     */
    private PageOne page = new PageOne();

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.ec_home_listView)
    private LoadMoreRecyclerView recyclerView;
    private EcListItemAdapter ecListAdapter;
    /**
     * Inflated in init but only attached to the list by initTopRecommend, after the first page has
     * arrived.
     */
    private View headerView;
    private LinearLayout linEcHomeRemd;//推荐商品整个部分的布局

    private LayoutInflater inflater;

    private ViewLeft viewLeft;
    private ViewRight viewRight;
    /**
     * Tab titles are indexed in the same order as mViewArray, so index 0 is the category panel and
     * index 1 the distance panel.
     */
    @ViewInject(R.id.shoplist_expandtab_view)
    private ExpandTabView tabView;
    /**
     * Labels for the distance panel; the viewRight listener turns the picked label into metres.
     */
    private String[] str_name = {"1km", "3km", "5km", "10km", "全城"};
    /**
     * getPositon searches this list by identity to find which tab a panel belongs to.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private EcTitlePopupWindow pop;

    private List<EcAllBean> mEcAllList;
    /**
     * Replaced on every first-page response, and the same list is handed to the banner as its
     * pages.
     */
    private List<EcContent> mEcTopContentList;// 首页的推荐数据

    private SharedBusinessUser mSharedBusinessUser;
    private String localAddress = "";
    private TextView tvAddress;
    private EditText etStoreName;
    private EditText etStorePws;
    private TextView tvStoreLogin;
    private View.OnClickListener onClickReloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // 立即抢购
    private View.OnClickListener onClickListenerTuan = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold an EcReListItemViewHolder; any other tag throws
            // ClassCastException here.
            EcReListItemAdapter.EcReListItemViewHolder mViewHolder = (EcReListItemAdapter.EcReListItemViewHolder) v
                    .getTag();
            EcContent ecValue = mViewHolder.ecValue;
            Intent intent = new Intent(context, TuanDetailActivity.class);
            intent.putExtra("group_id", ecValue.getGroup_id());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs the views bound by super.onCreate before it touches them.
        init();
    }

    /**
     * The banner calls this to get a holder for its pages.
     */
    private CBViewHolderCreator<EcTopViewHolder> cbViewHolderCreator = new CBViewHolderCreator<EcTopViewHolder>() {
        @Override
        public EcTopViewHolder createHolder() {
            return new EcTopViewHolder();
        }
    };

    /**
     * createView builds one centre-cropped ImageView per page, and UpdateUI stores that page's
     * EcContent in the image tag, which the click listener reads back to open the matching detail
     * page.
     */
    class EcTopViewHolder implements Holder<EcContent>, ImageLoaderInterface {
        private ImageView image;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EcContent mEcContent = (EcContent) v.getTag();
                    Intent intent = new Intent(EcBusinessHomeActivity.this, EcBusinessDetailActivity.class);
                    intent.putExtra("id", mEcContent.getId());
                    startActivity(intent);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, EcContent info) {
            image.setTag(info);
            imageLoader.displayImage(info.getImageUrl(), image, options);
        }
    }

    private SimplePageChangeListener onPageChangeListener = new SimplePageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Ignores any position outside the current list, for example after a filter change has
            // cleared mEcTopContentList while the banner still has pages.
            if (mEcTopContentList == null || position < 0 || position >= mEcTopContentList.size()) {
                return;
            }
            // 设置推荐商品的信息
            tvRecommedName.setText(mEcTopContentList.get(position).getTitle());
            tvRecommedInfo.setText(mEcTopContentList.get(position).getGroup_name());
            tvRecommedPrice.setText("¥" + mEcTopContentList.get(position).getGroup_price());
            tvRecommedNum.setText("已售" + mEcTopContentList.get(position).getBuyer_num());
        }
    };

    // listView item 点击事件
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // getItem may return null for a position with no content, so the click is ignored
            // then.
            EcContent ecContent = ecListAdapter.getItem(postion);
            if (ecContent != null) {
                Intent intent = new Intent(EcBusinessHomeActivity.this.context, EcBusinessDetailActivity.class);
                intent.putExtra("id", ecContent.getId());
                EcBusinessHomeActivity.this.context.startActivity(intent);
            }
        }
    };


    // 下拉刷新，上拉加载
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // The cursor goes back to page one and the adapter is emptied, so the reload's
            // first-page branch rebuilds both the banner and the list.
            page.setFirstPage();
            ecListAdapter.clear();
            ecListAdapter.notifyDataSetChanged();
            loadDate();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before the request; loadDate's onError rolls it back, so a
            // retry asks for the same page.
            page.nextPage();
            loadDate();
        }
    };

    /**
     * Kept so the login request's onFinished can close the dialog.
     */
    AlertDialog dialogLogin;
    AlertDialog.Builder customAlertDialog = null;

    @Override
    protected boolean getScreenCapture() {
        return true;
    }


    /**
     * 显示精彩推荐部分，没有推荐数据则隐藏
     */
    private void initTopRecommend() {
        // Called on each first-page response, so the header is attached again every time.
        recyclerView.setHeaderView(headerView);
        if (mEcTopContentList != null && mEcTopContentList.size() > 0) {
            linEcHomeRemd.setVisibility(View.VISIBLE);
            convenientBanner.setPages(cbViewHolderCreator, mEcTopContentList);
            convenientBanner.setPageIndicator(new int[]{R.mipmap.icon_intab_dot_hui, R.mipmap.icon_intab_dot_red});
            convenientBanner.setOnPageChangeListener(onPageChangeListener);
            // 设置推荐商品标题
            tvRecommedName.setText(mEcTopContentList.get(0).getTitle());
            tvRecommedInfo.setText(mEcTopContentList.get(0).getGroup_name());
            tvRecommedPrice.setText("¥" + mEcTopContentList.get(0).getGroup_price());
            tvRecommedNum.setText("已售" + mEcTopContentList.get(0).getBuyer_num());
        } else {
            // With no recommendations only linEcHomeRemd is hidden; the header stays attached.
            linEcHomeRemd.setVisibility(View.GONE);
        }
    }

    // 请求分类数据
    private void loadCategoryDate() {
        // Keyed by cityCode, so it only runs after the city lookup succeeds; errors are ignored
        // and the filter tabs then stay empty.
        O2oApi.category(cityCode, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String content) {
                mEcAllList = JsonParser.category(content);
                if (mEcAllList != null) {
                    // The popup and tabs are built only when parsing yields a non-null list.
                    initPopup();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * 加载数据
     *
     * 城市ID distance 距离位置 经度 纬度
     */
    private void loadDate() {
        // Each request sends every current filter field plus the page cursor, so a change to any
        // of them affects only requests made after it.
        try {
            // 推荐、精彩集市
            O2oApi.homepage_storeclass(recommend, cityCode, class_id, s_class_id, longitude, latitude, distance,
                    page, new Callback.CacheCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                             //推荐数据
                            if(page.isFirstPage()) {
                                mEcTopContentList = JsonParser.homerecommendList(data);// 准备展示的数据
                                initTopRecommend();
                            }
                            //普通item数据
                            List<EcContent> dataList = JsonParser.homeList(data);
                            // Rows are appended and never replaced here; callers that want a fresh
                            // list clear the adapter first.
                            ecListAdapter.addContents(dataList);
                            ecListAdapter.notifyDataSetChanged();
                            if (recyclerView != null) {
                                // The page just received is passed on so the load-more footer can
                                // update.
                                recyclerView.notifyMoreFinish(dataList);
                            }
                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            // Undoes the nextPage done by load-more, so the failed page is asked for again.
                            page.rollBackPage();
                            if (recyclerView != null) {
                                recyclerView.notifyLoadFaild();
                            }
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException arg0) {
                        }

                        @Override
                        public void onFinished() {
                            // xUtils calls onFinished after success, error or cancel, so the
                            // refresh spinner stops whichever way the request ends.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public boolean onCache(String result) {
                            return false;
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // The configured city name is used only when non-empty; otherwise the default city stays.
        if (ConfigKeep.getNode() != null && !TextUtils.isEmpty(ConfigKeep.getNode().getName())) {
            city = ConfigKeep.getNode().getName();
        }
        //初始化商圈用户的数据
        mSharedBusinessUser = new SharedBusinessUser(context);
        //通过Context拿到inflater的，目的加载布局出来
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        tvTitle.setText("商圈");
        ivBack.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);

        tvStoreUserLogin.setVisibility(View.VISIBLE);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context).build());
        // The adapter exists before any request can run, since refresh, load-more and every
        // response call it.
        ecListAdapter = new EcListItemAdapter(context);//ListView 与 数据的Adpter
        ecListAdapter.setOnClickTuan(onClickListenerTuan);

        recyclerView.setAdapter(ecListAdapter);
        recyclerView.setAutoLoadMore(false);
        //加头部
        headerView  = LayoutInflater.from(context).inflate(R.layout.ec_home_recommed_layout, null);
        // Must come before location(), because locationing writes into tvAddress, which this call
        // looks up.
        headerViewInit(headerView);
        location();
    }

    // 初始化 Popwindow
    private void initPopup() {

        pop = new EcTitlePopupWindow(this);
        pop.setShopPopupListener(this);

        // Panels are added in the same order as the tab titles below, which is what lets
        // getPositon map a panel to its tab index.
        viewLeft = new ViewLeft(this, mEcAllList);
        viewRight = new ViewRight(this, str_name);
        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部");
        mTextArray.add("附近");
        tabView.setValue(mTextArray, mViewArray);
        tabView.setTitle("全部", 0);
        tabView.setTitle("附近", 1);

        // The listeners need viewLeft and viewRight, so this must follow their creation.
        initListener();
        viewLeft.setBackgroundResource(R.drawable.ic_shop_guide_bg);
    }

    /**
     * Popwindow 视图选中监听
     */
    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String title, String class_id, String s_class_id) {
                onRefresh(viewLeft, title);
                EcBusinessHomeActivity.this.class_id = class_id;
                EcBusinessHomeActivity.this.s_class_id = s_class_id;
                if(ecListAdapter!=null){
                    ecListAdapter.clear();
                }
                if(mEcTopContentList!=null){
                    mEcTopContentList.clear();
                }
                if(mEcTopContentList!=null){
                    mEcTopContentList.clear();
                }
                page.setFirstPage();
                //重新加载数据
                loadDate();
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);

                // Example: "3km" has length 3, substring(0, 1) is "3", plus "000" gives "3000";
                // "10km" gives "10000"; "全城" gives "0". Math.max keeps labels shorter than two
                // characters from producing a negative end index.
                if (distance.equals("全城")) {
                    EcBusinessHomeActivity.this.distance = "0";
                } else {
                    int len = distance.length();
                    EcBusinessHomeActivity.this.distance = distance.substring(0, Math.max(len - 2, 0)) + "000";// km
                }

                if(ecListAdapter!=null){
                    ecListAdapter.clear();
                }
                if(mEcTopContentList!=null){
                    mEcTopContentList.clear();
                }
                if(mEcTopContentList!=null){
                    mEcTopContentList.clear();
                }
                page.setFirstPage();
                //重新加载数据
                loadDate();
            }
        });

        tabView.setOnToggleButtonListener(new ExpandTabView.OnToggleButtontListener() {
            @Override
            public void getValue(String title) {
                // Tapping the "全部" tab selects the first row of the left panel's area list and
                // clears its sub-list selection and items.
                if (title.equals("全部")) {
                    //如果点击的是全部，那么左边的第一项被选中
                    viewLeft.earaListViewAdapter.setSelectedPos(0);
                    viewLeft.plateListViewAdapter.setSelectedPosition(-1);
                    viewLeft.plateListViewAdapter.setListNull(null);
                }
            }
        });
    }

    // 收起弹出视图并更新对应的标题
    private void onRefresh(View view, String title) {
        // Collapses whichever panel is open before the tab title is changed.
        tabView.onPressBack();
        int position = getPositon(view);//拿到 是全部，还是附近
        // getPositon returns -1 for a view not in mViewArray; then no title changes. Otherwise the
        // title is written only when it differs.
        if (position >= 0 && !tabView.getTitle(position).equals(title)) {
            tabView.setTitle(title, position);  //然后设置标题
        }
    }

    // 获取需要展示的 position
    private int getPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference, so only the exact panel instances added in initPopup match.
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows a placeholder, then each location callback overwrites the coordinates. The service is
     * stopped only once an address string arrives, so fixes without an address keep coming.
     * Nothing here reloads the list, so new coordinates only affect later requests.
     */
    private void locationing() {
        tvAddress.setText("正在定位...");
        LocationService
                .getInstance(context)
                .requestLocation(
                        new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(
                                    BDLocation location) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                localAddress = location.getAddrStr();
                                if (!TextUtils.isEmpty(localAddress)) {
                                    tvAddress.setText(localAddress);
                                    LocationService
                                            .getInstance(context).stop();
                                }
                            }
                        });
    }

    // 定位信息
    private void location() {
        // Location and the city lookup run at the same time; if the lookup answers first, the
        // first page is requested with 0,0 coordinates.
        locationing();

        // 根据城市名获取城市ID
        O2oApi.cityCode(city, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String data) {

                try {
                    JSONObject obj = new JSONObject(data);
                    // The "datas" string becomes cityCode, and both loads start only after it is
                    // set; on a parse or network error neither load starts.
                    cityCode = obj.getString("datas");
                    loadDate();
                    loadCategoryDate();//获得分类
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Looks up the header widgets once; the refresh icon re-runs locationing to update the address
     * and coordinates.
     */
    private void headerViewInit(View view){
        linEcHomeRemd = (LinearLayout) view.findViewById(R.id.ec_home_recommed);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        //推荐
        tvRecommedTitle = (TextView) view.findViewById(R.id.tv_ec_home_recommed_title);
        tvRecommedName = (TextView) view.findViewById(R.id.tv_ec_home_recommed_name);
        tvRecommedInfo = (TextView) view.findViewById(R.id.tv_echome_recommed_info);
        tvRecommedPrice = (TextView) view.findViewById(R.id.tv_echome_recommed_price);
        tvRecommedNum = (TextView) view.findViewById(R.id.tv_ec_home_recommed_num);
        ivOnResh = (ImageView) view.findViewById(R.id.iv_ec_home_resh);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.ec_convenientBanner);
        RelativeLayout relRecomLayout = (RelativeLayout) view.findViewById(R.id.rel_recommed_layout);
        relRecomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ivOnResh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationing();
            }
        });
    }

    /**
     * xUtils binds clicks on these four ids to this method, which tells them apart by comparing
     * against the injected view fields.
     */
    @Event(value = {R.id.base_iv_back, R.id.base_iv_select,R.id.tv_storeuser_login,R.id.tv_storeuser_center},
            type = View.OnClickListener.class)  //通过事务注解来注册点击事件
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == ivSelect) {
            Intent intent = new Intent(context, SearchEcActivity.class);
            // Passes cityCode, which is still empty if the city lookup has not returned.
            intent.putExtra("city", cityCode);
            startActivity(intent);
        }else if(view == tvStoreUserLogin){                     //商圈用户登录
            createShowLoginDialog();
        }else if(view == tvStoreUserCenter){      //商圈中心 StoreGroupBuyActivity
            // The store id comes from the BusinessUser singleton, which is read when the center
            // button is tapped.
            BusinessUser storeUser = BusinessUser.getInstance();
            Intent intent = new Intent(context, StoreGroupBuyActivity.class);
            intent.putExtra("store_id",storeUser.getStore_id());
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the login and center buttons follow the current login state
        // after returning from other screens.
        initStoreUserState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*
    程序运行时确定商圈用户登录状态
     */
    private void initStoreUserState(){
        mStoreUser = BusinessUser.getInstance();
        // Exactly one of the two title-bar store buttons is visible after this runs.
        if(mStoreUser.isLogined()){
            tvStoreUserCenter.setVisibility(View.VISIBLE);
            tvStoreUserLogin.setVisibility(View.GONE);
        }else {
            tvStoreUserLogin.setVisibility(View.VISIBLE);
            tvStoreUserCenter.setVisibility(View.GONE);
        }
    }
    /**
     * 弹出登录界面
     */
    public void createShowLoginDialog() {

        // A new builder and layout are made on each call, so the input fields always point at the
        // latest dialog.
        customAlertDialog = new AlertDialog.Builder(context,R.style.shakeDialogStyle);
        View view = inflater.inflate(R.layout.show_dialog_storeuser_login, null);
        customAlertDialog.setView(view);

        etStoreName = (EditText) view.findViewById(R.id.et_store_name);
        etStorePws = (EditText) view.findViewById(R.id.et_store_pws);
        tvStoreLogin = (TextView) view.findViewById(R.id.tv_store_user_login);

        tvStoreLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = etStoreName.getText().toString().trim();
                String pws = etStorePws.getText().toString().trim();
                storeUserLogin(username,pws);
            }
        });

        dialogLogin =  customAlertDialog.show();
    }

    /*
    发送请求登录商圈用户
     */
    private void storeUserLogin(String username,String userpassword){
        // Both inputs are trimmed by the caller, and the password is sent only as its StrMd5.MD5
        // hash.
        final String password = StrMd5.MD5(userpassword);
        mSharedBusinessUser = new SharedBusinessUser(context);
        showDialog("正在登录，请稍候...");

        O2oApi.slogin(username,password,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if(!TextUtils.isEmpty(data)) {
                        JSONObject obj = new JSONObject(data);

                        String code = obj.getString("code");
                        // Only the string "200" counts as success; any other code shows a failure
                        // toast.
                        if(code.equals("200")) {
                             mStoreUser = JsonParser.slogin(data);
                             // initStoreUserState reads BusinessUser.getInstance(), not this
                             // parsed object, so the buttons switch only if that singleton
                             // reflects the login.
                             mStoreUser.setIsLogined(true);
                             //存储STORE用户
                             mSharedBusinessUser.writeStoreUserInfo(mStoreUser);
                             initStoreUserState();
                        }else {
                            showToast("登录失败...");
                        }
                    }else {
                        showToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so both the progress dialog and the login
                // dialog close whatever the outcome, including a failed login.
                dismissDialog();
                if(dialogLogin!=null){
                    dialogLogin.dismiss();
                }
            }
        });

    }

    @Override
    public void onPopItemClick(String show) {

    }


    @Override
    public void onItemClick(AdapterView<?> a, View v, int postion, long id) {

    }
}
