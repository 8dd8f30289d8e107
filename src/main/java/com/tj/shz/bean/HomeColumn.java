/*
 * Int codes for home-screen entry kinds, numbered without gaps from 1 to 29 in the order of the
 * block comment below. The class holds only constants, so the values are compared directly with
 * incoming codes. Every code is distinct, and a new entry should take 30 to stay unique.
 */
package com.tj.shz.bean;

public class HomeColumn {
    /*
    * 1 新闻
    * 2 台标
    * 3 广播
    * 4 直播
    * 5 爆料
    * 6 互动
    * 7政企栏目
    * 8阅读
    * 9 通支付
    * 10天气
    * 11交通
    * 12公共自行车
    * 13公共汽车
    * 14微博
    * 15便民
    * 16商城
    * 17商圈
    * 18论坛
    * 19云点播
    * 20叫车
    * 21扫
    * 22特运
    * 23挂号
    * 24便民服务
    * 25点滴志愿
    * 26公交调度
    * 27志愿服务
    * 28乌采沙洲
    * 29农牧信息
    * */
    public static final int Home_NEWS = 1;
    public static final int Home_TV = 2;
    public static final int Home_AUDIO = 3;
    public static final int Home_LIVE = 4;
    public static final int Home_BAOLIAO = 5;
    public static final int Home_HUODONG = 6;
    public static final int Home_ZHENGQI = 7;
    public static final int Home_YUEDU = 8;
    public static final int Home_PAY = 9;
    public static final int Home_WEATHER = 10;
    public static final int Home_TRAFFIC = 11;
    public static final int Home_BIKE = 12;
    public static final int Home_BUS = 13;
    public static final int Home_WEIBO = 14;
    public static final int Home_BIANMIN = 15;
    public static final int Home_SHOP = 16;
    public static final int Home_BUSINESS = 17;
    public static final int Home_LUNTAN = 18;
    public static final int Home_VOD = 19;
    public static final int Home_TAXI = 20;
    public static final int Home_SAO = 21;
    public static final int Home_SPECIAL = 22;
    public static final int Home_GUAHAO = 23;
    public static final int Home_ConvenientService = 24;
    public static final int Home_DropsOfVolunteer = 25;
    public static final int Home_TRANSPORT = 26;
    /**
     * Codes 27 to 29 use upper-case names but continue the same sequence.
     */
    public static final int HOME_ZHI_YUAN_FU_WU = 27;
    public static final int HOME_WU_CAI_SHA_ZHOU = 28;
    /**
     * The highest code in use.
     */
    public static final int HOME_NFXX = 29;
}
