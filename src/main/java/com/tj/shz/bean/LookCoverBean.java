/*
 * Read-only response holder nested three levels deep. data holds arrJson, a list of cover entries,
 * and each entry has an image URL, a link URL and a resultContent carrying a content id and type.
 * Callers walk getData().getArrJson() and must null-check each level, since absent JSON keys leave
 * fields null.
 */
package com.tj.shz.bean;

import java.util.List;

/** 看封面 findAllAtlasPictureList：封面图片及其指向（Gson 解析） */
public class LookCoverBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArrJsonBean> arrJson;

        public List<ArrJsonBean> getArrJson() {
            return arrJson;
        }

        public static class ArrJsonBean {
            private String imgUrl;
            private String linkUrl;
            /**
             * Each key is parsed on its own, so resultContent can be null while both URLs are set.
             */
            private ResultContentBean resultContent;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public ResultContentBean getResultContent() {
                return resultContent;
            }

            public static class ResultContentBean {
                private int contentId;
                private int contentType;

                public int getContentId() {
                    return contentId;
                }

                public int getContentType() {
                    return contentType;
                }
            }
        }
    }
}
