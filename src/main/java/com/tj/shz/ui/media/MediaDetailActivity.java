/*
 * Shows a self-media channel's detail page. It reads the channel id and list position from the
 * launching Intent, then fetches the channel header (title, description, subscriber count, icon
 * and subscribe state). Only when that request ends does it fetch the category list that feeds a
 * tabbed ViewPager of content-list fragments. The subscribe button toggles subscription through
 * MediaSubHandler, updates the button, sets an activity result and refetches the header to refresh
 * the count. The content field is shared by the header, share, subscribe and resume code, and each
 * refetch replaces it.
 */
package com.tj.shz.ui.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.media.fragment.MediaContentListFragment;
import com.tj.shz.utils.BarUtils;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MediaDetailActivity extends BaseActivityByDust {
    private Content content;
    @ViewInject(R.id.base_viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.base_tablayout)
    private TabLayout tablayout;
    /**
     * Stays null until the category response arrives; the adapter that reads it is only created
     * after it has been set to a non-null list.
     */
    private List<Column> columnTabs;
    private TabPagerAdapter tabPagerAdapter;

    @ViewInject(R.id.media_photo)
    private CircleImageView media_photo;
    @ViewInject(R.id.media_anthor_title)
    private TextView media_title;
    @ViewInject(R.id.media_sub_count)
    private TextView sub_count;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.sub)
    private TextView subState;
    @ViewInject(R.id.view_line)
    private View view_line;

    private int id;
    /**
     * Echoed back in the activity result so the caller can match the changed subscription to its
     * own list row.
     */
    private int position;

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        setStatusBarColor(this);
        // A missing extra falls back to 0, which is then sent as the channel id to both requests.
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        getSelfContent();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sub_media_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header request is asynchronous, so content is still null on the first resume and
        // this check only runs on later resumes, such as returning from another screen.
        if (content != null) {
            Api.isSubscribe(id, new CallBack<String>() {
                @Override
                public void onSuccess(String request) {
                    super.onSuccess(request);
                    // A response that JsonParser counts as successful is taken to mean the user is
                    // subscribed.
                    boolean isSub = JsonParser.isSuccess(request);
                    ininSubState(isSub);
                }
            });
        }

    }

    private void getSelfContent() {
        Api.getSelfMediaFreChannel(id, new CallBack<String>() {
            @Override
            public void onSuccess(String request) {
                super.onSuccess(request);
                // Overwrites content; if parsing yields null, the header stays unchanged and the
                // share and subscribe handlers do nothing.
                content = JsonParser.getSelfMediaFreChannel(request);
                if (content != null) {
                    media_title.setText(content.getTitle());
                    String desc = content.getDescription();
                    if (!TextUtils.isEmpty(desc)) {
                        tv_info.setText(desc);
                    }
                    sub_count.setText("订阅" + content.getSubscribeNum());
                    GlideUtils.loaderHanldeRoundImage(context, content.getLconImagePath(), media_photo);
                    ininSubState(content.isSubscribe());

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Chaining the category request here makes the two requests run one after the
                // other instead of in parallel.
                getSelfContentCategoryList();
            }
        });
    }

    /**
     * Maps the subscribe flag onto the button's label, text colour and background together, so all
     * three always change in step.
     */
    public void ininSubState(boolean isSubscribe){
        if (isSubscribe){
            subState.setText("已订阅");
            subState.setTextColor(context.getResources().getColor(R.color.white));
            subState.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }else {
            subState.setText("+ 订阅");
            subState.setTextColor(context.getResources().getColor(R.color.main_color));
            subState.setBackgroundResource(R.drawable.shape_round_corner_media_bgwrite);
        }
    }


    @Event(R.id.sub)
    private void subClick(View view) {
        // A user who is not logged in is sent to the login screen and nothing is toggled.
        if (User.getInstance().isLogined()) {
            // Media details not loaded yet
            if (content == null) {
                return;
            }
            MediaSubHandler.toggleSubscribe(content.getId(), new CallbackInterface1() {
                @Override
                public void onComplete(boolean successed, int requestId) {
                    if (successed) {
                        // A requestId of 1 is treated as a completed subscribe; any other value on
                        // success is treated as an unsubscribe.
                        if (requestId == 1) {
                            content.setIsSubscribe(true);
                        } else {
                            content.setIsSubscribe(false);
                        }
                        ininSubState(content.isSubscribe());
                        Intent intent = new Intent();
                        intent.putExtra("isSubscribe", content.isSubscribe());
                        intent.putExtra("position", position);
                        intent.putExtra("cid",content.getId());
                        // setResult only stores the result; the caller receives it when this
                        // activity finishes, with the latest toggle winning.
                        MediaDetailActivity.this.setResult(RESULT_OK, intent);
                        // Refetches the header to get the server's new subscriber count; this
                        // replaces content with a freshly parsed object.
                        getSelfContentNum();

                    }
                }
            });
        } else {
            OpenHandler.openUserLoginActivity(context);
        }
    }

    private void getSelfContentCategoryList() {
        Api.getSelfContentCategoryList(id, new CallBack<String>() {
            @Override
            public void onSuccess(String request) {
                super.onSuccess(request);
                columnTabs = JsonParser.getSelfMediaCategoryList(request);
                // A null parse becomes an empty list, so the adapter reports zero pages and the
                // branch below hides the tabs.
                if (columnTabs == null) {
                    columnTabs = new ArrayList<>();
                }
                tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                viewpager.setAdapter(tabPagerAdapter);
                // For example, one category hides the tab strip and divider, three give fixed
                // tabs, and five give scrollable tabs.
                if (columnTabs.size() > 1) {
                    tablayout.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    if (columnTabs.size() >= 4) {
                        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tablayout.setTabMode(TabLayout.MODE_FIXED);
                    }
                } else {
                    tablayout.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                // Builds the tabs from the adapter's page titles, so it has to run after
                // setAdapter.
                tablayout.setupWithViewPager(viewpager);
            }
        });
    }

    @Event({R.id.media_back, R.id.media_share})
    private void onViewClick(View view) {
        if (view.getId() == R.id.media_back) {
            finish();
        } else if (view.getId() == R.id.media_share) {
            if (content != null) {
                OpenHandler.openShareDialog(this, content, 0);
            }
        }
    }

    /**
     * Creates one MediaContentListFragment per category id and relies on columnTabs not being
     * replaced while the adapter is attached.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MediaContentListFragment.newInstance(columnTabs.get(position).getId());
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return columnTabs.get(position).getName();
        }

        @Override
        public int getCount() {
            return columnTabs.size();
        }
    }

    private void getSelfContentNum() {
        Api.getSelfMediaFreChannel(id, new CallBack<String>() {
            @Override
            public void onSuccess(String request) {
                super.onSuccess(request);
                content = JsonParser.getSelfMediaFreChannel(request);
                if (content != null) {
                    // Only the count text is refreshed here, and it uses a different text layout
                    // from the initial header fill.
                    sub_count.setText(content.getSubscribeNum() + "人订阅");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    @Override
    public void setStatusBarColor(Activity activity) {
        // Overrides the base status bar handling with BarUtils.setStatusBarBG; init calls this
        // before any request starts.
        BarUtils.setStatusBarBG(true, activity);
    }
}
