package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Program;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.advideoplayer.bean.VideoADInfo;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns server JSON strings into beans. Every public parser except parserChannelList first calls
 * filterData, except listChannel, which parses the raw string directly. Most parsers return an
 * empty bean or list when the string is empty.
 */
public class JsonParser {

	/**
	 * 解析直播间评论列表
	 * @param jsonStr
	 * @return
	 */
	public static List<Comment> listGuestReviewByLiveroomid(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new ArrayList<Comment>();
		}
		try {
			List<Comment> commentList = new ArrayList<Comment>();
			JSONObject rootJSON = filterData(jsonStr);
			JSONArray contentArray = rootJSON.getJSONArray("list");
			if (!isEmptyJSONArray(contentArray)) {
				for (int i = 0; i < contentArray.length(); i++) {
					Comment comment = new Comment();
					JSONObject dataJSON = contentArray.getJSONObject(i);
					comment.setMemberId(dataJSON.getInt("guestId"));
					comment.setMemberName(dataJSON.getString("guestName"));
					comment.setSpeechId(dataJSON.getInt("id"));
					comment.setMemberImg(dataJSON.getString("guestImgUrl"));
					comment.setRoleName(dataJSON.getString("roleName"));
					comment.setCreateTime(dataJSON.getString("createTime"));
					comment.setText(dataJSON.getString("text"));
					comment.setTopCount(dataJSON.getInt("topCount"));
					comment.setId(dataJSON.getString("speechId"));
					comment.setCommentCount(dataJSON.getInt("speechCommentCount"));
					// 图片列表
					JSONArray pictureListArray = dataJSON.getJSONArray("pictureList");
					List<String> imgList = new ArrayList<String>();
					if (pictureListArray != null && pictureListArray.length() > 0) {
						for (int j = 0; j < pictureListArray.length(); j++) {
							imgList.add(pictureListArray.getJSONObject(j).getString("url"));
						}
					}
					comment.setPictureList(imgList);
					comment.setVideoUrl(dataJSON.getString("videoUrl"));
					comment.setVideoUrlpicture(dataJSON.getString("videoPictureUrl"));
					commentList.add(comment);
				}
			}
			return commentList;
		} catch (Exception e) {
			e.printStackTrace();
			// An empty string gives an empty list, but a parse failure gives null. Callers must
			// tell these two cases apart and cannot assume the result is non-null.
			return null;
		}
	}

	/**
	 * 解析获取直播间信息
	 * @param jsonStr
	 * @return
	 */
	public static Content getLiveroomInfo(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new Content();
		}
		try {
			Content content = new Content();
			JSONObject rootJSON = filterData(jsonStr);
			content.setId(rootJSON.getInt("id"));
			content.setCode(rootJSON.getString("code"));
			content.setTitle(rootJSON.getString("title"));
			content.setSubtitle(rootJSON.getString("subtitle"));
			content.setStartTime(rootJSON.getString("startTime"));
			content.setStatus(rootJSON.getInt("status"));
			content.setImgUrl(rootJSON.getString("imgUrl"));
			content.setPartCount(rootJSON.getInt("partCount"));
			content.setRelatedVideoPlayUrl(rootJSON.getString("newPlayUrl"));
			content.setDescription(rootJSON.getString("description"));
			content.setIntroduction(rootJSON.getString("introductionHtml"));
			content.setShareUrl(rootJSON.getString("shareUrl"));
			content.setType(Content.Type.LIVEROOM);
			// 赞助商
			JSONArray contentArray = rootJSON.getJSONArray("backers");
			List<Content> contentList = new ArrayList<Content>();
			if (contentArray != null) {
				for (int i = 0; i < contentArray.length(); i++) {
					JSONObject backersJSON = contentArray.getJSONObject(i);
					Content backerInfo = new Content();
					backerInfo.setId(backersJSON.getInt("id"));
					backerInfo.setBackerName(backersJSON.getString("backerName"));
					backerInfo.setBackerURL(backersJSON.getString("backerURL"));
					backerInfo.setBackerThumbnail(backersJSON.getString("backerThumbnail"));
					backerInfo.setBackerResourceId(backersJSON.getInt("backerResourceId"));
					contentList.add(backerInfo);
				}
				// The backer list is set only when the backers array exists. Otherwise the Content
				// keeps whatever default its bean holds for mBackersList.
				content.setmBackersList(contentList);
			}
			// 添加投票id
			JSONObject voteJSON = rootJSON.getJSONObject("vote");
			if (voteJSON != null) {
				// 添加投票id
				content.setRelatedVoteId(voteJSON.getInt("relatedVoteId"));
				// 添加抽奖的投票id
				content.setRelatedVoteRaffleId(voteJSON.getInt("relatedVoteRaffleId"));
			}
			JSONObject commentRaffleJson = rootJSON.getJSONObject("comment");
			if (commentRaffleJson != null) {
				content.setRelatedRaffleId(commentRaffleJson.getInt("relatedRaffleId"));
				content.setRelatedRaffleChance(commentRaffleJson.getInt("relatedRaffleChance"));
			}
			content.setActivityId(rootJSON.getInt("activityId"));
			content.setBindRaffleId(rootJSON.getInt("bindRaffleId"));
			content.setBindRaffleForm(rootJSON.getInt("bindRaffleForm"));
			// 添加鲜花
			boolean supportFlowers = rootJSON.getBoolean("supportFlowers");
			JSONArray flowersOption = rootJSON.getJSONArray("flowersOption");
			List<Flower> flowers = new ArrayList<Flower>();
			if (!isEmptyJSONArray(flowersOption)) {
				for (int i = 0; i < flowersOption.length(); i++) {
					JSONObject dataFlowers = flowersOption.getJSONObject(i);
					Flower flower = new Flower();
					flower.setAmount(dataFlowers.getString("amount"));
					flower.setType(dataFlowers.getInt("type"));
					flower.setChargeType(dataFlowers.getInt("chargeType"));
					flower.setImageUrl(dataFlowers.getString("picUrl"));
					flower.setTitle(dataFlowers.getString("name"));
					flowers.add(flower);
				}
			}
			content.setSupportFlowers(supportFlowers);
			content.setFlowersOption(flowers);
			// 添加打赏
			boolean supportDonation = rootJSON.getBoolean("supportDonation");
			JSONObject donationOption = rootJSON.getJSONObject("donationOption");
			// donationOption is read before any null check, unlike vote and comment above. If
			// getJSONObject returns null here, the whole live-room parse falls into the catch and
			// returns null.
			boolean supportCustom = donationOption.getBoolean("supportCustom");
			JSONArray options = donationOption.getJSONArray("options");
			List<Reward> donationOptions = new ArrayList<Reward>();
			if (!isEmptyJSONArray(options)) {
				for (int i = 0; i < options.length(); i++) {
					JSONObject optionsLiveRoom = options.getJSONObject(i);
					Reward reward = new Reward();
					reward.setAmount(optionsLiveRoom.getString("amount"));
					reward.setName(optionsLiveRoom.getString("name"));
					donationOptions.add(reward);
				}
			}
			content.setSupportDonation(supportDonation);
			content.setSupportCustom(supportCustom);
			content.setDonationOption(donationOptions);
			// 是否支持 弹幕
			boolean supportBarrage = rootJSON.getBoolean("supportBarrage");
			content.setSupportBarrage(supportBarrage);
			// 支付类型
			String payType = rootJSON.getString("payType");
			content.setPayType(payType);

			// 广告列表
			JSONArray adArray = rootJSON.getJSONArray("ads");
			List<Ad> adList = new ArrayList<Ad>();
			if (!isEmptyJSONArray(adArray)) {
				for (int i = 0; i < adArray.length(); i++) {
					JSONObject adJSON = adArray.getJSONObject(i);
					Ad ad = new Ad();
					ad.setTitle(adJSON.getString("title"));
					ad.setId(adJSON.getInt("adId"));
					ad.setTopCount(adJSON.getInt("topCount"));
					ad.setImgUrl(adJSON.getString("imgUrl"));
					// The key is read as "shareUlr", matching the server field name used by
					// getVideoContentById as well. Changing the spelling here alone would stop
					// share URLs from being read.
					ad.setShareUrl(adJSON.getString("shareUlr"));
					ad.setLink(adJSON.getString("link"));
					ad.setAdText(adJSON.getString("adText"));
					ad.setType(adJSON.getInt("type"));
					JSONObject ad_resultContent_Json = adJSON.getJSONObject("resultContent");
					Content adContent = new Content();
					adContent.setContentId(ad_resultContent_Json.getInt("adContentId"));
					adContent.setId(ad_resultContent_Json.getInt("adContentId"));
					adContent.setContentType(ad_resultContent_Json.getInt("adContentType"));
					ad.setContent(adContent);
					// An ad without the isGiftCard key gets 0, and one that has it keeps its own
					// value. Any other missing key in this loop depends on what getInt does with
					// absent keys.
					int isGiftCard = adJSON.has("isGiftCard") == true ? adJSON.getInt("isGiftCard") : 0;// 验证服务器是否有这个字段，没就是0，有就是本身
					ad.setIsGiftCard(isGiftCard);
					adList.add(ad);
				}
				// setAds runs only for a non-empty ads array. Callers may see the bean's default
				// for ads instead of an empty list.
				content.setAds(adList);
			}

			// 播放中的视频广告
			JSONObject adAboutVideo = rootJSON.getJSONObject("videoAd");
			int videoAdId = adAboutVideo.getInt("videoAdId");
			String videoUrl = adAboutVideo.getString("videoUrl");
			String videoImgUrl = adAboutVideo.getString("imgUrl");
			// 添加广告的信息
			VideoADInfo adInfo = new VideoADInfo(videoUrl);
			adInfo.setAdVideoId(videoAdId);
			adInfo.setAdVideoImgUrl(videoImgUrl);
			content.setmVideoADInfo(adInfo);
			content.setCommodity(rootJSON.getInt("commodity"));
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			// As in the other single-object parsers, empty input returns a blank Content and any
			// exception returns null.
			return null;
		}
	}

	/**
	 * 抽奖列表解析
	 * @param jsonStr
	 * @return
	 */
	public static List<Content> listDrawRaffle(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new ArrayList<Content>();
		}
		try {
			List<Content> contentList = new ArrayList<Content>();
			JSONObject rootJSON = filterData(jsonStr);
			JSONArray contentArray = rootJSON.getJSONArray("list");
			if (!isEmptyJSONArray(contentArray)) {
				for (int i = 0; i < contentArray.length(); i++) {
					Content content = new Content();
					JSONObject dataJSON = contentArray.getJSONObject(i);
					content.setId(dataJSON.getInt("id"));
					content.setTitle(dataJSON.getString("raffleName"));
					content.setStartTime(dataJSON.getString("startDate"));
					content.setEndDate(dataJSON.getString("endDate"));
					content.setRaffleType(dataJSON.getInt("raffleType"));
					content.setRaffleForm(dataJSON.getInt("raffleForm"));
					content.setNodeUserId(dataJSON.getInt("nodeUserId"));
					content.setNodeCode(dataJSON.getString("nodeCode"));
					content.setResourceId(dataJSON.getInt("resourceId"));
					content.setResourceUrl(dataJSON.getString("resourceUrl"));
					content.setBackgroundMusicId(dataJSON.getInt("backgroundMusicId"));
					content.setSubtitle(dataJSON.getString("subhead"));
					content.setDetails(dataJSON.getString("details"));
					content.setStatus(dataJSON.getInt("status"));

					// Every raffle row is tagged as LOTTERY with lottery type 1. The single-item
					// parser getDrawRaffleItem sets neither value.
					content.setType(Content.Type.LOTTERY);
					content.setLottery_type(1);
					contentList.add(content);
				}
			}
			return contentList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 抽奖页面详情解析
	 * @param jsonStr
	 * @return
	 */
	public static Content getDrawRaffleItem(String jsonStr) {
		try {
			Content content = new Content();

			JSONObject rootJSON = filterData(jsonStr);
			int drawRaffleId = rootJSON.getInt("id"); // 抽奖id
			content.setId(drawRaffleId);
			// id and contentId both receive the raffle id, so code that looks up either field sees
			// the same value.
			content.setContentId(drawRaffleId);
			content.setTitle(rootJSON.getString("raffleName")); // 抽奖标题
			content.setStartTime(rootJSON.getString("startDate")); // 开始时间
			content.setEndDate(rootJSON.getString("endDate")); // 结束时间
			content.setRaffleType(rootJSON.getInt("raffleType")); // 抽奖类型
			content.setRaffleForm(rootJSON.getInt("raffleForm")); // 抽奖形式
			content.setNodeUserId(rootJSON.getInt("nodeUserId"));
			content.setNodeCode(rootJSON.getString("nodeCode"));
			content.setResourceId(rootJSON.getInt("resourceId")); // 图片资源id
			content.setResourceUrl(rootJSON.getString("resourceUrl")); // 图片地址
			content.setBackgroundMusicId(rootJSON.getInt("backgroundMusicId")); // 背景音乐id
			content.setSubtitle(rootJSON.getString("subhead")); // 标题描述
			content.setDetails(rootJSON.getString("details")); // 描述
			content.setStatus(rootJSON.getInt("status")); // 活动状态

			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 执行抽奖解析
	 * @param jsonStr
	 * @return
	 */
	public static Content doDrawRaffle(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new Content();
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
			Content content = new Content();
			// 获取到中奖结果
			content.setId(rootJSON.getInt("drawRaffleId")); // 抽奖id
			// surplusTimes is the user's remaining draw count after this draw, as reported by the
			// server.
			content.setSurplusTimes(rootJSON.getInt("surplusTimes")); // 用户剩余抽奖次数
			content.setResult(rootJSON.getInt("result")); // 抽奖结果
			content.setRaffleType(rootJSON.getInt("raffleType")); // 抽奖类型
			content.setRaffleForm(rootJSON.getInt("raffleForm")); // 抽奖形式
			content.setAwardid(rootJSON.getString("awardid")); // 奖励id
			content.setAwardName(rootJSON.getString("awardName")); // 奖励名称
			content.setAwardType(rootJSON.getInt("awardType")); // 奖励类型
			// The award number comes from the "coins" key, not from a key named after the setter.
			content.setAwardNum(rootJSON.getInt("coins"));
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * listAwardByDrawRaffleId解析
	 * @param jsonStr
	 * @return
	 */
	public static List<Content> listAwardByDrawRaffleId(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new ArrayList<Content>();
		}
		try {
			List<Content> contentList = new ArrayList<Content>();

			JSONObject rootJSON = filterData(jsonStr);
			JSONArray awardArray = rootJSON.getJSONArray("awards");
			if (!isEmptyJSONArray(awardArray)) {
				for (int i = 0; i < awardArray.length(); i++) {
					JSONObject awardJson = awardArray.getJSONObject(i);
					Content content = new Content();
					content.setResourceUrl(awardJson.getString("resourceUrl"));
					content.setDetails(awardJson.getString("details"));
					content.setAwardName(awardJson.getString("awardName"));
					contentList.add(content);
				}
			}
			return contentList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 还有几次机会
	 * @param jsonStr
	 * @return
	 */
	public static Content getDrawRaffleTimes(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return new Content();
		}
		try {
			Content content = new Content();
			JSONObject rootJSON = filterData(jsonStr);
			content.setId(rootJSON.getInt("drawRaffleId"));
			content.setSurplusTimes(rootJSON.getInt("surplusTimes"));
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 搜索结果解析
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static List<Content> searchContent(String jsonStr) throws JSONException {
		List<Content> contentList = new ArrayList<Content>();
		if (TextUtils.isEmpty(jsonStr)) {
			return contentList;
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
			JSONArray contentArray = rootJSON.getJSONArray("list");
			if (!isEmptyJSONArray(contentArray)) {
				for (int i = 0; i < contentArray.length(); i++) {
					Content content = new Content();
					JSONObject dataJSON = contentArray.getJSONObject(i);
					int contentType = dataJSON.getInt("contentType");
					int specialType = dataJSON.getInt("specialType");
					int id = dataJSON.getInt("id");
					int contentId = dataJSON.getInt("contentId");
					String title = dataJSON.getString("title");
					String summary = dataJSON.getString("summary");
					String appPublishTime = dataJSON.getString("appPublishTime");
					content.setContentType(contentType);
					content.setId(id);
					content.setContentId(contentId);
					content.setSpecialType(specialType);
					content.setTitle(title);
					content.setSummary(summary);
					content.setPublishTime(appPublishTime);
					// The image array is turned back into a string and handed to parseImgList,
					// whose behaviour is defined elsewhere in this class.
					String img = dataJSON.getJSONArray("imgList").toString();
					content.setImages(parseImgList(img));
					contentList.add(content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}

	/**
	 * 热搜词列表
	 * @param jsonStr
	 * @return
	 * @throws JSONException
	 */
	public static List<Content> listHotSearchWord(String jsonStr) throws JSONException {
		List<Content> contentList = new ArrayList<Content>();
		if (TextUtils.isEmpty(jsonStr)) {
			return contentList;
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
			JSONArray contentArray = rootJSON.getJSONArray("listWord");
			if (!isEmptyJSONArray(contentArray)) {
				for (int i = 0; i < contentArray.length(); i++) {
					JSONObject dataJSON = contentArray.getJSONObject(i);
					Content content = new Content();
					content.setTitle(dataJSON.getString("word"));
					contentList.add(content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentList;
	}

	/**
	 * 解析视频详情
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static Content getVideoContentById(String jsonStr) {
		// content is created before the try, so partial data survives a mid-parse failure. A bad
		// field returns a half-filled Content rather than null, unlike getLiveroomInfo.
		Content content = new Content();
		if (TextUtils.isEmpty(jsonStr)) {
			return content;
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
			// The filtered root is kept as text on the bean so later code can read fields this
			// parser skips.
			content.setRootJson(rootJSON.toString());
			content.setId(rootJSON.getInt("id"));
			content.setContentId(rootJSON.getInt("contentId"));
			content.setCode(rootJSON.getString("code"));
			content.setTitle(rootJSON.getString("title"));
			content.setSubtitle(rootJSON.getString("subtitle"));
			content.setImgUrl(rootJSON.getString("imgUrl"));
			content.setPublishTime(rootJSON.getString("publishTime"));
			content.setText(rootJSON.getString("text"));
			content.setSummary(rootJSON.getString("summary"));
			content.setTopCount(rootJSON.getInt("topCount"));
			content.setShareUrl(rootJSON.getString("shareUlr"));
			content.setCommentCount(rootJSON.getInt("commentCount"));
			// contentType is read and discarded, while the type is fixed to VIDEO. A missing
			// contentType can still abort the rest of the parse.
			rootJSON.getInt("contentType");
			content.setType(Content.Type.VIDEO);

			int isShowViews = rootJSON.has("isShowViews") == true ? rootJSON.getInt("isShowViews") : 0;// 验证服务器是否有这个字段，没就是0，有就是本身
			// The key "PlayCount" is capitalised, unlike "playCount" in the related list below. An
			// absent key gives 0.
			int playCount = rootJSON.has("PlayCount") == true ? rootJSON.getInt("PlayCount") : 0;// 验证服务器是否有这个字段，没就是0，有就是本身
			content.setIsShowView(isShowViews);
			content.setPlayCountLook(playCount);

			content.setPoints(rootJSON.getInt("points"));
			// 添加分段列表
			JSONArray videoArray = rootJSON.getJSONArray("videoList");
			List<Segment> segmentList = new ArrayList<Segment>();
			if (!isEmptyJSONArray(videoArray)) {
				for (int i = 0; i < videoArray.length(); i++) {
					Segment segment = new Segment();
					JSONObject videoJSON = videoArray.getJSONObject(i);
					String title = videoJSON.getString("title");
					JSONArray playUrls = videoJSON.getJSONArray("playUrls");
					List<Stream> streamList = new ArrayList<Stream>();
					if (!isEmptyJSONArray(playUrls)) {
						for (int j = 0; j < playUrls.length(); j++) {
							Stream stream = new Stream();
							JSONObject playUrlJSON = playUrls.getJSONObject(j);
							stream.setBitStreamName(playUrlJSON.getString("bitStreamName"));
							stream.setPlayUrl(playUrlJSON.getString("playUrl"));
							int width = playUrlJSON.has("width") == true ? playUrlJSON.getInt("width") : 0;
							// The height key is spelt "heigh". A stream without width or height
							// gets 0 for that dimension.
							int heigh = playUrlJSON.has("heigh") == true ? playUrlJSON.getInt("heigh") : 0;
							
							stream.setVideoWidth(width);
							stream.setVideoHeight(heigh);
							streamList.add(stream);
						}
					}
					segment.setTitle(title);
					segment.setStreamList(streamList);
					segmentList.add(segment);
				}
			}
			content.setSegments(segmentList);
			// 相关视频列表
			JSONArray relatedArray = rootJSON.getJSONArray("relatedList");
			List<Content> relatedContentList = new ArrayList<Content>();
			if (!isEmptyJSONArray(relatedArray)) {
				for (int i = 0; i < relatedArray.length(); i++) {
					Content relatedContent = new Content();
					JSONObject relatedJSON = relatedArray.getJSONObject(i);
					relatedContent.setContentType(relatedJSON.getInt("contentType"));
					relatedContent.setId(relatedJSON.getInt("id"));
					relatedContent.setContentId(relatedJSON.getInt("contentId"));
					relatedContent.setTitle(relatedJSON.getString("title"));
					relatedContent.setDuration(relatedJSON.getString("duration"));
					relatedContent.setPublishTime(relatedJSON.getString("publishTime"));
					relatedContent.setPlayCount(relatedJSON.getInt("playCount"));
					relatedContent.setImgUrl(relatedJSON.getString("imgUrl"));
					// fromFlag equal to 1 marks special content, and any other value does not.
					relatedContent.setIsSpecialContent(relatedJSON.getInt("fromFlag") == 1);
					relatedContentList.add(relatedContent);
				}
			}
			content.setRelatedContents(relatedContentList);

			// 添加模板配置
			JSONObject templateStyleJSON = rootJSON.getJSONObject("templateStyle");
			// This checks the object's text, not whether the object is null. A null templateStyle
			// would throw here, ending the parse with the fields already set.
			if (!TextUtils.isEmpty(templateStyleJSON.toString())) {
				TemplateStyle templateStyle = new TemplateStyle();
				templateStyle.setIsDisplayCollection(templateStyleJSON.getBoolean("isDisplayCollection"));
				templateStyle.setIsDisplayShare(templateStyleJSON.getBoolean("isDisplayShare"));
				templateStyle.setIsSupportComment(templateStyleJSON.getBoolean("isSupportComment"));
				templateStyle.setIsSupportRelatedVideo(templateStyleJSON.getBoolean("isSupportRelatedVideo"));
				templateStyle.setIsSupportDescription(templateStyleJSON.getBoolean("isSupportDescription"));
				content.setTemplateStyle(templateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 获取频道列表
	 * @param jsonStr
	 * @return
	 */
	public static ArrayList<Channel> listChannel(String jsonStr) {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		if (TextUtils.isEmpty(jsonStr)) {
			return channels;
		}
		try {
			// Unlike the other parsers, this one builds the root from the raw string without
			// filterData. It expects videoList and audioList at the top level.
			JSONObject root = new JSONObject(jsonStr);

			JSONArray videoList = root.getJSONArray("videoList");
			JSONArray audioList = root.getJSONArray("audioList");

			// The same list is passed through both calls, so video channels (type 1) come first,
			// followed by audio channels (type 2). If the audio parse fails, the video channels
			// parsed so far are kept.
			channels = parserChannelList(videoList, channels, 1);// 电视频道
			channels = parserChannelList(audioList, channels, 2);// 音频频道

		} catch (Exception e) {
			e.printStackTrace();
		}
		return channels;
	}

	/**
	 * @see #listChannel(String)
	 */
	public static ArrayList<Channel> parserChannelList(JSONArray jsonArray, ArrayList<Channel> list, int type) {
		try {
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Channel channel = new Channel();
					JSONObject channellistJSON = jsonArray.getJSONObject(i);
					channel.setChannel_id(channellistJSON.getInt("id"));
					channel.setChannel_name(channellistJSON.getString("name"));
					channel.setChanne_img(channellistJSON.getString("imageUrl"));
					channel.setPlay_name(channellistJSON.getString("currentProgram"));
					// When bigImageUrl is empty, the small imageUrl is used instead. For example,
					// {"imageUrl":"a","bigImageUrl":""} gives a big image of "a".
					channel.setBigImageUrl(StringUtil.isEmpty(channellistJSON.getString("bigImageUrl"))?channellistJSON.getString("imageUrl"):channellistJSON.getString("bigImageUrl"));
					Program programInfo = new Program();
					programInfo.setName(channellistJSON.getString("nextProgram"));
					programInfo.setStartTime(channellistJSON.getString("nextTime"));
					channel.setNext_program(programInfo);
					channel.setChanneType(type);
					list.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
