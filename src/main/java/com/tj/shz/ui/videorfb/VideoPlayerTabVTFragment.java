/*
 * Shows a live TV or radio player above a horizontal strip of channel tabs and a grid of featured
 * columns. onViewCreated reads the type argument, configures the player, then requests the channel
 * list. When the list arrives, initVideoVisiable copies the selected entry's id, title and image
 * into the fields and player, and the featured columns are requested once that list request
 * finishes. Playback starts only when getLiveDetail fetches the channel detail, which happens
 * after a cover tap, a tab switch or the fragment becoming visible. The loaded detail is kept in
 * `channel` for sharing, and the player is released when the fragment is hidden or its view is
 * destroyed.
 */
package com.tj.shz.ui.videorfb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Shareable;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.avplayer.model.VideoModel;
import com.tj.shz.ui.avplayer.videoplayer.LivePlayer;
import com.tj.shz.ui.avplayer.videoplayer.OnClickPlayerListener;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.videorfb.adapter.EssenceChannelGridViewAdapter;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_composite_video)
public class VideoPlayerTabVTFragment extends BaseFragment implements OnClickPlayerListener {

    public static final String ACTION_PLAYER = "com.tj.shz.ui.video.fragment.playerBroadcas";
    @ViewInject(R.id.live_player)
    private LivePlayer mLivePlayer;
    @ViewInject(R.id.rel_live)
    private RelativeLayout rel_live;
    /**
     * Created in initVideoPlayer with automatic rotation turned off, so it only rotates on the
     * full-screen button, and its listener is released in onDestroyView.
     */
    private OrientationUtils orientationUtils;
    /**
     * Id of the selected tab's channel; it stays 0 until the channel list loads, and the cover
     * click ignores a 0 id.
     */
    private int channel_id;
    private List<Column> essList;
    private String bigChannelImg;
    @ViewInject(R.id.rv_channel)
    private RecyclerView rv_channel;
    /**
     * Backs the featured-column grid; getEssenceChannel replaces its whole list on every
     * successful response.
     */
    private EssenceChannelGridViewAdapter gridAdapter;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    /**
     * Consulted by initContentCollectState before each detail request.
     */
    private HistoryDao historyDao;
    /**
     * Big image of the selected tab, installed as the player thumbnail.
     */
    private String bigImageUrl;
    /**
     * Cover over the player: shown while nothing plays, hidden once playback starts, shown again
     * on a detail error or a channel switch.
     */
    @ViewInject(R.id.iv_player_video)
    private ImageView ivPlayerVideo;
    private LayoutInflater mInflater;

    private String channel_img;
    /**
     * Channel list from the server; tabSelectPosition indexes into it and the tab adapter reads it
     * directly.
     */
    private List<Channel> tvlivelist;
    int mLastPos = 0;
    /**
     * Detail from the last successful getChannelInfo call; the share dialog reads it, so shares
     * are empty until one has loaded.
     */
    private Channel channel;
    private int type = 1; // 直播类型:1:电视,2:广播
    /**
     * Index of the highlighted tab; it is reset to 0 whenever a new list arrives or the strip is
     * rebuilt.
     */
    private int tabSelectPosition = 0;

