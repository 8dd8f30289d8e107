/*
 * Holds shared constants for the politics-service screens: section titles, the Native/H5 type
 * tags, external page URLs and the cap on "my commonly used" entries. Its only logic, getSpace,
 * reads the current list from the PoliticsServiceMyCommon singleton and subtracts its size from
 * that cap to give the number of free slots.
 */
package com.tj.shz.ui.politicsservice.vo;

import com.tj.shz.ui.politicsservice.PoliticsServiceMyCommon;
import com.tj.shz.ui.politicsservice.adapter.PoliticsServiceEntity;

import java.util.List;

public class PoliticsServiceCommon {
    public static final int SP_VERSION = 1006;
    public static final String NATIVE_TYPE = "Native";//原生
    public static final String H5_TYPE = "H5";//H5
    //我的常用个数
    public static final int MY_COMMONLY_USED_TOTAL = 8;
    public static final int MY_COMMONLY_USED_SPACE = 4;

    public static final String SECTION_PARTYBUANSWER = "党建答题";
    public static final String SECTION_NEWS_HOT = "建言献策";

    public static final String SECTION_WEATHER = "天气查询";
    public static final String SECTION_TRAIN_QUERY = "火车查询";
    public static final String SECTION_TRAIN_QUERY_URL="http://touch.train.qunar.com";
    public static final String SECTION_EXPRESS_QUERY = "查快递";
    public static final String SECTION_EXPRESS_QUERY_URL="https://m.ickd.cn/";
    public static final String SECTION_ENERGYPAY = "能源缴费";
    public static final String SECTION_BM_PHONE = "便民电话";
    public static final String SECTION_BM_PHONE_URL="http://portal.example/tv/cityPhone.html";
    public static final String SECTION_WEIYI = "微医";
    public static final String SECTION_WEIYI_URL="https://wy.guahao.com/";

    public static final String SECTION_ADD_MORE = "添加";
    public static final String SECTIONS_MY_USE = "我的常用";



    //计算当前剩余栏目数量
    public static int getSpace() {
        List<PoliticsServiceEntity> mps = PoliticsServiceMyCommon.getInstance().MyPoliticsData();
        int total = MY_COMMONLY_USED_TOTAL;
        // A null list counts as zero entries, so the result is 8. Nothing clamps the result: ten
        // stored entries give 8 - 10 = -2.
        return total - (mps != null ? mps.size() : 0);
    }
}
