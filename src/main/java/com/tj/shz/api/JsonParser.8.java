package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Special;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Each parser first passes the raw response through filterData and reads fields from the object it
 * returns. A failure part-way is caught and printed, and whatever was built up to that point is
 * returned.
 */
public class JsonParser {



    /**
     *
     * @Title: getCommodityCate
     * @Description: 商品分类列表
     * @return: List<Category>
     */
    public static List<Category> getCommodityCate(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null, but a response with no categories gives an empty list, so
            // callers must check for both.
            return null;
        }
        // 返回结果对象
        List<Category> list = new ArrayList<Category>();
        // If any record throws, the list keeps the categories added before it and the loop stops
        // there.
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 取列表对象
            JSONArray categories = json.getJSONArray("list");
            // 判断数组是否为空
            if (isEmptyJSONArray(categories)) return list;
            for (int i = 0; i < categories.length(); i++) {
                // 取记录
                JSONObject cg = categories.getJSONObject(i);
                Category category = new Category();
                category.setId(cg.getInt("id"));
                category.setName(cg.getString("name"));
                // Top-level categories read their count from "commodityTotal", while child
                // categories below read "commodityCount".
                category.setCommodityCount(cg.getInt("commodityTotal"));
                JSONArray childCategories = cg.getJSONArray("children");
                List<Category> list2 = new ArrayList<Category>();
                // 判断数组是否为空
                if (isEmptyJSONArray(childCategories)) {
                    // Every category gets a non-null child list, empty when "children" has no
                    // entries.
                    category.setChildCg(list2);
                } else {
                    for (int j = 0; j < childCategories.length(); j++) {
                        JSONObject cg2 = childCategories.getJSONObject(j);
                        Category ccg = new Category();
                        ccg.setId(cg2.getInt("id"));
                        ccg.setName(cg2.getString("name"));
                        ccg.setCommodityCount(cg2.getInt("commodityCount"));
                        list2.add(ccg);
                    }
                    category.setChildCg(list2);
                }
                list.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //转换商品列表
    public static List<Product> listCommodity(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null, not an empty list.
            return null;
        }
        // 商品列表
        List<Product> listProduct = new ArrayList<Product>();
        // Only JSONException is caught here, so any other exception from parsing reaches the
        // caller.
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 取列表对象
            JSONArray list = json.getJSONArray("list");
            // 判断数组是否为空
            for (int i = 0; null != list && i < list.length(); i++) {
                // 取记录
                JSONObject o = list.getJSONObject(i);
                Product bean = new Product();
                bean.setId(o.getInt("id"));
                bean.setName(o.getString("name"));
                bean.setPicUrl(o.getString("picUrl"));
                bean.setPrice(o.getInt("price"));
                bean.setRemain(o.getInt("remain"));
                listProduct.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listProduct;
    }

    // 商品详情
    public static Product getCommodityDetailed(String result) {
        if (TextUtils.isEmpty(result)) {
            // Empty input gives a blank Product rather than null, so callers never need a null
            // check.
            return new Product();
        }
        Product bean = new Product();
        try {
            JSONObject json = filterData(result);
            bean.setName(json.getString("name"));
            JSONArray pics = json.getJSONArray("pics");
            List<String> list = new ArrayList<String>();
            if (isEmptyJSONArray(pics)) {
                bean.setPics(list);
            } else {
                for (int i = 0; i < pics.length(); i++) {
                    JSONObject pic = pics.getJSONObject(i);
                    list.add(pic.getString("picUrl"));
                }
                bean.setPics(list);
            }
            // Required fields are read before the optional ones. If a required key fails, the
            // optional fields below are never set, even when present.
            bean.setPrice(json.getInt("price"));
            bean.setRemain(json.getInt("remain"));
            bean.setMerchantName(json.getString("merchantName"));
            bean.setCommodityType(json.getInt("commodityType"));
            bean.setDeliveryType(json.getInt("deliveryType"));
            bean.setDetail(json.getString("detail"));
            bean.setPickUpAddress(json.getString("pickUpAddress"));
            bean.setDeliveryAddress(json.getString("deliveryAddress"));
            bean.setExchangeNumber(json.getInt("exchangeNumber"));
            // Optional keys fall back to 0 or an empty string when absent.
            int panicBuyingFlag = json.has("panicBuyingFlag") ? json.getInt("panicBuyingFlag") : 0;
            int panicBuyingStatus = json.has("panicBuyingStatus") ? json.getInt("panicBuyingStatus") : 0;
            int exchangeMode = json.has("exchangeMode") ? json.getInt("exchangeMode") : 0;
            double money = json.has("money") ? json.getDouble("money") : 0;
            String startDate = json.has("startDate") ? json.getString("startDate") : "";
            String endDate = json.has("endDate") ? json.getString("endDate") : "";
            String currentTime = json.has("currentTime") ? json.getString("currentTime") : "";
            String shareUlr = json.has("shareUlr") ? json.getString("shareUlr") : "";
            String listResourceUrl = json.has("listResourceUrl") ? json.getString("listResourceUrl") : "";
            bean.setExchangeMode(exchangeMode);
            bean.setMoney(money);
            bean.setPanicBuyingStatus(panicBuyingStatus);
            bean.setPanicBuyingFlag(panicBuyingFlag);
            bean.setStartDate(startDate);
            bean.setEndDate(endDate);
            bean.setCurrentTime(currentTime);
            bean.setShareUlr(shareUlr);
            bean.setListResourceUrl(listResourceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    //从返回的json中过滤出订单对象
    public static List<Order> listOrderFormByMerchantId(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null. Only JSONException is caught below.
            return null;
        }
        // 订单列表
        List<Order> listProduct = new ArrayList<Order>();
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 取列表对象
            JSONArray list = json.getJSONArray("list");
            // 判断数组是否为空
            for (int i = 0; null != list && i < list.length(); i++) {
                // 取记录
                JSONObject o = list.getJSONObject(i);
                Order bean = new Order();
                bean.setId(o.getInt("id"));
                bean.setCommodityName(o.getString("commodityName"));
                bean.setPicUrl(o.getString("picUrl"));
                bean.setPrice(o.getInt("price"));
                bean.setCommodityNumber(o.getInt("commodityNumber"));
                bean.setStatus(o.getInt("status"));
                bean.setOrderFormTime(o.getString("orderFormTime"));
                int exchangeMode = o.has("exchangeMode") ? o.getInt("exchangeMode") : 0;
                double money = o.has("money") ? o.getDouble("money") : 0;
                // An absent payState becomes -1, unlike the other optional fields, which default
                // to 0.
                int payState = o.has("payState") ? o.getInt("payState") : -1;
                bean.setExchangeMode(exchangeMode);
                bean.setMoney(money);
                bean.setPayState(payState);
                listProduct.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listProduct;
    }

    // 订单详情
    public static Order getOrderFormDetailed(String result) {
        if (TextUtils.isEmpty(result)) {
            // Empty input gives a blank Order rather than null.
            return new Order();
        }
        Order bean = new Order();
        try {
            JSONObject json = filterData(result);
            // These keys are read in order. The first one that fails stops the rest, and the bean
            // keeps only the fields set before it.
            bean.setId(json.getInt("id"));
            bean.setSerialNumber(json.getString("serialNumber"));
            bean.setAuthenticationCode(json.getString("authenticationCode"));
            bean.setCommodityName(json.getString("commodityName"));
            bean.setCommodityDetail(json.getString("commodityDetail"));
            bean.setPicUrl(json.getString("picUrl"));
            bean.setDeliveryType(json.getInt("deliveryType"));
            bean.setCommodityType(json.getInt("commodityType"));
            bean.setDeliveryAddress(json.getString("deliveryAddress"));
            bean.setPickUpAddress(json.getString("pickUpAddress"));
            bean.setLinkMan(json.getString("linkMan"));
            bean.setPhoneNumber(json.getString("phoneNumber"));
            bean.setExpressName(json.getString("expressName"));
            bean.setExpressSerialNumber(json.getString("expressSerialNumber"));
            bean.setStatus(json.getInt("status"));
            bean.setOrderFormTime(json.getString("orderFormTime"));
            bean.setDeliveryTime(json.getString("deliveryTime"));
            bean.setExchangeTime(json.getString("exchangeTime"));
            bean.setPrice(json.getInt("price"));
            bean.setCommodityNumber(json.getInt("commodityNumber"));
            int exchangeMode = json.has("exchangeMode") ? json.getInt("exchangeMode") : 0;
            double money = json.has("money") ? json.getDouble("money") : 0;
            String exchangeDesc = json.has("exchangeDesc") ? json.getString("exchangeDesc") : "";
            double totalMoney = json.has("totalMoney") ? json.getDouble("totalMoney") : 0;
            // An absent payState defaults to -1, matching the order list parser.
            int payState = json.has("payState") ? json.getInt("payState") : -1;
            bean.setExchangeMode(exchangeMode);
            bean.setMoney(money);
            bean.setExchangeDesc(exchangeDesc);
            bean.setTotalMoney(totalMoney);
            bean.setPayState(payState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    //送花流水
    public static List<com.tj.shz.bean.Content> listFlowersLog(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null. Only JSONException is caught, so records parsed before a
            // failing one are kept.
            return null;
        }
        List<com.tj.shz.bean.Content> list = new ArrayList<com.tj.shz.bean.Content>();
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 取列表对象
            JSONArray array = json.getJSONArray("list");
            // 解析数据
            for (int i = 0; null != array && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                com.tj.shz.bean.Content content = new com.tj.shz.bean.Content();
                content.setId(item.getInt("memberId"));
                content.setTitle(item.getString("memberNickname"));
                content.setImgUrl(item.getString("portraitUrl"));
                JSONObject flowerJson = item.getJSONObject("flowerJson");
                Flower f = new Flower();
                // The flower type is parsed as an int only when its string form is non-empty.
                if (!TextUtils.isEmpty(flowerJson.getString("type"))) {
                    f.setType(flowerJson.getInt("type"));
                }
                f.setTitle(flowerJson.getString("name"));
                f.setImageUrl(flowerJson.getString("picUrl"));
                list.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //打赏流水
    public static List<com.tj.shz.bean.Content> listDonationLog(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null. Only JSONException is caught, so earlier records survive a
            // failing one.
            return null;
        }
        List<com.tj.shz.bean.Content> list = new ArrayList<com.tj.shz.bean.Content>();
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 取列表对象
            JSONArray array = json.getJSONArray("list");
            // 解析数据
            for (int i = 0; null != array && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                com.tj.shz.bean.Content content = new com.tj.shz.bean.Content();
                content.setId(item.getInt("memberId"));
                content.setTitle(item.getString("memberNickname"));
                content.setImgUrl(item.getString("portraitUrl"));
                Reward r = new Reward();
                r.setName(item.getString("title"));
                r.setAmount(item.getString("amount"));
                list.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取模板样式
     *
     * @param result
     * @return
     */
    public static TemplateStyle getTemplateStyle(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives a blank TemplateStyle, but a parse failure below gives null, so
            // callers must handle both.
            return new TemplateStyle();
        }
        try {
            TemplateStyle ts = new TemplateStyle();
            JSONObject json = JsonParser.filterData(result);
            ts.setStyle(json.getJSONObject("templateStyle").getString("style"));
            return ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when parsing threw.
        return null;
    }

    /**
     * This is the same as getTemplateStyle, but it reads "theme" instead of "style" from the same
     * "templateStyle" object. Empty input gives a blank object and a failure gives null.
     */
    public static TemplateStyle getTemplateTheme(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            return new TemplateStyle();
        }
        try {
            TemplateStyle ts = new TemplateStyle();
            JSONObject json = JsonParser.filterData(result);
            ts.setStyle(json.getJSONObject("templateStyle").getString("theme"));
            return ts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A raw List is used, so the unchecked warning is suppressed. Only Strings are added.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getLiveTable(String result) {
        List list = new ArrayList<String>();
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // This method never returns null. Empty input or any failure yields an empty or partly
            // filled list.
            return list;
        }
        try {
            JSONObject json = filterData(result);
            JSONObject tabs = json.getJSONObject("tabPages");
            // "tabPages" is read as an object and then its text is parsed again as an array. If
            // that text is not an array, the exception is caught and the list stays empty.
            JSONArray pages = new JSONArray(tabs.toString());

            for (int i = 0; i < pages.length(); i++) {
                JSONObject tab = pages.getJSONObject(i);
                String name = tab.getString("name");
                // Each tab must carry an int "tabType", or parsing stops at that tab.
                int tabType = tab.getInt("tabType");
                list.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //根据专题id获取内容的栏目
    public static Special listContentClassifyBySpecialId(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Empty input gives null. Any later failure still returns a Special, possibly with no
            // fields set.
            return null;
        }
        //返回结果集合
        Special bean = new Special();
        List<Column> list = new ArrayList<Column>();
        try {
            // 过滤错误信息
            JSONObject json = filterData(result);
            // 基本数据
            String imgUrl = json.getString("bigResouceUrl");
            String title = json.getString("title");
            String summary = json.getString("introduction");
            // The key is spelled "shareUlr" in the response and is stored through setShareUrl.
            String shareUrl = json.getString("shareUlr");
            // 取列表对象
            JSONArray array = json.getJSONArray("list");
            // 判断数组是否为空
            if (!isEmptyJSONArray(array)) {
                // 解析数据
                for (int i = 0; i < array.length(); i++) {
                    // 取记录
                    JSONObject item = array.getJSONObject(i);
                    Column c = new Column();
                    c.setId(item.getInt("id"));
                    c.setName(item.getString("name"));
                    list.add(c);
                }
            }
            bean.setImgUrl(imgUrl);
            bean.setTitle(title);
            bean.setSummary(summary);
            bean.setShareUrl(shareUrl);
            // The columns list is always non-null when parsing succeeds, and it is empty when
            // "list" has no entries.
            bean.setColumns(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
