/*
 * One audio item reduced to a single mutable path string.
 */
package com.tj.shz.ui.avplayer.model;

import java.io.Serializable;

/**
 * 音频播放器（AudioPlayer）播放的一条音频：path 为播放地址
 */
public class AudioModel implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
