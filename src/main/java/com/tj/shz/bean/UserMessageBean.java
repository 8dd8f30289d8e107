/*
 * Models a response with suc, a message string and a DataBean whose arrJson lists ArrJsonBean
 * entries. Each entry has a message id and type, a related content id, text and a long time value.
 * Only getters exist, so the values come from name-based parsing.
 */
package com.tj.shz.bean;

import java.util.List;

/** 我的通知 findSelfMassageListByMemberId（Gson 解析） */
public class UserMessageBean {
    private int suc;
    private String message;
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
        private List<ArrJsonBean> arrJson;

        public List<ArrJsonBean> getArrJson() {
            return arrJson;
        }

        public static class ArrJsonBean {
            private int messageId;
            private int messageType;
            private int contentId;
            private String messageContent;
            /**
             * A long, so values past the int range parse intact, whereas
             * SZNewMineMessageCommentBean keeps its time as a String.
             */
            private long messageTime;

            public int getMessageId() {
                return messageId;
            }

            public int getMessageType() {
                return messageType;
            }

            public int getContentId() {
                return contentId;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public long getMessageTime() {
                return messageTime;
            }
        }
    }
}
