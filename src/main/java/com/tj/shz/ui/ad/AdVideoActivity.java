/*
 * Plays a full-screen video ad from a URL passed in the intent and closes itself when playback
 * ends or fails. The URL is read in initEventAndData and again in onNewIntent, and each read
 * builds a new GSYVideoOptionBuilder and starts playback. A progress listener hides the loading
 * bar once playback reports progress, and closing by completion, error, the back view or
 * destruction all go through releasegsyVideo, which stops this player and all players held by
 * GSYVideoManager.
 */
package com.tj.shz.ui.ad;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.videoview.ListADVideoPlayer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AdVideoActivity extends BaseActivityByDust {

    //视频链接
    private  String videoUrl="";
    //视频播放器
    @ViewInject(R.id.video_ad_player)
    private ListADVideoPlayer gsyVideoPlayer;
    //加载进度条
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    // 视频配置
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    @Override
    protected int getLayout() {
        return R.layout.activity_ad_video;
    }

    @Override
    protected void initEventAndData() {
        intent(getIntent());
        videoADLoade(videoUrl);
    }

    /**
     * If the intent has no "url" extra, getStringExtra returns null, and that null replaces the
     * empty default and goes to the player.
     */
    private void intent(Intent intent) {
        if(intent!=null){
            videoUrl=intent.getStringExtra("url");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent(intent);
        videoADLoade(videoUrl);
    }

    private void videoADLoade(String url) {
        gsyVideoPlayer.setVisibility(View.VISIBLE);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setUrl(url)
                .setCacheWithPlay(false)
                .setPlayTag(TAG)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .build(gsyVideoPlayer);
        //开始播放
        gsyVideoPlayer.startPlayLogic();
        //设置回调
        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            // Finishing the activity also reaches onDestroy, so releasegsyVideo runs both here and
            // there.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);

                AdVideoActivity.this.finish();
                releasegsyVideo();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);

                AdVideoActivity.this.finish();
                releasegsyVideo();
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                super.onClickBlank(url, objects);

            }
        });

    }

    /**
     * Beyond pausing and releasing this player, it pauses GSYVideoManager and releases every video
     * it holds.
     */
    private void releasegsyVideo() {
        if(gsyVideoPlayer!=null){
            gsyVideoPlayer.onVideoPause();
            gsyVideoPlayer.release();
        }
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Releases playback even when the screen closes by some path other than the callbacks or
        // the back view.
        super.onDestroy();
        releasegsyVideo();
    }

    @Event(R.id.iv_left_back)
    private void onClickBack(View view){
        AdVideoActivity.this.finish();
        releasegsyVideo();

    }
}
