/*
 * A serializable description of one broadcast channel: ids, name, images, current and next
 * programmes, bit-stream list, play URL, share string and comment count. isVideo and isAudio
 * classify the channel from the avType string, while channeType is a separate int using the
 * TV_*_LIVE constants. Serialising an instance also serialises its Program and Stream references,
 * so any non-null ones must themselves be Serializable or writeObject throws
 * NotSerializableException. Every other member is a plain accessor.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品质栏目
 */
public class Channel implements Serializable {

    /**
     * Values for channeType; 1 and 2 here mean video and audio.
     */
    public static final int TV_VIDEO_LIVE = 1;// tv live
    public static final int TV_AUDIO_LIVE = 2; // radio live
    private int channeType;
    private int channel_id;
    private String channe_img;
    private String bigImageUrl;
    private Program current_program;
    private Program next_program;
    private List<Stream> bitStreams;
    private String channel_name;
    private String channel_playUrl; // 码流地址

    /**
     * Matched case-sensitively against avType by isVideo and isAudio.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";

    /**
     * This numbering is reversed from the TV_*_LIVE pair: audio is 1 here but 2 above, so the two
     * sets must not be compared with each other.
     */
    public static final int JINGPIN_AUDIO = 1;
    public static final int JINGPIN_VIDEO = 2;

    /**
     * When avType is null or any other string, both isVideo and isAudio return false.
     */
    private String avType; //音视频：video=视频节目 audio = FM电台节目

    private String play_name;
    private int commentCount;
    private String channel_share;

    public boolean isVideo() {
        // The constant is placed first so a null avType yields false instead of throwing.
        if (TYPE_VIDEO.equals(avType)) {
            return true;
        }
        return false;
    }

    public boolean isAudio() {
        if (TYPE_AUDIO.equals(avType)) {
            return true;
        }
        return false;
    }

    public int getChanneType() {
        return channeType;
    }

    public void setChanneType(int channeType) {
        this.channeType = channeType;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChanne_img() {
        return channe_img;
    }

    public void setChanne_img(String channe_img) {
        this.channe_img = channe_img;
    }

    public String getChannel_share() {
        return channel_share;
    }

    public void setChannel_share(String channel_share) {
        this.channel_share = channel_share;
    }

    public Program getCurrent_program() {
        return current_program;
    }

    public void setCurrent_program(Program current_program) {
        this.current_program = current_program;
    }

    public Program getNext_program() {
        return next_program;
    }

    public void setNext_program(Program next_program) {
        this.next_program = next_program;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_playUrl() {
        return channel_playUrl;
    }

    public void setChannel_playUrl(String channel_playUrl) {
        this.channel_playUrl = channel_playUrl;
    }

    public String getAvType() {
        return avType;
    }

    public void setAvType(String avType) {
        this.avType = avType;
    }

    public List<Stream> getBitStreams() {
        return bitStreams;
    }

    public void setBitStreams(List<Stream> bitStreams) {
        this.bitStreams = bitStreams;
    }

    public String getPlay_name() {
        return play_name;
    }

    public void setPlay_name(String play_name) {
        this.play_name = play_name;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

}
