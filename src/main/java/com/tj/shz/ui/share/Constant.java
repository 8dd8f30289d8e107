/*
 * Holds the intent action strings for the local share-success broadcast that ShareActivity sends
 * and listens for.
 */
package com.tj.shz.ui.share;

public class Constant {
    public static final String ACTION_SHARA_SUCCESS = "com.tj.shz.action.SHARA_SUCCESS";
    public static final String ACTION_SHARA_SUCCESS_CLOSE = "com.tj.shz.action.SHARA_PAYCLOSE";
}