    /**
     * The type must be set before the view is created, because both list requests read it in
     * onViewCreated. It travels as an argument, so a fragment the system recreates gets it back.
     */
    public static VideoPlayerTabVTFragment newInstance(int type) {
        VideoPlayerTabVTFragment channelFragment = new VideoPlayerTabVTFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        channelFragment.setArguments(args);
        return channelFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a bundle without the key keeps the type
            // already set.
            type = getArguments().getInt("type", type);
        }
        // The player must be configured before getColumn starts requests whose callbacks write
        // into it.
        initVideoPlayer();
        init();
        getColumn();
        initEvent();
    }

    private void initVideoPlayer() {
        mLivePlayer.setOnClickPlayerListener(this);
        mLivePlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(getActivity(), mLivePlayer);
        //不需要屏幕旋转
        orientationUtils.setEnable(false);

        if (mLivePlayer.getFullscreenButton() != null) {
            mLivePlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orientationUtils.getIsLand() != 1) {
                        orientationUtils.resolveByClick();
                    }
                    // The full-screen window always opens, whether or not a rotation was requested
                    // first.
                    mLivePlayer.startWindowFullscreen(getActivity(), true, true);
                }
            });
        }

        mLivePlayer.setShowFullAnimation(false);//不显示全屏动画
        mLivePlayer.setIsTouchWiget(true);
        //大小屏切换，是否旋转屏幕
        mLivePlayer.setAutoFullWithSize(true);
    }

    @Event(value = {R.id.tv_reload})
    private void onClickReload(View view) {
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        ivPlayerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from a loaded channel list, so taps before the list arrives do
                // nothing.
                if (channel_id != 0 && type != 0) {
                    getLiveDetail(channel_id, type);
                }
            }
        });

    }

    /**
     * 初始化视图布局
     */
    private void init() {
        // Sizes the player container to a 16:9 ratio of its width.
        ViewUtils.setViewRate(rel_live, 16, 9);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        historyDao = new HistoryDao();
        // Fetches the activity but makes no call on it.
        showBackLayout();
        //精彩栏目
        gridAdapter = new EssenceChannelGridViewAdapter(getActivity());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each grid item is a Column; its id and name, together with this fragment's type,
            // open the column page.
            Column column = (Column) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), TvAudioEssActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("id", column.getId());
            intent.putExtra("title", column.getName());
            getActivity().startActivity(intent);
        }
    }

    private void getColumn() {
        //获取直播数据
        getTVLiveList();
    }


    private void setCollectBackg(boolean isCollect) {
    }

    @Override
    public void onClickSharePlayerListener() {
        OpenHandler.openShareDialog(getActivity(), new Shareable() {

            @Override
            public String getShareTitle() {
                if (channel != null)
                    return channel.getChannel_name();
                else return null;
            }

            @Override
            public String getShareImg() {
                if (channel != null)
                    return channel.getChanne_img();
                else return null;
            }

            @Override
            public String getShareUrl() {
                if (channel != null)
                    return channel.getChannel_share();
                else return null;
            }

            @Override
            public String getShareSubTitle() {
                // Like the other getters, this one returns null until a channel detail has loaded.
                if (channel != null)
                    return channel.getChannel_name();
                else return null;
            }

            @Override
            public int getId() {
                return 0;
            }

            @Override
            public int getCId() {
                return 0;
            }

            @Override
            public int getContentType() {
                return 0;
            }
        }, 0);
    }

    /**
     * Rebuilds the strip from the first tab; with zero or one channel there is nothing to switch,
     * so the strip is hidden and no adapter is set.
     */
    private void initViewTabVideo() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_channel.setLayoutManager(linearLayoutManager);
        tabSelectPosition = 0;
        if (tvlivelist == null || tvlivelist.size() <= 1) {
            rv_channel.setVisibility(View.GONE);
        } else {
            rv_channel.setAdapter(new TabListAdapter());
            rv_channel.setVisibility(View.VISIBLE);
        }
    }

    class TabListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's own layout params are not applied by
            // the strip.
            return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_tab_channel_layout, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof TabViewHolder) {
                TabViewHolder tabViewHolder = (TabViewHolder) holder;
                tabViewHolder.tabTitle.setText(tvlivelist.get(position).getChannel_name());
                // The selected state drives the highlight of the single tab at tabSelectPosition.
                tabViewHolder.tabTitle.setSelected(tabSelectPosition == position);
                tabViewHolder.tabTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current tab does nothing; another tab releases the player,
                        // loads that channel's detail and rebinds every tab so the highlight
                        // moves.
                        if (tabSelectPosition == position) {
                            return;
                        }
                        tabSelectPosition = position;
                        initVideoVisiable(true);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads tvlivelist without a null check; the adapter is only attached after the list
            // holds more than one channel.
            return tvlivelist.size();
        }
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView tabTitle;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * 获取直播数据
     */
    private void getTVLiveList() {
        try {
            // The type argument picks the TV or radio channel list.
            MMSApi.listChannelZJG(type,new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tvlivelist = JsonParser.listChannel(result);
                    // For a non-empty list, the first tab is selected and filled in without
                    // starting playback (flag false), then the tab strip is built.
                    if (tvlivelist != null && tvlivelist.size() > 0) {
                        tabSelectPosition = 0;
                        initVideoVisiable(false);
                        initViewTabVideo();
                    } else {
                        showToast("暂无数据");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    getEssenceChannel();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after the list request ends either way, so the featured grid is
                    // requested even when the list failed or was empty.
                    getEssenceChannel();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置直播类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取精彩栏目
     */
    private void getEssenceChannel() {
        // The live type also selects which featured columns the server returns.
        Api.getEssenceChannel(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JsonParser.filterData(result);
                    essList = JsonParser.getEssenceChannel(result);
                    // Clearing before setting replaces the old columns instead of appending to
                    // them.
                    gridAdapter.clearList();
                    gridAdapter.setLists(essList);
                    gridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取直播内容
     *
     * @param mainId
     * @param channelType
     */
    private void getLiveDetail(int mainId, int channelType) {
        // The collection state is looked up for channel_id before the request, not for the mainId
        // argument.
        initContentCollectState();
        try {
            MMSApi.getChannelInfo(mainId, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    channel = JsonParser.getChannelInfo(result);
                    if (channel != null) {
                        channel.getPlay_name();
                        // The detail is tagged with this fragment's type so sharing and later
                        // reads know whether it is TV or radio.
                        channel.setChanneType(type);
                        channel.setChanne_img(channel_img);

                        String title = channel.getChannel_name();
                        // Only the first bit stream is used; an empty list yields no play url.
                        String url = channel.getBitStreams().isEmpty() ? null : channel.getBitStreams().get(0).getPlayUrl();
                        // TV hides the audio background and radio shows it over the player; for
                        // any other type value nothing plays.
                        if (type == 1) {
                            if (!TextUtils.isEmpty(url)) {
                                VideoModel videoModel = new VideoModel(title, url);
                                mLivePlayer.setAudioBgGone();
                                mLivePlayer.setUp(videoModel);
                                mLivePlayer.startPlayLogic();
                                ivPlayerVideo.setVisibility(View.GONE);
                            } else {
                                // The cover stays visible, so the user can tap it to try again.
                                ToastUtils.showToast("无播放地址!");
                            }
                        } else if (type == 2) {
                            if (!TextUtils.isEmpty(url)) {
                                VideoModel videoModel = new VideoModel(title, url);
                                mLivePlayer.setAudioBgVisiable();
                                mLivePlayer.setUp(videoModel);
                                mLivePlayer.startPlayLogic();
                                ivPlayerVideo.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showToast("无播放地址!");
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request restores the cover so another tap can retry.
                    ivPlayerVideo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads and plays the selected channel; becoming hidden stops playback.
        // mLivePlayer is null before the view is bound, hence the check.
        if (isVisibleToUser) {
            initVideoVisiable(true);
        } else if (mLivePlayer != null) {
            mLivePlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player together with the view so playback does not outlive the layout.
        if (mLivePlayer != null) {
            mLivePlayer.release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * 显示底部布局
     */
    private void showMainBottomLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showBottomLayout();
        }
    }

    private void hideMainBottomLayout() {
    }

    private void showBackLayout() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
        }
    }

    /**
     * The flag is true when historyDao finds a collection record for channel_id; a lookup failure
     * is printed and leaves the state unset.
     */
    private void initContentCollectState() {
        boolean isEmpty = false;
        try {
            if (historyDao.getOneUserCollection(channel_id) != null) {
                isEmpty = true;
            }
            setCollectBackg(isEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call makes a new ImageView that Glide fills asynchronously and hands it to the player
     * as its thumbnail. An empty url leaves the previous thumbnail in place.
     */
    private void setVideoThumb(String thumb) {
        if (!TextUtils.isEmpty(thumb)) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loaderImage(context, thumb, imageView);
            if (mLivePlayer != null) {
                mLivePlayer.setThumbImageView(imageView);
            }
        }
    }


    /**
     * Resets the player to the selected tab and, when flag is true, starts loading it. For
     * example, with three channels and tab 2 tapped, the player is released, the cover shows,
     * channel_id and bigImageUrl come from entry 2, its name becomes the player title, and
     * getLiveDetail(channel_id, type) is called.
     */
    private void initVideoVisiable(boolean flag) {
        if (mLivePlayer != null) {
            // Releasing first stops the previous channel before the fields switch to the new one.
            mLivePlayer.release();
            mLivePlayer.setAudioBgGone();
        }
        if (ivPlayerVideo != null) {
            ivPlayerVideo.setVisibility(View.VISIBLE);
        }
        // Without a list the fields keep their old values, so a true flag reloads the previous
        // channel_id, which is 0 if no list has ever loaded.
        if (tvlivelist != null && tvlivelist.size() > 0) {
            channel_id = tvlivelist.get(tabSelectPosition).getChannel_id();
            bigImageUrl = tvlivelist.get(tabSelectPosition).getBigImageUrl();
            String title = tvlivelist.get(tabSelectPosition).getChannel_name();
            mLivePlayer.getTitleTextView().setText(title);
            setVideoThumb(bigImageUrl);
        }
        if (flag) {
            getLiveDetail(channel_id, type);
        }
    }

}
