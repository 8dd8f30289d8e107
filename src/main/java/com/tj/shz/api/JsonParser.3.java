package com.tj.shz.api;

import android.text.TextUtils;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.bean.Survey;
import com.tj.shz.bean.Vote;
import com.tj.shz.bean.VoteItem;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
	/**
	 * 转播列表
	 * 
	 * @param contentList
	 * @param isOrganization 是否有顶部视图
	 * @return
	 * @throws JSONException
	 */
	public static List<Content> parsePoliticalByHuiXin(JSONArray contentList,boolean isOrganization) throws JSONException  {
		// An empty input gives an empty list, never null. A JSONException stops the whole parse
		// and reaches the caller.
		List<Content> result = new ArrayList<Content>();

		if ( isEmptyJSONArray(contentList))
			return result;

		for (int i = 0; i < contentList.length(); i++) {

			JSONObject jsonObject = contentList.getJSONObject(i);

			int contentType = jsonObject.getInt("contentType");
			int specialType = jsonObject.getInt("specialType");
			int id = jsonObject.getInt("id");
			String title = jsonObject.getString("contentTitle"); 
			String summary = jsonObject.getString("summary");
			int commentCount = jsonObject.getInt("commentCount");
			int contentId = jsonObject.getInt("contentId");
			int playCount = jsonObject.getInt("playCount");
			String publishTime = jsonObject.getString("appPublishTime");
			String startDate = jsonObject.getString("startDate");
			String endDate = jsonObject.getString("endDate");
			String startTime = jsonObject.getString("startTime");
			String endTime = jsonObject.getString("endTime");
			int participantsNumber = jsonObject
					.getInt("participantsNumber");

			String imgUrl = jsonObject.getString("imgUrl"); 
			String introduction = jsonObject.getString("introduction"); 
			String address = jsonObject.getString("address");
			String memberNickname = jsonObject.getString("memberNickname"); 
			String memberResourceUrl = jsonObject.getString("memberResourceUrl"); 
			String description = jsonObject.getString("introduction"); 
			// isExistStream defaults to false when the field is not present.
			Boolean isExistStream =jsonObject.getBoolean("isExistStream", false);
			int stickStatus = jsonObject.getInt("stickStatus");
			int contentTag = jsonObject.getInt("contentTag");
			int imgCount = jsonObject.getInt("imgCount");
			int status = jsonObject.getInt("status");
			
			String style=jsonObject.getString("style");

			Content content = new Content();
			content.setId(id);
			// The top-view flag comes from the caller, not from the JSON, and is the same for
			// every item in this list.
			content.setIsHasTopView(isOrganization);
			content.setContentId(contentId);
			content.setTitle(title);
			content.setContentType( contentType);
			content.setSpecialType(specialType);
			content.setSummary( summary);
			content.setPublishTime( publishTime);
			content.setPlayCount(playCount);
			content.setCommentCount( commentCount);
			content.setSingleStyle(style);
			content.setIntroduction(introduction);
			content.setAddress(address);
			
			content.setMemberNickname(memberNickname);
			content.setMemberResourceUrl(memberResourceUrl);
			content.setContentTag(contentTag);
			content
					.setStickStatus(stickStatus);
			content
					.setDescription(description);
			// playCount and commentCount are set again below from the same keys, so both
			// assignments hold the same value.
			content.setSubtitle(jsonObject.getString("subTitle")); 
			content.setDuration(jsonObject
					.getString("duration"));
			content.setPlayCount(jsonObject
					.getInt("playCount"));
			content.setTopCount(jsonObject
					.getInt("topCount"));
			content.setCommentCount(jsonObject
					.getInt("commentCount"));

			content.setShareUrl(jsonObject
					.getString("shareUrl"));
			content.setImgUrl( imgUrl);
			content.setImgCount( imgCount);
			content.setCity(jsonObject.getString("city"));
			content.setStartTime( startTime);
			content.setEndTime(endTime);
			content.setStatus(status);
			content.setStartDate( startDate);
			content.setEndDate( endDate);
			content.setParticipantsNumber(participantsNumber );
			content.setExistStream(isExistStream);
			// The participant number fills both the participants count and the part count.
			content.setPartCount(participantsNumber);
			JSONArray imgListArray = jsonObject
					.getJSONArray("imgList");
			// Content type 16 stores its images differently: each imgList entry holds a JSON array
			// of URLs under "url". The other types store one url and one bigUrl per entry.
			if (contentType == 16) {// 爆料区列表 大爆料为图文模式 ；文字爆料，语音爆料没有这个属性
				content.setImages(parseImgListBYBaoLIao(imgListArray
						.toString()));
			} else {
				content.setImages(parseImgList(imgListArray
						.toString()));
			}

			result.add(content);
		}
		return result;

	}
	
	/**
	 * 栏目首页内容的解析
	 * @param jsonData 返回后台得到的json数据
	 */
	public static List<Content> getColumnHomePageData(String jsonData) {
		// Empty input returns null before any parsing.
		if (TextUtils.isEmpty(jsonData))
			return null;
		List<Content> tContentList = null;
		try {
			JSONObject jsonObject = JsonParser.filterData(jsonData);
			int style = jsonObject.getInt("style");
			JSONArray mContentList = jsonObject.getJSONArray("contentList");
			// The column style decides which field set is read. Style 1 reads full list data,
			// style 2 reads videos only, and style 3 reads gallery-style items. Any other style
			// returns null.
			if (style == 1) {
				if ( isEmptyJSONArray(mContentList))
					return null;
				tContentList = new ArrayList<Content>();
				for (int i = 0; i < mContentList.length(); i++) {
					JSONObject tempObject = mContentList.getJSONObject(i);
					int contentType = tempObject.getInt("contentType"); 
					
					int id = tempObject.getInt("id");//唯一id
					int contentId = tempObject.getInt("contentId");
					String title = tempObject.getString("title");
					String summary = tempObject.getString("summary");
					int commentCount = tempObject.getInt("commentCount"); 
					int participantsNumber = tempObject.getInt("participantsNumber");
					int playCount = tempObject.getInt("playCount"); 
					String publishTime = tempObject.getString("publishTime");
					
					String startDate = tempObject.getString("startDate");
					String endDate = tempObject.getString("endDate");
					String startTime = tempObject.getString("startTime");
					String endTime = tempObject.getString("endTime");
					
					String imgUrl = tempObject.getString("imgUrl");
					int imgCount = tempObject.getInt("imgCount");
					int status = tempObject.getInt("status");
					
					String style_each=tempObject.getString("style");
					
					Content content = new Content();
					content.setId(id);
					content.setContentId(contentId);
					content.setTitle(title);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(publishTime);
					content.setPlayCount(playCount);
					content.setCommentCount(commentCount);
					content.setSingleStyle(style_each);
					content.setSubtitle(tempObject.getString("subTitle"));
					content
							.setDuration(tempObject.getString("duration"));
					content.setPlayCount(tempObject
							.getInt("playCount"));
					content.setTopCount(tempObject
							.getInt("topCount"));
					content.setCommentCount(tempObject
							.getInt("commentCount"));
					content.setShareUrl(tempObject
							.getString("shareUrl"));
					content.setDuration(tempObject
							.getString("duration"));
					content.setImgUrl(imgUrl);
					content.setImgCount(imgCount);
					content.setCity(tempObject.getString("city"));
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setStatus(status);
					content.setStartDate(startDate);
					content.setEndDate(endDate);
					content.setParticipantsNumber(participantsNumber);

					content.setPartCount(participantsNumber);
					JSONArray imgListArray = tempObject
							.getJSONArray("imgList");
					content.setImages(parseImgList(imgListArray
							.toString()));
					tContentList.add(content);
				}
			} else if(style == 2) {
				if (isEmptyJSONArray(mContentList) )
					return null;
				tContentList = new ArrayList<Content>();
				for (int i = 0; i < mContentList.length(); i++) {
					JSONObject jsonObject2 = mContentList.getJSONObject(i);
					int contentType = jsonObject2.getInt("contentType");
					
					Content tContent = new Content();
					tContent.setContentType(contentType);
					// For style 2, only video items are kept. Items of any other type are created
					// and then dropped, so the result can hold fewer items than contentList, or
					// none.
					if(tContent.getType()== Content.Type.VIDEO){
						tContent.setId(jsonObject2.getInt("id"));
						tContent.setContentId(jsonObject2.getInt("contentId"));
						tContent.setTitle(jsonObject2.getString("title"));
						tContent.setSubtitle(jsonObject2.getString("subTitle"));
						tContent.setDuration(jsonObject2.getString("duration"));
						tContent.setImgUrl(jsonObject2.getString("imgUrl"));
						tContent.setPublishTime(jsonObject2.getString("publishTime"));
						tContent.setPlayCount(jsonObject2.getInt("playCount"));
						tContent.setTopCount(jsonObject2.getInt("topCount"));
						tContent.setCommentCount(jsonObject2.getInt("commentCount"));
						tContent.setShareUrl(jsonObject2.getString("shareUlr"));
						// The style falls back to an empty string when the field is absent.
						tContent.setSingleStyle(jsonObject2.has("style")?jsonObject2.getString("style"):"");
						tContent.setDuration(jsonObject2.getString("duration"));
						/*
						 * 解析 视频的url 地址等数据，  根据播放信息（playInfo）封装对应的属性到 播放信息的实体类
						 */
						String playInfoStr =jsonObject2.getString("playInfo");
						
						// playInfo is read as a string and then parsed into its own object. The
						// play URL and video size come from that inner object.
						JSONObject playInfoJson=new JSONObject(playInfoStr);
						PlayInfoBean playInfo = new PlayInfoBean();
						
						String playUrl = playInfoJson.getString("playUrl");
						int videoHeight = playInfoJson.getInt("videoHeight");
						int videoWidth = playInfoJson.getInt("videoWidth");
						
						playInfo.setPlayUrl(playUrl);
						playInfo.setVideoHeight(videoHeight);
						playInfo.setVideoWidth(videoWidth);
						
						tContent.setPlayInfoBean(playInfo);
						/*
						 * 视频解析结束
						 */
						
						tContentList.add(tContent);
					}
				}

			} else if(style == 3) {
				if (isEmptyJSONArray(mContentList) )
					return null;
				tContentList = new ArrayList<Content>();
				for (int i = 0; i < mContentList.length(); i++) {
					JSONObject tempObject = mContentList.getJSONObject(i);
					int contentType = tempObject.getInt("contentType");
					Content tContent = new Content();
					tContent.setContentType( contentType);
					
					tContent.setId(tempObject.getInt("id"));
					tContent.setContentId(tempObject.getInt("contentId"));
					tContent.setTitle(tempObject.getString("title"));
					tContent.setImgUrl(tempObject.getString("imgUrl"));
					tContent.setImgCount(tempObject.getInt("imgCount"));
					tContent.setPlayCount(tempObject.getInt("playCount"));
					tContent.setCommentCount(tempObject.getInt("commentCount"));
					tContent.setSingleStyle(tempObject.has("style")?tempObject.getString("style"):"");
					// An imgSize of -1 stands for an item that has no imgSize field.
					tContent.setImgSize(tempObject.has("imgSize")?tempObject.getInt("imgSize"):-1);
					
					tContent.setDuration(tempObject.getString("duration"));
					JSONArray imgListArray = tempObject.getJSONArray("imgList");
					tContent.setImages(JsonParser.parseImgList(imgListArray.toString()));
					
					tContentList.add(tContent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is null when the input is empty, the style is unknown, or contentList is
		// empty. It is also null when a parse error happens before the list is created. An error
		// after that returns the items parsed so far.
		return tContentList;
	}
	/**
	 * 解析宝料列表 图集
	 * @param imgJson
	 * @return
	 */
	private static List<Image> parseImgListBYBaoLIao(String imgJson){
		
		// Empty input returns null, and so does an empty array.
		if (TextUtils.isEmpty(imgJson)) {
			return null;
		}
		
		List<Image> result = null;
		
		try {
			JSONArray imgListArray = new JSONArray(imgJson);
			if ( !isEmptyJSONArray(imgListArray)) {
				result = new ArrayList<Image>();
				for (int i = 0; i < imgListArray.length(); i++) {
					
					JSONObject object = imgListArray.getJSONObject(i);
					String mUrls = object.getString("url");
					// The "url" field holds a JSON array written as a string, so it is parsed a
					// second time. Every URL in it becomes its own Image, which means one entry
					// can add several images.
					JSONArray mImgListArray = new JSONArray(mUrls);
					for (int j = 0; j < mImgListArray.length(); j++) {
						String mImgUrl=mImgListArray.get(j).toString();
						Image image = new Image();
						image.setImgUrl(mImgUrl.toString());
						result.add(image);
					}
				}
			}
		
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return result;
		
	}
	/**
	 * 解析图集集合
	 * 
	 * @param imgJson
	 * @return
	 */
	private static List<Image> parseImgList(String imgJson) {
		
		// Empty input, or an empty array, returns null. A parse error returns whatever was added
		// before it.
		if (TextUtils.isEmpty(imgJson)) {
			return null;
		}
		
		List<Image> result = null;
		
		try {
			JSONArray imgListArray = new JSONArray(imgJson);
			if (!isEmptyJSONArray(imgListArray)) {
				result = new ArrayList<Image>();
				for (int i = 0; i < imgListArray.length(); i++) {
					
					JSONObject object = imgListArray.getJSONObject(i);

					String url = object.getString("url");
					String bigUrl= object.getString("bigUrl");
					
					Image image = new Image();
					image.setImgUrl(url);
					image.setImgUrlBig(bigUrl);
					
					result.add(image);
				}
			}
		
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return result;
		
	}
	/**
	 * 解析图片集合
	 * 
	 * @param object
	 * @return
	 */
	public static ArrayList<String> parseImgsArray(String object) {
		// Empty input, or an empty array, returns null instead of an empty list. Each element is
		// read as a string.
		if (TextUtils.isEmpty(object)) {
			return null;
		}
		
		ArrayList<String> imgs = null;
		try {
			JSONArray array = new JSONArray(object);
			if (isEmptyJSONArray(array))
				return null;
			imgs = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				imgs.add(array.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgs;
		
	}
	/**
	 * 解析 资讯内容页面 图文混排 笔记 相关的 图片集合
	 * @param imgJson
	 * @return
	 */
	private static List<Image> parseimageTextPictureUrl(String imgJson) {
		
		if (TextUtils.isEmpty(imgJson)) {
			return null;
		}
		
		List<Image> result = null;
		
		try {
			JSONArray imgListArray = new JSONArray(imgJson);
			if ( !isEmptyJSONArray(imgListArray)) {
				result = new ArrayList<Image>();
				for (int i = 0; i < imgListArray.length(); i++) {
					
					JSONObject object = imgListArray.getJSONObject(i);
					String mUrls = object.getString("imageTextPictureUrl");
					
					// Entries with an empty imageTextPictureUrl are skipped, so the result can be
					// shorter than the array.
					if (!TextUtils.isEmpty(mUrls)) {
					
						Image image = new Image();
						image.setImgUrl(mUrls);
						result.add(image);
					}
					
				}
			}
		
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * 得到新闻页的所有信息
	 * 
	 * @param newsJson
	 * @return
	 */
	public static Content getImageTextContentById(String newsJson) {
		if (TextUtils.isEmpty(newsJson)) {
			return null;
		}
		Content content = null;
		try {
			JSONObject jsonObject = filterData(newsJson);
			int id = jsonObject.getInt("id"); // 系统内容主键
			int contentId = jsonObject.getInt("contentId"); // 业务内容id
			String code = jsonObject.getString("code"); // 编码
			String title = jsonObject.getString("title");// 标题
			String imgUrl = jsonObject.getString("imgUrl"); // 图片
			String source = jsonObject.getString("source"); // 来源
			String publishTime = jsonObject.getString("publishTime"); // 发表时间
			String text = jsonObject.getString("text"); // 内容
			int topCount = jsonObject.getInt("topCount"); // 顶次数
			String mShareUrl = jsonObject.getString("shareUlr");//分享的url
			String subtitle = jsonObject.getString("subtitle");//副标题
			int mScore =jsonObject.getInt("points");//当前用户的积分
			// The comment count falls back to 0 when the field is absent.
			int mCommentCount =jsonObject.has("commentCount")?jsonObject.getInt("commentCount"):0;//用户评论数量
			
			content = new Content();
			// The whole response object is kept as the root JSON alongside the parsed fields.
			content.setRootJson(jsonObject.toString());
			content.setId(id);
			content.setContentId(contentId);
			content.setCode(code);
			content.setTitle(title);
			content.setSubtitle(subtitle);
			content.setImgUrl(imgUrl);
			content.setSource(source);
			content.setPublishTime(publishTime);
			content.setText(text);
			content.setTopCount(topCount);
			content.setCommentCount(mCommentCount);
			content.setShareUrl(mShareUrl);
			content.setPoints(mScore);
			
	        content.setType(Content.Type.NEWS);
	        int selfChannelId=jsonObject.has("selfChannelId")?jsonObject.getInt("selfChannelId"):0;
	        if(jsonObject.has("selfChannelName"))
	        	jsonObject.getString("selfChannelName");
	        // The subscribed flag is true only when isSubscribe equals 1.
	        boolean mIsSub =jsonObject.getInt("isSubscribe")==1?true:false;
	        content.setSelfChannelId(selfChannelId);
	        content.setIsSubscribe(mIsSub);
	        content.setSelfChannelOrNot(jsonObject.getBoolean("selfChannelOrNot"));
	        
			JSONArray adArray = jsonObject.getJSONArray("ads"); // 广告
			List<Ad> adList = new ArrayList<Ad>();
			if ( !isEmptyJSONArray(adArray)) {
			
				for (int i = 0; i < adArray.length(); i++) {
					JSONObject tempObject = adArray.getJSONObject(i);
					int adId = tempObject.getInt("adId");
					String adTitle = tempObject.getString("title");
					String adImgUrl = tempObject.getString("imgUrl");
					String adLink = tempObject.getString("link");
					String adAdText = tempObject.getString("adText");
					// Ads with an adId of 0 or less are skipped. The ads list is always set, even
					// when it ends up empty.
					if(adId>0){
						Ad mAd = new Ad();
						mAd.setId(adId);
						mAd.setTitle(adTitle);
						mAd.setImgUrl(adImgUrl);
						mAd.setLink(adLink);
						mAd.setAdText(adAdText);
						adList.add(mAd);
					}					
				}
			}
			content.setAds(adList);
			// 评论
			JSONArray commentArray= jsonObject.getJSONArray("commentList"); 
			List<Comment> commentList = new ArrayList<Comment>();
			if (!isEmptyJSONArray(commentArray)) {
				
				// The list is attached to the content before it is filled, so comments added in
				// the loop below still reach the content. When the array is empty, no top-comment
				// list is set at all.
				content.setTopComments(commentList);
				for (int i = 0; i < commentArray.length(); i++) {
					JSONObject commentObject = commentArray.getJSONObject(i);
					String mUUID= commentObject.getString("id");
					int mUserId = commentObject.getInt("memberId");
					int mPriN = commentObject.getInt("topCount"); // 评论的赞数
					String mPriName = commentObject.getString("memberName");
					String mPriIcon = commentObject.getString("memberImg");
					String mCreateTime = commentObject.getString("createTime"); // 发表时间
					String text1 = commentObject.getString("comment");// 评论内容
					
					Comment comment = new Comment();
					comment.setId(mUUID);
					comment.setMemberId(mUserId);
					comment.setTopCount(mPriN);
					comment.setMemberName(mPriName);
					comment.setMemberImg(mPriIcon);
					comment.setCreateTime(mCreateTime);
					comment.setText(text1);
					
					commentList.add(comment);
				}
			}
			// 相关新闻
			JSONArray relatedArray = jsonObject.getJSONArray("relatedList");
			List<Content> relatedList = new ArrayList<Content>();
			if (!isEmptyJSONArray(relatedArray)) {
				
				// The related list is attached first and filled afterwards, the same as the
				// comments. An empty relatedList leaves the related contents unset rather than
				// empty.
				content.setRelatedContents(relatedList);
				for (int i = 0; i < relatedArray.length(); i++) {
					
					JSONObject relatedObject = relatedArray.getJSONObject(i);
					int contentType = relatedObject.getInt("contentType");
					int relatedId = relatedObject.getInt("id");
					int relatedContentId = relatedObject.getInt("contentId");
					String relatedTitle = relatedObject.getString("title");
					String relatedPublishTime = relatedObject
							.getString("publishTime"); // 发表时间
					String relatedSummary = relatedObject.getString("summary");
					String relatedImgUrl = relatedObject.getString("imgUrl");
					
					int mIsOrRePush = relatedObject.getInt("fromFlag");//1：专题推送 2：重点推送
					
					Content relatedContent = new Content();

					relatedContent.setId(relatedId);
					relatedContent.setContentId(relatedContentId);
					relatedContent.setContentType(contentType);
					// A fromFlag of 1 marks special content, and any other value clears that mark.
					// A fromFlag of 2 also sets the media mark, which is otherwise left at its
					// default.
					if(mIsOrRePush==1){
						relatedContent.setIsSpecialContent(true);
					}else{
						relatedContent.setIsSpecialContent(false);
					}
					if(mIsOrRePush==2)
						relatedContent.setIsMediaContent(true);
					
					relatedContent.setTitle(relatedTitle);
					relatedContent.setPublishTime(relatedPublishTime);
					relatedContent.setSummary(relatedSummary);
					relatedContent.setImgUrl(relatedImgUrl);

					relatedList.add(relatedContent);
				}
			}

			// 投票
			JSONObject voteJsonObject = jsonObject.getJSONObject("vote");
			if (voteJsonObject != null) {
				int voteId = voteJsonObject.getInt("voteId");
				String voteTitle = voteJsonObject.getString("title");

				Survey survey = new Survey();
				survey.setId(voteId);
				survey.setTitle(voteTitle);
				content.setSurvey(survey);

				JSONArray subtopicList = voteJsonObject
						.getJSONArray("subtopicList");
				if (!isEmptyJSONArray(subtopicList)) {
					
					// 子投票
					List<Vote> subTopicList = new ArrayList<Vote>();
					// The sub-vote list is attached to the survey before its entries are added.
					// The survey then sees every sub-topic parsed in this loop.
					survey.setVotes(subTopicList);
					for (int i = 0; i < subtopicList.length(); i++) {
						JSONObject subTopicObject = subtopicList
								.getJSONObject(i);
						int subtopicId = subTopicObject.getInt("");
						String subtopicTitle = subTopicObject
								.getString("subtopicTitle");
						int multiselect = subTopicObject
								.getInt("multiselect");
						// A multiselect value of 1 gives a multiple-choice vote. Any other value
						// gives a single-choice vote.
						boolean isMultiSelect = multiselect == 1 ? true : false;

						Vote subTopic = new Vote();
						subTopic.setId(subtopicId);
						subTopic.setTitle(subtopicTitle);
						subTopicList.add(subTopic);
						if (isMultiSelect)
							subTopic.setType(Vote.Type.multiple);
						else
							subTopic.setType(Vote.Type.single);

						// 投票选项
						JSONArray itemList = subTopicObject
								.getJSONArray("itemList");
						if (!isEmptyJSONArray(itemList)) {
							
							List<VoteItem> subProjectList = new ArrayList<VoteItem>();
							// The item list is attached first, then filled in place. A sub-topic
							// whose itemList is empty keeps no vote-item list at all.
							subTopic.setVoteItems(subProjectList);
							for (int j = 0; j < itemList.length(); j++) {
								JSONObject itemListObject = itemList
										.getJSONObject(j);
								int itemId = itemListObject.getInt("itemId");
								String voteTitle2 = itemListObject
										.getString("title");
								int count = itemListObject.getInt("count");
								
								VoteItem subProject = new VoteItem();
								subProject.setItemId(itemId);
								subProject.setTitle(voteTitle2);
								subProject.setCount(count);
								subProjectList.add(subProject);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		// A parse error partway through returns the content with only the fields set before the
		// error. The result is null only for empty input or when the first step fails.
		return content;
	}
	
	/**
	 * 解析客户端启动广告
	 * 
	 * @param jsonData
	 * @return
	 */
	public static Ad getPlAdInfo(String jsonData) {
		Ad mAdInfo = null;
		try {
			JSONObject object = filterData(jsonData);

			int mGiftCard = object.getInt("isGiftCard");
			int id = object.getInt("adId"); // 广告id
			String title = object.getString("title");
			int type = object.getInt("type");
			
			String videoUrl = object.has("videoURL")?object.getString("videoURL"):"";//视频地址
			
			//是否图片视频标识(1,视频  0,图片)
			int pictureOrVideo =object.has("pictureOrVideo")?object.getInt("pictureOrVideo"):0;
			
			String summary = ""; // 内容链接
			Content mContent = null;
			// For type 7, resultContent is a nested object holding a content reference, so the
			// text summary stays empty. For every other type it is read as a string.
			if (type == 7) { // 7联动
				JSONObject newsJsonObject = object.getJSONObject("resultContent");
				mContent = new Content();
				mContent.setContentId(newsJsonObject.getInt("contentId"));
				// Both id and contentId take the same contentId value, because the nested object
				// is only read for contentId and contentType.
				mContent.setId(newsJsonObject.getInt("contentId"));
				mContent.setContentType(newsJsonObject
						.getInt("contentType"));
			} else
				summary = object.getString("resultContent");

			mAdInfo = new Ad();
			mAdInfo.setId(id);
			mAdInfo.setTitle(title);
			mAdInfo.setType(type);
			
			// The ad type decides which field gets the resultContent value. A Link stores it as
			// the link and an INNER_LINK stores the linked Content. Every other type stores it as
			// ad text.
			if(mAdInfo.getType() == Ad.Type.Link){
				mAdInfo.setLink(summary);
			}else if(mAdInfo.getType() == Ad.Type.INNER_LINK){
				mAdInfo.setContent(mContent);
			}else
				mAdInfo.setAdText(summary);

			// 视频播放地址
			mAdInfo.setVideoURL(videoUrl);
			
			mAdInfo.setPictureOrVideo(pictureOrVideo);
			mAdInfo.setIsGiftCard(mGiftCard);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result is null when anything fails before the Ad is built, since every exception is
		// caught here.
		return mAdInfo;
	}
	
}
