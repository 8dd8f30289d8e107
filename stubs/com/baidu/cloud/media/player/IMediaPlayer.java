/* Stand-in for the Baidu Cloud media player SDK (com.baidu.cloud.media.player, which no registry serves):
 * the player type and its listener interfaces, as the app's player views use them. It declares types only;
 * the app's own BDCloudVideoView decides what plays. */
package com.baidu.cloud.media.player;

public interface IMediaPlayer {

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
