package com.tj.shz.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.ParkingInfo;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {

    /**
     * Only an integer "suc" of 1 counts as success. A missing key, another value or unparsable
     * text all give false.
     */
    public static boolean isSuccess(String json) {
        if (TextUtils.isEmpty(json))
            return false;
        try {
            JSONObject obj = new JSONObject(json);
            int suc = obj.getInt("suc");
            if (suc == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any JSONException leaves the answer at false, the same as a server reply of "not found".
     */
    public static boolean isThirdPlatformIsExist(String json) {
        boolean isExist = false;
        try {
            JSONObject obj = filterData(json);
            isExist = obj.getBoolean("isExist", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Both id and contentId take the same "id" value. Any missing key leaves the remaining flags
     * at their defaults while the object is still returned.
     */
    public static Content getCustomMemberFields(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        Content content = new Content();
        try {
            JSONObject objContent = filterData(json);
            int id = objContent.getInt("id");
            int questionnaireId = objContent.getInt("questionnaireId");
            int isMemberName = objContent.getInt("isMemberName");
            int isMemberPhone = objContent.getInt("isMemberPhone");
            int isOrganization = objContent.getInt("isOrganization");
            int isDepartment = objContent.getInt("isDepartment");
            int isOrganizationCode = objContent.getInt("isOrganizationCode");

            content.setId(id);
            content.setContentId(id);
            content.setQuestionnaireId(questionnaireId);
            content.setIsMemberName(isMemberName);
            content.setIsMemberPhone(isMemberPhone);
            content.setIsOrganization(isOrganization);
            content.setIsDepartment(isDepartment);
            content.setIsOrganizationCode(isOrganizationCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Empty input and an empty "list" both return null, but a failure partway returns the columns
     * parsed before it.
     */
    public static List<Column> getSelfMediaCategoryList(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Column> list = new ArrayList<Column>();
        try {
            JSONObject objContent = filterData(json);
            JSONArray array = objContent.getJSONArray("list");
            // A null or zero-length array returns null here, before the list is handed back.
            if (isEmptyJSONArray(array))
                return null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject content = array.getJSONObject(i);
                int id = content.getInt("id");
                String name = content.getString("name");
                String imagePath = content.getString("imagePath");
                Column column = new Column();
                column.setId(id);
                column.setName(name);
                column.setColumn_img(imagePath);
                list.add(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The item's "contentId" key goes into id and its "id" key into contentId, the reverse of the
     * other parsers; callers rely on that mapping. A failure partway returns the items parsed so
     * far.
     */
    public static List<Content> getSelfContentList(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Content> list = new ArrayList<Content>();
        try {
            JSONObject objContent = filterData(json);
            JSONArray array = objContent.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Content content = new Content();
                content.setId(jsonObject.getInt("contentId"));
                content.setContentId(jsonObject.getInt("id"));
                content.setTitle(jsonObject.getString("title"));
                content.setContentType(jsonObject.getInt("contentType"));
                content.setSummary(jsonObject.getString("summary"));
                content.setSubtitle(jsonObject.getString("subtitle"));
                // The publish time is stored in the form Utils.cutDate returns, not as sent.
                content.setPublishTime(Utils.cutDate(jsonObject.getString("publishTime")));
                content.setImgUrl(jsonObject.getString("smallPicUrl"));
                content.setIsMediaContent(true);
                JSONArray picArray = jsonObject.getJSONArray("picList");
                // The image array is passed on as text so parseImgList can parse it independently.
                content.setImages(parseImgList(picArray.toString()));
                list.add(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The subscribed flag is true only for an isSubscribe value of exactly 1. A missing key
     * returns a partly filled Content, not null.
     */
    public static Content getSelfMediaFreChannel(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        Content content = new Content();
        try {
            JSONObject jo = filterData(json);
            int id = jo.getInt("id");
            content.setContentId(id);
            content.setId(id);
            content.setTitle(jo.getString("name"));
            content.setDescription(jo.getString("introduce"));
            content.setImgUrl(jo.getString("imagePath"));
            content.setSubscribeNum(jo.getInt("subscribeNum"));
            content.setColumnId(jo.getInt("categoryId"));
            content.setIsSubscribe(jo.getInt("isSubscribe") == 1 ? true : false);
            content.setShareUrl(jo.getString("shareUrl"));
            content.setLconImagePath(jo.getString("lconImagePath"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * There is no empty check or catch here; Gson returns null for null input and throws on
     * malformed text.
     */
    public static List<ParkingInfo> getParkingInfo(String json) {
        Gson gson = new Gson();
        Type jsType = new TypeToken<List<ParkingInfo>>() {
        }.getType();
        ArrayList<ParkingInfo> infoList = gson.fromJson(json, jsType);
        return infoList;
    }

    /**
     * Only JSONException is caught, so other runtime errors reach the caller; items before a bad
     * entry are kept.
     */
    public static List<Content> getFindRecommendList(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Content> list = new ArrayList<Content>();
        try {
            JSONObject jo = filterData(json);
            JSONArray ja = jo.getJSONArray("list");
            for (int i = 0; i < ja.length(); i++) {
                Content content = new Content();
                JSONObject jc = ja.getJSONObject(i);
                int contentType = jc.getInt("contentType");
                int id = jc.getInt("id");
                int contentId = jc.getInt("contentId");
                String title = jc.getString("title");
                String imgUrl = jc.getString("imgUrl");
                content.setType(contentType);
                content.setContentId(contentId);
                content.setId(id);
                content.setTitle(title);
                content.setImgUrl(imgUrl);
                list.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The input is parsed as a bare array, without filterData. A missing id becomes 0 and a
     * missing name null, so an entry is never skipped.
     */
    public static List<Column> listIssueCategoryByParentId(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Column> list = new ArrayList<Column>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                int id = jsonObject.has("id") ? jsonObject.getInt("id") : 0;
                String name = jsonObject.has("name") ? jsonObject.getString("name") : null;
                Column column = new Column();
                column.setName(name);
                column.setId(id);
                list.add(column);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Here success is the string "1" in "result", not the integer "suc" that isSuccess checks.
     */
    public static boolean isSuccesSInssue(String json) {
        if (TextUtils.isEmpty(json))
            return false;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getString("result").equals("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 爆料界面列表解析
     */
    public static NewBaoLiaoContent parseListDiscloseMaterialByPublish(String json) {
        // Gson builds a fresh bean from the text, so this default instance is only returned when
        // the input is null or empty; malformed JSON throws from Gson and is not caught here.
        NewBaoLiaoContent bean = new NewBaoLiaoContent();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, NewBaoLiaoContent.class);
        }

        return bean;

    }

    /**
     * 我受欢迎的爆料
     */
    public static MyShowListBean parseMyShowListDiscloseMaterialByPublish(String json) {
        MyShowListBean bean = new MyShowListBean();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, MyShowListBean.class);
        }

        return bean;

    }

    /**
     * 我的爆料
     */
    public static NewBaoLiaoContent parseListDiscloseMaterialByMemberId(String json) {
        NewBaoLiaoContent bean = new NewBaoLiaoContent();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, NewBaoLiaoContent.class);
        }

        return bean;

    }

    public static NewBaoLiaoDetail parseGetDiscloseMaterialInfo(String json) {

        NewBaoLiaoDetail bean = new NewBaoLiaoDetail();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, NewBaoLiaoDetail.class);
        }

        return bean;

    }

    /**
     * A missing "children" key returns an empty list, not null. Parsing stops at the first bad
     * entry and keeps the entries before it.
     */
    public static List<Column> getEssenceChannel(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Column> list = new ArrayList<Column>();
        try {
            JSONObject jo = filterData(json);
            JSONArray ja = jo.getJSONArray("children");
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject jc = ja.getJSONObject(i);
                Column column = new Column();
                String name = jc.getString("name");
                int id = jc.getInt("id");
                String imgUrl = jc.getString("picUrl");
                int channelId = jc.getInt("audiovideoType");
                column.setName(name);
                column.setId(id);
                column.setColumn_img(imgUrl);
                column.setAudiovideoType(channelId);
                list.add(column);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The list stays null when contentList is empty, so callers must tell null apart from an empty
     * list. fromFlag 1 marks special content.
     */
    public static List<Content> getColumnHomePageData2(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Content> list = null;
        try {
            JSONObject jsonObject = filterData(json);
            int style = jsonObject.getInt("style");
            JSONArray content = jsonObject.getJSONArray("contentList");
            if (!isEmptyJSONArray(content)) {
                list = new ArrayList<Content>();
                for (int i = 0; i < content.length(); i++) {
                    JSONObject jc = content.getJSONObject(i);
                    Content con = new Content();
                    int contentType = jc.getInt("contentType");
                    int id = jc.getInt("id");
                    int contentId = jc.getInt("contentId");
                    String title = jc.getString("title");
                    String subTitle = jc.getString("subTitle");
                    String duration = jc.getString("duration");
                    String imgUrl = jc.getString("imgUrl");
                    String publishTime = jc.getString("publishTime");
                    int playCount = jc.getInt("playCount");
                    int topCount = jc.getInt("topCount");
                    String mediaUrl = jc.getString("shareUlr");
                    int fromFlag = jc.getInt("fromFlag");
                    con.setContentType(contentType);
                    con.setId(id);
                    con.setIsSpecialContent(fromFlag == 1 ? true : false);
                    con.setContentId(contentId);
                    con.setTitle(title);
                    con.setSubtitle(subTitle);
                    con.setDuration(duration);
                    con.setImgUrl(imgUrl);
                    con.setPublishTime(publishTime);
                    con.setPlayCount(playCount);
                    con.setTopCount(topCount);
                    con.setShareUrl(mediaUrl);
                    list.add(con);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This parser differs from getColumnHomePageData2 in two ways: shareUlr may be absent and
     * defaults to "", and every item is flagged as colorful.
     */
    public static List<Content> getColumnHomePageData2ColorFul(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Content> list = null;
        try {
            JSONObject jsonObject = filterData(json);
            JSONArray content = jsonObject.getJSONArray("contentList");
            if (!isEmptyJSONArray(content)) {
                list = new ArrayList<Content>();
                for (int i = 0; i < content.length(); i++) {
                    JSONObject jc = content.getJSONObject(i);
                    Content con = new Content();
                    int contentType = jc.getInt("contentType");
                    int id = jc.getInt("id");
                    int contentId = jc.getInt("contentId");
                    String title = jc.getString("title");
                    String subTitle = jc.getString("subTitle");
                    String duration = jc.getString("duration");
                    String imgUrl = jc.getString("imgUrl");
                    String publishTime = jc.getString("publishTime");
                    int playCount = jc.getInt("playCount");
                    int topCount = jc.getInt("topCount");
                    String mediaUrl = jc.has("shareUlr") ? jc.getString("shareUlr") : "";
                    int fromFlag = jc.getInt("fromFlag");
                    con.setContentType(contentType);
                    con.setId(id);
                    con.setIsSpecialContent(fromFlag == 1 ? true : false);
                    con.setContentId(contentId);
                    con.setTitle(title);
                    con.setSubtitle(subTitle);
                    con.setDuration(duration);
                    con.setImgUrl(imgUrl);
                    con.setPublishTime(publishTime);
                    con.setPlayCount(playCount);
                    con.setTopCount(topCount);
                    con.setShareUrl(mediaUrl);
                    con.setColorfurFlag(true);
                    list.add(con);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Empty input gives null, but a failure after parsing starts returns a Column with only the
     * fields read so far.
     */
    public static Column getColumnByColumnId(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        Column column = new Column();
        try {
            JSONObject jo = filterData(json);
            String columnTitle = jo.getString("columnTitle");
            String intro = jo.getString("intro");
            String columnListPicUrl = jo.getString("columnListPicUrl");
            String shareUlr = jo.getString("shareUlr");
            column.setName(columnTitle);
            column.setDescrition(intro);
            column.setColumn_img(columnListPicUrl);
            column.setShareUrl(shareUlr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return column;
    }

    /**
     * The item fields read depend on the column style: 1 is a text list with images, 2 and 4 share
     * the media layout, and 3 is a gallery. Any other style, or an empty contentList, returns null
     * rather than an empty list.
     */
    public static List<Content> getColumnHomePageDataZJG(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Content> list = null;
        try {
            JSONObject jsonObject = filterData(json);
            int style = jsonObject.getInt("style");
            JSONArray content = jsonObject.getJSONArray("contentList");
            // the fields read for each item depend on the column's style
            if (style == 1) {
                if (!isEmptyJSONArray(content)) {
                    list = new ArrayList<Content>();
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject jc = content.getJSONObject(i);
                        int contentType = jc.getInt("contentType");
                        int id = jc.getInt("id");
                        int contentId = jc.getInt("contentId");
                        String title = jc.getString("title");
                        String source = jc.getString("source");
                        String summary = jc.getString("summary");
                        String publishTime = jc.getString("publishTime");
                        // Optional keys default to 0 for isOriginal and "" for style, so a missing
                        // value never aborts the item.
                        int isOriginal = jc.has("isOriginal") ? jc.getInt("isOriginal") : 0;
                        String singleStyle = jc.has("style") ? jc.getString("style") : "";

                        Content con = new Content();
                        con.setId(id);
                        con.setContentId(contentId);
                        con.setTitle(title);
                        con.setSource(source);
                        con.setContentType(contentType);
                        con.setSummary(summary);
                        con.setPublishTime(publishTime);
                        con.setIsOriginal(isOriginal);
                        con.setSingleStyle(singleStyle);
                        JSONArray picArray = jc.getJSONArray("imgList");
                        con.setImages(parseImgList(picArray.toString()));
                        list.add(con);
                    }
                }
            } else if (style == 2 || style == 4) {
                if (!isEmptyJSONArray(content)) {
                    list = new ArrayList<Content>();
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject jc = content.getJSONObject(i);
                        Content con = new Content();
                        int contentType = jc.getInt("contentType");
                        int id = jc.getInt("id");
                        int contentId = jc.getInt("contentId");
                        String title = jc.getString("title");
                        String subTitle = jc.getString("subTitle");
                        String duration = jc.getString("duration");
                        String imgUrl = jc.getString("imgUrl");
                        String publishTime = jc.getString("publishTime");
                        int playCount = jc.getInt("playCount");
                        int topCount = jc.getInt("topCount");
                        String mediaUrl = jc.getString("shareUlr");
                        int isOriginal = jc.has("isOriginal") ? jc.getInt("isOriginal") : 0;
                        String singleStyle = jc.has("style") ? jc.getString("style") : "";
                        con.setContentType(contentType);
                        con.setId(id);
                        con.setContentId(contentId);
                        con.setTitle(title);
                        con.setSubtitle(subTitle);
                        con.setDuration(duration);
                        con.setImgUrl(imgUrl);
                        con.setPublishTime(publishTime);
                        con.setPlayCount(playCount);
                        con.setTopCount(topCount);
                        con.setShareUrl(mediaUrl);
                        con.setIsOriginal(isOriginal);
                        con.setSingleStyle(singleStyle);
                        list.add(con);

                    }
                }
            } else if (style == 3) {
                if (!isEmptyJSONArray(content)) {
                    list = new ArrayList<Content>();
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject jc = content.getJSONObject(i);
                        Content con = new Content();
                        int contentType = jc.getInt("contentType");
                        int id = jc.getInt("id");
                        int contentId = jc.getInt("contentId");
                        String title = jc.getString("title");
                        String imgUrl = jc.getString("imgUrl");
                        int imgCount = jc.getInt("imgCount");
                        int isOriginal = jc.has("isOriginal") ? jc.getInt("isOriginal") : 0;
                        String singleStyle = jc.has("style") ? jc.getString("style") : "";
                        // imgSize uses -1, not 0, to mean the server sent no size.
                        int imgSize = jc.has("imgSize") ? jc.getInt("imgSize") : -1;
                        con.setContentType(contentType);
                        con.setId(id);
                        con.setImgSize(imgSize);
                        con.setContentId(contentId);
                        con.setTitle(title);
                        con.setImgUrl(imgUrl);
                        con.setImgCount(imgCount);
                        con.setIsOriginal(isOriginal);
                        con.setSingleStyle(singleStyle);
                        list.add(con);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike the other parsers, empty input yields an empty Content rather than null, so callers
     * never need a null check. A missing key stops parsing where it occurs, and every field set
     * before that point stays on the returned object.
     */
    public static Content getAudionContentById(String json) {
        Content content = new Content();
        if (TextUtils.isEmpty(json))
            return content;
        try {
            JSONObject jo = filterData(json);
            // The raw object text is stored first so it is kept even if a required key below is
            // missing and the parse stops early.
            content.setRootJson(jo.toString());
            content.setId(jo.getInt("id"));
            content.setContentId(jo.getInt("contentId"));
            content.setCode(jo.getString("code"));
            content.setTitle(jo.getString("title"));
            content.setImgUrl(jo.getString("imgUrl"));
            content.setSubtitle(jo.getString("subtitle"));
            content.setPublishTime(jo.getString("publishTime"));

            // 简介
            content.setText(jo.getString("text"));
            content.setSummary(jo.getString("summary"));

            // 顶 评论 分享
            content.setTopCount(jo.getInt("topCount"));
            content.setShareUrl(jo.getString("shareUlr"));
            content.setCommentCount(jo.getInt("commentCount"));
            // The AUDIO type is set only after the id, text and count keys above are all read; if
            // any of them is missing, the returned Content has no type.
            content.setType(Content.Type.AUDIO);

            int isShowViews = jo.has("isShowViews") ? jo.getInt("isShowViews") : 0;
            // The play count key starts with a capital P, unlike "playCount" in the related list,
            // and falls back to 0 when absent, as does isShowViews.
            int playCount = jo.has("PlayCount") ? jo.getInt("PlayCount") : 0;
            content.setIsShowView(isShowViews);
            content.setPlayCountLook(playCount);
            // 音频相关
            JSONArray audioList = jo.getJSONArray("audioList");
            List<Segment> slist = new ArrayList<Segment>();
            if (!isEmptyJSONArray(audioList)) {
                for (int i = 0; i < audioList.length(); i++) {
                    Segment segment = new Segment();
                    JSONObject obj = audioList.getJSONObject(i);
                    String title = obj.getString("title");
                    JSONArray playUrls = obj.getJSONArray("playUrls");
                    List<Stream> streamList = new ArrayList<Stream>();
                    if (!isEmptyJSONArray(playUrls)) {
                        for (int j = 0; j < playUrls.length(); j++) {
                            Stream stream = new Stream();
                            JSONObject streamObj = playUrls.getJSONObject(j);
                            String bitStreamName = streamObj.getString("bitStreamName");
                            String playUrl = streamObj.getString("playUrl");
                            stream.setBitStreamName(bitStreamName);
                            stream.setPlayUrl(playUrl);
                            streamList.add(stream);
                        }
                    }
                    segment.setTitle(title);
                    segment.setStreamList(streamList);
                    slist.add(segment);
                }
            }
            // Segments are attached only after every entry parsed; a bad entry drops the whole
            // list, not just that entry.
            content.setSegments(slist);

            // 相关
            JSONArray relatedList = jo.getJSONArray("relatedList");
            List<Content> relatedContents = new ArrayList<Content>();
            if (!isEmptyJSONArray(relatedList)) {
                for (int i = 0; i < relatedList.length(); i++) {
                    Content relatedContent = new Content();
                    JSONObject obj = relatedList.getJSONObject(i);
                    int type = obj.getInt("contentType");
                    int id = obj.getInt("id");
                    int contentId = obj.getInt("contentId");
                    String title = obj.getString("title");
                    String duration = obj.getString("duration");
                    String pt = obj.getString("publishTime");
                    int pc = obj.getInt("playCount");
                    String url = obj.getString("imgUrl");
                    boolean isSpecialContent = obj.getInt("fromFlag") == 1 ? true : false;
                    relatedContent.setContentType(type);
                    relatedContent.setId(id);
                    relatedContent.setContentId(contentId);
                    relatedContent.setTitle(title);
                    relatedContent.setDuration(duration);
                    relatedContent.setPublishTime(pt);
                    relatedContent.setPlayCount(pc);
                    relatedContent.setImgUrl(url);
                    relatedContent.setIsSpecialContent(isSpecialContent);
                    relatedContents.add(relatedContent);
                }
            }
            // Related items follow the same all-or-nothing rule as the segments, and fromFlag 1
            // marks one as special content.
            content.setRelatedContents(relatedContents);

            // 风格
            JSONObject templateStyle = jo.getJSONObject("templateStyle");
            // A present object's text is never empty, since even an empty object prints as "{}",
            // so the style is set whenever the key exists.
            if (!TextUtils.isEmpty(templateStyle.toString())) {
                TemplateStyle t = new TemplateStyle();
                t.setIsSupportRelatedVideo(templateStyle.getBoolean("isSupportRelatedRadio"));
                content.setTemplateStyle(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

}
