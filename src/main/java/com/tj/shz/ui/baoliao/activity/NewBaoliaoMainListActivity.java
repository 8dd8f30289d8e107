/*
 * Shows the report list screen: two fixed columns become tabs over a pager, and top buttons go
 * back, open a small menu dialog or start a new report. initEventAndData runs init, which builds
 * the adapter, fills it with the columns and only then attaches it to the pager and the tab strip,
 * so the tabs read a complete page list. The report button first asks for camera, storage and
 * location permissions through RxPermissions, then opens the report editor for a logged-in user or
 * the login screen otherwise.
 */
package com.tj.shz.ui.baoliao.activity;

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
import com.tj.shz.ui.baoliao.adapter.BaoliaoColumnAdapter;
import com.tj.shz.ui.baoliao.fragment.MenuDialogFragment;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewBaoliaoMainListActivity extends BaseActivityByDust {
    /**
     * Has no injection annotation, so init looks it up by id before the tab strip is linked to the
     * pager.
     */
    private SlidingTabLayout stlBaoLiao;
    @ViewInject(R.id.baoliao_column_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.baoliao_intent_btn)
    private ImageView baoliaoBtn;
    @ViewInject(R.id.baoliao_back_btn)
    private ImageView backBtn;
    @ViewInject(R.id.baoliao_home_menu_btn)
    private ImageView menuBtn;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    /**
     * Column list handed to the adapter by reference; the adapter reads titles and category ids
     * from it.
     */
    private List<Column> columnList;
    private BaoliaoColumnAdapter columnAdpater;

    @Override
    protected int getLayout() {
        return R.layout.activity_lookbaoliao_columns;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    /**
     * Order matters: the adapter must exist before loadColumnData calls setContentList on it, and
     * the list must be filled before setAdapter, because the adapter never calls
     * notifyDataSetChanged when its list changes.
     */
    public void init() {
        context = this;
        stlBaoLiao = findViewById(R.id.baoliao_column_tab_layout);
        columnAdpater = new BaoliaoColumnAdapter(getSupportFragmentManager());
        loadColumnData();
        viewPager.setAdapter(columnAdpater);
        // The tab strip takes its titles from the adapter's getPageTitle, so it is linked only
        // after the pager has its adapter.
        stlBaoLiao.setViewPager(viewPager);

    }

    /**
     * 栏目数据，这里暂写死
     */
    private void loadColumnData() {
        // Each column id becomes the categoryId argument of that tab's list fragment, so the first
        // tab lists category 4 and the second category 3.
        columnList = new ArrayList<>();
        Column column1 = new Column();
        column1.setName("热门");
        column1.setId(4);
        Column column2 = new Column();
        column2.setName("最新");
        column2.setId(3);
        columnList.add(column1);
        columnList.add(column2);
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
     * 打开菜单
     */
    private void openMenuDialog() {
        // The dialog window's layout params are changed before show(), so it opens at its final
        // size and place.
        MenuDialogFragment menuDialogFragment = new MenuDialogFragment(context);
        final Window window = menuDialogFragment.getWindow();
        WindowManager windowManager = getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = windowManager.getDefaultDisplay();

        // Anchors the dialog to the top-right corner; lp.y is then a fixed offset down from the
        // top edge.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.y = 115;
        // Size follows the display, e.g. a 1080 x 1920 display gives a 432 x 288 dialog.
        lp.width = (int) (display.getWidth() * 0.4);
        lp.height = (int) (display.getHeight() * 0.15);
        window.setAttributes(lp);
        menuDialogFragment.show();
    }

    /**
     * xUtils binds this one method as the click listener of all three top buttons and tells them
     * apart by view id.
     */
    @Event(value = {R.id.baoliao_back_btn, R.id.baoliao_intent_btn, R.id.baoliao_home_menu_btn}, type = View.OnClickListener.class)
    private void OnTopBtnClick(View view) {
        switch (view.getId()) {
            case R.id.baoliao_intent_btn:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions merges the four requests into one Boolean, which is true only when
                // every permission is granted.
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Permissions are checked first, so a user who is not logged in is
                            // sent to login only after granting them.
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
                        // On a failed request the user is shown a toast and taken to this app's
                        // system settings to grant the permissions by hand.
                        Toast.makeText(context, "请开启相机、文件存储、定位权限", Toast.LENGTH_SHORT).show();
                        Utils.toAppSelfSetting(context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.baoliao_home_menu_btn:
                openMenuDialog();
                break;
            case R.id.baoliao_back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
