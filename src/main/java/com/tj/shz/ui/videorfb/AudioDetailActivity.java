/*
 * Shows one audio item: it reads ids and flags from the launching intent, fetches the item through
 * Api.getVideoContentById, then sets the title, hands the first segment to the RadioPlayer and
 * paints the collect and like buttons from local DAO records. The player's collect, share, like
 * and comment callbacks come back into this activity, which saves or deletes collections,
 * refreshes like state and toggles a CommentFragment in the bottom container. A one-page ViewPager
 * of VideoEssFragment is built once the fetch succeeds with content or fails. A new intent
 * re-reads the extras and fetches again, and configuration changes switch between portrait and a
 * fullscreen landscape layout.
 */
package com.tj.shz.ui.videorfb;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.comment.CommentFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.player.RadioPlayer;
import com.tj.shz.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *音频详情界面，具体播放音频
 */
public class AudioDetailActivity extends BaseActivityByDust {
    public static final String TAG = AudioDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys read in initContent; the ids and count must be put as ints and the two
     * flags as booleans, since getIntExtra and getBooleanExtra return 0 or false when an extra is
     * missing or has another type.
     */
    public static final String EXTRA_TYPE_IMAGE = "typyimage";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ESSID = "ess_id";
    public static final String EXTRA_COUNTID = "countID";//这个值应该是正在播放列表的序列号
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

    /**
     * Flipped only by openCloseComment, after it has opened or closed the comment fragment.
     */
    private boolean isShowComment = false;//评论模块是否展示

    private boolean isSpecialContent = false;//是否是专题内容，默认false
    private boolean isJingpinAudio=false;//是否是精品音频界面


    /**
     * A non-zero value picks the first tab title in init and is passed to every VideoEssFragment
     * page.
     */
    private int content_essID;//音频详情（电台）
    /**
     * Sent with the content request and to the VideoEssFragment page.
     */
    private int countId;//正在播放的音频列表的第几个
    private int content_id;
    private Content content;

    /**
     * Static, so every instance of this activity shares it; init clears it and adds exactly one
     * title, so getCount gives a single page.
     */
    public static final List<String> tabTitles = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    @ViewInject(R.id.top_rel)
    private View top_rel;//顶部布局，横屏时隐藏
    @ViewInject(R.id.player_bottom_container)
    public RelativeLayout container;//打开评论底部布局
    @ViewInject(R.id.video_player)
    private RadioPlayer player;//播放器
    @ViewInject(R.id.tv_audio_title)
    private TextView tv_audio_title;//音频标题，在最下方，播放器的下面
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;//加载布局

    @ViewInject(R.id.detail_bottom)
    public RelativeLayout detail_bottom;//最底部的布局
    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;//切换类型的TAB
    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;//切换类型的ViewPager

    @ViewInject(R.id.ic_back)
    private View ic_back;

