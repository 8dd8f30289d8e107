/*
 * Shows a special topic as a header image and one swipeable page per column, fetched by the
 * special id from the launching intent. init attaches a pager that starts empty to the tab bar and
 * then starts the request. The success callback stores the parsed special and its column list, and
 * the inner adapter reads that list for the page count, titles and fragments. The stored special
 * also gates sharing, so the share action does nothing until a load has succeeded.
 */
package com.tj.shz.ui.special;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Special;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SpecialTabActivity extends BaseActivityByDust {

    @ViewInject(R.id.top_image)
    private ImageView imageView;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;
    private ColumnPagerAdapter columnPagerAdapter;
    private Special special;
    private List<Column> columns;
    private int specialId;

    @Override
    protected int getLayout() {
        return R.layout.activity_special_tab;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        // A missing extra gives 0, and 0 is still sent to the API as the special id.
        specialId = getIntent().getIntExtra("specialId", 0);
        columnPagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(columnPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // This is a placeholder title, replaced by the special's own title once the load succeeds.
        title.setText("专题");
        requestData();
    }
    @Event(R.id.top_describe)
    private void shareClick(View view){
        // special stays null until onSuccess parses a result, so taps before then are ignored.
        if (special ==null)return;
        OpenHandler.openShareDialog(this, special, 0);
    }

    @Event(R.id.back)
    private void onClickBack(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    public void requestData() {
        Api.listContentClassifyBySpecialId(specialId, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                special = JsonParser.listContentClassifyBySpecialId(result);
                if (special != null) {
                    title.setText(special.getTitle());
                    if (!TextUtils.isEmpty(special.getImgUrl())) {
                        imageView.setVisibility(View.VISIBLE);
                        // Sizes the image view to a 16:9 ratio of its width before the picture is
                        // loaded into it.
                        ViewUtils.setViewRate(imageView, 16, 9);
                        ImageLoaderInterface.imageLoader.displayImage(special.getImgUrl(), imageView, ImageLoaderInterface.options);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    // The adapter reads this field directly, so assigning it and then notifying is
                    // what makes the tabs appear. With a null or empty list, no refresh is sent.
                    columns = special.getColumns();
                    if (columns != null && columns.size() > 0) {
                        columnPagerAdapter.notifyDataSetChanged();
                    }
                }
            }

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

    /**
     * The adapter is backed by the activity's columns field, not its own copy. Because getCount
     * guards null, the pager can be attached before data arrives, and getItem and getPageTitle are
     * only reached for positions below that count.
     */
    class ColumnPagerAdapter extends FragmentStatePagerAdapter {

        public ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new list fragment keyed by the column id and the shared special id.
            return SpecialListFragment.newInstance(columns.get(position).getId(), specialId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getName();
        }

        @Override
        public int getCount() {
            if (columns != null) {
                return columns.size();
            }
            return 0;
        }
    }
}
