/*
 * One page of an activity's applicant list: paging numbers, total count, share link, applicant
 * items, list type and voting state. All members are plain accessors; isVote is the only field
 * with a non-zero default.
 */
package com.tj.shz.bean;

import java.util.List;

public class HuodongJoinListObj {
    private int  pageNo ;      //当前页码
    private int  pageSize;        //每页大小
    private int  count   ;     //评论总条数
    private String listShareUrl ;     //分享链接
    private List<ApplyFormListItem> applyFormList;     //报名人列表
    /**
     * 1 is a general list and 2 is a voting list; 0 means it was never set.
     */
    private int applyFormType ;    //报名列表类型，通用为1，投票为2
    /**
     * Defaults to true, so an object whose flag is never assigned allows voting.
     */
    private boolean isVote = true ;  //是否可投票,可以为true,不能为false
    /**
     * Multiple ids are joined with commas, for example "3,7", so split on "," to get them; null
     * when unset.
     */
    private String  voteApplyFormIds;   //投票返回的id串，多个id用逗号分隔


    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getListShareUrl() {
        return listShareUrl;
    }

    public void setListShareUrl(String listShareUrl) {
        this.listShareUrl = listShareUrl;
    }

    public List<ApplyFormListItem> getApplyFormList() {
        return applyFormList;
    }

    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        this.applyFormList = applyFormList;
    }

    public int getApplyFormType() {
        return applyFormType;
    }

    public void setApplyFormType(int applyFormType) {
        this.applyFormType = applyFormType;
    }

    public boolean isVote() {
        return isVote;
    }

    /**
     * Paired with the getter isVote(), not getIsVote().
     */
    public void setIsVote(boolean vote) {
        isVote = vote;
    }

    public String getVoteApplyFormIds() {
        return voteApplyFormIds;
    }

    public void setVoteApplyFormIds(String voteApplyFormIds) {
        this.voteApplyFormIds = voteApplyFormIds;
    }


}
