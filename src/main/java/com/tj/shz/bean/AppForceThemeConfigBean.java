/*
 * Read-only response holder with a status code, a message and a data object; it has no setters, so
 * its fields are filled only by reflection-based parsing. The theme is reached through
 * getData().getResultJSON(), and either step returns null when its JSON key is absent.
 */
package com.tj.shz.bean;

import com.tj.shz.ui.user.bean.AppThemeSettingBean;

/** listAppThemeType 的返回：服务端强制皮肤配置（Gson 解析），data.resultJSON 为皮肤信息 */
public class AppForceThemeConfigBean {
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
        private AppThemeSettingBean.DataBean.AppThemeBean resultJSON;

        public AppThemeSettingBean.DataBean.AppThemeBean getResultJSON() {
            return resultJSON;
        }
    }
}
