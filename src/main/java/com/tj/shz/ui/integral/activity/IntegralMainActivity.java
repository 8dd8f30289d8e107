/*
 * Builds a three-tab screen around a ViewPager. Pages 0 and 1 are ProductListFragment instances
 * and page 2 is a ProductListOderFragment. Three header labels switch pages and are recoloured on
 * page change. Pages 0 and 1 are kept in fragmentList by position, so the category popup, the page
 * listener and a local "success" broadcast can call into them: page 0 is re-queried by category,
 * and page 1 is given the logged-in user's id. Categories come from Api.getCommodityCate, whose
 * success callback stores them in fatlist and builds a full-screen popup of two lists. The
 * receiver is registered during initEventAndData and unregistered in onDestroy.
 */
package com.tj.shz.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.adapter.MyAdapterLeft;
import com.tj.shz.ui.integral.adapter.MyAdapterSon;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.fragment.ProductListFragment;
import com.tj.shz.ui.integral.fragment.ProductListOderFragment;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IntegralMainActivity extends BaseActivityByDust {

    @ViewInject(R.id.home_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.all)
    private TextView all;
    @ViewInject(R.id.my)
    private TextView my;
    @ViewInject(R.id.my_have_change)
    private TextView my_have_change;

    @ViewInject(R.id.top_select)
    private LinearLayout top_select;
    @ViewInject(R.id.integral)
    private LinearLayout integral;
    @ViewInject(R.id.title)
    private TextView title;
    private MyAdapter adapter;
    

    /**
     * Top-level categories parsed from the server. The list is handed to adapterleft as this
     * object, then gets a leading entry, and the lv1 click handler reads it by row position.
     */
    private List<Category> fatlist;

    /**
     * The left list holds the top-level categories and the right list holds the chosen category's
     * children; both are found inside the popup layout.
     */
    private ListView lv1, lv2;

    /**
     * Pixel size of the display, set by initScreenWidth and used as the popup's width and height.
     */
    private int screenWidth;
    private int screenHeight;

    private PopupWindow popLeft;
    private MyAdapterLeft adapterleft;
    private MyAdapterSon adapterleftson;

    /**
     * Index of the last row tapped in lv1.
     */
    private int imaPosition;

    /**
     * Product list pages keyed by ViewPager position. Only positions 0 and 1 are ever stored,
     * filled by getItem and, for restored pages, by instantiateItem.
     */
    public SparseArray<ProductListFragment> fragmentList = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        initView();
        getCommodityCate();
        // The popup built in the category callback takes its size from these fields, so they must
        // be set before that callback reaches initPopLeft.
        initScreenWidth();
        registerReceiver();
    }


    /**
     * On the local "success" action, and only when the user is logged in, hands the user id to the
     * page-1 fragment. That page must already be in fragmentList, since size() > 0 only proves
     * that some page is stored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals("success")) {
                if (fragmentList != null && fragmentList.size() > 0) {
                    if (User.getInstance().isLogined()){
                        fragmentList.get(1).setMemberId(User.getInstance().getUserId());
                    }
                }
            }
        }
    };

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent through that same manager
     * reach the receiver; onDestroy undoes the registration.
     */
    private void registerReceiver() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("success");
        instance.registerReceiver(receiver, intentFilter);
    }

    @Event({R.id.all, R.id.my, R.id.my_have_change})
    private void topClick(View view) {
        // Maps each header label to a page: all to 0, my to 1 and my_have_change to 2. The page
        // listener then recolours the labels.
        if (view.getId() == R.id.all) {
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.my) {
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.my_have_change) {
            viewPager.setCurrentItem(2);
        }
    }

    private void initView() {
        integral.setVisibility(View.GONE);
        title.setText("积分商城");
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one label gets the checked colour: position 0 highlights all, 1
                // highlights my, and any other position highlights my_have_change, which given
                // getCount can only be 2.
                if (position == 0) {
                    all.setTextColor(getResources().getColor(R.color.main_tab_text_color_checked));
                    my.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                    my_have_change.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                } else if (1 == position) {
                    // Selecting page 1 pushes the current user id again when logged in, so the id
                    // is refreshed each time the tab is selected, not only on the broadcast.
                    if (User.getInstance().isLogined()) {
                        fragmentList.get(1).setMemberId(User.getInstance().getUserId());
                    }
                    all.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                    my.setTextColor(getResources().getColor(R.color.main_tab_text_color_checked));
                    my_have_change.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                } else {
                    all.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                    my.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                    my_have_change.setTextColor(getResources().getColor(R.color.main_tab_text_color_checked));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The freshly built DisplayMetrics is replaced at once by the resources' own metrics, so
        // the values reflect the current display in pixels.
        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Creates pages on demand. FragmentStatePagerAdapter may destroy pages and later restore them,
     * which is why fragmentList is also refilled in instantiateItem.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 2 is an order list and is never recorded in fragmentList, so
            // fragmentList.get(2) stays null.
            if (position == 2) {
                return ProductListOderFragment.newInstance(0);
            }
            ProductListFragment fragment = ProductListFragment.newInstance(0);
            // Page 1 starts without auto-load; it is driven through setMemberId from the page
            // listener and the receiver.
            if (position == 1) {
                fragment.setAutoLoad(false);
            }
            fragmentList.put(position, fragment);
            return fragment;
        }

        /**
         * A page restored with the activity is not built by getItem, so it is stored here as well.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position != 2) {
                fragmentList.put(position, (ProductListFragment) fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the three positions handled in getItem, topClick and onPageSelected.
            return 3;
        }
    }


    /**
     * The first call builds the popup, and each later call only dismisses the existing one.
     */
    private void getPopLeft() {
        if (popLeft != null) {
            popLeft.dismiss();
        } else {
            initPopLeft();
        }
    }


    protected void initPopLeft() {
        // Inflated without a parent, so the root's layout params are not applied; the PopupWindow
        // size is given explicitly below instead.
        View view = getLayoutInflater().inflate(R.layout.popleft, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Sized to the whole screen and focusable, so it receives key and touch input while shown.
        popLeft = new PopupWindow(view, screenWidth,
                screenHeight, true);
        popLeft.setFocusable(true);
        view.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                // Consumes every back-key event that reaches the popup view, both press and
                // release, so back does not propagate past it.
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    return true;
                }


                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root view, meaning one that no child consumed,
                // dismisses the popup. Returning false leaves the event unconsumed.
                if (popLeft != null && popLeft.isShowing()) {


                    popLeft.dismiss();
                }
                return false;
            }
        });


        lv1 = view.findViewById(R.id.lv1);
        lv2 = view.findViewById(R.id.lv2);


        // The adapter receives the fatlist object itself; if the category request yielded null,
        // the adapter receives null.
        adapterleft = new MyAdapterLeft(this, fatlist);

        lv1.setAdapter(adapterleft);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row as selected and redraws lv1 before the child list is
                // rebuilt.
                adapterleft.setSelectItem(i);
                imaPosition = i;
                adapterleft.notifyDataSetChanged();
                final Category current = fatlist.get(i);
                List<Category> childCg = current.getChildCg();
                // Every child named 全部 is removed and one fresh 全部 row is put at index 0 with the
                // parent's commodity count, so repeated taps on the same parent keep exactly one
                // such row. Example: children [A, 全部, B] become [全部, A, B].
                if (childCg != null && childCg.size() > 0) {
                    // Matches are collected first and removed afterwards because removing inside
                    // the for-each loop would throw ConcurrentModificationException.
                    List<Category> tem = new ArrayList<>();
                    for (Category category : childCg) {
                        if (category.getName().equals("全部")) {
                            tem.add(category);
                        }
                    }
                    childCg.removeAll(tem);
                    final Category child = new Category();
                    child.setName("全部");
                    child.setCommodityCount(current.getCommodityCount());
                    childCg.add(0, child);
                }
                // The right list is rebound on every tap, even when the parent has no children and
                // childCg is null or empty.
                adapterleftson = new MyAdapterSon(IntegralMainActivity.this, childCg);
                lv2.setAdapter(adapterleftson);
                // With children, lv2 is shown and waits for a second tap; without children, the
                // parent itself is applied at once.
                if (fatlist.get(i).getChildCg() != null && fatlist.get(i).getChildCg().size() > 0){
                    lv2.setVisibility(View.VISIBLE);
                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Row 0 is the synthetic 全部 row. It re-queries page 0 with the
                            // parent's id and a second argument of 1, and puts the parent's name
                            // in the header in place of the row name set just above. Other rows
                            // query with the child's id and 0.
                            adapterleftson.setSelectItem(i);
                            String son_name = adapterleftson.getItem(i).getName();
                            setHeadText(1, son_name);
                            popLeft.dismiss();
                            if (i == 0) {
                                fragmentList.get(0).refresh(current.getId(), 1);
                                setHeadText(1,current.getName());
                            } else {

                                fragmentList.get(0).refresh(adapterleftson.getItem(i).getId(), 0);
                            }
                        }
                    });
                }else {
                    // A parent without children is applied directly: the header shows its name,
                    // page 0 refreshes with its id and 1, and the popup closes.
                    setHeadText(1, current.getName());
                    fragmentList.get(0).refresh(current.getId(), 1);
                    popLeft.dismiss();
                }

            }
        });
    }


    /**
     * Only index 1 is handled, and it writes into the first header label, all; other indexes do
     * nothing.
     */
    private void setHeadText(int index, String obj) {
        if (index == 1){
            all.setText(obj);
        }
    }

    private void getCommodityCate(){
        Api.getCommodityCate(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // getPopLeft runs before the leading 全部分类 entry is added. The entry is then
                // inserted at index 0 of the same list object passed to adapterleft, and the lv1
                // click handler reads fatlist by that shifted index.
                fatlist = JsonParser.getCommodityCate(result);
                getPopLeft();

                if (fatlist != null && fatlist.size() > 0) {
                    Category child = new Category();
                    child.setName("全部分类");
                    fatlist.add(0, child);
                }
            }

            // Nothing is set on failure, so fatlist stays null and no popup is built.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Event({R.id.back, R.id.integral_my, R.id.integral_search})
    private void btnClick(View view) {
        // integral_my needs a logged-in user; otherwise a toast is shown and the login screen
        // opens instead of the order list.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.integral_search:
                startActivity(new Intent(this, IntegralSearchActivity.class));
                break;
            case R.id.integral_my:
                if (User.getInstance().isLogined()) {
                    startActivity(new Intent(this, MyOrderListActivity.class));
                } else {
                    ToastUtils.showToast("请先登录");
                    Intent intent = new Intent(context, UserLoginActivity2.class);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initEventAndData, so the manager no longer holds this
        // activity's receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_main;
    }
}
