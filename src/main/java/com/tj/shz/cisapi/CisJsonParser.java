/*
 * Parses a CisApi response string into Content ads by reading each element of the list array held
 * in the object that JsonParser.filterData returns.
 */
package com.tj.shz.cisapi;

import android.text.TextUtils;

import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;

/**
 * 城市信息服务接口（CisApi）返回的 json 解析
 */
public class CisJsonParser {

    /**
     * 生活缴费页面底部广告：data.list 中每条 {id, title, imgUrl, linkUrl}。
     * 空串返回 null；解析出错（含非 json 的返回）时返回出错前已解析的广告。
     */
    public static ArrayList<Content> getADLists(String json) {
        // Only null or empty input gives null; every other path returns a list, which may be
        // empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<Content> list = new ArrayList<Content>();
        try {
            JSONObject data = JsonParser.filterData(json);
            // A response without a list key gives an empty list, not null.
            if (!data.has("list")) {
                return list;
            }
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Content content = new Content();
                content.setId(item.getInt("id"));
                content.setTitle(item.getString("title"));
                content.setImgUrl(item.getString("imgUrl"));
                content.setLinkUrl(item.getString("linkUrl"));
                // An item is added only after all four fields are read, so an item whose read
                // throws is never added.
                list.add(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
