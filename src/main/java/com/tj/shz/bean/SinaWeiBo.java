/*
 * Process-wide holder for one Weibo account's nickname, id, token and expiry value, reached
 * through getInstance. The instance is created when the class loads. Only getInstance is
 * synchronized, so the getters and setters do no locking, and every caller reads and changes the
 * same fields.
 */
package com.tj.shz.bean;

public class SinaWeiBo {
    private String weiboNickname;
    private String weiboId;
    private String weiboToken;
    private long weiboExpiresIn;
    private static SinaWeiBo instance = new SinaWeiBo();

    public synchronized static SinaWeiBo getInstance() {
        if (instance == null) {
            instance = new SinaWeiBo();
        }
        return instance;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getWeiboNickname() {
        return weiboNickname;
    }

    public void setWeiboNickname(String weiboNickname) {
        this.weiboNickname = weiboNickname;
    }

    public String getWeiboToken() {
        return weiboToken;
    }

    public void setWeiboToken(String weiboToken) {
        this.weiboToken = weiboToken;
    }

    public long getWeiboExpiresIn() {
        return weiboExpiresIn;
    }

    public void setWeiboExpiresIn(long weiboExpiresIn) {
        this.weiboExpiresIn = weiboExpiresIn;
    }
}
