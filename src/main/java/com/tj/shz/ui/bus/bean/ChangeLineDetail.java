/*
 * Holds the data for one row of a transfer-plan list: an int type that picks the row kind and the
 * row text, both set at construction. The station count, line text and start and end station names
 * are optional and filled in through setters; instances are Serializable.
 */
package com.tj.shz.ui.bus.bean;

import java.io.Serializable;

/**换乘方案Item实体类
 */
public class ChangeLineDetail implements Serializable {
    /**
     * Row kinds for the type field; the five values 1 to 5 are distinct so a list can switch on
     * them, but nothing here checks that type holds one of them.
     */
    public static final int TYPE_BUS = 1;
    public static final int TYPE_PERSION = 2;
    public static final int TYPE_BUS_START = 3;
    public static final int TYPE_BUS_END = 4;
    public static final int TYPE_DISTANCE = 5;

    private int type;//ListView的类型
    private String stationNumber;//站点个数
    private String lineCode;//直达语句
    private String startStation;//开始站
    private String endStation;//结束站
    private String mText;//当前Item的文字内容

    /**
     * Only type and text are set here; the other four String fields stay null until their setters
     * are called.
     */
    public ChangeLineDetail(int type, String text) {
        this.type = type;
        mText = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

}
