/*
 * Holds the parsed reply of the app theme (skin) settings query: a status code, a message, and a
 * data block whose appTheme list has one AppThemeBean per theme. All three classes are plain
 * Serializable holders with getters and setters and no logic, so instances can be put into Intent
 * extras or Bundles. How codes, flags and colours are read and checked is left to the code that
 * uses them.
 */
package com.tj.shz.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * desc   :  查询APP换肤配置信息图片查询接口 的结果
 */
public class AppThemeSettingBean implements Serializable {

    /**
     * Reply status as an int; this class gives its values no meaning.
     */
    private int suc;
    private String message;
    /**
     * Stays null if the reply carried no data block.
     */
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public void setSuc(int suc) {
        this.suc = suc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper around the theme list, nested so it matches the shape of the reply.
     */
    public static class DataBean implements Serializable {
        /**
         * Null until set; an empty reply leaves it null rather than empty.
         */
        private List<AppThemeBean> appTheme;

        public List<AppThemeBean> getAppTheme() {
            return appTheme;
        }

        public void setAppTheme(List<AppThemeBean> appTheme) {
            this.appTheme = appTheme;
        }

        /**
         * One theme entry with its ids, background images, colours and display flags.
         */
        public static class AppThemeBean implements Serializable{
            /**
             * Two separate ids are kept, and nothing here links or compares them.
             */
            private int id;
            private int appThemeId;
            private String name;
            /**
             * Three background image URLs stored side by side as strings; picking one is up to the
             * caller.
             */
            private String backgroundPicUrl1x;
            private String backgroundPicUrl2x;
            private String backgroundPicUrl3x;
            /**
             * Colour values are kept as raw strings and are not parsed or checked here.
             */
            private String frontColor;
            private String textColor;
            private String textSelectColor;
            /**
             * Theme code as an int with no meaning defined in this class.
             */
            private int themeCode;
            /**
             * Two separate int show flags; nothing here ties appThemeIsShow to isShow.
             */
            private int appThemeIsShow;
            /**
             * The only boolean field; it starts as false and exposes an is-prefixed getter.
             */
            private boolean themeChecked;
            private int isShow;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAppThemeId() {
                return appThemeId;
            }

            public void setAppThemeId(int appThemeId) {
                this.appThemeId = appThemeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBackgroundPicUrl1x() {
                return backgroundPicUrl1x;
            }

            public void setBackgroundPicUrl1x(String backgroundPicUrl1x) {
                this.backgroundPicUrl1x = backgroundPicUrl1x;
            }

            public String getBackgroundPicUrl2x() {
                return backgroundPicUrl2x;
            }

            public void setBackgroundPicUrl2x(String backgroundPicUrl2x) {
                this.backgroundPicUrl2x = backgroundPicUrl2x;
            }

            public String getBackgroundPicUrl3x() {
                return backgroundPicUrl3x;
            }

            public void setBackgroundPicUrl3x(String backgroundPicUrl3x) {
                this.backgroundPicUrl3x = backgroundPicUrl3x;
            }

            public String getFrontColor() {
                return frontColor;
            }

            public void setFrontColor(String frontColor) {
                this.frontColor = frontColor;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getTextSelectColor() {
                return textSelectColor;
            }

            public void setTextSelectColor(String textSelectColor) {
                this.textSelectColor = textSelectColor;
            }

            public int getThemeCode() {
                return themeCode;
            }

            public void setThemeCode(int themeCode) {
                this.themeCode = themeCode;
            }

            public int getAppThemeIsShow() {
                return appThemeIsShow;
            }

            public void setAppThemeIsShow(int appThemeIsShow) {
                this.appThemeIsShow = appThemeIsShow;
            }

            /**
             * Boolean getter named in the JavaBean "is" style for the themeChecked property.
             */
            public boolean isThemeChecked() {
                return themeChecked;
            }

            public void setThemeChecked(boolean themeChecked) {
                this.themeChecked = themeChecked;
            }

            /**
             * Getter for the int isShow field; its name keeps the "get" prefix because the field
             * is an int.
             */
            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }
        }
    }
}
