/*
 * Base response body with suc and message strings. getData returns null here, and subclasses whose
 * getData returns a typed payload override it.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class CommonResultBody {

    public static String RESULT_CODE_SUCCESS = "1";//根据返回的字段自行定义
    private String suc;
    private String message;

    public Object getData() {
        return null;
    }

    public String getSuc() {
        return this.suc;
    }

    public String getMessage() {
        return this.message;
    }
}
