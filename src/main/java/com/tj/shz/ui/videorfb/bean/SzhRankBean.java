/*
 * Gson model for a ranking response: a status code, a message, and data whose list holds the
 * ranking entries. Each entry carries an id, name, icon path, heat value and rank. An entry can
 * nest further entries through listBeans, the only field with a setter, so callers can build a
 * grouped item after parsing.
 */
package com.tj.shz.ui.videorfb.bean;

import java.util.List;

/**
 * 明珠号（自媒体）排行榜的返回（getSelfMediaTopList / getMonthSelfMediaTopList，Gson 解析）：data.list 为榜单
 */
public class SzhRankBean {
    private int suc;
    private String message;
    /**
     * Null when the response has no data object, so check it before calling getList.
     */
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 榜单一项：自媒体 id、名称、头像、热度值、名次（从 1 开始）；
         * listBeans 只用于列表头部把前三名合并成的一项
         */
        public static class ListBean {
            private int id;
            private String name;
            private String lconImagePath;
            private int allNum;
            /**
             * Int fields missing from the JSON stay 0.
             */
            private int no;
            private List<ListBean> listBeans;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLconImagePath() {
                return lconImagePath;
            }

            public int getAllNum() {
                return allNum;
            }

            public int getNo() {
                return no;
            }

            public List<ListBean> getListBeans() {
                return listBeans;
            }

            public void setListBeans(List<ListBean> listBeans) {
                this.listBeans = listBeans;
            }
        }
    }
}
