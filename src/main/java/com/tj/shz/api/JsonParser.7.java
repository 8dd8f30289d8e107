package com.tj.shz.api;

import android.text.TextUtils;
import android.util.SparseArray;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.baoliao.bean.BaoLVideo;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.baoliao.bean.SocketConfig;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {

    /**
     * 根据类型获取已审核通过的节目列表
     */
    public static List<BaoliaoContent> listApprovedProgramByCategoryId(String json) {
        List<BaoliaoContent> programs = new ArrayList<>();
        if (json == null || json.equals("")) {
            return programs;
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("programList");
            // The loop ends only through the length check below, so "array != null" is never what
            // stops it; an empty "programList" returns an empty list.
            for (int i = 0; array != null; i++) {
                if (i >= array.length()) {
                    return programs;
                }
                JSONObject array_j = array.getJSONObject(i);
                // 节目id
                int id = array_j.has("id") ? array_j.getInt("id") : 0;
                // 节目标题
                String title = array_j.has("title") ? array_j.getString("title") : "";
                // 节目关键字
                String keyWord = array_j.has("keyWord") ? array_j.getString("keyWord") : "";
                // 节目发布地址
                String site = array_j.has("site") ? array_j.getString("site") : "";
                // 节目发布用户
                String discloseMember = array_j.has("discloseMember") ? array_j.getString("discloseMember") : "";
                // 节目详情
                String description = array_j.has("description") ? array_j.getString("description") : "";
                // 视频ID
                String videoStreamId = array_j.has("videoStreamId") ? array_j.getString("videoStreamId") : "";
                // 音频ID
                int audioStreamId = array_j.has("audioStreamId") ? array_j.getInt("audioStreamId") : 0;
                // 图片ID
                String picFileId = array_j.has("picFileId") ? array_j.getString("picFileId") : "";
                // 节目发布时间
                String createTime = array_j.getString("createTime");
                // 图片地址
                String picUrl = array_j.has("picUrl") ? array_j.getString("picUrl") : null;

                String userPhoto = array_j.has("userphoto") ? array_j.getString("userphoto") : "";
                //节目状态
                int status = array_j.has("status") ? array_j.getInt("status") : 0;

                BaoliaoContent program = new BaoliaoContent();

                program.setId(id);
                program.setTitle(title);
                program.setTags(keyWord);
                program.setAddress(site);
                program.setUsername(discloseMember);
                program.setTimeInssue(createTime);
                // The raw time is kept in timeInssue and a humanized form in time, so both the
                // original and the display value stay available.
                program.setTime(Utils.getHumanizationTimeBL(createTime));
                program.setImgUrl(picUrl);
                program.setMessage(description);
                program.setVideoId(videoStreamId);
                program.setAudioId(audioStreamId);
                program.setPicFileId(picFileId);
                program.setStatus(status);
                program.setUserPhoto(userPhoto);
                if (array_j.has("picUrlList")) {

                    // "picUrlList" is parsed as an array only when its text contains "[", so a
                    // plain string value is skipped rather than failing the whole list.
                    if (array_j.getString("picUrlList").contains("[")) {
                        JSONArray imgs = array_j.getJSONArray("picUrlList");
                        List<String> urls = new ArrayList<>();
                        for (int j1 = 0; j1 < imgs.length(); j1++) {
                            urls.add(imgs.getJSONObject(j1).getString("picUrl"));
                        }
                        program.setImgUrlList(urls);
                    }

                }
                programs.add(program);
            }

        } catch (JSONException e) {

            e.printStackTrace();
            // A malformed item discards every program parsed so far and returns null, while empty
            // input returns an empty list, so callers must handle both.
            return null;
        }
        return programs;
    }
    public static List<BaoliaoContent> listProgramByUser(String json) {
        List<BaoliaoContent> programs = new ArrayList<>();
        if (json == null || json.equals("")) {
            return programs;
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("programList");
            // As in the approved list, the length check is the only exit, and it returns the list
            // from inside the loop.
            for (int i = 0; array != null; i++) {
                if (i >= array.length()) {
                    return programs;
                }
                JSONObject array_j = array.getJSONObject(i);
                // 节目id
                int id = array_j.has("id") ? array_j.getInt("id") : 0;
                // 节目标题
                String title = array_j.has("title") ? array_j.getString("title") : null;
                // 节目关键字
                String keyWord = array_j.has("keyWord") ? array_j.getString("keyWord") : null;
                // 节目发布地址
                String site = array_j.has("site") ? array_j.getString("site") : null;
                // 节目发布用户
                String discloseMember = array_j.has("discloseMember") ? array_j.getString("discloseMember") : null;
                // 节目发布时间
                String createTime = array_j.has("createTime") ? array_j.getString("createTime") : null;
                // 视频ID
                String videoStreamId = array_j.has("videoStreamId") ? array_j.getString("videoStreamId") : null;
                // 图片ID
                String picFileId = array_j.has("picFileId") ? array_j.getString("picFileId") : null;
                //节目状态
                int status = array_j.has("status") ? array_j.getInt("status") : 0;
                BaoliaoContent program = new BaoliaoContent();
                program.setId(id);
                program.setTitle(title);
                program.setTags(keyWord);
                program.setAddress(site);
                program.setUsername(discloseMember);
                program.setTime(createTime);
                // In this list the video stream id is stored as the video URL and the picture file
                // id as the image URL, unlike the approved list, which stores them as ids.
                program.setVideoUrl(videoStreamId);
                program.setImgUrl(picFileId);
                program.setStatus(status);
                programs.add(program);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exception path reaches this line, so a parse failure yields null; a successful
        // parse returns the list from inside the loop.
        return null;
    }
    /**
     * 通过节目id获取节目详情
     */
    public static BaoliaoContent getProgram(String json) {
        BaoliaoContent program = new BaoliaoContent();
        if (TextUtils.isEmpty(json)) {
            return program;
        }
        try {
            JSONObject j = new JSONObject(json);
            int id = j.getInt("id");//节目id
            String title = j.getString("title");//节目标题
            String description = j.getString("description");//节目详情
            String keyWord = j.getString("keyWord");//节目关键字
            String site = j.getString("site");//节目发布地址
            String discloseMember = j.getString("discloseMember");//节目发布用户
            String createTime = j.getString("createTime");//节目发布时间
            String longitude = j.getString("longitude");//经度
            String latitude = j.getString("latitude");//纬度
            String replyContent = j.getString("replyContent");//回复内容
            String amcShareUrl = j.getString("amcShareUrl");//分享链接
            // Both username and usernickname come from "discloseMember".
            String memberNickName = j.getString("discloseMember");//发布节目用户
            String videoScreenshot = "";//视频截图
            if (j.has("videoScreenshot")) {
                videoScreenshot = j.getString("videoScreenshot");
            }
            int commentTotal = j.getInt("commentTotal");//评论数量
            JSONArray j_videos = null;
            if (j.has("videos")) {
                j_videos = j.getJSONArray("videos");
            }
            List<BaoLVideo> videos = new ArrayList<>();
            if (j_videos != null && j_videos.length() > 0) {
                BaoLVideo video;
                for (int i = 0; i < j_videos.length(); i++) {
                    video = new BaoLVideo();
                    JSONObject j_video = j_videos.getJSONObject(i);
                    video.setVideoUrl(j_video.getString("videoUrl"));
                    video.setVideoHeight(j_video.getInt("videoHeight"));
                    video.setVideoWidth(j_video.getInt("videoWidth"));
                    videos.add(video);
                }
            }
            //图片列表
            JSONArray j_pics = null;
            if (j.has("picUrlList")) {
                j_pics = j.getJSONArray("picUrlList");
            }
            // The image list stays null, not empty, when "picUrlList" is absent or empty, so
            // callers must check for null; the video list is always non-null.
            List<String> urls = null;
            if (j_pics != null && j_pics.length() > 0) {
                urls = new ArrayList<>();
                for (int i = 0; i < j_pics.length(); i++) {
                    urls.add(j_pics.getJSONObject(i).getString("picUrl"));
                }
            }

            program.setId(id);
            program.setTitle(title);
            program.setMessage(description);
            program.setTags(keyWord);
            program.setAddress(site);
            program.setUsername(discloseMember);
            program.setUsernickname(memberNickName);
            program.setTime(createTime);
            program.setVideoList(videos);
            program.setImgUrlList(urls);
            program.setReply(replyContent);
            program.setShareUrl(amcShareUrl);
            program.setVideoScreenshot(videoScreenshot);
            program.setCommentTotal(commentTotal);
            // An empty coordinate becomes 0. A non-numeric one throws NumberFormatException, which
            // this catch does not handle, so it reaches the caller.
            program.setLongitude(TextUtils.isEmpty(longitude) ? 0 :
                    Double.parseDouble(longitude));
            program.setLatitude(!TextUtils.isEmpty(latitude) ?
                    Double.parseDouble(latitude) : 0);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return program;
    }

    /**
     * 根据节目id获取评论列表
     */
    public static List<Comment> getComments(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Comment> comments = new ArrayList<>();
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("commentList");
            JSONObject j_comment;
            for (int i = 0; array != null; i++) {
                if (i >= array.length()) {
                    return comments;
                }
                j_comment = array.getJSONObject(i);
                // The id is read, so a comment without "id" ends parsing, but it is never stored
                // on the Comment.
                int id = j_comment.getInt("id");//评论id
                String createTime = j_comment.getString("commentTime");//评论发表时间
                String memberNickName = j_comment.getString("commentUserNick");//评论用户
                String commentContent = j_comment.getString("commentContent");//评论内容


                Comment comment = new Comment();

                comment.setMemberName(memberNickName);
                if (!TextUtils.isEmpty(createTime)) {
                    // "commentTime" must hold epoch milliseconds as text; a non-numeric value
                    // throws NumberFormatException, which the JSONException catch does not cover.
                    comment.setCreateTime(Utils.formatData(Long.parseLong(createTime)));
                }
                comment.setText(commentContent);
                comments.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }
    /**
     * 获取文件上传服务器地址
     *
     * @return socket配置信息
     */
    public static SparseArray<SocketConfig> getFileUploadInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Slot 2 holds the video server and slot 1 the picture server. A slot is null when its
        // block is missing, has an empty address or has port 0.
        SparseArray<SocketConfig> configs = new SparseArray<>(2);
        SocketConfig videoSocketConfig = null;
        SocketConfig picSocketConfig = null;
        try {
            JSONObject j = new JSONObject(json);
            JSONObject j_video = null;
            if (j.has("videoFileUploadInfo")) {
                j_video = j.getJSONObject("videoFileUploadInfo");
            }
            if (j_video != null) {
                String videoServerIp = j_video.has("serverIp") ?
                        j_video.getString("serverIp") : null;
                int videoServerPort = j_video.has("port") ? j_video.getInt("port") : 0;
                if (!TextUtils.isEmpty(videoServerIp) && videoServerPort != 0) {
                    // Both configs are built with 2 as the third argument, including the picture
                    // one.
                    videoSocketConfig = new SocketConfig(videoServerIp, videoServerPort, 2);
                }
            }
            JSONObject j_pic = null;
            if (j.has("picFileUploadInfo")) {
                j_pic = j.getJSONObject("picFileUploadInfo");
            }
            if (j_pic != null) {
                String picServerIp = j_pic.has("serverIp") ? j_pic.getString("serverIp") : null;
                int picServerPort = j_pic.has("port") ? j_pic.getInt("port") : 0;
                if (!TextUtils.isEmpty(picServerIp) && picServerPort != 0) {
                    picSocketConfig = new SocketConfig(picServerIp, picServerPort, 2);
                }
            }
            // These puts run only if parsing got this far; after an exception both slots are
            // missing, so get() on either key returns null.
            configs.put(2, videoSocketConfig);
            configs.put(1, picSocketConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    /**
     * 判断返回结果
     */
    public static String getResultCode(String json) {
        String code = "0";
        try {

            JSONObject jsonObject = filterData(json);
            code = jsonObject.getString("result");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Falls back to "1" when "daffleForm" is missing or the response fails to parse.
     */
    public static String getResultDaffleForm(String json) {
        String daffleForm = "1";
        try {

            JSONObject jsonObject = filterData(json);
            daffleForm = jsonObject.getString("daffleForm");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return daffleForm;
    }

    /**
     * Parses the raw string directly, unlike getResultCode, which first passes it through
     * filterData.
     */
    public static String getResultCodeBaoliao(String json) {
        String code = "0";
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }



    /**
     * 登录
     */
    public static User memberLogin(String json) {
        User user = User.getInstance();
        try {
            JSONObject memberInfo = filterData(json).getJSONObject("memberInfo");
            int id = memberInfo.getInt("id");
            String phone = memberInfo.getString("mobilePhone");
            String nickName = memberInfo.getString("nickName");
            int sex = memberInfo.getInt("sex");
            String photoUrl = memberInfo.getString("resourceUrl");
            String email = memberInfo.getString("email");
            String province = memberInfo.getString("province");
            String city = memberInfo.getString("city");
            String county = memberInfo.getString("county");
            String invitationCode = memberInfo.getString("invitationCode");
            String inviterInvitationCode = memberInfo.getString("inviterInvitationCode");
            String inviterInvitationName = memberInfo.getString("inviterInvitationName");
            String shareUlr = memberInfo.getString("shareUrl");

            user.setUserId(id);
            user.setPhone(phone);
            user.setUsername(nickName);
            user.setGender(sex + "");
            user.setPhotoUrl(photoUrl);
            user.setEmail(email);
            user.setProvince(province);
            user.setCity(city);
            user.setCounty(county);
            user.setInvitationCode(invitationCode);
            user.setInviterInvitationCode(inviterInvitationCode);
            user.setInviterInvitationName(inviterInvitationName);
            user.setShareUlr(shareUlr);
            // A missing "thirdPlatform" array throws after the profile fields are already set, so
            // those fields are kept.
            JSONArray jsonArray = memberInfo.getJSONArray("thirdPlatform");
            if (!isEmptyJSONArray(jsonArray)) {
                List<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                // The list is attached before it is filled. Platforms whose flag parseValue does
                // not recognize are skipped, so the list can end up empty.
                user.setBindThirdPlatforms(thirdPlatforms);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    ThirdPlatform.PlatformType platform =
                            ThirdPlatform.PlatformType.parseValue(jObj.getInt("platformFlag"));
                    if (platform != null) {
                        ThirdPlatform thirdPlatform = new ThirdPlatform();
                        thirdPlatform.setOpenid(jObj.getString("openid"));
                        thirdPlatform.setNickname(jObj.getString("nickName"));
                        thirdPlatform.setPlatformType(platform);
                        thirdPlatforms.add(thirdPlatform);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 第三方登录
     */
    public static User thirdPlatformLogin(String json) {
        User user = User.getInstance();
        try {
            JSONObject memberInfo = filterData(json).getJSONObject("memberInfo");
            int id = memberInfo.getInt("id");
            String phone = memberInfo.getString("mobilePhone");
            String nickName = memberInfo.getString("nickName");
            int sex = memberInfo.getInt("sex");
            String photoUrl = memberInfo.getString("resourceUrl");
            String email = memberInfo.getString("email");
            String province = memberInfo.getString("province");
            String city = memberInfo.getString("city");
            String county = memberInfo.getString("county");
            String invitationCode = memberInfo.getString("invitationCode");
            String inviterInvitationCode = memberInfo.getString("inviterInvitationCode");
            String inviterInvitationName = memberInfo.getString("inviterInvitationName");
            // Starting from "" keeps the shared user's share link non-null when neither key is
            // present.
            String shareUlr = "";
            if (memberInfo.has("shareUlr")) {
                shareUlr = memberInfo.getString("shareUlr");
            }
            if (TextUtils.isEmpty(shareUlr)) {
                if (memberInfo.has("shareUrl")) {
                    shareUlr = memberInfo.getString("shareUrl");
                }
            }
            user.setUserId(id);
            user.setPhone(phone);
            user.setUsername(nickName);
            user.setGender(sex + "");
            user.setPhotoUrl(photoUrl);
            user.setEmail(email);
            user.setProvince(province);
            user.setCity(city);
            user.setCounty(county);
            user.setInvitationCode(invitationCode);
            user.setInviterInvitationCode(inviterInvitationCode);
            user.setInviterInvitationName(inviterInvitationName);
            user.setShareUlr(shareUlr);
            JSONArray jsonArray = memberInfo.getJSONArray("thirdPlatform");
            if (!isEmptyJSONArray(jsonArray)) {
                List<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                user.setBindThirdPlatforms(thirdPlatforms);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    ThirdPlatform.PlatformType platform = ThirdPlatform.PlatformType
                            .parseValue(jObj.getInt("platformFlag"));
                    if (platform != null) {
                        ThirdPlatform thirdPlatform = new ThirdPlatform();
                        thirdPlatform.setOpenid(jObj.getString("openid"));
                        thirdPlatform.setNickname(jObj.getString("nickName"));
                        thirdPlatform.setPlatformType(platform);
                        thirdPlatforms.add(thirdPlatform);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 绑定或解绑
     */
    public static int boundOrRemoveBoundOpenid(String json) {
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONObject data = j.getJSONObject("data");
            return data.getInt("suc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取用户的地址列表
     */
    public static List<UserReceiveAddress> getAddresses(String json) {
        List<UserReceiveAddress> addresses = new ArrayList<>();
        try {
            JSONObject object = filterData(json);
            JSONArray addressList = object.getJSONArray("list");
            for (int i = 0; i < addressList.length(); i++) {
                UserReceiveAddress address = new UserReceiveAddress();

                JSONObject j_address = addressList.getJSONObject(i);
                String addressId = j_address.getString("id");
                // The receiver name is read from the key "nice".
                String name = j_address.getString("nice");
                String phone = j_address.getString("phone");
                String province = j_address.getString("province");
                String city = j_address.getString("city");
                String county = j_address.getString("county");
                String detailAddress = j_address.getString("address");
                int isDefaultAddress = j_address.getInt("isDefaultAddress");
                // Only the value 1 marks the default address; any other number counts as not
                // default.
                boolean isDefault = 1 == isDefaultAddress;

                address.setAddressId(addressId);
                address.setReceiverName(name);
                address.setPhone(phone);
                address.setProvince(province);
                address.setCity(city);
                address.setCounty(county);
                address.setDetailAddress(detailAddress);
                // Addresses parsed before a failing item are kept and returned.
                address.setIsDefaultAddress(isDefault);

                addresses.add(address);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addresses;
    }

    /**
     * 获取所有签到的日期
     */
    public static List<String> getSignedDates(String json) {
        List<String> dates = new ArrayList<>();
        try {
            JSONObject jsonObject = filterData(json);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                String dateStrLong = jsonArray.getJSONObject(i).getString("signtime");
                dates.add(dateStrLong);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 获取获奖记录
     */
    public static List<Content> listAwardLogsByMemberId(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }

        try {
            List<Content> list = new ArrayList<>();
            JSONObject object = filterData(json);
            JSONArray array = object.getJSONArray("list");
            if (!isEmptyJSONArray(array)) {
                for (int i = 0; i < array.length(); i++) {
                    Content content = new Content();
                    JSONObject jObj = array.getJSONObject(i);
                    int raffleid = jObj.getInt("id");//活动id
                    String raffleName = jObj.getString("raffleName");
                    String awardTime = jObj.getString("drawTime");
                    String awardid = jObj.getString("awardId");
                    String awardName = jObj.getString("awardName");
                    // The "award" field goes into award and "resourceUrl" into resourceUrl;
                    // drawTime is stored as the start time.
                    String imgUrl = jObj.getString("award");
                    String resourceUrl = jObj.getString("resourceUrl");

                    content.setId(raffleid);
                    content.setTitle(raffleName);
                    content.setStartTime(awardTime);
                    content.setAwardid(awardid);
                    content.setAwardName(awardName);
                    content.setAward(imgUrl);
                    content.setResourceUrl(resourceUrl);
                    content.setStatus(jObj.getInt("luckerStatus"));
                    content.setAwardRule(jObj.getString("awardRule"));
                    list.add(content);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据节目id获取评论列表
     */
    public static List<Comment> getTVComments(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Comment> comments = new ArrayList<>();
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("list");
            JSONObject j_comment;
            for (int i = 0; array != null; i++) {
                if (i >= array.length()) {
                    return comments;
                }
                j_comment = array.getJSONObject(i);
                Comment comment = new Comment();
                comment.setId(j_comment.getString("id"));//评论id
                comment.setMemberId(j_comment.getInt("memberid"));//评论用户id
                comment.setText(j_comment.getString("commentContent"));//评论内容
                comment.setCreateTime(j_comment.getString("createdTimeDescription"));//评论发布时间
                comment.setMemberName(j_comment.getString("memberNickName"));//评论用户昵称
                comment.setMemberImg(j_comment.getString("portraitUrl"));//评论用户头像
                comments.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }

}
