package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Huodong;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.bean.Integral;
import com.tj.shz.bean.Program;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.bean.Stream;
import com.tj.shz.bean.UserBookInData;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.ContentDetailBean;
import com.tj.shz.ui.huodong.bean.CustomeItem;
import com.tj.shz.ui.huodong.bean.CustomeItemFile;
import com.tj.shz.ui.huodong.bean.HuodongVote;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Converts server JSON strings into app beans. Each method prints and swallows parse errors, so
 * callers get an empty, partly filled or null result rather than an exception. Methods differ on
 * empty input: some return a fresh bean, some return null.
 */
public class JsonParser {

    /**
     * Parses one channel with its bit-stream list. Empty input returns a blank Channel, not null.
     * Every value is read before any setter runs, so a failed read leaves the Channel blank rather
     * than half filled.
     */
    public static Channel getChannelInfo(String json) {
        Channel channel = new Channel();
        if (TextUtils.isEmpty((json))) {
            return channel;
        }

        Stream stream;
        try {
            JSONObject jsonObj = new JSONObject(json);
            int id = jsonObj.getInt("id");
            String name = jsonObj.getString("name");
            String currentProgram = jsonObj.getString("currentProgram");
            String amcShareUrl = jsonObj.getString("amcShareUrl");
            JSONArray streamListArray = jsonObj.getJSONArray("streamList");
            List<Stream> streamList = new ArrayList<Stream>();
            // An empty stream list still reaches setBitStreams as an empty list, never as null.
            if (!isEmptyJSONArray(streamListArray)) {
                for (int i = 0; i < streamListArray.length(); i++) {
                    JSONObject streamObject = streamListArray.getJSONObject(i);
                    stream = new Stream();
                    String displayName = streamObject.getString("displayName");
                    boolean isdefault = streamObject.getBoolean("isdefault");
                    // The key here is "streamURL". getProgramInfo reads "streamUrl" for the same
                    // field, so the two cannot share one loop without handling both spellings.
                    String streamUrl = streamObject.getString("streamURL");
                    stream.setBitStreamName(displayName);
                    stream.setIsdefault(isdefault);
                    stream.setPlayUrl(streamUrl);
                    streamList.add(stream);
                }
            }
            // commentCount is read here, after the stream loop. If this read fails, none of the
            // setters below run.
            channel.setCommentCount(jsonObj.getInt("commentCount"));
            channel.setPlay_name(currentProgram);
            channel.setChannel_id(id);
            channel.setChannel_name(name);
            channel.setChannel_share(amcShareUrl);
            channel.setBitStreams(streamList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Parses a day's program list for one channel. Empty input returns null, but a parse failure
     * returns whatever programs were added before it.
     */
    public static List<Program> getOneDayScheduleByChannelid(String json) {
        List<Program> programs = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            int channelId = jsonObj.getInt("id");
            // The date is read and dropped. The read still fails the parse if the key cannot be
            // read.
            jsonObj.getString("date");
            // One Channel instance carrying only the id is shared by every Program in the list.
            Channel channel = new Channel();
            channel.setChannel_id(channelId);

            JSONArray programListArray = jsonObj.getJSONArray("programList");
            if (!isEmptyJSONArray(programListArray)) {
                for (int i = 0; i < programListArray.length(); i++) {
                    Program program = new Program();
                    JSONObject programObject = programListArray.getJSONObject(i);
                    String startTime = programObject.getString("startTime");
                    String name = programObject.getString("name");
                    String programID = programObject.getString("programid");
                    String localProgramID = programObject.getString("localProgramID");
                    String params = programObject.getString("params");
                    String mobileParams = programObject.getString("mobileParams");
                    String countParams = programObject.getString("countParams");
                    String duration = programObject.getString("duration");
                    program.setStartTime(startTime);
                    program.setName(name);
                    program.setProgramid(programID);
                    program.setLocalProgramID(localProgramID);
                    program.setMobileParams(mobileParams);
                    program.setCountParams(countParams);
                    program.setParams(params);
                    program.setDuration(duration);
                    program.setChannel(channel);
                    programs.add(program);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return programs;
    }

    /**
     * Parses a single program and its streams. Empty input returns a blank Program, not null.
     */
    public static Program getProgramInfo(String json) {
        Program program = new Program();
        if (TextUtils.isEmpty(json)) {
            return program;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);

            String name = jsonObj.getString("name");
            JSONArray streamListArray = jsonObj.getJSONArray("streamList");
            List<Stream> streamList = new ArrayList<>();
            if (!isEmptyJSONArray(streamListArray)) {
                for (int i = 0; i < streamListArray.length(); i++) {
                    JSONObject streamObject = streamListArray.getJSONObject(i);
                    Stream stream = new Stream();
                    String displayName = streamObject.getString("displayName");
                    String streamUrl = streamObject.getString("streamUrl");
                    stream.setBitStreamName(displayName);
                    stream.setPlayUrl(streamUrl);
                    streamList.add(stream);
                }
            }
            // Name and streams are set only after the whole loop succeeds, so a failure leaves
            // both unset.
            program.setName(name);
            program.setStreamList(streamList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return program;
    }

    /**
     * Parses point records from the filtered response. Empty input returns null. A parse failure
     * returns the records added so far.
     */
    public static List<Integral> getIntegralData(String json) {
        List<Integral> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            JSONArray integralListArray = jsonObj.getJSONArray("list");
            if (!isEmptyJSONArray(integralListArray)) {
                for (int i = 0; i < integralListArray.length(); i++) {
                    Integral integral = new Integral();
                    JSONObject jsonEntry = integralListArray.getJSONObject(i);
                    String content = jsonEntry.getString("content");
                    String score = jsonEntry.getString("score");
                    String creationTime = jsonEntry.getString("createdTime");

                    integral.setContent(content);
                    integral.setCreation_time(creationTime);
                    integral.setScore(score);

                    list.add(integral);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses sign-in records. Only "signtime" is taken from each entry. Empty input returns null.
     */
    public static List<UserBookInData> getUserBookInData(String json) {
        List<UserBookInData> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            JSONArray integralListArray = jsonObj.getJSONArray("list");
            if (!isEmptyJSONArray(integralListArray)) {
                for (int i = 0; i < integralListArray.length(); i++) {
                    UserBookInData userBookInData = new UserBookInData();
                    JSONObject jsonEntry = integralListArray.getJSONObject(i);
                    String signTime = jsonEntry.getString("signtime");
                    userBookInData.setSigntime(signTime);
                    list.add(userBookInData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a page of activities with paging info. Empty input returns null. On a parse failure
     * the returned Huodong keeps total, pageNo and count if they were already set, but has no
     * activity list.
     */
    public static Huodong getHuodongData(String json) {
        Huodong huodong = new Huodong();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            int total = jsonObj.getInt("total");
            int pageNum = jsonObj.getInt("pageNo");
            int count = jsonObj.getInt("count");
            huodong.setTotal(total);
            huodong.setPageNo(pageNum);
            huodong.setCount(count);

            JSONArray activityListArray = jsonObj.getJSONArray("activityList");
            List<HuodongListItem> huodongListItems = new ArrayList<>();
            // Unlike the parsers above, this loop has no empty-array check, so it relies on
            // getJSONArray returning a usable array.
            for (int i = 0; i < activityListArray.length(); i++) {
                HuodongListItem huodongListItem = new HuodongListItem();
                JSONObject jsonEntry = activityListArray.getJSONObject(i);
                int id = jsonEntry.getInt("id");
                String activityName = jsonEntry.getString("activityName");
                String activityTime = jsonEntry.getString("activityTime");
                String startTime = jsonEntry.getString("startTime");
                String endTime = jsonEntry.getString("endTime");
                String subject = jsonEntry.getString("subject");
                String form = jsonEntry.getString("form");
                String pictureUrl = jsonEntry.getString("pictureUrl");
                String status = jsonEntry.getString("status");
                String description = jsonEntry.getString("description");
                String address = jsonEntry.getString("address");
                String city = jsonEntry.getString("city");
                int participantsNumber = jsonEntry.getInt("participantsNumber");
                String shareUrl = jsonEntry.getString("shareUrl");
                huodongListItem.setActivityName(activityName);
                huodongListItem.setActivityTime(activityTime);
                huodongListItem.setId(id);
                huodongListItem.setStartTime(startTime);
                huodongListItem.setEndTime(endTime);
                huodongListItem.setSubject(subject);
                huodongListItem.setForm(form);
                huodongListItem.setPictureUrl(pictureUrl);
                huodongListItem.setStatus(status);
                huodongListItem.setDescription(description);
                huodongListItem.setAddress(address);
                huodongListItem.setCity(city);
                huodongListItem.setParticipantsNumber(participantsNumber);
                huodongListItem.setShareUrl(shareUrl);
                // Each item carries its own sponsor list. A failure in any inner entry drops the
                // whole activity list, because setActivityList runs only after the outer loop.
                JSONArray sponsorListArray = jsonEntry.getJSONArray("sponsorUrlList");
                List<SponsorUrlListItem> sponsorListItems = new ArrayList<>();
                for (int j = 0; j < sponsorListArray.length(); j++) {
                    SponsorUrlListItem sponsorListItem = new SponsorUrlListItem();
                    JSONObject jsonObject = sponsorListArray.getJSONObject(j);
                    String sponsor = jsonObject.getString("sponsor");
                    String linkAddress = jsonObject.getString("linkAddress");
                    sponsorListItem.setSponsor(sponsor);
                    sponsorListItem.setLinkAddress(linkAddress);
                    sponsorListItems.add(sponsorListItem);
                }
                huodongListItem.setSponsorUrlList(sponsorListItems);
                huodongListItems.add(huodongListItem);

            }
            huodong.setActivityList(huodongListItems);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return huodong;
    }


    /**
     * Parses the user's own activity list. It returns null both for empty input and for a
     * JSONException, and a list only when every entry parses.
     */
    public static List<HuodongListItem> getHuodongDataFromUserCenter(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            JSONArray activityListArray = jsonObj.getJSONArray("list");
            List<HuodongListItem> huodongListItems = new ArrayList<>();
            for (int i = 0; i < activityListArray.length(); i++) {
                HuodongListItem huodongListItem = new HuodongListItem();
                JSONObject jsonEntry = activityListArray.getJSONObject(i);
                int id = jsonEntry.getInt("id");
                String activityName = jsonEntry.getString("activityName");
                String activityTime = jsonEntry.getString("activityTime");
                // activityTime has the form "start~end"
                int index = activityTime.indexOf('~');
                // Precondition: activityTime must contain '~'. For "10:00~12:00", index is 5,
                // start is "10:00" and end is "12:00". Without '~', index is -1 and substring
                // throws StringIndexOutOfBoundsException, which the JSONException catch below does
                // not handle.
                String startTime = activityTime.substring(0, index);
                // With several '~' characters, the split is at the first one. Everything after it,
                // including later '~' characters, goes to the end time.
                String endTime = activityTime.substring(index + 1);
                String status = jsonEntry.getString("status");
                int checkStatus = jsonEntry.getInt("checkStatus");
                String pictureUrl = jsonEntry.getString("pictureUrl");
                huodongListItem.setActivityName(activityName);
                huodongListItem.setActivityTime(activityTime);
                huodongListItem.setId(id);
                huodongListItem.setStartTime(startTime);
                huodongListItem.setEndTime(endTime);
                huodongListItem.setPictureUrl(pictureUrl);
                huodongListItem.setStatus(status);
                huodongListItem.setCheckStatus(checkStatus);
                huodongListItems.add(huodongListItem);

            }
            return huodongListItems;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses full activity detail. Empty input returns null. All scalar fields are read before any
     * setter runs. A scalar failure therefore returns a blank detail. A failure in a later array
     * leaves the scalars set but that array and all later parts unset.
     */
    public static HuodongDetail getHuodongDetailData(String json) {
        HuodongDetail huodongDetail = new HuodongDetail();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            int id = jsonObj.getInt("id");
            String activityName = jsonObj.getString("activityName");
            int applyCount = jsonObj.getInt("applyCount");
            int participantsNumber = jsonObj.getInt("participantsNumber");
            String startTime = jsonObj.getString("startTime");
            String endTime = jsonObj.getString("endTime");
            String subject = jsonObj.getString("subject");
            String form = jsonObj.getString("form");

            String address = jsonObj.getString("address");
            double longitude = jsonObj.getDouble("longitude");
            double latitude = jsonObj.getDouble("latitude");
            String pictureUrl = jsonObj.getString("pictureUrl");
            String shareUrl = jsonObj.getString("shareUrl");
            String status = jsonObj.getString("status");
            String description = jsonObj.getString("description");
            // JSON key "isSupportApply" is stored through setIsNeedApply.
            boolean isNeedApply = jsonObj.getBoolean("isSupportApply");
            boolean isSupportSignUp = jsonObj.getBoolean("isSupportSignUp");

            boolean isApplyValid = jsonObj.getBoolean("isApplyValid");
            boolean isVoteValid = jsonObj.getBoolean("isVoteValid");
            int applyType = jsonObj.getInt("applyType");
            // Two-argument read with 2 passed as the second argument, unlike the other fields in
            // this method.
            int applyFormType = jsonObj.getInt("applyFormType", 2);

            String liveRoomId = jsonObj.getString("liveRoomId");
            int signUpRaffleId = jsonObj.getInt("signUpRaffleId");

            int applyRaffleId = jsonObj.getInt("applyRaffleId");
            int applyRaffleTimes = jsonObj.getInt("applyRaffleTimes");
            String activityDetail = jsonObj.getString("activityDetail");
            int relatedSignedRaffleId = jsonObj.getInt("relatedSignedRaffleId");
            int raffleId = jsonObj.getInt("raffleId");
            int raffleForm = jsonObj.getInt("raffleForm");
            int isMultiselect = jsonObj.getInt("isMultiselect");
            int multiselectNumber = jsonObj.getInt("multiselectNumber");
            int voteTimes = jsonObj.getInt("voteTimes");

            huodongDetail.setId(id);
            huodongDetail.setActivityName(activityName);
            huodongDetail.setApplyCount(applyCount);
            huodongDetail.setParticipantsNumber(participantsNumber);
            huodongDetail.setStartTime(startTime);
            huodongDetail.setEndTime(endTime);
            huodongDetail.setSubject(subject);
            huodongDetail.setForm(form);
            huodongDetail.setAddress(address);
            huodongDetail.setLongitude(longitude);
            huodongDetail.setLatitude(latitude);
            huodongDetail.setPictureUrl(pictureUrl);
            huodongDetail.setShareUrl(shareUrl);
            huodongDetail.setStatus(status);
            huodongDetail.setDescription(description);
            huodongDetail.setIsNeedApply(isNeedApply);
            huodongDetail.setIsSupportSignUp(isSupportSignUp);
            huodongDetail.setIsApplyValid(isApplyValid);
            huodongDetail.setIsVoteValid(isVoteValid);
            huodongDetail.setApplyFormType(applyFormType);

            // applyType is not stored itself. Only whether it equals 1 or 3 is kept, as the live
            // sign-up flag. Any other value, including 0 or 2, sets it to false.
            if (applyType == 1 || applyType == 3) {
                huodongDetail.setIsLiveSignUp(true);
            } else {
                huodongDetail.setIsLiveSignUp(false);
            }
            huodongDetail.setApplyFormType(applyFormType);
            huodongDetail.setLiveRoomId(liveRoomId);
            huodongDetail.setRelatedSignedRaffleId(relatedSignedRaffleId);
            huodongDetail.setRaffleId(raffleId);
            huodongDetail.setRaffleForm(raffleForm);

            huodongDetail.setSignUpRaffleId(signUpRaffleId);
            huodongDetail.setApplyRaffleId(applyRaffleId);
            huodongDetail.setApplyRaffleTimes(applyRaffleTimes);
            huodongDetail.setActivityDetail(activityDetail);
            huodongDetail.setIsMultiselect(isMultiselect);
            huodongDetail.setMultiselectNumber(multiselectNumber);
            huodongDetail.setVoteTimes(voteTimes);


            // Sponsor keys here are "sponsorName" and "sponsorURL", mapped onto the same setters
            // that getHuodongData fills from "sponsor" and "linkAddress".
            JSONArray sponsorUrlListArray = jsonObj.getJSONArray("sponsorUrlList");
            List<SponsorUrlListItem> sponsorUrlListItems = new ArrayList<>();
            for (int j = 0; j < sponsorUrlListArray.length(); j++) {
                SponsorUrlListItem sponsorUrlListItem = new SponsorUrlListItem();
                JSONObject jsonObject = sponsorUrlListArray.getJSONObject(j);
                int idSponsor = jsonObject.getInt("id");
                String sponsorName = jsonObject.getString("sponsorName");
                String linkAddress = jsonObject.getString("sponsorURL");
                String sponsorThumbnail = jsonObject.getString("sponsorThumbnail");
                int sponsorResourceId = jsonObject.getInt("sponsorResourceId");

                sponsorUrlListItem.setId(idSponsor);
                sponsorUrlListItem.setSponsor(sponsorName);
                sponsorUrlListItem.setLinkAddress(linkAddress);
                sponsorUrlListItem.setSponsorResourceId(sponsorResourceId);
                sponsorUrlListItem.setSponsorThumbnail(sponsorThumbnail);

                sponsorUrlListItems.add(sponsorUrlListItem);

            }
            huodongDetail.setSponsorUrlList(sponsorUrlListItems);


            JSONArray backersListArray = jsonObj.getJSONArray("backers");
            List<BackerItem> backerItems = new ArrayList<>();
            for (int j = 0; j < backersListArray.length(); j++) {
                BackerItem backerItem = new BackerItem();
                JSONObject jsonObject = backersListArray.getJSONObject(j);
                int backerId = jsonObject.getInt("id");
                String backerName = jsonObject.getString("backerName");
                String backerURL = jsonObject.getString("backerURL");
                int backerResourceId = jsonObject.getInt("backerResourceId");
                String backerThumbnail = jsonObject.getString("backerThumbnail");
                backerItem.setId(backerId);
                backerItem.setBackerName(backerName);
                backerItem.setBackerURL(backerURL);
                backerItem.setBackerResourceId(backerResourceId);
                backerItem.setBackerThumbnail(backerThumbnail);
                backerItems.add(backerItem);

            }
            huodongDetail.setBackers(backerItems);

            JSONArray organziersListArray = jsonObj.getJSONArray("organizers");
            List<Organizers> listOrganizers = new ArrayList<>();
            for (int j = 0; j < organziersListArray.length(); j++) {
                Organizers organizers = new Organizers();
                JSONObject jsonObject = organziersListArray.getJSONObject(j);
                int idOrganizers = jsonObject.getInt("id");
                String organizerName = jsonObject.getString("organizerName");
                String organizerURL = jsonObject.getString("organizerURL");
                int organizerResourceId = jsonObject.getInt("organizerResourceId");
                String organizerThumbnail = jsonObject.getString("organizerThumbnail");
                organizers.setId(idOrganizers);
                organizers.setOrganizerName(organizerName);
                organizers.setOrganizerURL(organizerURL);
                organizers.setOrganizerResourceId(organizerResourceId);
                organizers.setOrganizerThumbnail(organizerThumbnail);
                listOrganizers.add(organizers);

            }
            huodongDetail.setOrganizers(listOrganizers);

            JSONArray adVideosArray = jsonObj.getJSONArray("adVideo");
            List<AdVideoItem> adVideoItems = new ArrayList<>();
            for (int j = 0; j < adVideosArray.length(); j++) {
                AdVideoItem adVideoItem = new AdVideoItem();
                JSONObject jsonObject = adVideosArray.getJSONObject(j);
                int resourceId = jsonObject.getInt("resourceId");
                String url = jsonObject.getString("url");
                int transcodeStatus = jsonObject.getInt("transcodeStatus");
                String coverUrl = jsonObject.getString("coverUrl");
                adVideoItem.setResourceId(resourceId);
                adVideoItem.setUrl(url);
                adVideoItem.setTranscodeStatus(transcodeStatus);
                adVideoItem.setCoverUrl(coverUrl);

                adVideoItems.add(adVideoItem);

            }
            huodongDetail.setAdVideo(adVideoItems);

            // The vote object is parsed last. If it cannot be read, every list above is already
            // set on the detail.
            JSONObject voteObject = jsonObj.getJSONObject("vote");
            HuodongVote huodongVote = new HuodongVote();
            int voteId = voteObject.getInt("voteId");
            int voteRaffleId = voteObject.getInt("voteRaffleId");
            huodongVote.setVoteId(voteId);
            huodongVote.setVoteRaffleId(voteRaffleId);
            huodongDetail.setVote(huodongVote);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return huodongDetail;
    }

    /**
     * Parses one entry of an activity join list. Unlike most parsers here, a JSONException returns
     * null instead of a partly filled bean, so callers must null-check on both empty input and
     * parse errors.
     */
    public static ContentDetailBean getHuodongJoinlistItemDetail(String json) {
        ContentDetailBean contentDetailBean = new ContentDetailBean();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = filterData(json);
            int id = jsonObj.getInt("id");
            int memberId = jsonObj.getInt("memberId");
            int topTimes = jsonObj.getInt("topTimes");
            String title = jsonObj.getString("title");
            String profile = jsonObj.getString("profile");
            String applyTime = jsonObj.getString("applyTime");
            String memberNickName = jsonObj.getString("memberNickName");
            String memberProfile = jsonObj.getString("memberProfile");
            String shareUrl = jsonObj.getString("shareUrl");
            contentDetailBean.setId(id);
            contentDetailBean.setMemberId(memberId);
            contentDetailBean.setTopTimes(topTimes);
            contentDetailBean.setTitle(title);
            contentDetailBean.setProfile(profile);
            contentDetailBean.setShareUrl(shareUrl);
            contentDetailBean.setApplyTime(applyTime);
            contentDetailBean.setMemberNickName(memberNickName);
            contentDetailBean.setMemberProfile(memberProfile);
            JSONArray customListArray = jsonObj.getJSONArray("custom");
            List<CustomeItem> customItems = new ArrayList<>();
            for (int i = 0; i < customListArray.length(); i++) {
                JSONObject jsonEntry = customListArray.getJSONObject(i);
                CustomeItem customeItem = new CustomeItem();
                int customType = jsonEntry.getInt("customType");
                String customUuid = jsonEntry.getString("customUUID");
                String displayName = jsonEntry.getString("displayName");
                // Both lists are created for every entry. Only the one matching customType is
                // attached.
                List<String> strList = new ArrayList<>();
                List<CustomeItemFile> customeItemFileList = new ArrayList<>();
                // types 1-3 hold a plain string, 4 a list of strings, 5 a list of files
                if (1 == customType || 2 == customType || 3 == customType) {
                    String value = jsonEntry.getString("value");
                    customeItem.setValue(value);

                } else if (4 == customType) {
                    JSONArray valueArray = jsonEntry.getJSONArray("value");
                    for (int k = 0; k < valueArray.length(); k++) {

                        String value = valueArray.getString(k);
                        strList.add(value);
                    }
                    customeItem.setValue(strList);
                } else if (5 == customType) {
                    JSONArray valueArray = jsonEntry.getJSONArray("value");
                    for (int k = 0; k < valueArray.length(); k++) {
                        CustomeItemFile customeItemFile = new CustomeItemFile();
                        JSONObject jsonObject = valueArray.getJSONObject(k);
                        int resourceId = jsonObject.getInt("resourceId");
                        int transcodeStatus = jsonObject.getInt("transcodeStatus");
                        String url = jsonObject.getString("url");
                        String coverUrl = jsonObject.getStringHuodong("coverUrl");
                        int videoWidth = jsonObject.getInt("videoWidth");
                        int videoHeight = jsonObject.getInt("videoHeight");
                        customeItemFile.setVideoWidth(videoWidth);
                        customeItemFile.setVideoHeight(videoHeight);
                        customeItemFile.setResourceId(resourceId);
                        customeItemFile.setTranscodeStatus(transcodeStatus);
                        customeItemFile.setUrl(url);
                        customeItemFile.setCoverUrl(coverUrl);
                        customeItemFileList.add(customeItemFile);
                    }
                    customeItem.setValue(customeItemFileList);
                }
                customeItem.setCustomUUID(customUuid);
                customeItem.setDisplayName(displayName);
                customeItem.setCustomType(customType);
                customItems.add(customeItem);
            }

            contentDetailBean.setCustom(customItems);


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return contentDetailBean;
    }

    /**
     * Returns the keyword strings. Empty input returns null. A JSONException returns the keywords
     * collected so far.
     */
    public static List<String> listKeyword(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<String> keywords = new ArrayList<String>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray keywordsArray = jsonObj.getJSONArray("keywords");
            for (int i = 0; i < keywordsArray.length(); i++) {
                // Each element must be a JSON string. Any other type throws ClassCastException,
                // which this catch does not handle.
                String keyword = (String) keywordsArray.get(i);
                keywords.add(keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return keywords;
    }

    /**
     * Parses child categories. Empty input returns null. A parse failure returns the categories
     * collected so far.
     */
    public static List<Column> listCategoryByParentId(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<Column> categoryList = new ArrayList<Column>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray categoryArray = jsonObj.getJSONArray("category");
            // The null check is re-evaluated on every pass, so a null array yields an empty list
            // instead of a NullPointerException.
            for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
                JSONObject obj = categoryArray.getJSONObject(i);
                // A missing "id" leaves the column id at 0 and a missing "name" leaves the name
                // null. The entry is still added in both cases.
                int id = 0;
                String name = null;
                if (obj.has("id")) {
                    id = obj.getInt("id");
                }
                if (obj.has("name")) {
                    name = obj.getString("name");
                }

                Column column = new Column();
                column.setName(name);
                column.setId(id);
                categoryList.add(column);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;
    }

}
