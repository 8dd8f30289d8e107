/*
 * Groups a title with a list of Stream objects; the list is stored and returned by reference, so
 * the setter's caller and any getter caller share it.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 音频节目的一段
 */
public class Segment implements Serializable {

    private String title;
    private List<Stream> streamList;

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Stream> getStreamList() {
        return streamList;
    }

    public void setStreamList(List<Stream> streamList) {
        this.streamList = streamList;
    }
}
