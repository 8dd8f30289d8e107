package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 停车场信息（JsonParser.getParkingInfo 用 Gson 解析的列表项）。应用中没有读取它的字段的地方，所以这里不声明字段。
 */
public class ParkingInfo implements Serializable {
}
