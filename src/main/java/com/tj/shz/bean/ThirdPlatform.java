/*
 * Records one linked third-party account as an openid, a nickname and a PlatformType. The enum
 * pairs each constant with a fixed integer, and parseValue maps an integer back to its constant.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 绑定的第三方账号
 */
public class ThirdPlatform implements Serializable {

    private String openid;
    private String nickname;
    private PlatformType platformType;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    /**
     * 第三方平台，value 为接口中的 platformFlag
     */
    public enum PlatformType {
        /**
         * The flags are 1, 2 and 3. Reordering the constants does not change them, because value
         * is stored explicitly rather than taken from ordinal().
         */
        WeiXin(1), QQ(2), Weibo(3);

        private final int value;

        PlatformType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * 未知的值返回 null
         */
        public static PlatformType parseValue(int value) {
            // A linear search: parseValue(2) matches QQ on the second pass, while a value such as
            // 0 matches none of the three.
            for (PlatformType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
