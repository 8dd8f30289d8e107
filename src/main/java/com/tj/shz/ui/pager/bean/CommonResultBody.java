/*
 * Base of the newspaper response bodies. It holds only the result code, which callers compare with
 * RESULT_CODE_SUCCESS as a string.
 */
package com.tj.shz.ui.pager.bean;

import java.io.Serializable;

/**
 * 电子报接口返回的公共部分：code 为 RESULT_CODE_SUCCESS 表示成功
 */
public class CommonResultBody implements Serializable {
    public static final String RESULT_CODE_SUCCESS = "200";

    private String code;

    public String getCode() {
        return code;
    }
}
