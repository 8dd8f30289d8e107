/*
 * Shows one site's detail page: a banner of video and pictures, the name, comment count and
 * address, and tabs for the site's content, activities and a demand form. initView reads the site
 * id, allows swipe refresh only while the app bar is fully expanded, and requests the detail. When
 * the response carries site data, it sets stationVo and builds the text, the banner and the tabs
 * in that order. A pull-to-refresh goes to the fragment under the current tab when that fragment
 * can reload itself; otherwise the spinner is stopped at once. Taps open a description dialog or
 * the comment list, or hand off to an installed map app for navigation.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.colorfulbar.adapter.StationBannerAdapter;
import com.tj.shz.ui.colorfulbar.adapter.StationFragmentViewPagerAdapter;
import com.tj.shz.ui.colorfulbar.dialog.DialogCustom;
import com.tj.shz.ui.colorfulbar.dialog.DialogStationContent;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.paging.RefreshRecyclerBaseFragment;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.PicVo;
import com.tj.shz.ui.colorfulbar.vo.StationDetailBody;
import com.tj.shz.ui.colorfulbar.vo.StationVo;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorfulBarStationDetailActivity extends BaseActivity {

  private ViewPager vpBanner;
  private LinearLayout llPoints;
  private LinearLayout ll_des;// 站点描述
  private LinearLayout ll_comment;  // 站点评论
  private FrameLayout fl_banner;  // video or banner
  private TabLayout tl_channel;
  private ViewPager vp_channel;
  private StationFragmentViewPagerAdapter adapter;
  private DialogStationContent dialogStationContent;
  private SwipeRefreshLayout refreshLayout;
  private AppBarLayout appBarLayout;
  private TextView tv_comment_num, tv_addr;
  private StationVo stationVo;
  /**
   * Index of the highlighted banner dot. It starts at 0, so the first dot is selected when the
   * banner is first built.
   */
  private int selectPosition = 0;
  private String id = "";
  private View view_navigation;

  /**
   * URI prefixes and package names for three map apps. Each navigation helper pairs one prefix
   * with one package, and the package names are also used to test which apps are installed.
   */
  private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
  private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";
  private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";
  private final String BAIDU_MAP_APP = "com.baidu.BaiduMap";
  private final String GAODE_MAP_APP = "com.autonavi.minimap";
  private final String GOOGLE_MAP_APP = "com.google.android.apps.maps";

  @Override
  protected void initView() {
    if (getIntent() == null || StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
      finish();
    }

    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    refreshLayout.setProgressBackgroundColorSchemeColor(context.getResources().getColor(R.color.white));
    refreshLayout.setColorSchemeResources(R.color.main_color, R.color.colorAccent, R.color.color_f7941d);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        noticeFragmentRefresh();
      }
    });

    appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and negative once it scrolls up. Refresh
        // is therefore enabled only at the top, so a downward pull inside the collapsed page
        // scrolls the content instead.
        if (i >= 0) {
          refreshLayout.setEnabled(true);
        } else {
          refreshLayout.setEnabled(false);
        }
      }
    });

    id = getIntent().getStringExtra("id");
    vpBanner = (ViewPager) findViewById(R.id.vp_banner);
    fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
    llPoints = (LinearLayout) findViewById(R.id.ll_points);
    ll_des = (LinearLayout) findViewById(R.id.ll_des);
    ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
    tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
    tv_addr = (TextView) findViewById(R.id.tv_addr);
    view_navigation = findViewById(R.id.view_navigation);
    tl_channel = (TabLayout) findViewById(R.id.tl_channel);
    vp_channel = (ViewPager) findViewById(R.id.vp_channel);

    // init data
    getDetailData();
  }

  private void getDetailData() {
    HashMap<String, String> map = new HashMap<>();
    map.put("siteId", id);
    // memberId is added only for a logged-in user.
    if (User.isAlreadyLogined()) {
      map.put("memberId", User.getInstance().getUserId() + "");
    }
    loadData("http://api.portal.example:8080/wcsz/client/findSiteById", map, "正在加载中……", new NetWorkAbstactCallBack() {
      @Override
      public void onResponseSuccess(CommonResultBody body) {
        StationDetailBody body1 = (StationDetailBody) body;
        // The views are built only when both data and siteJson are present. Otherwise stationVo
        // stays null, which is why the comment and navigation click handlers test it.
        if (body1.getData() != null && body1.getData().getSiteJson() != null) {
          stationVo = body1.getData().getSiteJson();
          // All three builders read the stationVo assigned just above, so they must run after it.
          initDataView();
          initBannerView();
          initTabView();
        }
      }
    });
  }


  private void initDataView() {
    if (tvTitle != null) {
      tvTitle.setText(stationVo.getName());
    }

    // The count text is converted to a number before the unit is appended. For example, "12" is
    // shown as 12条.
    tv_comment_num.setText(StringUtil.string2int(stationVo.getCommentCount()) + "条");
    tv_addr.setText(stationVo.getAddress());
  }

  // 头部图片
  private void initBannerView() {
    ViewGroup.LayoutParams layoutParams = vpBanner.getLayoutParams();
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
    // The banner height follows a 424:750 ratio to the screen width, using integer math. A 1080 px
    // wide screen gives 1080*424/750 = 610 px.
    params.height = DeviceInfoUtil.getScreenWidth(context) * 424 / 750;
    vpBanner.setLayoutParams(layoutParams);
    // Clears the dots from any earlier build so the number of dots matches the new list.
    llPoints.removeAllViews();
    final List<PicVo> list = new ArrayList<>();

    if (stationVo != null && stationVo.getPicArray() != null && stationVo.getPicArray().size() > 0) {
      list.addAll(stationVo.getPicArray());
    }

    // A video with a non-empty access url becomes a PicVo flagged as video and is inserted at
    // index 0. For example, two pictures plus a video give three pages, with the video first.
    if (stationVo != null && stationVo.getStrJson() != null && !StringUtil.isEmpty(stationVo.getStrJson().getAccessUrl())) {
      PicVo picVo = new PicVo();
      picVo.setVideo(true);
      picVo.setDuration(stationVo.getStrJson().getDuration());
      picVo.setAccessUrl(stationVo.getStrJson().getAccessUrl());
      picVo.setPicUrl(stationVo.getStrJson().getPicUrl());
      list.add(0, picVo);
    }

    // With no video and no pictures, the whole banner frame is hidden and no adapter or dots are
    // set up.
    if (list.size() <= 0) {  // 无图时隐藏头部
      fl_banner.setVisibility(View.GONE);
      return;
    } else {
      fl_banner.setVisibility(View.VISIBLE);
    }

    vpBanner.setAdapter(new StationBannerAdapter(context, list));
    // One dot is added per page, so dot index i matches list index i.
    for (int i = 0; i < list.size(); i++) {  // add points
      View view = LayoutInflater.from(context).inflate(R.layout.item_station_banner_point, null);
      llPoints.addView(view);
    }

    vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The modulo maps the page position onto a dot index. With three items, position 4 maps to
        // dot 1. The previous dot is then cleared and the new index stored for the next change.
        llPoints.getChildAt(position % list.size()).setSelected(true);
        if (selectPosition >= 0) {
          llPoints.getChildAt(selectPosition).setSelected(false);
        }
        selectPosition = position % list.size();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Highlights the dot at selectPosition, which is 0 on the first build.
    llPoints.getChildAt(selectPosition).setSelected(true);
  }

  // tab view
  private void initTabView() {
    List<String> list = new ArrayList<>();
    // Tabs depend on two flags: 资讯 is added when existContent is 1 and 活动 when existActivity is 1,
    // and 提需求 is always added last. The list therefore holds one to three titles. With neither
    // flag set, the demand tab is alone at position 0.
    if (stationVo.getExistContent() == 1) {  // 有资讯
      list.add("资讯");
    }

    if (stationVo.getExistActivity() == 1) {  // 有活动
      list.add("活动");
    }
    list.add("提需求");
    adapter = new StationFragmentViewPagerAdapter(getSupportFragmentManager(), id);
    adapter.setFragments(list);
    tl_channel.setupWithViewPager(vp_channel);
    vp_channel.setAdapter(adapter);
    ViewUtils.updateTabLayoutTypeFace(context, tl_channel);
    vp_channel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Selecting page 0 or 1 hides the soft keyboard, but only when some view holds focus and
        // has a window token to hide it from.
        if (position == 0 || position == 1) {
          if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }


  private void noticeFragmentRefresh() {
    // Only pages 0 and 1 are asked to reload, and only when their fragment is a
    // RefreshRecyclerBaseFragment. Every other case, including an adapter that is not built yet,
    // stops the spinner right away.
    if (adapter != null && vp_channel.getCurrentItem() < adapter.getCount()) {
      if (vp_channel.getCurrentItem() == 0 && adapter.getFragment(0) instanceof RefreshRecyclerBaseFragment) {
        ((RefreshRecyclerBaseFragment) adapter.getFragment(0)).reloadListData();
      } else if (vp_channel.getCurrentItem() == 1 && adapter.getFragment(1) instanceof RefreshRecyclerBaseFragment) {
        ((RefreshRecyclerBaseFragment) adapter.getFragment(1)).reloadListData();
      } else {
        refreshComplete();
      }
    } else {
      refreshComplete();
    }
  }

  /**
   * Does nothing when refreshLayout is null. Otherwise it stops the spinner started by a pull.
   */
  public void refreshComplete() {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  protected void addListener() {
    ll_des.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog is created on the first tap and reused after that.
        if (dialogStationContent == null) {
          dialogStationContent = new DialogStationContent(context);
        }

        dialogStationContent.showDialog(stationVo);
      }
    });

    ll_comment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The comment list opens only after the detail has loaded, because it needs the station
        // name along with the id.
        if (stationVo != null) {
          Intent intent = new Intent(context, ColorfulBarStationCommentListActivity.class);
          intent.putExtra("id", id);
          intent.putExtra("name", stationVo.getName());
          startActivity(intent);
        }
      }
    });

    view_navigation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Navigation is attempted only when latitude and longitude are both non-zero and the
        // address is non-empty.
        if (stationVo != null && stationVo.getLatitude() != 0.0 && stationVo.getLongitude() != 0.0 && !StringUtil.isEmpty(stationVo.getAddress())) {
          navigateForDestination();
        }
      }
    });
  }

  /**
   * Treats an app as installed when the package manager knows its package.
   */
  private boolean isApplicationInstall(String application) {
    return Utils.isAppInstalled(this, application);
  }

  private void navigateForDestination() {
    // The first installed app wins, checked in this order: GAODE_MAP_APP with coordinates, then
    // BAIDU_MAP_APP and GOOGLE_MAP_APP with the address text. When none is installed, the install
    // prompt is shown.
    if (isApplicationInstall(GAODE_MAP_APP) && stationVo.getLatitude() != 0.0 && stationVo.getLongitude() != 0.0) { // 跳转高德地图
      goNaviByGaoDeMap(stationVo.getLatitude() + "", stationVo.getLongitude() + "", "1", "2");
    } else if (isApplicationInstall(BAIDU_MAP_APP) && !stationVo.getAddress().equals("") && stationVo.getAddress() != null) {   // 跳转百度
      goNaviByBaiDuMap(stationVo.getAddress());
    } else if (isApplicationInstall(GOOGLE_MAP_APP) && !stationVo.getAddress().equals("") && stationVo.getAddress() != null) {  // 跳转谷歌
      goNaviByGoogleMap("", "", stationVo.getAddress());
    } else {   // 没有任何地图应用
      showInstallAppTip();
    }
  }

  // 跳转百度地图
  private void goNaviByBaiDuMap(String mAddressStr) {
    Intent intent = new Intent();
    // The raw address text is appended as the query value of BAIDU_MAP_NAVI_URI. No package is
    // set, so the system resolves the scheme.
    Uri baiduMapUri = Uri.parse(BAIDU_MAP_NAVI_URI + mAddressStr);
    intent.setData(baiduMapUri);
    startActivity(intent);
  }

  // 跳转谷歌地图
  private void goNaviByGoogleMap(String mLatitude, String mLongitude, String mAddressStr) {
    // The caller passes empty latitude and longitude, so for an address A the URI becomes
    // GOOGLE_MAP_NAVI_URI + ",,A".
    Uri googleUri = Uri.parse(GOOGLE_MAP_NAVI_URI + mLatitude + "," + mLongitude + "," + mAddressStr);
    Intent intent = new Intent(Intent.ACTION_VIEW, googleUri);
    // setPackage restricts the view intent to GOOGLE_MAP_APP.
    intent.setPackage(GOOGLE_MAP_APP);
    context.startActivity(intent);
  }

  // 跳转高德地图
  private void goNaviByGaoDeMap(String mLatitude, String mLongitude, String devType, String style) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // Latitude, longitude, dev and style are sent as query parameters. navigateForDestination
    // passes "1" for dev and "2" for style.
    Uri gaoDeUri = Uri.parse(GAODE_MAP_NAVI_URI + "Test&lat=" + mLatitude + "&lon="
            + mLongitude + "&dev=" + devType + "&style=" + style);
    intent.setData(gaoDeUri);
    intent.setPackage(GAODE_MAP_APP);
    startActivity(intent);
  }


  // 跳转安装地图应用界面
  private void showInstallAppTip() {
    // The left button has no action of its own in this callback. Only the right button opens the
    // store page.
    DialogCustom.showDoubleDialog(context, "温馨提示", "您的手机尚未安装地图应用，是否前往应用市场下载安装？", "取消", "前往", new DialogCustom.CustomDialogDouble() {
      @Override
      public void leftButtonClicked() {

      }

      @Override
      public void rightButtonClicked() {
        // The store link names the same package as GAODE_MAP_APP.
        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      }
    });
  }


  @Override
  protected int getContentViewId() {
    return R.layout.activity_colorful_bar_station_detail;
  }
}
