/*
 * Holds the path of one selected file, stored without any checks.
 */
package com.tj.picchoosetools;

/**
 * 选择结果中的一个文件
 */
public class MediaBen {

    /**
     * 文件路径
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
