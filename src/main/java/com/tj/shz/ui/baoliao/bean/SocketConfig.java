/*
 * Holds the host and port of an upload socket server plus an upload type, all set once through the
 * constructor because the class has no setters.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 报料上传用的 socket 服务器地址
 */
public class SocketConfig implements Serializable {

    private String host;
    private int port;
    private int type; // 上传类型

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public SocketConfig(String host, int port, int type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }
}
