/*
 * Serializable pair of int ids, voteRaffleId and voteId, with plain accessors; being Serializable
 * it can be put in an Intent or Bundle, and an unset id stays 0.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

public class HuodongVote implements Serializable {
    /**
     * voteRaffleId : 55
     * voteId : 163
     */

    private int voteRaffleId;
    private int voteId;

    public int getVoteRaffleId() {
        return voteRaffleId;
    }

    public void setVoteRaffleId(int voteRaffleId) {
        this.voteRaffleId = voteRaffleId;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }
}
