/*
 * Holds one poll with display fields (title, image, description, text, start and end times, share
 * url), counters, and flags for whether voting is allowed and whether the user has voted. It also
 * holds a question, a single or multiple Type, a raffle id, a multiselect limit, an image choice
 * value and the list of VoteItem options. getAllVoteItemImgs derives the option images from
 * voteItems, and Type gives each mode a display label.
 */
package com.tj.shz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票
 */
public class Vote implements Serializable {

    private int id;
    private String title;
    private String image;
    private int status;
    private String startTime;
    private String endTime;
    private String desc;
    private String text;
    /**
     * total and count are plain ints with no link to the options; nothing here sums VoteItem
     * counts into them.
     */
    private int total;
    private int count;
    private boolean isAllowVote;
    private boolean isUserVoted;
    private String question;
    /**
     * Null until set, so code reading getType() must handle null as well as single and multiple.
     */
    private Type type;
    private int drawRaffleId;
    /**
     * Stored as given; nothing here checks it against the number of options or against the Type.
     */
    private int multiselectNumber;
    private String shareUrl;
    private int imageChoise;
    /**
     * Stored and returned by reference, so edits to the returned list change this poll.
     */
    private List<VoteItem> voteItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAllowVote() {
        return isAllowVote;
    }

    public void setIsAllowVote(boolean isAllowVote) {
        this.isAllowVote = isAllowVote;
    }

    public boolean isUserVoted() {
        return isUserVoted;
    }

    public void setIsUserVoted(boolean isUserVoted) {
        this.isUserVoted = isUserVoted;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getDrawRaffleId() {
        return drawRaffleId;
    }

    public void setDrawRaffleId(int drawRaffleId) {
        this.drawRaffleId = drawRaffleId;
    }

    public int getMultiselectNumber() {
        return multiselectNumber;
    }

    public void setMultiselectNumber(int multiselectNumber) {
        this.multiselectNumber = multiselectNumber;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getImageChoise() {
        return imageChoise;
    }

    public void setImageChoise(int imageChoise) {
        this.imageChoise = imageChoise;
    }

    public List<VoteItem> getVoteItems() {
        return voteItems;
    }

    public void setVoteItems(List<VoteItem> voteItems) {
        this.voteItems = voteItems;
    }

    /**
     * 所有选项的图片地址（没有图片的选项不计）
     */
    public ArrayList<String> getAllVoteItemImgs() {
        // A new list is built on every call, so callers may change it without touching voteItems.
        ArrayList<String> imgs = new ArrayList<>();
        // A null voteItems yields an empty list rather than null.
        if (voteItems != null) {
            for (VoteItem item : voteItems) {
                // TextUtils.isEmpty rejects both null and empty images, and null items are skipped
                // first. For example, four items with images "a.png", null, "" and "b.png" produce
                // the two-element list ["a.png", "b.png"] in option order.
                if (item != null && !TextUtils.isEmpty(item.getImage())) {
                    imgs.add(item.getImage());
                }
            }
        }
        return imgs;
    }

    /**
     * 单选 / 多选
     */
    public enum Type {
        /**
         * The labels are display strings; name() and valueOf() use the constant names single and
         * multiple, not the labels.
         */
        single("单选"), multiple("多选");

        private final String label;

        Type(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
