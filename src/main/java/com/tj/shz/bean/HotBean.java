/*
 * Read-only holder for a hot-topics response: a status code and a top-level list of entries, with
 * no setters anywhere. Each entry has its own id next to a separate contentId and contentType,
 * plus a special type and the push time, title and subtitle as text.
 */
package com.tj.shz.bean;

import java.util.List;

/** 24小时热点 contentPushList（Gson 解析，列表在顶层 list） */
public class HotBean {
    private int suc;
    private List<ListBean> list;

    public int getSuc() {
        return suc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id belongs to the push entry itself and is separate from contentId, so the two must not
         * be swapped when looking up content.
         */
        private int id;
        private int contentId;
        private int contentType;
        private int specialType;
        /**
         * The push time is kept as the raw string from the response; nothing here parses it.
         */
        private String contentPushTime;
        private String contentPushTitle;
        private String contentPushSubTitle;

        public int getId() {
            return id;
        }

        public int getContentId() {
            return contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public int getSpecialType() {
            return specialType;
        }

        public String getContentPushTime() {
            return contentPushTime;
        }

        public String getContentPushTitle() {
            return contentPushTitle;
        }

        public String getContentPushSubTitle() {
            return contentPushSubTitle;
        }
    }
}
