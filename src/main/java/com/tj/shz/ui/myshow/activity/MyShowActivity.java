/*
 * Hosts a two-tab pager of columns under a top bar with back, menu and create buttons. init sets
 * context, builds the column adapter, fills it through loadColumnData, and only then attaches it
 * to the ViewPager and the tab strip. xUtils' @Event binds clicks on the three top buttons to
 * OnTopBtnClick. That method either asks for permissions before opening the creation screen,
 * finishes the activity, or shows a sized menu dialog.
 */
package com.tj.shz.ui.myshow.activity;

import android.Manifest;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.activity.BaoliaoActivity;
import com.tj.shz.ui.baoliao.fragment.MenuDialogFragment;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.myshow.adapter.MyshowColumnAdapter;
import com.tj.shz.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyShowActivity extends BaseActivityByDust {

    @ViewInject(R.id.baoliao_back_btn)
    private ImageView backBtn;

    @ViewInject(R.id.baoliao_home_menu_btn)
    private ImageView menuBtn;

    @ViewInject(R.id.baoliao_intent_btn)
    private ImageView baoliaoBtn;

    /**
     * Looked up with findViewById in init instead of being injected.
     */
    private SlidingTabLayout stlBaoLiao;

    @ViewInject(R.id.baoliao_column_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.loading_layout)
     private RelativeLayout loading_layout;

    private MyshowColumnAdapter columnAdpater;

    /**
     * Two fixed columns built in loadColumnData, added in the order hot, then latest.
     */
    private List<Column> columnList;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_show;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    public void init() {
        // Assigned before anything else, since the click handlers, permission callbacks and menu
        // dialog all read context.
        context = this;
        stlBaoLiao = findViewById(R.id.baoliao_column_tab_layout);
        columnAdpater = new MyshowColumnAdapter(getSupportFragmentManager());

        // The adapter must be filled before setViewPager, because SlidingTabLayout builds its tabs
        // from the adapter when that call runs.
        loadColumnData();
        viewPager.setAdapter(columnAdpater);
        stlBaoLiao.setViewPager(viewPager);
    }

    private void loadColumnData() {
        columnList = new ArrayList<>();
        Column hot = new Column();
        hot.setName("热门");
        hot.setId(4);

        Column latest = new Column();
        latest.setName("最新");
        latest.setId(3);

        columnList.add(hot);
        columnList.add(latest);
        columnAdpater.setContentList(columnList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the menu dialog anchored top-right and pushed down 115 px. It is sized to 40% of the
     * display width and 15% of its height, truncated to ints. For example, a 1080x1920 display
     * gives 432x288 px.
     */
    private void openMenuDialog() {
        MenuDialogFragment menuDialog = new MenuDialogFragment(context);
        Window window = menuDialog.getWindow();
        WindowManager m = getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        Display d = m.getDefaultDisplay();
        params.gravity = Gravity.TOP | Gravity.RIGHT; //设置靠右对齐
        params.y = 115;
        params.width = (int) (d.getWidth() * 0.4);
        params.height = (int) (d.getHeight() * 0.15);
        window.setAttributes(params);
        menuDialog.show();
    }

    /**
     * One handler serves all three top-bar buttons and switches on the clicked view's id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.baoliao_intent_btn, R.id.baoliao_back_btn, R.id.baoliao_home_menu_btn})
    private void OnTopBtnClick(View v) {
        switch (v.getId()) {
            case R.id.baoliao_intent_btn: {
                // The same flow as the list screen: all four permissions are requested together,
                // then the user is sent to the creation screen or to login, or shown a toast on
                // denial.
                new RxPermissions(MyShowActivity.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    if (User.isAlreadyLogined()) {
                                        Intent intent = new Intent(context, BaoliaoActivity.class);
                                        context.startActivity(intent);

                                    } else {
                                        OpenHandler.openUserLoginActivity(context);
                                    }
                                } else {
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed permission stream shows a toast and opens this app's
                                // settings page.
                                Toast.makeText(context, "请开启相机、文件存储、定位权限", Toast.LENGTH_SHORT).show();
                                Utils.toAppSelfSetting(context);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                break;
            }
            case R.id.baoliao_back_btn:
                finish();
                break;
            case R.id.baoliao_home_menu_btn:
                // The menu button opens the top-right dialog sized from the display.
                openMenuDialog();
                break;
        }
    }
}
