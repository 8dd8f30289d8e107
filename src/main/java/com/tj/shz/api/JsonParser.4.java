package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.AdBanner;
import com.tj.shz.bean.AdBannerImgList;
import com.tj.shz.bean.AdBannerResultContent;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.bean.Special;
import com.tj.shz.bean.Vote;
import com.tj.shz.bean.VoteItem;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Json解析类(非原始JSON)
 */
public class JsonParser {


    /**
     * 解析通过id获取外链推荐
     */
    public static Content getOuterLinkById(String json) {
        // A Content is always returned, never null. Empty input or any parse failure leaves it
        // with default fields, so callers cannot tell failure from an empty result.
        Content c = new Content();
        if (TextUtils.isEmpty(json)) {
            return c;
        }
        try {
            JSONObject jo = filterData(json);
            int id = jo.getInt("id");
            String title = jo.getString("title");
            String linkUrl = jo.getString("linkUrl");
            int contentType = jo.getInt("contentType");
            String shareUrl = jo.getString("shareUlr");

            c.setId(id);
            c.setContentId(id);
            c.setType(contentType);
            c.setTitle(title);
            c.setShareUrl(shareUrl);
            c.setLinkUrl(linkUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Returns 0 when parsing fails, which looks the same as a real total of zero.
     */
    public static int parseCommentTotal(String json) {
        int total = 0;
        try {
            JSONObject jo = filterData(json);
            total = jo.getInt("totalCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 解析获取专题详情
     */
    public static Special getSpecialContentById(String json) {
        // Returns null for empty input or when parsing fails before the Special is built. A
        // failure after that returns the partly filled Special.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Special s = null;
        try {
            JSONObject jo = filterData(json);
            int id = jo.getInt("id");
            int contentId = jo.getInt("contentId");
            String title = jo.getString("specialTitle");
            String createTime = jo.getString("createTime");
            String imgUrl = jo.getString("bigResouceUrl");
            // The value read here is thrown away. Only its presence is checked, because a missing
            // key throws and ends parsing.
            jo.getString("imgUrl");
            String introduction = jo.getString("introduction");
            String shareUrl = jo.getString("shareUlr");
            int contentType = jo.getInt("contentType");
            s = new Special();
            s.setId(id);
            s.setTitle(title);
            s.setImgUrl(imgUrl);
            s.setContentType(contentType);
            s.setPublishTime(createTime);//创建时间
            s.setSummary(introduction);
            s.setShareUrl(shareUrl);
            // Columns are added to s before their contents are parsed. A failure deeper down still
            // leaves s with partly filled columns rather than null.
            JSONArray columnArray = jo.getJSONArray("contentClassifys");
            if (!isEmptyJSONArray(columnArray)) {
                List<Column> columns = new ArrayList<Column>();
                s.setColumns(columns);
                for (int i = 0; i < columnArray.length(); i++) {
                    JSONObject cj = columnArray.getJSONObject(i);
                    int classifyId = cj.getInt("classifyId");
                    String classifyName = cj.getString("classifyName");
                    Column c = new Column();
                    c.setId(classifyId);
                    c.setName(classifyName);
                    columns.add(c);
                    JSONArray clArray = cj.getJSONArray("contents");
                    if (!isEmptyJSONArray(clArray)) {
                        List<Content> clContents = new ArrayList<Content>();
                        c.setContents(clContents);
                        for (int l = 0; l < clArray.length(); l++) {
                            JSONObject clJson = clArray.getJSONObject(l);
                            int id_cl = clJson.getInt("id");
                            int contentId_cl = clJson.getInt("contentId");
                            int contentType_cl = clJson.getInt("contentType");
                            int commentCount_cl = clJson.getInt("commentCount");
                            int playCount_cl = clJson.getInt("playCount");
                            String contentTitle_cl = clJson.getString("contentTitle");
                            String introduction_cl = clJson.getString("introduction");

                            // Optional fields fall back to "" or 0 when their key is absent, so
                            // the setters never get a missing value from these keys.
                            String city = "";
                            if (clJson.has("city")) {
                                city = clJson.getString("city");
                            }
                            String shareUrl_cl = "";
                            if (clJson.has("shareUrl")) {
                                shareUrl_cl = clJson.getString("shareUrl");
                            }
                            int status = 0;
                            if (clJson.has("status")) {
                                status = clJson.getInt("status");
                            }
                            int number = 0;
                            if (clJson.has("participantsNumber")) {
                                number = clJson.getInt("participantsNumber");
                            }
                            //createTime
                            if (clJson.has("createdTime")) {
                                // The created time is read but not stored, and publishTime comes
                                // from "appPublishTime" instead.
                                clJson.getString("createdTime");
                            }
                            String start = "";
                            if (clJson.has("startTime")) {
                                start = clJson.getString("startTime");
                            }
                            String end = "";
                            if (clJson.has("endTime")) {
                                end = clJson.getString("endTime");
                            }
                            String duration = "";
                            if (clJson.has("duration")) {
                                duration = clJson.getString("duration");
                            }
                            int topCount = 0;
                            if (clJson.has("topCount")) {
                                topCount = clJson.getInt("topCount");
                            }
                            int imgCount = 0;
                            if (clJson.has("imgCount")) {
                                imgCount = clJson.getInt("imgCount");
                            }

                            String publishTime_cl = "";
                            if (clJson.has("appPublishTime")) {
                                publishTime_cl = clJson.getString("appPublishTime");
                            }
                            // "style" is read without a has() check. If an item lacks it, an
                            // exception is thrown and parsing stops there, so s is returned with
                            // only the columns and contents read so far.
                            String singleStyle = clJson.getString("style");

                            Content cont = new Content();
                            cont.setId(id_cl);
                            cont.setContentId(contentId_cl);
                            cont.setPublishTime(publishTime_cl);
                            // Every child content records the enclosing special's contentId, so it
                            // can be linked back to that special.
                            cont.setCountId(contentId);
                            cont.setContentType(contentType_cl);
                            cont.setCommentCount(commentCount_cl);
                            cont.setPlayCount(playCount_cl);
                            cont.setTitle(contentTitle_cl);
                            cont.setSummary(introduction_cl);
                            cont.setIsSpecialContent(true);
                            cont.setSingleStyle(singleStyle);
                            cont.setImgCount(imgCount);
                            cont.setCity(city);
                            cont.setStartTime(start);
                            cont.setEndTime(end);
                            cont.setStatus(status);
                            cont.setParticipantsNumber(number);
                            cont.setShareUrl(shareUrl_cl);
                            cont.setDuration(duration);
                            cont.setTopCount(topCount);
                            // The part count is filled from playCount, so both fields hold the
                            // same number.
                            cont.setPartCount(playCount_cl);

                            JSONArray imgList=clJson.getJSONArray("imgList");
                            List<Image> listImage=parseImgList(imgList.toString());
                            cont.setImages(listImage);

                            JSONArray adsArray = clJson.getJSONArray("ads");
                            if (!isEmptyJSONArray(adsArray)) {
                                //解析Banner广告
                                ArrayList<AdBanner> adBannerList = new ArrayList<AdBanner>();
                                for (int x = 0; x < adsArray.length(); x++) {
                                    AdBanner adBanner = new AdBanner();
                                    JSONObject adObj = adsArray.getJSONObject(x);
                                    int adId = adObj.getInt("id");
                                    JSONArray imgListBanner = adObj.getJSONArray("imgList");
                                    ArrayList<AdBannerImgList> adBannerImgList = new ArrayList<AdBannerImgList>();
                                    for (int e = 0; e < imgListBanner.length(); e++) {
                                        AdBannerImgList adBannerImg = new AdBannerImgList();
                                        JSONObject imgJson = imgListBanner.getJSONObject(e);
                                        String url = imgJson.getString("url");
                                        String bigUrl = imgJson.getString("bigUrl");
                                        adBannerImg.setUrl(url);
                                        adBannerImg.setBigUrl(bigUrl);
                                        adBannerImgList.add(adBannerImg);
                                    }
                                    int type = adObj.getInt("type");

                                    JSONObject rContentJson = adObj.getJSONObject("resultContent");
                                    AdBannerResultContent adRContent = new AdBannerResultContent();
                                    int adContentId = rContentJson.getInt("adContentId");
                                    int adContentType = rContentJson.getInt("adContentType");
                                    adRContent.setAdContentId(adContentId);
                                    adRContent.setAdContentType(adContentType);

                                    adBanner.setId(adId);
                                    adBanner.setImgList(adBannerImgList);
                                    adBanner.setType(type);
                                    adBanner.setResultContent(adRContent);
                                    adBannerList.add(adBanner);
                                }
                                cont.setAdBannerList(adBannerList);
                            }
                            clContents.add(cont);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 解析获取图集详情
     */
    public static Content getAtlasContentById(String json) {
        // Null for empty input, or when a required top-level key fails before c exists. A later
        // failure returns c with whatever was parsed up to that point.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Content c = null;
        try {
            JSONObject jo = filterData(json);
            int id = jo.getInt("id");
            int contentId = jo.getInt("contentId");
            String code = jo.getString("code");
            int topCount = jo.getInt("topCount");
            int commentCount = jo.getInt("commentCount");
            int imgCount = jo.getInt("imgCount");
            String title = jo.getString("title");
            String imgUrl = jo.getString("imgUrl");
            String publishTime = jo.getString("publishTime");
            String shareUrl = jo.getString("shareUlr");
            String subtitle = jo.getString("subtitle");
            //points
            int points = jo.getInt("points");

            // The view flag and play count are optional and default to 0.
            int isShowViews = 0;
            if (jo.has("isShowViews")) {
                isShowViews = jo.getInt("isShowViews");
            }
            //播放次数
            int vcount = 0;
            if (jo.has("playCount")) {
                vcount = jo.getInt("playCount");
            }

            c = new Content();
            c.setId(id);
            c.setContentId(contentId);
            c.setCode(code);
            c.setTopCount(topCount);
            c.setCommentCount(commentCount);
            c.setImgCount(imgCount);
            c.setTitle(title);
            c.setSubtitle(subtitle);
            c.setImgUrl(imgUrl);
            c.setShareUrl(shareUrl);
            c.setPublishTime(publishTime);
            c.setType(Content.Type.GALLERY);
            //points
            c.setPoints(points);
            c.setIsShowView(isShowViews);
            c.setPlayCountLook(vcount);

            JSONArray pictureArray = jo.getJSONArray("pictureList");
            List<Image> images = new ArrayList<Image>();
            // Images are attached to c only when there are pictures. Otherwise c keeps no image
            // list, and an ad marker added to the local list later is not seen.
            if (!isEmptyJSONArray(pictureArray)) {
                c.setImages(images);
                for (int i = 0; i < pictureArray.length(); i++) {
                    JSONObject pictureJson = pictureArray.getJSONObject(i);
                    String imgUrl_p = pictureJson.getString("imagePath");
                    String desc = pictureJson.getString("desc");
                    Image ig = new Image();
                    ig.setImgUrl(imgUrl_p);
                    ig.setDesc(desc);
                    ig.setContent(c);
                    images.add(ig);
                }
            }

            JSONArray adsArray = jo.getJSONArray("ads");
            if (!isEmptyJSONArray(adsArray)) {
                //解析广告推荐
                List<Ad> adList = new ArrayList<Ad>();
                for (int n = 0; n < adsArray.length(); n++) {
                    JSONObject adObj = adsArray.getJSONObject(n);
                    int adId = adObj.getInt("adId");
                    String adTitle = adObj.getString("title");
                    int adType = adObj.getInt("type");
                    String adImgUrl = adObj.getString("imgUrl");

                    Content innerContent = null;
                    String adText = "";
                    String adLinkUrl = "";
                    //adType=7 时
                    if (adType == 7) {
                        JSONObject resultContent = adObj.getJSONObject("resultContent");
                        innerContent = new Content();
                        innerContent.setContentId(resultContent.getInt("adContentId"));
                        innerContent.setId(resultContent.getInt("adContentId"));
                        innerContent.setContentType(resultContent.getInt("adContentType"));
                    } else {
                        if (adObj.has("resultContent")) {
                            adText = adObj.getString("resultContent");
                        }
                        if (adObj.has("link")) {
                            adLinkUrl = adObj.getString("link");
                        }
                        if (adObj.has("adText")) {
                            // The adText value is read but not stored. The ad's text comes from
                            // "resultContent" instead.
                            adObj.getString("adText");
                        }
                    }

                    Ad ad = new Ad();
                    ad.setId(adId);
                    ad.setTitle(adTitle);
                    ad.setImgUrl(adImgUrl);
                    ad.setType(adType);
                    // Which field gets set depends on the Ad type. Link ads keep only the link,
                    // INNER_LINK ads keep only the content built for type 7, and every other type
                    // keeps the text.
                    if (ad.getType() == Ad.Type.Link) {
                        ad.setLink(adLinkUrl);
                    } else if (ad.getType() == Ad.Type.INNER_LINK) {
                        ad.setContent(innerContent);
                    }else{
                        ad.setAdText(adText);
                    }
                    adList.add(ad);
                }
                // Ads are appended as one marker Image after the pictures. That Image holds the
                // whole ad list, so the pages see it as one more page. The list reaches c only if
                // pictureList was not empty, because setImages ran only in that branch.
                Image ig = new Image();
                ig.setIsHasADType(1);
                ig.setmListAd(adList);
                images.add(ig);
            }

            JSONArray clArray = jo.getJSONArray("relatedList");
            if (!isEmptyJSONArray(clArray)) {
                List<Content> clContents = new ArrayList<Content>();
                c.setRelatedContents(clContents);
                for (int l = 0; l < clArray.length(); l++) {
                    JSONObject clJson = clArray.getJSONObject(l);
                    Content cont = new Content();
                    int id_cl = clJson.getInt("id");
                    int contentId_cl = clJson.getInt("contentId");
                    int contentType_cl = clJson.getInt("contentType");
                    int fromFlag = clJson.getInt("fromFlag");
                    String contentTitle_cl = clJson.getString("title");
                    String imgUrl_cl = clJson.getString("imgUrl");

                    cont.setId(id_cl);
                    cont.setContentId(contentId_cl);
                    // fromFlag 1 marks the related item as special content and 2 marks it as media
                    // content. Any other value sets neither flag.
                    cont.setIsSpecialContent(fromFlag == 1);
                    if (fromFlag == 2) {
                        cont.setIsMediaContent(true);
                    }
                    cont.setContentType(contentType_cl);
                    cont.setTitle(contentTitle_cl);
                    cont.setImgUrl(imgUrl_cl);
                    clContents.add(cont);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }


    /**
     * 解析评论列表
     */
    public static List<Comment> listCommentByContentIdAndType(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stays null when the list is empty or parsing fails, so callers must check for null.
        List<Comment> comments = null;
        try {
            JSONObject jo = filterData(json);
            JSONArray listArray = jo.getJSONArray("list");
            if (!isEmptyJSONArray(listArray)) {
                comments = new ArrayList<Comment>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject array = listArray.getJSONObject(i);
                    String id = array.getString("id");
                    int userId = array.getInt("userId");
                    int topCount = array.getInt("topCount");
                    String memberName = array.getString("memberName");
                    String portrait = array.getString("portrait");
                    String createdTime = array.getString("createdTime");
                    String comment = array.getString("comment");
                    Comment cm = new Comment();
                    cm.setId(id);
                    cm.setCreateTime(createdTime);
                    cm.setMemberId(userId);
                    cm.setMemberImg(portrait);
                    cm.setMemberName(memberName);
                    cm.setTopCount(topCount);
                    cm.setText(comment);
                    comments.add(cm);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }


    /**
     * 解析获取投票列表
     */
    public static List<Vote> listBallot(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Null both for an empty "list" and on failure. A partly parsed list is still returned if
        // an exception happens mid-loop.
        List<Vote> votes = null;
        try {
            JSONObject jo = filterData(json);
            JSONArray listArray = jo.getJSONArray("list");
            if (!isEmptyJSONArray(listArray)) {
                votes = new ArrayList<Vote>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject array = listArray.getJSONObject(i);
                    int id = array.getInt("id");
                    String title = array.getString("title");
                    String startTime = array.getString("startTime");
                    String imgUrl = array.getString("imgUrl");
                    String endTime = array.getString("endTime");
                    int status = array.getInt("status");
                    Vote v = new Vote();
                    v.setId(id);
                    v.setTitle(title);
                    v.setImage(imgUrl);
                    v.setStatus(status);
                    v.setStartTime(startTime);
                    v.setEndTime(endTime);
                    votes.add(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return votes;
    }

    /**
     * 投票详情
     */
    public static Vote ballotDetailed(String json) {
        // No empty-input guard here, so empty or null json goes straight to filterData and any
        // exception leaves v as null.
        Vote v = null;
        try {
            // The fields sit under a nested "data" object, not at the top level as in the other
            // parsers.
            JSONObject jo = filterData(json);
            JSONObject data = jo.getJSONObject("data");
            int id = data.getInt("id");
            String title = data.getString("title");
            String imgUrl = data.getString("ballotImagePath");
            String description = data.getString("description");
            String text = data.getString("text");
            String question = data.getString("subtopicTitle");
            // The two-argument getInt is used only for "status", so that key alone may be missing.
            // Only a status equal to 1 allows voting.
            boolean isAllowVote = data.getInt("status", 1) == 1;
            int total = data.getInt("sum");
            int count = data.getInt("count");
            int multselectType = data.getInt("multipleChoise");

            //image
            int imageChoise = 0;
            if (data.has("imageChoise")) {
                imageChoise = data.getInt("imageChoise");
            }
            int multiselectNum = data.getInt("multiselectNumber");
            int drawRaffleId = data.getInt("drawRaffleId");
            boolean isUserVoted = data.getBoolean("isBalloted");
            String shareUrl = data.getString("shareUlr");
            v = new Vote();
            v.setId(id);
            v.setTitle(title);
            v.setImage(imgUrl);
            v.setDesc(description);
            v.setText(text);
            v.setTotal(total);
            v.setCount(count);
            v.setIsAllowVote(isAllowVote);
            v.setIsUserVoted(isUserVoted);
            v.setQuestion(question);
            // A multipleChoise value of 1 means multiple choice. Any other value means single
            // choice.
            v.setType(multselectType == 1 ? Vote.Type.multiple : Vote.Type.single);
            v.setDrawRaffleId(drawRaffleId);
            v.setMultiselectNumber(multiselectNum);
            v.setShareUrl(shareUrl);
            v.setImageChoise(imageChoise);
            JSONArray itemArray = data.getJSONArray("itemList");
            if (!isEmptyJSONArray(itemArray)) {
                List<VoteItem> voteItems = new ArrayList<VoteItem>();
                v.setVoteItems(voteItems);
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    int itemId = item.getInt("itemId");
                    String itemTitle = item.getString("itemTitle");
                    String itemImg = item.getString("imagePath");
                    int amount = item.getInt("amount");
                    // Only an isDefault value of 1 marks a default item.
                    boolean isDefault = item.getInt("isDefault") == 1 ? true : false;
                    VoteItem vi = new VoteItem();
                    vi.setItemId(itemId);
                    vi.setTitle(itemTitle);
                    vi.setImage(itemImg);
                    // Each item is given the poll-wide "count", not its own "amount". The amount
                    // is used only to work out the percent.
                    vi.setCount(count);
                    vi.setIsDefault(isDefault);
                    //百分比化
                    float percent = (float) amount / (float) count * 100f;
                    vi.setPercent((int) percent);
                    voteItems.add(vi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * 投票成功处理
     */
    public static Vote addBallotDataSucc(String json) {
        // The Vote is created first, so it is returned even on failure. In that case it has only
        // the fields set before the exception.
        Vote v = new Vote();
        try {
            JSONObject jo = filterData(json);
            int count = jo.getInt("count");

            JSONObject vote = jo.getJSONObject("vote");
            int total = vote.getInt("total");

            v.setTotal(total);

            JSONArray itemArray = vote.getJSONArray("itemList");
            if (!isEmptyJSONArray(itemArray)) {
                List<VoteItem> voteItems = new ArrayList<VoteItem>();
                v.setVoteItems(voteItems);
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    int itemId = item.getInt("itemId");
                    String itemTitle = item.getString("title");
                    String itemImg = item.getString("resourceUrl");
                    int amount = item.getInt("count");
                    VoteItem vi = new VoteItem();
                    vi.setItemId(itemId);
                    vi.setTitle(itemTitle);
                    vi.setImage(itemImg);
                    vi.setCount(amount);
                    //百分比化
                    float percent = (float) amount / (float) count * 100f;
                    vi.setPercent((int) percent);
                    voteItems.add(vi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }


    /**
     * 投票无操作是否成功
     */
    public static int addBallotData(String json) {
        // Returns 0 for empty input or on failure, the same as a "suc" value of 0.
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        int suc = 0;
        try {
            JSONObject jo = filterData(json);
            suc = jo.getInt("suc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    /**
     * 解析获取直播间列表
     */
    public static List<Content> listLiveroom(String json) {
        // Empty input gives an empty list, but a parse failure gives null and drops the items
        // parsed so far. Callers must handle both cases.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Content>();
        }
        try {
            List<Content> listContent = new ArrayList<Content>();
            JSONObject jo = filterData(json);
            JSONArray jaList = jo.getJSONArray("list");
            if (!isEmptyJSONArray(jaList)) {
                for (int i = 0; i < jaList.length(); i++) {
                    Content c = new Content();
                    JSONObject jaobj = jaList.getJSONObject(i);
                    int id = jaobj.getInt("id");
                    String title = jaobj.getString("title");
                    String startTime = jaobj.getString("startTime");
                    int status = jaobj.getInt("status");
                    String imgUrl = jaobj.getString("imgUrl");
                    int partCount = jaobj.getInt("partCount");

                    c.setId(id);
                    c.setTitle(title);
                    c.setStartTime(startTime);
                    c.setStatus(status);
                    c.setImgUrl(imgUrl);
                    c.setPartCount(partCount);
                    // Every entry is marked as a live room, whatever the server sends.
                    c.setType(Content.Type.LIVEROOM);
                    listContent.add(c);
                }
            }
            return listContent;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses live room tags into Content, with the "label" stored as the title. It follows the
     * same rules as listLiveroom: empty list for empty input, null on failure.
     */
    public static List<Content> listLiveroomTags(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Content>();
        }
        try {
            List<Content> listContent = new ArrayList<Content>();
            JSONObject jo = filterData(json);
            JSONArray jaList = jo.getJSONArray("list");
            if (!isEmptyJSONArray(jaList)) {
                for (int i = 0; i < jaList.length(); i++) {
                    Content c = new Content();
                    JSONObject jaobj = jaList.getJSONObject(i);
                    int id = jaobj.getInt("id");
                    // The label is stored in the title field, so tag lists can reuse Content.
                    String title = jaobj.getString("label");
                    c.setId(id);
                    c.setTitle(title);
                    listContent.add(c);
                }
            }
            return listContent;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析直播间子页面列表-嘉宾信息
     */
    public static Comment getGuestInfoByGuestid(String json) {
        // Reuses Comment to carry guest details: the description goes in the text and the portrait
        // in the member image. Empty input gives an empty Comment, but a failure gives null.
        if (TextUtils.isEmpty(json)) {
            return new Comment();
        }
        try {
            Comment c = new Comment();
            JSONObject jo = filterData(json);
            c.setMemberId(jo.getInt("guestId"));
            c.setMemberName(jo.getString("guestName"));
            c.setRoleName(jo.getString("roleName"));
            c.setText(jo.getString("description"));
            c.setMemberImg(jo.getString("portrait"));
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
