package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.AdBanner;
import com.tj.shz.bean.AdBannerImgList;
import com.tj.shz.bean.AdBannerResultContent;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {

    /**
     * Parses a column home page response into Content items. It returns null for empty input, for
     * an empty contentList, for an unknown style and for any JSON error, so callers must handle
     * null. isHasTopView is copied onto every item only in the style 1 layout.
     */
    public static List<Content> getColumnHomePageData(String result, boolean isHasTopView) {
        // An empty or null result returns before any parsing, so filterData never sees it.
        if (TextUtils.isEmpty(result)) return null;
        List<Content> contentList = null;
        try {
            JSONObject object = filterData(result);
            int style = object.getInt("style");
            JSONArray array = object.getJSONArray("contentList");
            // The top-level "style" decides which fields each item is read with; 1 reads the full
            // set, 3 and 4 a reduced set, and 2 keeps only videos. Any other value leaves
            // contentList null, the same result as empty input.
            if (style == 1) {
                if (!isEmptyJSONArray(array)) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        int contentType = sub.getInt("contentType");
                        int specialType = sub.getInt("specialType");
                        int id = sub.getInt("id");
                        int contentId = sub.getInt("contentId");
                        String title = sub.getString("title");
                        String summary = sub.getString("summary");
                        int commentCount = sub.getInt("commentCount");
                        int partCount = sub.getInt("participantsNumber");
                        int playCount = sub.getInt("playCount");
                        String publishTime = sub.getString("publishTime");
                        String startDate = sub.getString("startDate");
                        String endDate = sub.getString("endDate");
                        String startTime = sub.getString("startTime");
                        String endTime = sub.getString("endTime");
                        String imgUrl = sub.getString("imgUrl");
                        String introduction = sub.getString("introduction");
                        String address = sub.getString("address");
                        String memberNickname = sub.getString("memberNickname");
                        String memberResourceUrl = sub.getString("memberResourceUrl");
                        String description = sub.getString("description");
                        // When the key is absent the value is false without calling getBoolean.
                        // The getBoolean fallback of false also covers a key that is present but
                        // not a boolean.
                        boolean isExistStream = sub.has("isExistStream") ? sub.getBoolean("isExistStream", false) : false;
                        int stickStatus = sub.getInt("stickStatus");
                        int contentTag = sub.getInt("contentTag");
                        int imgCount = sub.getInt("imgCount");//   图片数量
                        int status = sub.getInt("status");
                        String singleStyle = sub.has("style") ? sub.getString("style") : "";
                        String source = sub.getString("source");
                        // playInfo arrives as a JSON string rather than a nested object, so it is
                        // read as text here and parsed again below. An absent key becomes an empty
                        // string, and that empty string skips the PlayInfoBean entirely.
                        String playInfo = sub.has("playInfo") ? sub.getString("playInfo") : "";
                        // -1 marks an item that sent no imgSize, so it stays distinct from any
                        // size the server actually sent.
                        int imgSize = sub.has("imgSize") ? sub.getInt("imgSize") : -1;
                        Content content = new Content();
                        content.setId(id);
                        content.setSource(source);
                        content.setIsHasTopView(isHasTopView);
                        content.setContentId(contentId);
                        content.setTitle(title);
                        content.setContentType(contentType);
                        content.setSpecialType(specialType);
                        content.setSummary(summary);
                        content.setPublishTime(publishTime);
                        content.setPlayCount(playCount);
                        content.setCommentCount(commentCount);
                        content.setSingleStyle(singleStyle);
                        content.setIntroduction(introduction);
                        content.setAddress(address);
                        content.setMemberNickname(memberNickname);
                        content.setMemberResourceUrl(memberResourceUrl);
                        content.setContentTag(contentTag);
                        content.setStickStatus(stickStatus);
                        content.setDescription(description);
                        content.setSubtitle(sub.getString("subTitle"));
                        content.setDuration(sub.getString("duration"));
                        // These four fields are set a second time from the raw item. The later
                        // calls win, so the values read into locals above for playCount and
                        // commentCount are overwritten with the same keys.
                        content.setPlayCount(sub.getInt("playCount"));
                        content.setTopCount(sub.getInt("topCount"));
                        content.setCommentCount(sub.getInt("commentCount"));
                        content.setShareUrl(sub.getString("shareUrl"));
                        if (!TextUtils.isEmpty(playInfo)) {
                            JSONObject playObject = new JSONObject(playInfo);
                            PlayInfoBean playInfoBean = new PlayInfoBean();
                            String playUrl = playObject.getString("playUrl");
                            int videoHeight = playObject.getInt("videoHeight");
                            int videoWidth = playObject.getInt("videoWidth");
                            playInfoBean.setPlayUrl(playUrl);
                            playInfoBean.setVideoHeight(videoHeight);
                            playInfoBean.setVideoWidth(videoWidth);
                            content.setPlayInfoBean(playInfoBean);
                        }
                        content.setImgUrl(imgUrl);
                        content.setImgCount(imgCount);
                        content.setImgSize(imgSize);
                        content.setCity(sub.getString("city"));
                        content.setStartTime(startTime);
                        content.setEndTime(endTime);
                        content.setStatus(status);
                        content.setStartDate(startDate);
                        content.setEndDate(endDate);
                        content.setParticipantsNumber(partCount);
                        content.setExistStream(isExistStream);
                        // Both setters receive participantsNumber, so the two counts always hold
                        // the same value.
                        content.setPartCount(partCount);
                        String imgList = sub.getJSONArray("imgList").toString();
                        // Content type 16 has its own image list layout, so it goes through
                        // parseImgListBYBaoLIao; every other type uses parseImgList.
                        if (contentType != 16) {
                            content.setImages(parseImgList(imgList));
                        } else {
                            content.setImages(parseImgListBYBaoLIao(imgList));
                        }
                        String pictureList = sub.getJSONArray("imageTextPictureList").toString();
                        // The check is on the string form of the array, which still contains the
                        // brackets when the array has no elements. An empty array is therefore
                        // still handed to parseimageTextPictureUrl.
                        if (!TextUtils.isEmpty(pictureList)) {
                            content.setImageTextPictureList(parseimageTextPictureUrl(pictureList));
                        }
                        // Ads are optional. When the array is empty the item keeps whatever ad
                        // list Content starts with, and no empty list is set.
                        JSONArray ads = sub.getJSONArray("ads");
                        if (!isEmptyJSONArray(ads)) {
                            ArrayList<AdBanner> adBannerList = new ArrayList<>();
                            for (int j = 0; j < ads.length(); j++) {
                                AdBanner adBanner = new AdBanner();
                                JSONObject adObject = ads.getJSONObject(j);
                                int adId = adObject.getInt("id");
                                JSONArray adImgArray = adObject.getJSONArray("imgList");
                                ArrayList<AdBannerImgList> adImgList = new ArrayList<>();
                                for (int k = 0; k < adImgArray.length(); k++) {
                                    AdBannerImgList adImg = new AdBannerImgList();
                                    JSONObject imgObject = adImgArray.getJSONObject(k);
                                    String url = imgObject.getString("url");
                                    String bigUrl = imgObject.getString("bigUrl");
                                    adImg.setUrl(url);
                                    adImg.setBigUrl(bigUrl);
                                    adImgList.add(adImg);
                                }
                                int type = adObject.getInt("type");
                                // resultContent is read without a has() check, unlike isGiftCard
                                // and link, so every ad is expected to carry it.
                                JSONObject resultObject = adObject.getJSONObject("resultContent");
                                AdBannerResultContent resultContent = new AdBannerResultContent();
                                int adContentId = resultObject.getInt("adContentId");
                                int adContentType = resultObject.getInt("adContentType");
                                // Gift card flag and link are optional on each ad. They default to
                                // 0 and to an empty string, the same defaults used for the item
                                // itself below.
                                int adIsGiftCard = adObject.has("isGiftCard") ? adObject.getInt("isGiftCard") : 0;
                                String adLink = adObject.has("link") ? adObject.getString("link") : "";
                                resultContent.setAdContentId(adContentId);
                                resultContent.setAdContentType(adContentType);
                                adBanner.setId(adId);
                                adBanner.setImgList(adImgList);
                                adBanner.setType(type);
                                adBanner.setResultContent(resultContent);
                                adBanner.setIsGiftCard(adIsGiftCard);
                                adBanner.setLinkStr(adLink);
                                adBannerList.add(adBanner);
                            }
                            content.setAdBannerList(adBannerList);
                        }
                        int isGiftCard = sub.has("isGiftCard") ? sub.getInt("isGiftCard") : 0;
                        String link = sub.has("link") ? sub.getString("link") : "";
                        content.setIsGiftCard(isGiftCard);
                        content.setLinkStr(link);
                        contentList.add(content);
                    }
                }
            } else if (style == 3) {
                if (!isEmptyJSONArray(array)) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        Content content = new Content();
                        int contentType = sub.getInt("contentType");

                        int id = sub.getInt("id");
                        int contentId = sub.getInt("contentId");
                        String title = sub.getString("title");
                        String imgUrl = sub.getString("imgUrl");
                        int imgCount = sub.getInt("imgCount");
                        int commentCount = sub.getInt("commentCount");
                        int playCount = sub.getInt("playCount");
                        // style is optional per item, and a missing value becomes an empty single
                        // style.
                        String single_style = sub.has("style") ? sub.getString("style") : "";
                        int imgSize = sub.has("imgSize") ? sub.getInt("imgSize") : -1;

                        content.setContentType(contentType);
                        content.setId(id);
                        content.setContentId(contentId);
                        content.setTitle(title);
                        content.setImgUrl(imgUrl);
                        content.setImgCount(imgCount);
                        content.setImgSize(imgSize);
                        content.setPlayCount(playCount);
                        content.setCommentCount(commentCount);
                        content.setImages(parseImgList(sub.getJSONArray("imgList").toString()));
                        content.setSingleStyle(single_style);

                        contentList.add(content);
                    }
                }
            } else if (style == 4) {
                if (!isEmptyJSONArray(array)) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        int id = sub.getInt("id");
                        int contentType = sub.getInt("contentType");
                        int contentId = sub.getInt("contentId");
                        String title = sub.getString("title");
                        String subTitle = sub.getString("subTitle");
                        String duration = sub.getString("duration");
                        // The key is read as "shareUlr" here and in style 2, while styles 1 uses
                        // "shareUrl". Keep whichever spelling the server sends for that style.
                        String shareUrl = sub.getString("shareUlr");
                        String imgUrl = sub.getString("imgUrl");
                        String introduction = sub.getString("introduction");
                        String publishTime = sub.getString("publishTime");
                        int playCount = sub.getInt("playCount");
                        int commentCount = sub.getInt("commentCount");
                        String channelPicUrl = sub.getString("channelPicUrl");
                        String styles = sub.has("style") ? sub.getString("style") : "";
                        Content content = new Content();
                        content.setId(id);
                        content.setIntroduction(introduction);
                        content.setContentId(contentId);
                        content.setSubtitle(subTitle);
                        content.setTitle(title);
                        content.setPublishTime(publishTime);
                        content.setDuration(duration);
                        content.setContentType(contentType);
                        content.setImgUrl(imgUrl);
                        content.setPlayCount(playCount);
                        content.setCommentCount(commentCount);
                        content.setShareUrl(shareUrl);
                        content.setChannelPicUrl(channelPicUrl);
                        content.setSingleStyle(styles);
                        contentList.add(content);
                    }
                }
            } else if (style == 2) {
                if (!isEmptyJSONArray(array)) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        Content  content = new Content();
                        int contentType = sub.getInt("contentType");
                        content.setContentType(contentType);
                        // Only items whose type resolves to VIDEO are kept for style 2, so the
                        // returned list can be shorter than the array and can even be empty but
                        // not null.
                        if (content.getType() == Content.Type.VIDEO) {
                            int id = sub.getInt("id");
                            int contentId = sub.getInt("contentId");
                            String title = sub.getString("title");
                            String subTitle = sub.getString("subTitle");
                            String duration = sub.getString("duration");
                            String url = sub.getString("imgUrl");
                            String introduction = sub.getString("introduction");
                            String publishTime = sub.getString("publishTime");
                            int playCount = sub.getInt("playCount");
                            int topCount = sub.getInt("topCount");
                            int commentCount = sub.getInt("commentCount");
                            String shareUrl = sub.getString("shareUlr");
                            String singleStyle = sub.has("style") ? sub.getString("style") : "";
                            content.setId(id);
                            content.setContentId(contentId);
                            content.setTitle(title);
                            content.setSubtitle(subTitle);
                            content.setDuration(duration);
                            content.setImgUrl(url);
                            content.setIntroduction(introduction);
                            content.setPublishTime(publishTime);
                            content.setPlayCount(playCount);
                            content.setTopCount(topCount);
                            content.setCommentCount(commentCount);
                            content.setShareUrl(shareUrl);
                            content.setSingleStyle(singleStyle);
                            contentList.add(content);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentList;
    }
    /**
     * Builds Content items for a composite or special section. Unlike the home page parser it
     * never returns null: an empty array gives an empty list, and JSON errors propagate to the
     * caller instead of being caught.
     */
    public static List<Content> parseCompositeByDust(JSONArray array, int style) throws JSONException {
        List<Content> asList = new ArrayList<>();
        if (!isEmptyJSONArray(array)) {//判断列表是为空
            for (int i = 0; i < array.length(); i++) {//内容解析
                JSONObject object = array.getJSONObject(i);

                int contentType = object.getInt("contentType");
                int specialType  = object.getInt("specialType");
                int id = object.getInt("id");
                int contentId = object.getInt("contentId");
                String source = object.getString("source");
                String contentTitle = object.getString("contentTitle");
                String summary = object.getString("summary");
                int commentCount = object.getInt("commentCount");
                int participantsNumber = object.getInt("participantsNumber");
                int playCount = object.getInt("playCount");
                int imgCount = object.getInt("imgCount");

                // The publish time comes from "appPublishTime" here, not from "publishTime" as in
                // the home page parser.
                String publishTime = object.getString("appPublishTime");
                String startDate = object.getString("startDate");
                String endDate = object.getString("endDate");
                String startTime = object.getString("startTime");
                String endTime = object.getString("endTime");
                String imgUrl = object.getString("imgUrl");
                String introduction = object.getString("introduction");
                String location = object.getString("address");
                String nickName = object.getString("memberNickname");
                String headImg = object.getString("memberResourceUrl");
                // description is filled from "introduction", so both fields end up holding the
                // same text.
                String description = object.getString("introduction");
                Boolean isExistStream = object.getBoolean("isExistStream", false);

                int isTop = object.getInt("stickStatus");
                int type = object.getInt("contentTag");
                int status = object.getInt("status");
                // style is read without a has() check here, unlike the home page parser, so every
                // item is expected to include it.
                String singleStyle = object.getString("style");

                   Content content = new Content();
                   content.setId(id);
                   // Every item from this path is marked as having a top view and as special
                   // content, whatever the input contains.
                   content.setIsHasTopView(true);
                   content.setContentId(contentId);
                   content.setTitle(contentTitle);
                   content.setSource(source);
                   content.setImgCount(imgCount);
                   content.setContentType(contentType);
                   content.setSpecialType(specialType);
                   content.setSummary(summary);
                   content.setPublishTime(publishTime);
                   content.setPlayCount(playCount);
                   content.setCommentCount(commentCount);
                   content.setSingleStyle(singleStyle);
                   content.setIntroduction(introduction);
                   content.setAddress(location);
                   content.setMemberNickname(nickName);
                   content.setMemberResourceUrl(headImg);
                   content.setIsSpecialContent(true);
                   content.setContentTag(type);
                   content.setStickStatus(isTop);
                   content.setDescription(description);
                   content.setSubtitle(object.getString("subTitle"));
                   content.setDuration(object.getString("duration"));
                   // playCount and commentCount are set again from the same keys, so the later
                   // calls decide the final values.
                   content.setPlayCount(object.getInt("playCount"));
                   content.setTopCount(object.getInt("topCount"));
                   content.setCommentCount(object.getInt("commentCount"));
                   content.setShareUrl(object.getString("shareUrl"));
                   content.setImgUrl(imgUrl);
                   content.setImgCount(imgCount);
                   content.setCity(object.getString("city"));
                   content.setStartTime(startTime);
                   content.setEndTime(endTime);
                   content.setStatus(status);
                   content.setStartDate(startDate);
                   content.setEndDate(endDate);
                   content.setParticipantsNumber(participantsNumber);
                   content.setExistStream(isExistStream);
                   // As in the home page parser, participantsNumber feeds both counts.
                   content.setPartCount(participantsNumber);

                     String imgList = object.getJSONArray("imgList").toString();

                // Same split as the home page parser, with the branches written in the other
                // order: type 16 uses parseImgListBYBaoLIao and all others use parseImgList.
                if(contentType==16){
                     content.setImages(parseImgListBYBaoLIao(imgList));
                }else{
                     content.setImages(parseImgList(imgList));
                }

                asList.add(content);
            }
        }
        return asList;
    }

}
