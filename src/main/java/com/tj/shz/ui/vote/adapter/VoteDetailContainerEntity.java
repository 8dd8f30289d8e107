/*
 * Carries one int row type for the vote detail container list, with constants 1 to 4.
 */
package com.tj.shz.ui.vote.adapter;

public class VoteDetailContainerEntity {
    public static final int SINGLE_TEXT = 1;
    public static final int SINGLE_IMG = 2;
    public static final int SINGLE_CONTENT = 3;
    public static final int SINGLE_VOTE = 4;
    public int type;

    public VoteDetailContainerEntity(int type) {
        this.type = type;
    }
}