    private TopDao topDao;
    private HistoryDao historyDao;

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_detail_older;
    }

    @Override
    protected void initEventAndData() {

        init();
    }

    /**
     * The extras and content are refreshed, but tabTitles keeps the title chosen in init.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        getContent();//再次加载音频数据事件
    }

    /**
     * Listeners, the player hookup and both DAOs are set up before initContent and getContent,
     * because the fetch callbacks and the player buttons use them. The player also receives this
     * activity's lifecycle and back-key events.
     */
    private void init() {
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioDetailActivity.this.finish();
            }
        });
        loading_layout.setVisibility(View.VISIBLE);
        context = this;
        player.setActivity(this);
        player.setLayerType(View.LAYER_TYPE_NONE, null);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        topDao = new TopDao();
        historyDao = new HistoryDao();
        handle();
        initContent(getIntent());
        tabLayout.setVisibility(View.GONE);//隐藏切换类型的TAB
        // A non-zero ess id selects the first title string and zero selects the second; in both
        // cases the list holds one entry.
        if (content_essID != 0) {
            tabTitles.clear();
            tabTitles.add("更多视频");
        } else {
            tabTitles.clear();
            tabTitles.add("相关视频");
        }

        getContent();//加载音频数据事件
    }


    private void initContent(Intent intent) {
        // All extras are read from the given intent, so onNewIntent refreshes the ids, the count,
        // the special-content flag and the image flag.
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        content_essID = intent.getIntExtra(EXTRA_ESSID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
        isJingpinAudio = intent.getBooleanExtra(EXTRA_TYPE_IMAGE, false);

    }

    /**
     * Runs from setContent on success and from onError on failure, and builds a new adapter each
     * time; tabLayout is hidden in init, so only the pager content shows.
     */
    private void initBottomTab() {
        detail_bottom.setVisibility(View.GONE);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // Each tab gets a custom view from the adapter, and the first one starts checked.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tab, true);
                }
            }
        }
    }

    /**
     * 事件监听的类，视频布局以下的监听事件处理
     */
    private void handle() {
        player.setCollectListener(new RadioPlayer.OnPageVideoCollectListener() {
            @Override
            public void onCollect() {
                onCollectClick();
            }
        });

        player.setShareListener(new RadioPlayer.OnPageVideoShareListener() {
            @Override
            public void onShare() {
                onShareClick();
            }
        });

        player.setZanListener(new RadioPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                onZanClick();
            }
        });

        player.setCommentListener(new RadioPlayer.OnPageVideoCommentListener() {
            @Override
            public void onComment() {
                onCommentClick();
            }
        });
    }

    /**
     * The loading overlay is hidden on every outcome: onSuccess, onError, onCancelled, onFinished,
     * and a throw from the Api call itself.
     */
    private void getContent() {
        try {
            Api.getVideoContentById(content_id, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    loading_layout.setVisibility(View.GONE);
                    content = JsonParser.getVideoContentById(result);
                    // If parsing gives null, the title, player, buttons and pager are left
                    // untouched.
                    if (content != null) {
                        // The content object is given the same special-content flag that was sent
                        // with the request.
                        content.setIsSpecialContent(isSpecialContent);
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the pager is still built from the ids taken from the intent.
                    initBottomTab();
                    loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    loading_layout.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    loading_layout.setVisibility(View.GONE);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            loading_layout.setVisibility(View.GONE);
        }
    }

    //设置数据
    private void setContent() {
        tv_audio_title.setText(content.getTitle());
        initBottomTab();
        if (content.getSegments() != null && content.getSegments().size() > 0) {
            player.setAudioEss(content, isSpecialContent, content.getSegments().get(0), 0);
        }
    }




    /**
     * The item counts as collected when the history DAO returns a collection record for
     * content_id; a lookup error is only logged, and the button keeps its current icon.
     */
    private void initContentCollectState() {
        try {
            setCollectBackg(historyDao.getOneUserCollection(content_id) != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setCollectBackg(boolean collected) {
        if (collected) {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collected_icon);
        } else {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
        }
    }

    /**
     * Like state comes from whether the DAO holds the top record made from content; a null content
     * throws inside the try and is only logged. It also runs after each like action completes.
     */
    private void initContentZanState() {
        try {
            setTopBackg(topDao.exist(content.toTop()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean zaned) {
        if (zaned) {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zaned_icon);
        } else {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);
        }
    }

    private  TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches pages without a scroll animation.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void setCheckedState(TabLayout.Tab tab, boolean checked) {
    }

    /**
     * getCount follows tabTitles.size(), and every position gets a VideoEssFragment built from the
     * current field values, so those fields must be set before the pager first asks for items.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            // Inflates tablayout_item, injects the holder's views with xUtils, then sets the title
            // for this position.
            View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, view);
            holder.tabTitle.setText(tabTitles.get(position));
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            VideoEssFragment fragment = VideoEssFragment.newInstance(
                    content_essID,
                    content_id,
                    countId,
                    2,
                    isSpecialContent);
            fragment.setIsInVideoDetail(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;

        public void setChecked(boolean checked, int position) {
        }
    }

    @Event(R.id.ic_comment)
    private void lookComment(View v) {
        openCloseComment();
    }

    /**
     * Does nothing until content has loaded; after that each call does the opposite of the last
     * one. Example: with isShowComment false it opens and sets true; the next call pops the
     * fragment and sets false.
     */
    private void openCloseComment() {
        if (content == null) {
            L.w(TAG, "lookComment content = null");
            return;
        }
        if (isShowComment) {// isShowComment表示评论fragment是否展示
            closeCommentFragemnt();
        } else {
            openCommentFragemnt();
        }
        isShowComment = !isShowComment;
    }

    //打开评论列表
    private void openCommentFragemnt() {
        try {
            if (content == null) {
                return;
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Added to the back stack so the popBackStack in closeCommentFragemnt removes this
            // transaction. commitAllowingStateLoss lets the commit go ahead even after state is
            // saved, but then the transaction is not kept in that saved state.
            transaction.add(R.id.player_bottom_container, CommentFragment.newInstance(content));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeCommentFragemnt() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // popBackStack runs asynchronously and pops whichever entry is on top of the back
            // stack.
            manager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    /**
     * Toggles on content_id: an existing record is deleted. Otherwise, and only once content has
     * loaded, the content is saved with that id. With no record and content still null, the click
     * does nothing.
     */
    private void onCollectClick() {
         if (historyDao.getOneUserCollection(content_id) != null) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else if (content != null) {
            // The saved content gets the same id that getOneUserCollection and deleteCollection
            // use to look it up.
            content.setContentId(content_id);
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    private void onCommentClick() {
        if (content == null) {
            return;
        }
        openCloseComment();
    }

    /**
     * When TopHandler completes, the like button is repainted from the DAO whatever isSuccess is,
     * so it shows the stored state.
     */
    private void onZanClick() {
        try {
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess) {
                    initContentZanState();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 处理屏幕横竖和全屏事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_PORTRAIT) == 0) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Clearing the bit and writing the attributes back ends fullscreen.
                // FLAG_LAYOUT_NO_LIMITS is cleared as well, so the layout stays inside the system
                // bars again.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(attrs);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                top_rel.setVisibility(View.VISIBLE);
                player.setBackViewShow(false);//播放器关闭按钮显示隐藏控制
            } else if (Integer.compare(newConfig.orientation, Configuration.ORIENTATION_LANDSCAPE) == 0) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Landscape sets fullscreen, lets the layout extend past the screen limits, hides
                // the top bar and shows the player's back view.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attrs);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                top_rel.setVisibility(View.GONE);
                player.setBackViewShow(true);//播放器关闭按钮显示隐藏控制
            }
        }
    }

}
