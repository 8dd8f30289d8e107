/*
 * Read-only holder for a tag list: only data and the list are reachable through getters, and each
 * tag offers its int id and its name. suc and message have no getters.
 */
package com.tj.shz.bean;

import java.util.List;

/**
 * 秀秀/新闻热线栏目标签列表（Gson 解析）：{"suc":1,"data":{"list":[{"id":..,"name":..}]}}
 */
public class MyshowTagsBean {

    private int suc;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
