/*
 * Status callback for the ad player; 1 is its only status.
 */
package com.tj.shz.ui.advideoplayer.listener;

public interface ADVideoPlayerStatusListener {

    public static final int AD_VIDEO_PALYER_COMMPLE_STATUS = 1;


    public void onADVideoPlayerStatus(int status);
}
