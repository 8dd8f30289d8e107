/*
 * Read-only upload response with two int ids that default to 0 when the response leaves them out.
 */
package com.tj.shz.ui.huodong.bean;

/**
 * 上传文件接口返回的数据：图片上传得到 pictureId，视频上传得到 streamId（未得到的为 0）。
 */
public class UploadPicBean {

    private int pictureId;
    private int streamId;

    public int getPictureId() {
        return pictureId;
    }

    public int getStreamId() {
        return streamId;
    }
}
