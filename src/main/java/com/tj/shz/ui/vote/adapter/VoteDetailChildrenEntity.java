/*
 * Carries one int row type for the vote detail child list, drawn from five constants numbered 1 to
 * 5.
 */
package com.tj.shz.ui.vote.adapter;

public class VoteDetailChildrenEntity {
    public static final int CHILDREN_VOTE_SECTION = 1;
    public static final int CHILDREN_VOTE_TEXT = 2;
    public static final int CHILDREN_VOTE_PROGRESS_OPTIONS = 3;
    public static final int CHILDREN_VOTE_IMG_TEXT_OPTIONS = 4;
    public static final int CHILDREN_VOTE_BUTTON = 5;

    public int type;

    public VoteDetailChildrenEntity(int type) {
        this.type = type;
    }
}
