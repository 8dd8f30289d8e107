package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.AdBanner;
import com.tj.shz.bean.AdBannerImgList;
import com.tj.shz.bean.AdBannerResultContent;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * JSON转对应的实体类
 */
public class JsonParser {

    /**
     * Parses a list of special-topic items into Content objects, tagging each with
     * contentClassifyId as its count id. It returns null for empty input or an empty "list". If a
     * JSONException is thrown, it returns only the items built before the failing one, so a
     * partial list is possible.
     */
    public static List<Content> listSpecialContentsByContentClassifyId(String jsonData, int contentClassifyId) {
        List<Content> contentList = null;
        try {
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            JSONObject jsonObject = filterData(jsonData);
            JSONArray list = jsonObject.getJSONArray("list");
            if (isEmptyJSONArray(list)) {
                return null;
            }
            contentList = new ArrayList<Content>();
            for (int x = 0; x < list.length(); x++) {
                JSONObject myContent = list.getJSONObject(x);
                int id = myContent.getInt("originalId");
                int contentId = myContent.getInt("id");
                String publishedTime = myContent.getString("appPublishedTime");
                String title = myContent.getString("title");
                String listThumbnail = myContent.getString("listThumbnail");
                int contentType = myContent.getInt("contentType");
                // This value is read and discarded. A mandatory getInt can still throw if "hits"
                // is missing or not numeric, which aborts the rest of the list.
                myContent.getInt("hits");
                String source = myContent.getString("source");
                String city = "";
                if (myContent.has("city")) {
                    city = myContent.getString("city");
                }
                String shareUrl = "";
                if (myContent.has("shareUrl")) {
                    shareUrl = myContent.getString("shareUrl");
                }
                int status = 0;
                if (myContent.has("status")) {
                    status = myContent.getInt("status");
                }
                int participantsNumber = 0;
                if (myContent.has("participantsNumber")) {
                    participantsNumber = myContent.getInt("participantsNumber");
                }
                // createdTime is read only for its side effect of possibly throwing. The value
                // itself is never stored.
                if (myContent.has("createdTime")) {
                    myContent.getString("createdTime");
                }
                String startTime = "";
                if (myContent.has("startTime")) {
                    startTime = myContent.getString("startTime");
                }
                String endTime = "";
                if (myContent.has("endTime")) {
                    endTime = myContent.getString("endTime");
                }
                String duration = "";
                if (myContent.has("duration")) {
                    duration = myContent.getString("duration");
                }
                int topCount = 0;
                if (myContent.has("topCount")) {
                    topCount = myContent.getInt("topCount");
                }
                int imgCount = 0;
                if (myContent.has("imgCount")) {
                    imgCount = myContent.getInt("imgCount");
                }
                //专题列表特有属性
                String subhead = myContent.getString("subhead");
                String imgList = myContent.getJSONArray("imgList").toString();
                String imageTextPictureList = myContent.getJSONArray("imageTextPictureList").toString();
                String titleStyle = myContent.getString("style");
                // -1 marks an item that has no "imgSize" key, as opposed to 0 used for the other
                // optional counts.
                int imgSize = -1;
                if (myContent.has("imgSize")) {
                    imgSize = myContent.getInt("imgSize");
                }
                Content content = new Content();
                content.setId(id);
                content.setContentId(contentId);
                content.setTitle(title);
                content.setCountId(contentClassifyId);
                content.setSingleStyle(titleStyle);
                content.setPublishTime(publishedTime);
                content.setImgUrl(listThumbnail);
                // participantsNumber is stored as play count, participants number and part count
                // alike. All three setters receive the same value.
                content.setPlayCount(participantsNumber);
                content.setContentType(contentType);
                content.setIsSpecialContent(true);
                content.setSource(source);

                content.setSummary(subhead);
                content.setImgCount(imgCount);
                content.setCity(city);
                content.setStartTime(startTime);
                content.setEndTime(endTime);
                content.setStatus(status);
                content.setParticipantsNumber(participantsNumber);
                content.setShareUrl(shareUrl);
                content.setImgSize(imgSize);
                content.setDuration(duration);
                content.setTopCount(topCount);
                // A serialized JSONArray of length 2 or less can only be "[]", so checking length
                // above 2 means the array has at least one element. imgList takes priority over
                // imageTextPictureList, and the list thumbnail is the last fallback, so images is
                // always set to a list with at least one entry.
                if (!TextUtils.isEmpty(imgList) && imgList.length() > 2) {
                    content.setImages(parseImgList(imgList));
                } else if (!TextUtils.isEmpty(imageTextPictureList) && imageTextPictureList.length() > 2) {
                    content.setImages(parseImageTextPictureList(imageTextPictureList));
                } else {
                    //这里为了容错处理,以防服务器端的单图新闻没有图片列表(可以取该新闻里的列表图片作为图片列表)
                    String listImgUrl = myContent.getString("listThumbnail");
                    List<Image> listImages = new ArrayList<Image>();
                    Image image = new Image();
                    image.setImgUrl(listImgUrl);
                    listImages.add(image);
                    content.setImages(listImages);
                }
                content.setPartCount(participantsNumber);
                // "ads" is read with getJSONArray and no has() check. Whether a missing key throws
                // depends on the project's JSONArray/JSONObject wrapper. If it does throw, this
                // item and every later item are lost.
                JSONArray adsJson = myContent.getJSONArray("ads");
                if (!isEmptyJSONArray(adsJson)) {
                    ArrayList<AdBanner> adBanners = new ArrayList<>();
                    for (int i = 0; i < adsJson.length(); i++) {
                        AdBanner adBanner = new AdBanner();
                        JSONObject adJSON = adsJson.getJSONObject(i);
                        int adId = adJSON.getInt("id");
                        JSONArray adImgList = adJSON.getJSONArray("imgList");
                        ArrayList<AdBannerImgList> imgLists = new ArrayList<>();
                        // adImgList is not checked for emptiness. An ad with no images gets an
                        // empty imgLists rather than null.
                        for (int j = 0; j < adImgList.length(); j++) {
                            AdBannerImgList adBannerImgList = new AdBannerImgList();
                            JSONObject imgJSON = adImgList.getJSONObject(j);
                            String url = imgJSON.getString("url");
                            String bigUrl = imgJSON.getString("bigUrl");
                            adBannerImgList.setUrl(url);
                            adBannerImgList.setBigUrl(bigUrl);
                            imgLists.add(adBannerImgList);
                        }
                        int type = adJSON.getInt("type");
                        JSONObject resultContentJSON = adJSON.getJSONObject("resultContent");
                        AdBannerResultContent resultContent = new AdBannerResultContent();
                        int adContentId= resultContentJSON.getInt("adContentId");
                        int adContentType= resultContentJSON.getInt("adContentType");
                        resultContent.setAdContentId(adContentId);
                        resultContent.setAdContentType (adContentType);
                        adBanner.setId(adId);
                        adBanner.setImgList(imgLists);
                        adBanner.setType(type);
                        adBanner.setResultContent(resultContent);
                        adBanners.add(adBanner);
                    }
                    content.setAdBannerList(adBanners);
                }
                contentList.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentList;
    }

    /**
     * Returns null for an empty string, an empty array, or a parse failure. Items parsed before a
     * JSONException are dropped, because imageList is returned only as it stood when the exception
     * was thrown.
     */
    private static List<Image> parseImageTextPictureList(String imageTextPictureList) {
        List<Image> imageList = null;
        if (TextUtils.isEmpty(imageTextPictureList)) {
            return imageList;
        }
        try {
            JSONArray jsonArray = new JSONArray(imageTextPictureList);
            if (!isEmptyJSONArray(jsonArray)) {
                imageList = new ArrayList<Image>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String smallUrl = jsonObject.getString("imageTextPictureUrl");
                    String bigUrl = jsonObject.getString("bigUrl");
                    Image image = new Image();
                    image.setImgUrl(smallUrl);
                    image.setImgUrlBig(bigUrl);
                    imageList.add(image);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    /**
     * Each questionnaire becomes a SURVEY-typed Content whose id and contentId are both the server
     * "id". Any exception stops parsing and returns the items built so far, or null if none were
     * built.
     */
    public static List<Content> listQuestionnaireByCode(String data) {
        List<Content> contentList = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject jsonObject = filterData(data);
            JSONArray list = jsonObject.getJSONArray("list");
            if (isEmptyJSONArray(list)) {
                return null;
            }
            contentList = new ArrayList<Content>();
            for (int x = 0; x < list.length(); x++) {
                JSONObject myContent = list.getJSONObject(x);
                int id = myContent.getInt("id");
                String title = myContent.getString("title");
                String startTime = myContent.getString("startTime");
                String endTime = myContent.getString("endTime");
                String focusThumbnai = myContent.getString("focusThumbnail");
                int status = myContent.getInt("status");
                boolean isDraw = myContent.getBoolean("isDraw");

                Content content = new Content();
                content.setId(id);
                content.setContentId(id);
                content.setTitle(title);
                content.setImgUrl(focusThumbnai);
                content.setStatus(status);
                content.setStartTime(startTime);
                content.setEndTime(endTime);
                content.setIsDraw(isDraw);
                content.setType(Content.Type.SURVEY);
                contentList.add(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentList;
    }

    /**
     * Never returns null. Empty input yields a blank Content, and a missing mandatory field leaves
     * the object partially filled: only the fields set before the failing getX call are populated.
     */
    public static Content getQuestionnaireDetail(String data) {
        Content content = new Content();
        try {
            if (TextUtils.isEmpty(data)) {
                return content;
            }
            JSONObject myContent = filterData(data);
            int id = myContent.getInt("id");
            // id and title are set immediately, so a later missing field still leaves them
            // populated.
            content.setId(id);
            String title = myContent.getString("title");
            content.setTitle(title);
            String introduction = myContent.getString("introduction");
            String description = myContent.getString("description");
            String startTime = myContent.getString("startTime");
            String endTime = myContent.getString("endTime");
            String endDate = myContent.getString("endDate");
            String startDate = myContent.getString("startDate");
            int focusPictureId = myContent.getInt("focusPictureId");
            String focusPicUrl = myContent.getString("focusPicUrl");
            int involvementNumber = myContent.getInt("involvementNumber");
            boolean isMultiagent = myContent.getBoolean("isMultiagent");
            boolean isSubmitDraw = myContent.getBoolean("isSubmitDraw");
            int relatedSubmitDrawid = myContent.getInt("relatedSubmitDrawid");
            boolean isGrade = myContent.getBoolean("isGrade");
            int drawMingrade = myContent.getInt("drawMingrade");
            int relatedGradeDrawid = myContent.getInt("relatedGradeDrawid");
            int status = myContent.getInt("status");
            int participateNumber = myContent.getInt("participateNumber");
            boolean isMemberInfo = myContent.getBoolean("isMemberInfo");
            String shareUrl = myContent.getString("shareUrl");
            boolean isQuestionBank = myContent.getBoolean("isQuestionBank");
            String acceptPrizeRule = myContent.getString("acceptPrizeRule");
            String text = myContent.getString("text");
            content.setText(text);
            // isSubmittedAnswer is the only optional field here and defaults to false. Every other
            // key is required.
            boolean isSubmittedAnswer = myContent.has("isSubmittedAnswer") ? myContent.getBoolean("isSubmittedAnswer") : false;

            content.setSummary(introduction);
            content.setDescription(description);
            content.setFocusPictureId(focusPictureId);
            content.setFocusPicUrl(focusPicUrl);
            content.setInvolvementNumber(involvementNumber);
            content.setIsMultiagent(isMultiagent);
            content.setIsSubmitDraw(isSubmitDraw);
            content.setIsMemberInfo(isMemberInfo);
            content.setRelatedSubmitDrawid(relatedSubmitDrawid);
            content.setIsGrade(isGrade);
            content.setDrawMingrade(drawMingrade);
            content.setRelatedGradeDrawid(relatedGradeDrawid);
            content.setShareUrl(shareUrl);
            content.setStartTime(startTime);
            content.setEndTime(endTime);
            content.setStartDate(startDate);
            content.setEndDate(endDate);
            content.setParticipantsNumber(participateNumber);
            content.setStatus(status);
            content.setIsQuestionBank(isQuestionBank);
            content.setAcceptPrizeRule(acceptPrizeRule);
            content.setIsSubmittedAnswer(isSubmittedAnswer);

            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * Builds a two-level tree: each primary entry holds its "classify" children in
     * classifyContents. Children get ids and names but no type.
     */
    public static List<Content> getMainbodyList(String data) {
        List<Content> primaryContentList = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject data1 = filterData(data);
            JSONArray list = data1.getJSONArray("list");
            if (isEmptyJSONArray(list)) {
                return null;
            }
            primaryContentList = new ArrayList<Content>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject primaryTag = list.getJSONObject(i);
                int id = primaryTag.getInt("id");
                String mainbodyName = primaryTag.getString("mainbodyName");
                int type = primaryTag.getInt("type");
                Content content = new Content();
                content.setId(id);
                content.setContentId(id);
                content.setMainbodyName(mainbodyName);
                content.setType(type);

                JSONArray classify = primaryTag.getJSONArray("classify");
                List<Content> secondaryContentList = new ArrayList<Content>();
                if (!isEmptyJSONArray(classify)) {
                    for (int k = 0; k < classify.length(); k++) {
                        JSONObject secondaryTag = classify.getJSONObject(k);
                        int childId = secondaryTag.getInt("childId");
                        String childMainbodyName = secondaryTag.getString("childMainbodyName");
                        Content content2 = new Content();
                        content2.setId(childId);
                        content2.setContentId(childId);
                        content2.setMainbodyName(childMainbodyName);
                        secondaryContentList.add(content2);
                    }
                }
                // The first primary entry returned is marked as the default selection.
                if (i == 0) {
                    content.setIsdefult(true);
                }
                // classifyContents is always a list, possibly empty, never null.
                content.setClassifyContents(secondaryContentList);
                primaryContentList.add(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryContentList;
    }

    /**
     * Parses questionnaire subjects, numbering them from 1 in list order through anwserNum.
     * Options are numbered the same way and lettered A, B, C... by position.
     */
    public static List<Content> getQuestionnaireSubjects(String data) {
        List<Content> contentList = null;
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject data1 = filterData(data);
            JSONArray list = data1.getJSONArray("list");
            if (isEmptyJSONArray(list)) {
                return null;
            }
            contentList = new ArrayList<Content>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject myContent = list.getJSONObject(i);
                int subjectId = myContent.getInt("subjectId");
                int questionnaireId = myContent.getInt("questionnaireId");
                String title = myContent.getString("title");
                String fillingTitle = myContent.getString("fillingTitle");
                // These two-argument getBoolean calls fall back to false; all other fields here
                // are required.
                boolean supportPicture = myContent.getBoolean("supportPicture", false);
                boolean isAnswer = myContent.getBoolean("isAnswer", false);
                int mostOptions = myContent.getInt("mostOptions");
                int maxWordcount = myContent.getInt("maxWordcount");
                int minWordcount = myContent.getInt("minWordcount");
                int score = myContent.getInt("score");
                int tagType = myContent.getInt("type");

                Content content = new Content();
                content.setId(subjectId);
                content.setContentId(subjectId);
                content.setTitle(title);
                content.setType(tagType);
                content.setQuestionnaireId(questionnaireId);
                content.setAnwserNum(i + 1);
                content.setSupportPicture(supportPicture);
                content.setIsAnswer(isAnswer);
                content.setMostOptions(mostOptions);
                content.setMaxWordcount(maxWordcount);
                content.setMinWordcount(minWordcount);
                content.setScore(score);
                content.setFillingTitle(fillingTitle);
                // Only subjects of type 3 keep their whole raw JSON object as fillingJson.
                if (tagType == 3) {
                    content.setFillingJson(myContent.toString());
                }

                JSONArray options = myContent.getJSONArray("options");
                List<Content> optionStrings = new ArrayList<Content>();
                if (!isEmptyJSONArray(options)) {
                    for (int j = 0; j < options.length(); j++) {
                        JSONObject option = options.getJSONObject(j);
                        int itemId = option.getInt("itemId");
                        String itemTitle = option.getString("itemTitle");
                        int dataResourceid = option.getInt("dataResourceid");
                        String dataPath = option.getString("dataPath");

                        Content content1 = new Content();
                        content1.setId(itemId);
                        content1.setContentId(itemId);
                        content1.setTitle(itemTitle);
                        content1.setAnwserNum(j + 1);
                        content1.setDataResourceid(dataResourceid);
                        content1.setDataPath(dataPath);
                        // Lettering is purely by index. For example, j = 2 gives 'C'. Indexes of
                        // 26 or more go past 'Z' into the following ASCII characters.
                        content1.setQuestChar(getUpperChar(j));

                        optionStrings.add(content1);
                    }
                }

                content.setClassifyContents(optionStrings);
                contentList.add(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentList;
    }

    /**
     * 65 is the ASCII code of 'A'.
     */
    private static int firstEnglish = 65;

    /**
     * @description 将int转换成对应的大写字母
     */
    private static String getUpperChar(int ascll) {
        // Maps 0 to "A", 1 to "B", and so on, by adding the index to 65. No range check is done.
        char theChar = (char) (ascll + firstEnglish);
        return theChar + "";
    }
    
    /*答题提交返回信息*/
    public static Content getAddQuestionAnswer(String data){
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Content content  =new Content();
		try {
			JSONObject contentData = filterData(data);
			int questionAnswerId = contentData.getInt("questionAnswerId");
			// A missing isDrawRaffle or isGrade defaults to false. A missing leftDayTimes defaults
			// to 0.
			boolean isDrawRaffle = contentData.getBoolean("isDrawRaffle",false);
			boolean isGrade = contentData.getBoolean("isGrade",false);
			// raffleId, raffleForm and score are required even when isDrawRaffle or isGrade is
			// false. A missing key ends parsing here, and the score setter is then never reached.
			int raffleId = contentData.getInt("raffleId");
			int raffleForm = contentData.getInt("raffleForm");
			int score = contentData.getInt("score");
			int leftDayTimes = contentData.has("leftDayTimes") ? contentData.getInt("leftDayTimes") : 0;
			content.setQuestionAnswerId(questionAnswerId);
			content.setScore(score);
			content.setRaffleForm(raffleForm);
			content.setRaffleId(raffleId);
			content.setIsGrade(isGrade);
			content.setIsDrawRaffle(isDrawRaffle);
			content.setLeftDayTimes(leftDayTimes);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		return content;
    }

}
