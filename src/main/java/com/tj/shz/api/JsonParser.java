/*
 * Turns server JSON responses into the app's bean objects through static methods of a class that
 * cannot be instantiated. Most methods first call filterData to pull out the object under the
 * top-level data member, then read named fields and arrays and copy them into setters of Content,
 * Column, Vote, Product and the other beans. A few read the raw text directly or hand it whole to
 * Gson. Shared private helpers handle the empty-array check and the image-array formats. Nearly
 * every parser catches its own exceptions, prints the stack trace and returns null, a blank object
 * or what it had built so far, so callers must check what comes back.
 */
package com.tj.shz.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.AdBanner;
import com.tj.shz.bean.AdBannerImgList;
import com.tj.shz.bean.AdBannerResultContent;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Column.Type;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Huodong;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.bean.Image;
import com.tj.shz.bean.Integral;
import com.tj.shz.bean.Node;
import com.tj.shz.bean.ParkingInfo;
import com.tj.shz.bean.Program;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Special;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.bean.Stream;
import com.tj.shz.bean.Survey;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserBookInData;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.bean.Vote;
import com.tj.shz.bean.VoteItem;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.advideoplayer.bean.VideoADInfo;
import com.tj.shz.ui.baoliao.bean.BaoLVideo;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;
import com.tj.shz.ui.baoliao.bean.SocketConfig;
import com.tj.shz.ui.basic.UserMessageCountBean;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.comment.bean.CommentBean;
import com.tj.shz.ui.huodong.bean.AdVideoItem;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.ContentDetailBean;
import com.tj.shz.ui.huodong.bean.CustomeItem;
import com.tj.shz.ui.huodong.bean.CustomeItemFile;
import com.tj.shz.ui.huodong.bean.HuodongVote;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;
import com.tj.shz.ui.user.bean.ListScoreRuleBean;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds only static parsing methods and a few static fields. The fields are set once at class load
 * and are only read afterwards, so every caller shares them.
 */
public class JsonParser {
	/**
	 * Start of the uppercase range. firstEnglish is derived from it and is the base code that
	 * getUpperChar adds option indexes to.
	 */
	private static char firstE = 'A';// 英文排序，首字母
	private static char lastE = 'Z';// 英文排序，尾字母
	/**
	 * Integer code of firstE, which is 65 for 'A'. getUpperChar adds an option index to it, so
	 * index 2 gives 67, the character 'C'.
	 */
	private static int firstEnglish = (int) JsonParser.firstE;// 英文排序，首字母
	/**
	 * Shared Gson instance that reads and writes dates in the year-month-day hour:minute:second
	 * pattern. filterData and the Gson-based bean parsers further down build their own default
	 * Gson instead, so this date pattern does not apply to them.
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	/**
	 * Private so the class cannot be instantiated; every entry point is static.
	 */
	private JsonParser() {
	}

	/**
	 * Treats a null array and a zero-length array the same way. Callers can then skip or return
	 * early with one check before allocating any result list.
	 */
	private static boolean isEmptyJSONArray(JSONArray arr) {
		return arr == null || arr.length() == 0;
	}

	/**
	 * Reads suc and message from the raw top level, without filterData. An empty string returns a
	 * Result that no setter has touched. Both values are read before either setter runs, so a
	 * response that has suc but no message also comes back blank.
	 */
	public static Result getResult(String json) {
		Result result = new Result();
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		try {
			JSONObject jb = new JSONObject(json);
			int suc = jb.getInt("suc");
			String msg = jb.getString("message");
			result.setSuc(suc);
			result.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 读取 data 中 templateStyle 的指定字段，失败时返回空串
	 * @param jsonInfo
	 * @param Style
	 * @return
	 */
	public static String getTemplateStyle(String jsonInfo,String Style){
		// Goes through data, then its templateStyle object, then the field named by Style. A
		// JSONException at any step leaves the empty string. Unchecked exceptions from
		// filterData's Gson parsing, such as those for malformed text, are not caught here and
		// reach the caller.
		String value = "";
		try {
			value = JsonParser.filterData(jsonInfo).getJSONObject("templateStyle").getString(Style);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return value;

	}
	/**
	 * 过滤掉data数据 ： 获取返回的数据中data部分数据
	 * @param jsonInfo
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject filterData(String jsonInfo) throws JSONException {
			// Parses the text with Gson's JsonParser, takes the member named data, and serializes
			// it again with a new Gson so the app's JSONObject wrapper can be built from text.
			// Null or empty input, or a response without a data member, yields an empty JSONObject
			// instead of an exception. Malformed text makes Gson throw its own unchecked
			// exceptions, not JSONException. A top level that is not an object, or a data member
			// that is not an object, including an explicit JSON null, makes getAsJsonObject throw
			// IllegalStateException.
			if(!StringUtil.isEmpty(jsonInfo)){
				com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
			  	JsonObject  parse=  parser.parse(jsonInfo).getAsJsonObject();
			    JsonElement element = parse.get("data");
			    // Gson returns Java null only when the data key is absent. An explicit null value
			    // arrives as JsonNull, passes this check, and then fails in getAsJsonObject.
			    if(element != null ){
			       JsonObject  jsonObj = element.getAsJsonObject();
			        return new JSONObject( new Gson().toJson(jsonObj));
				}else{
		   			return new JSONObject();
				}
			}else{
			    return new JSONObject();
	    	}

	}
	/**
	 * 用于获取数据中body
	 *
	 * @param jsonInfo
	 * @return
	 */
	public static JSONObject filterbody(String jsonInfo) throws JSONException {
		// Unlike filterData, reads a body member straight from the raw text with the app's
		// JSONObject. There is no empty-input check, and the declared JSONException goes to the
		// caller.
		JSONObject json = new JSONObject(jsonInfo);
		return json.getJSONObject("body");
	}

	/**
	 * Returns data.total, or 0 when the read throws a JSONException. The int is boxed to Integer
	 * on return, so the result is never null.
	 */
	public static Integer listTotal(String json) {
		int total = 0;
		try {
			total = JsonParser.filterData(json).getInt("total");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return total;
	}

	/**
	 * Checks the raw top-level suc flag first and reads data.points only when suc equals 1, so a
	 * failed request yields 0. The text is parsed twice: once directly for suc and once through
	 * filterData for points.
	 */
	public static int getPoints(String json) {
		if (TextUtils.isEmpty(json)) {
			return 0;
		}
		int points = 0;
		try {
			JSONObject result = new JSONObject(json);
			int suc = result.getInt("suc");
			if (suc == 1) {
				points = JsonParser.filterData(json).getInt("points");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return points;
	}

	/**
	 * 获取返回数据中的 data 字段
	 *
	 * @param json
	 * @return
	 */
	public static String getDbAddress(String json) {
		// Returns the top-level data member read with getString. Empty input returns null, while
		// any parse or lookup failure returns an empty string, so callers can tell a missing
		// response from an unreadable one.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String data = "";
		try {
			JSONObject obj = new JSONObject(json);
			data = obj.getString("data");
		} catch (Exception e) {
			data = "";
		}
		return data;
	}

	/**
	 * 获取启动广告接口
	 *
	 * @param json
	 * @return
	 */
	public static List<Image> getStartAd(String json) {
		// Builds one Image per entry in data.startPics. Empty input and an empty array both return
		// null. A failure part-way through returns the images gathered before the failing entry,
		// because the list exists before the loop and is returned after the catch.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Image> images = null;
		try {
			JSONObject data = JsonParser.filterData(json);
			JSONArray arr = data.getJSONArray("startPics");
			if (isEmptyJSONArray(arr)) {
				return null;
			}
			images = new ArrayList<Image>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				String picUrl = obj.getString("picUrl");// 广告图片地址
				int duration = obj.getInt("duration");// 广告显示时长
				// videoUrl and pictureOrVideo are optional and default to an empty string and 0,
				// so older entries without video fields still parse.
				String videoUrl = obj.has("videoUrl") ? obj.getString("videoUrl") : "";
				int pictureOrVideo = obj.has("pictureOrVideo") ? obj.getInt("pictureOrVideo") : 0;
				int type = obj.getInt("type");
				Image image = new Image();
				image.setImgUrl(picUrl);
				image.setDuration(duration);
				image.setType(type);
				image.setPictureOrVideo(pictureOrVideo);
				image.setVideoUrl(videoUrl);
				// Type 2 entries point at in-app content: resultContent is read as an object and
				// its contentId fills both the id and the contentId. Every other type is handled
				// as a link and must carry linkUrl, or the catch ends the loop.
				if (type == 2) {
					JSONObject cData = obj.getJSONObject("resultContent");
					Content content = new Content();
					content.setContentId(cData.getInt("contentId"));
					content.setId(cData.getInt("contentId"));
					content.setContentType(cData.getInt("contentType"));
					image.setContent(content);
				} else {
					String linkUrl = obj.getString("linkUrl");// 广告链接地址
					image.setLinkUrl(linkUrl);
				}
				images.add(image);
			}
			return images;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return images;
	}

	/**
	 * 首页专栏；解析出错时返回已解析的部分
	 *
	 * @param json
	 * @return
	 */
	public static List<Column> getHomePageData(String json) {
		// Builds the home page column list from data.list. Each Column carries its optional
		// template style and its contentList items. Columns are added to the result before their
		// items are parsed, and the item list is attached before it is filled. A JSONException
		// therefore still returns the column being processed, holding only the items read so far.
		// Empty input or an empty list returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Column> columns = null;
		try {
			JSONObject jsonInfo = JsonParser.filterData(json);
			JSONArray jsonList = jsonInfo.getJSONArray("list");
			if (isEmptyJSONArray(jsonList)) {
				return null;
			}

			columns = new ArrayList<Column>();
			for (int i = 0; i < jsonList.length(); i++) {
				JSONObject columnData = jsonList.getJSONObject(i);
				Column column = new Column();
				// style, columnId and columnName are required for every column; a missing one ends
				// parsing through the catch.
				int style = columnData.getInt("style");
				int columnId = columnData.getInt("columnId");
				String columnName = columnData.getString("columnName");

				column.setId(columnId);

				column.setName(columnName);

				column.setStyle(style);
				// TemplateStyle
				JSONObject templateStyle = columnData.getJSONObject("templateStyle");
				// A templateStyle that serializes to {} counts as absent, and the column then gets
				// no TemplateStyle. The two-argument getBoolean calls pass true for isDisplayTitle
				// and false for isDisplayMore as their fallbacks.
				if(templateStyle!=null && !templateStyle.toString().equals("{}")){
					TemplateStyle tempStyle = new TemplateStyle();
					tempStyle.setStyle(templateStyle.getString("style"));
					tempStyle.setContentCount(templateStyle.getInt("contentCount"));
					tempStyle.setIsDisplayTitle(templateStyle.getBoolean("isDisplayTitle", true));
					tempStyle.setIsDisplayMore(templateStyle.getBoolean("isDisplayMore", false));
					column.setTemplateStyle(tempStyle);
				}

				columns.add(column);
				// Columns with no items stay in the result, but setContents is never called for
				// them.
				JSONArray contentList = columnData.getJSONArray("contentList");
				if (isEmptyJSONArray(contentList)) {
					continue;
				}
				List<Content> contents = new ArrayList<Content>();
				column.setContents(contents);
				for (int j = 0; j < contentList.length(); j++) {
					Content content = new Content();
					JSONObject data = contentList.getJSONObject(j);
					int contentType = data.getInt("contentType");
					int loubanContentId = data.getInt("id");
					int contentId = data.getInt("contentId");
					int commentCount = data.getInt("commentCount");
					// The same playCount value fills both playCount and partCount for home page
					// items.
					int partCount = data.getInt("playCount");
					String title = data.getString("title");
					String summary = data.getString("summary");
					String appPublishTime = data.getString("appPublishTime");
					// Fields from city onward are optional. Each falls back to an empty string or
					// 0 when the key is absent, so items of different content types can share this
					// one parser.
					String city = data.has("city") ? data.getString("city") : "";
					String shareUrl = data.has("shareUrl") ? data.getString("shareUrl") : "";
					int status = data.has("status") ? data.getInt("status") : 0;
					int participantsNumber = data.has("participantsNumber") ? data.getInt("participantsNumber") : 0;
					String createdTime = data.has("createdTime") ? data.getString("createdTime") : "";
					String startTime = data.has("startTime") ? data.getString("startTime") : "";
					String endTime = data.has("endTime") ? data.getString("endTime") : "";
					String duration = data.has("duration") ? data.getString("duration") : "";
					int topCount = data.has("topCount") ? data.getInt("topCount") : 0;
					int imgCount = data.has("imgCount") ? data.getInt("imgCount") : 0;

					content.setId(loubanContentId);
					content.setContentId(contentId);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(appPublishTime);
					content.setPlayCount(partCount);
					content.setPartCount(partCount);
					content.setCommentCount(commentCount);
					content.setTitle(title);
					content.setCity(city);
					content.setShareUrl(shareUrl);
					content.setStatus(status);
					content.setParticipantsNumber(participantsNumber);
					content.setStartTime(startTime);
					content.setEndTime(endTime);
					content.setDuration(duration);
					content.setTopCount(topCount);
					content.setImgCount(imgCount);

					contents.add(content);

					// 图集封面
					JSONArray imgArray = data.getJSONArray("imgList");
					List<Image> img = parseImgList(imgArray.toString());
					content.setImages(img);
				}
			}
			return columns;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return columns;
	}

	/**
	 * 获取云端olc列表
	 *
	 * @param json
	 * @return
	 */
	public static List<Node> listNode(String json) {
		// Maps each entry of data.list to a Node with its code, name and mms address and token.
		// Empty input returns null, and an empty list also returns null because nodes has not been
		// created yet. A JSONException part-way returns the nodes read so far.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Node> nodes = null;
		try {
			JSONObject res = JsonParser.filterData(json);
			JSONArray arr = res.getJSONArray("list");

			if (isEmptyJSONArray(arr)) {
				return nodes;
			}
			nodes = new ArrayList<Node>();
			for (int i = 0; i < arr.length(); i++) {
				// 获取每个对象
				JSONObject obj = arr.getJSONObject(i);
				// All four node fields are required; an entry missing any of them ends the loop
				// through the catch.
				String nodeCode = obj.getString("nodeCode");
				String name = obj.getString("name");
				String mmsurl = obj.getString("mmsurl");
				String mmsToken = obj.getString("mmsToken");
				Node node = new Node();
				node.setNodeCode(nodeCode);
				node.setName(name);
				node.setMmsUrl(mmsurl);
				node.setMmsToken(mmsToken);
				nodes.add(node);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nodes;
	}

	/**
	 * 获取栏目栏目订阅列表
	 *
	 * @param json
	 * @return
	 */
	public static List<Column> listSubscribeColumn(String json, String nodeCode) throws JSONException {
		// Builds subscribable columns from data.list and stamps each with the caller's nodeCode.
		// Unlike most parsers here, it lets JSONException reach the caller. Empty input or an
		// empty list returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		JSONObject jsonInfo = JsonParser.filterData(json);
		JSONArray jsonList = jsonInfo.getJSONArray("list");

		if (isEmptyJSONArray(jsonList)) {
			return null;
		}

		List<Column> columns = new ArrayList<Column>();
		for (int i = 0; i < jsonList.length(); i++) {
			// 获取每个对象
			JSONObject columnData = jsonList.getJSONObject(i);
			int columnId = columnData.getInt("columnId");
			String columnName = columnData.getString("columnName");
			// defaultSubscribe and existSubcolumn are read as booleans and copied as they are; no
			// conversion is applied.
			boolean defaultSubscribe = columnData.getBoolean("defaultSubscribe");
			int contentType = columnData.getInt("contentType");
			String imageUrl = columnData.getString("imageUrl");
			boolean existSubcolumn = columnData.getBoolean("existSubcolumn");

			Column column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setIsDefaultSubscribe(defaultSubscribe);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(existSubcolumn);

			// contentType codes map 0 to NEWS, 6 to GALLERY, 9 to VIDEO and 11 to AUDIO. Any other
			// code leaves the column's type unset.
			switch (contentType) {
			case 0:// 新闻
				column.setType(Type.NEWS);
				break;
			case 6:// 图集
				column.setType(Type.GALLERY);
				break;
			case 9:// 视频
				column.setType(Type.VIDEO);
				break;
			case 11:// 音频
				column.setType(Type.AUDIO);
				break;
			}

			columns.add(column);
		}
		return columns;
	}

	/**
	 * 获取栏目订阅列表（含问政类型）
	 *
	 * @param json
	 * @param nodeCode
	 * @return
	 * @throws JSONException
	 */
	public static List<Column> listSubscribeColumnByNew(String json, String nodeCode) throws JSONException {
		// Same parsing as listSubscribeColumn with one extra mapping: contentType 12 becomes
		// POLITICS. JSONException goes to the caller; empty input or an empty list returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject jsonInfo = JsonParser.filterData(json);
		JSONArray jsonList = jsonInfo.getJSONArray("list");
		if (isEmptyJSONArray(jsonList)) {
			return null;
		}

		List<Column> columns = new ArrayList<Column>();
		for (int i = 0; i < jsonList.length(); i++) {
			// 获取每个对象
			JSONObject columnData = jsonList.getJSONObject(i);
			int columnId = columnData.getInt("columnId");
			String columnName = columnData.getString("columnName");
			boolean defaultSubscribe = columnData.getBoolean("defaultSubscribe");
			int contentType = columnData.getInt("contentType");
			String imageUrl = columnData.getString("imageUrl");
			boolean existSubcolumn = columnData.getBoolean("existSubcolumn");

			Column column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setIsDefaultSubscribe(defaultSubscribe);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(existSubcolumn);

			// Only the case for 12 differs from listSubscribeColumn. Codes outside the five listed
			// still leave the type unset.
			switch (contentType) {
			case 0:// 新闻
				column.setType(Type.NEWS);
				break;
			case 6:// 图集
				column.setType(Type.GALLERY);
				break;
			case 9:// 视频
				column.setType(Type.VIDEO);
				break;
			case 11:// 音频
				column.setType(Type.AUDIO);
				break;
			case 12:// 问政
				column.setType(Type.POLITICS);
				break;
			}

			columns.add(column);
		}
		return columns;
	}

	/**
	 * 订阅列表
	 *
	 * @param
	 * @return
	 */

	public static List<Column> listChannelByParentId(String result, String nodeCode) throws JSONException {
		// Parses the channel list for the user home screen. Each column records its contentType
		// and homePageChannel, a swapped subscription state, the USER_HOME location and tag 2.
		// JSONException goes to the caller; empty input or an empty list returns null.
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		JSONObject jsonInfo = JsonParser.filterData(result);
		JSONArray jsonList = jsonInfo.getJSONArray("list");

		if (isEmptyJSONArray(jsonList)) {
			return null;
		}

		List<Column> columns = new ArrayList<Column>();
		for (int i = 0; i < jsonList.length(); i++) {
			// 获取每个对象
			JSONObject columnData = jsonList.getJSONObject(i);
			int columnId = columnData.getInt("columnId");
			String columnName = columnData.getString("columnName");
			int contentType = columnData.getInt("contentType");
			String imageUrl = columnData.getString("imageUrl");
			boolean existSubcolumn = columnData.getBoolean("existSubcolumn");
			// subscribed and homePageChannel are required integers here; listChannelByMuiltpleTags
			// reads the same list shape without the swap.
			int subscribed = columnData.getInt("subscribed");
			int homePageChannel = columnData.getInt("homePageChannel");
			Column column = new Column();
			column.setId(columnId);
			column.setContentType(contentType);
			column.setName(columnName);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setExistSubcolumn(existSubcolumn);
			column.setHomePageChannel(homePageChannel);
			// 服务端的订阅状态 1 与 2 在本地对调
			if (subscribed == 2) {
				subscribed = 1;
			} else if (subscribed == 1) {
				subscribed = 2;
			}
			// For example, a server value of 2 is stored as 1 and 1 is stored as 2. A value of 0,
			// or any other value, passes through unchanged.
			column.setSubscribed(subscribed);
			// Every column from this parser is filed under ColumnDao.USER_HOME with tag 2. The RFB
			// and Life variants further down use their own locations.
			column.setUseLocation(ColumnDao.USER_HOME);
			column.setTag(2);
			switch (contentType) {
			case 0:// 新闻
				column.setType(Type.NEWS);
				break;
			case 6:// 图集
				column.setType(Type.GALLERY);
				break;
			case 9:// 视频
				column.setType(Type.VIDEO);
				break;
			case 11:// 音频
				column.setType(Type.AUDIO);
				break;
			// Unlike the subscribe parsers, unknown codes fall back to NEWS, so every column
			// returned here has a type.
			default:
				column.setType(Type.NEWS);
			}
			columns.add(column);

		}

		return columns;
	}

	/**
	 *
	 * 通过区域获取栏目
	 *
	 * @param json
	 * @param nodeCode
	 * @return columns
	 */
	public static List<Column> getChildrenByParentIdByDistrict(String json, String nodeCode) throws JSONException {
		// Parses district columns, which use id and name keys instead of columnId and columnName
		// and carry a province, city and county. The location is the literal string district and
		// the tag comes from the server. JSONException goes to the caller; empty input or an empty
		// list returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject jsonInfo = JsonParser.filterData(json);
		JSONArray jsonList = jsonInfo.getJSONArray("list");
		if (isEmptyJSONArray(jsonList)) {
			return null;
		}
		List<Column> columns = new ArrayList<Column>();
		for (int i = 0; i < jsonList.length(); i++) {
			// 获取每个对象
			JSONObject columnData = jsonList.getJSONObject(i);
			// tag is a required integer here, unlike listChannelByParentId which always stores 2.
			int columnId = columnData.getInt("id");
			int tag = columnData.getInt("tag");

			String columnName = columnData.getString("name");
			int contentType = columnData.getInt("contentType");
			String localProvince = columnData.getString("localProvince");
			String localCity = columnData.getString("localCity");
			String localCounty = columnData.getString("localCounty");
			Column column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setNodeCode(nodeCode);
			column.setLocalProvince(localProvince);
			column.setLocalCity(localCity);
			column.setLocalCounty(localCounty);
			column.setUseLocation("district");
			column.setTag(tag);
			switch (contentType) {
			case 0:// 新闻
				column.setType(Type.NEWS);
				break;
			case 6:// 图集
				column.setType(Type.GALLERY);
				break;
			case 9:// 视频
				column.setType(Type.VIDEO);
				break;
			// Here politics is code 15, while listSubscribeColumnByNew uses 12. Code 11 has no
			// case in this switch, so such columns keep no type.
			case 15:// 问政
				column.setType(Type.POLITICS);
				break;
			}
			columns.add(column);
		}
		return columns;
	}

	/**
	 *
	 * 获取栏目及其子栏目
	 *
	 * @param json
	 * @param nodeCode
	 * @return columns
	 * @throws JSONException
	 */
	public static List<Column> getChildrenByParentId(String json, String nodeCode) throws JSONException {
		// Builds a two-level column tree. Each top-level entry gets a childColumns list, which is
		// empty but not null when children is empty, and both levels receive the caller's
		// nodeCode. JSONException goes to the caller; empty input or an empty list returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject jsonInfo = JsonParser.filterData(json);
		JSONArray jsonList = jsonInfo.getJSONArray("list");

		if (isEmptyJSONArray(jsonList)) {
			return null;
		}

		List<Column> columns = new ArrayList<Column>();
		for (int i = 0; i < jsonList.length(); i++) {
			// 获取每个对象
			JSONObject columnData = jsonList.getJSONObject(i);
			int columnId = columnData.getInt("columnId");
			String columnName = columnData.getString("columnName");
			int contentType = columnData.getInt("contentType");
			String imageUrl = columnData.getString("imageUrl");
			List<Column> childColumns = new ArrayList<Column>();

			// The children array itself must be present; only its emptiness is checked before the
			// loop.
			JSONArray jsonArray = columnData.getJSONArray("children");
			if (!isEmptyJSONArray(jsonArray)) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject childColumnData = jsonArray.getJSONObject(j);
					Column childColumn = new Column();
					childColumn.setId(childColumnData.getInt("columnId"));
					childColumn.setName(childColumnData.getString("columnName"));
					childColumn.setNodeCode(nodeCode);
					childColumn.setColumn_img(childColumnData.getString("imageUrl"));
					// Child columns map only codes 0, 6 and 9; any other code leaves the child's
					// type unset. The parent switch below uses the same three codes.
					switch (childColumnData.getInt("contentType")) {
					case 0:// 新闻
						childColumn.setType(Type.NEWS);
						break;
					case 6:// 图集
						childColumn.setType(Type.GALLERY);
						break;
					case 9:// 视频
						childColumn.setType(Type.VIDEO);
						break;
					}
					childColumns.add(childColumn);
				}
			}

			Column column = new Column();
			column.setId(columnId);
			column.setName(columnName);
			column.setNodeCode(nodeCode);
			column.setColumn_img(imageUrl);
			column.setChildColumns(childColumns);

			switch (contentType) {
			case 0:// 新闻
				column.setType(Type.NEWS);
				break;
			case 6:// 图集
				column.setType(Type.GALLERY);
				break;
			case 9:// 视频
				column.setType(Type.VIDEO);
				break;
			}
			columns.add(column);
		}

		return columns;
	}

	/**
	 * Reads focusList from the column home page, but only when data.style is 1. Any other style,
	 * an empty focusList or empty input returns null. A JSONException part-way returns the items
	 * parsed so far.
	 */
	public static List<Content> getColumnHomePageDataForTop(String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		List<Content> contents = null;

		try {
			JSONObject jsonInfo = JsonParser.filterData(result);

			int style = jsonInfo.getInt("style");
			if (style == 1) {
				JSONArray jsonList = jsonInfo.getJSONArray("focusList");

				if (isEmptyJSONArray(jsonList)) {
					return contents;
				}

				contents = new ArrayList<Content>();
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject contentData = jsonList.getJSONObject(i);

					// id, contentId, title, contentType, specialType, imgUrl and status are all
					// required for each focus item.
					int loubanContentId = contentData.getInt("id");
					int contentId = contentData.getInt("contentId");

					String title = contentData.getString("title");
					int contentType = contentData.getInt("contentType");
					int specialType = contentData.getInt("specialType");

					String imageUrl = contentData.getString("imgUrl");
					int status = contentData.getInt("status");

					Content content = new Content();
					content.setId(loubanContentId);
					content.setContentId(contentId);
					content.setTitle(title);

					content.setContentType(contentType);
					content.setSpecialType(specialType);
					content.setImgUrl(imageUrl);
					content.setStatus(status);

					contents.add(content);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contents;
	}

    /**
     * Parses a column page's contentList and picks the field set by data.style. Style 1 is the
     * full mixed list, 3 reads a short image-focused set, 4 reads video-style fields, and 2 keeps
     * video items only. isHasTopView is copied onto every style-1 item. Any other style, an empty
     * list or empty input returns null; a JSONException returns what was built so far.
     */
    public static List<Content> getColumnHomePageData(String result, boolean isHasTopView) {
        if (TextUtils.isEmpty(result)) return null;
        List<Content> contentList = null;
        try {
            JSONObject object = filterData(result);
            int style = object.getInt("style");
            // contentList is looked up before the style branch, so it must exist even for styles
            // this method does not handle.
            JSONArray array = object.getJSONArray("contentList");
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
                        // isExistStream is optional and ends up false when absent; both the has
                        // check and the fallback argument cover that case.
                        boolean isExistStream = sub.has("isExistStream") ? sub.getBoolean("isExistStream", false) : false;
                        int stickStatus = sub.getInt("stickStatus");
                        int contentTag = sub.getInt("contentTag");
                        int imgCount = sub.getInt("imgCount");//   图片数量
                        int status = sub.getInt("status");
                        // The item-level style key is stored as singleStyle. It is separate from
                        // the column-level style that chose this branch.
                        String singleStyle = sub.has("style") ? sub.getString("style") : "";
                        String source = sub.getString("source");
                        // playInfo is kept as text here and parsed only when present and
                        // non-empty, so items without video never get a PlayInfoBean.
                        String playInfo = sub.has("playInfo") ? sub.getString("playInfo") : "";
                        // -1 marks an unknown image size when imgSize is absent.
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
                        // subTitle, duration, topCount and shareUrl are read here. playCount and
                        // commentCount are read a second time and overwrite the values set above
                        // with the same numbers.
                        content.setSubtitle(sub.getString("subTitle"));
                        content.setDuration(sub.getString("duration"));
                        content.setPlayCount(sub.getInt("playCount"));
                        content.setTopCount(sub.getInt("topCount"));
                        content.setCommentCount(sub.getInt("commentCount"));
                        content.setShareUrl(sub.getString("shareUrl"));
                        if (!TextUtils.isEmpty(playInfo)) {
                            // playInfo holds a nested JSON object as text, so a new JSONObject is
                            // built from it to reach playUrl and the video dimensions.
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
                        content.setPartCount(partCount);
                        // imgList is required; its array text goes to one of the two image helpers
                        // depending on the content type.
                        String imgList = sub.getJSONArray("imgList").toString();
                        // contentType 16 entries store their images in the nested url-array form
                        // that parseImgListBYBaoLIao reads. Every other type uses the url and
                        // bigUrl pairs that parseImgList reads.
                        if (contentType != 16) {
                            content.setImages(parseImgList(imgList));
                        } else {
                            content.setImages(parseImgListBYBaoLIao(imgList));
                        }
                        String pictureList = sub.getJSONArray("imageTextPictureList").toString();
                        // An empty array prints as [], which passes this check;
                        // parseimageTextPictureUrl then returns null for it.
                        if (!TextUtils.isEmpty(pictureList)) {
                            content.setImageTextPictureList(parseimageTextPictureUrl(pictureList));
                        }
                        // Banner ads are optional for each item. When present, each becomes an
                        // AdBanner holding its image pairs, its type and the target content id and
                        // type from resultContent.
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
                                // resultContent is read as an object with adContentId and
                                // adContentType; an ad without it ends the whole parse through the
                                // catch.
                                JSONObject resultObject = adObject.getJSONObject("resultContent");
                                AdBannerResultContent resultContent = new AdBannerResultContent();
                                int adContentId = resultObject.getInt("adContentId");
                                int adContentType = resultObject.getInt("adContentType");
                                // isGiftCard and link are optional on both ads and items and
                                // default to 0 and an empty string.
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
                // Style 3 reads only identity, title, image and count fields plus the image list.
                // imgSize again defaults to -1.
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
                        // Style 4 reads its share link from the key shareUlr and adds subTitle,
                        // duration, introduction, publishTime and channelPicUrl.
                        int id = sub.getInt("id");
                        int contentType = sub.getInt("contentType");
                        int contentId = sub.getInt("contentId");
                        String title = sub.getString("title");
                        String subTitle = sub.getString("subTitle");
                        String duration = sub.getString("duration");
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
                // Style 2 keeps an entry only when setContentType maps its code to
                // Content.Type.VIDEO. Other entries are read only for their type and then left
                // out.
                if (!isEmptyJSONArray(array)) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject sub = array.getJSONObject(i);
                        Content  content = new Content();
                        int contentType = sub.getInt("contentType");
                        content.setContentType(contentType);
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
                            // As in style 4, the share link key is shareUlr, while style 1 reads
                            // shareUrl.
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
     * Builds Content items from an array the caller has already extracted. Every item is marked as
     * having a top view and as special content. The title comes from contentTitle, the publish
     * time from appPublishTime, and the description copies introduction. Exceptions go to the
     * caller, and a null or empty array gives an empty list.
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
                String description = object.getString("introduction");
                // Uses the two-argument getBoolean with false as its fallback for isExistStream.
                Boolean isExistStream = object.getBoolean("isExistStream", false);

                int stickStatus = object.getInt("stickStatus");
                int contentTag = object.getInt("contentTag");
                int status = object.getInt("status");
                // The item-level style is required here, while the column page parser treats it as
                // optional.
                String singleStyle = object.getString("style");

                   Content content = new Content();
                   content.setId(id);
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
                   content.setContentTag(contentTag);
                   content.setStickStatus(stickStatus);
                   content.setDescription(description);
                   content.setSubtitle(object.getString("subTitle"));
                   content.setDuration(object.getString("duration"));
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
                   content.setPartCount(participantsNumber);

                     // imgList is required on every item, even for types that carry no pictures.
                     String imgList = object.getJSONArray("imgList").toString();

                // Type 16 images come in the nested url-array form; all other types use url and
                // bigUrl pairs.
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

	/**
	 * 转播列表
	 * 
	 * @param contentList
	 * @param isOrganization 是否有顶部视图
	 * @return
	 * @throws JSONException
	 */
	public static List<Content> parsePoliticalByHuiXin(JSONArray contentList,boolean isOrganization) throws JSONException  {
		// Uses the same field mapping as parseCompositeByDust, but the top-view flag comes from
		// isOrganization and items are not marked special. A null or empty array returns an empty
		// list, and exceptions go to the caller.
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
			Boolean isExistStream =jsonObject.getBoolean("isExistStream", false);
			int stickStatus = jsonObject.getInt("stickStatus");
			int contentTag = jsonObject.getInt("contentTag");
			int imgCount = jsonObject.getInt("imgCount");
			int status = jsonObject.getInt("status");
			
			// Each item's style is required and stored as singleStyle.
			String style=jsonObject.getString("style");

			Content content = new Content();
			content.setId(id);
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
			content.setPartCount(participantsNumber);
			JSONArray imgListArray = jsonObject
					.getJSONArray("imgList");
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
		// Parses a column page with this older field set: style 1 reads full fields, 2 keeps video
		// items and requires playInfo, 3 reads image-focused fields. An empty contentList returns
		// null in every branch. An unknown style also returns null, and a JSONException returns
		// the partial list.
		if (TextUtils.isEmpty(jsonData))
			return null;
		List<Content> tContentList = null;
		try {
			JSONObject jsonObject = JsonParser.filterData(jsonData);
			int style = jsonObject.getInt("style");
			// contentList is looked up before the style check, so it must be present even for
			// styles that are not handled.
			JSONArray mContentList = jsonObject.getJSONArray("contentList");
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
					
					// Style-1 items must carry their own style key here, while the two-argument
					// overload treats it as optional.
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
					// Only entries that setContentType maps to VIDEO are kept. Unlike the
					// two-argument overload, playInfo is read without a has check; if reading it
					// throws, the catch returns the items parsed before.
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
						tContent.setSingleStyle(jsonObject2.has("style")?jsonObject2.getString("style"):"");
						tContent.setDuration(jsonObject2.getString("duration"));
						/*
						 * 解析 视频的url 地址等数据，  根据播放信息（playInfo）封装对应的属性到 播放信息的实体类
						 */
						String playInfoStr =jsonObject2.getString("playInfo");
						
						// playInfo is nested JSON held as text, so it is parsed again to reach
						// playUrl and the dimensions.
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
					// imgSize is optional here and defaults to -1, the same fallback used by the
					// other parsers.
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
		return tContentList;
	}
	/**
	 * 解析宝料列表 图集
	 * @param imgJson
	 * @return
	 */
	private static List<Image> parseImgListBYBaoLIao(String imgJson){
		
		// Flattens picture lists whose url field is itself a JSON array of address strings. For
		// example, [{"url":"[\"a\",\"b\"]"},{"url":"[\"c\"]"}] yields three Images a, b and c,
		// none with a big-image URL. Empty text or an empty array returns null. A JSONException
		// returns the images gathered so far.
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
					// The url value is parsed again as an array, so an entry whose url is a plain
					// address string fails here and ends the loop through the catch.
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
		
		// Turns an array of {url, bigUrl} objects into Images that hold both sizes. Empty text or
		// an empty array returns null instead of an empty list. A JSONException returns the images
		// gathered so far, so callers may store null as the image list.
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

					// Both url and bigUrl are required; an entry missing either stops the loop.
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
		// Returns each array element as a string. Empty text or an empty array gives null. A
		// failure part-way returns the strings read before it.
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
		
		// Reads imageTextPictureUrl from each object and keeps only non-empty values, as Images
		// without a big URL, so the result can be shorter than the array. Empty text or an empty
		// array returns null.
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
		// Builds a news article Content from data: header fields, ads, top comments, related items
		// and an optional vote. The whole data object is kept as rootJson. A JSONException stops
		// the rest of the parse but still returns the Content once it exists, so a late failure
		// leaves a partly filled object rather than null.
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
			int mCommentCount =jsonObject.has("commentCount")?jsonObject.getInt("commentCount"):0;//用户评论数量
			
			content = new Content();
			// The full data text is saved so later code can read fields this parser does not map.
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
	        // selfChannelId is optional and defaults to 0.
	        int selfChannelId=jsonObject.has("selfChannelId")?jsonObject.getInt("selfChannelId"):0;
	        if(jsonObject.has("selfChannelName"))
	        	jsonObject.getString("selfChannelName");
	        // isSubscribe is an integer flag; only 1 counts as subscribed.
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
					// Ads whose adId is 0 or negative are skipped, so an ads array holding only
					// such entries yields an empty list.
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
			// The ads list is attached even when empty, so getAds returns a list, not null, for
			// any article parsed this far.
			content.setAds(adList);
			// 评论
			JSONArray commentArray= jsonObject.getJSONArray("commentList"); 
			List<Comment> commentList = new ArrayList<Comment>();
			if (!isEmptyJSONArray(commentArray)) {
				
				// The list is attached before it is filled, and later adds appear through the same
				// reference. When there are no comments it is never attached.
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
				
				// Same pattern as the comments: attached first and filled afterwards, and attached
				// only when related items exist.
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
					// fromFlag 1 marks special content. 2 marks media content and leaves the
					// special flag false. Any other value sets neither flag.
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
			// Each sub-vote takes a single or multiple choice type from its multiselect flag,
			// where 1 means multiple, and carries its options with their counts.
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
					survey.setVotes(subTopicList);
					for (int i = 0; i < subtopicList.length(); i++) {
						JSONObject subTopicObject = subtopicList
								.getJSONObject(i);
						int subtopicId = subTopicObject.getInt("");
						String subtopicTitle = subTopicObject
								.getString("subtopicTitle");
						int multiselect = subTopicObject
								.getInt("multiselect");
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

		return content;
	}
	
	/**
	 * 解析客户端启动广告
	 * 
	 * @param jsonData
	 * @return
	 */
	public static Ad getPlAdInfo(String jsonData) {
		// Parses a startup ad from data. All field reads happen before the Ad is created, so any
		// failing read, including on empty input, returns null; after creation only setters run.
		Ad mAdInfo = null;
		try {
			JSONObject object = filterData(jsonData);

			int mGiftCard = object.getInt("isGiftCard");
			int id = object.getInt("adId"); // 广告id
			String title = object.getString("title");
			int type = object.getInt("type");
			
			// The video key here is videoURL, in capitals. Both the video address and the
			// picture-or-video flag are optional and default to an empty string and 0.
			String videoUrl = object.has("videoURL")?object.getString("videoURL"):"";//视频地址
			
			//是否图片视频标识(1,视频  0,图片)
			int pictureOrVideo =object.has("pictureOrVideo")?object.getInt("pictureOrVideo"):0;
			
			String summary = ""; // 内容链接
			Content mContent = null;
			// Type 7 reads resultContent as an object and builds an in-app Content whose id and
			// contentId both take contentId. Other types read resultContent as text and keep it in
			// summary.
			if (type == 7) { // 7联动
				JSONObject newsJsonObject = object.getJSONObject("resultContent");
				mContent = new Content();
				mContent.setContentId(newsJsonObject.getInt("contentId"));
				mContent.setId(newsJsonObject.getInt("contentId"));
				mContent.setContentType(newsJsonObject
						.getInt("contentType"));
			} else
				summary = object.getString("resultContent");

			mAdInfo = new Ad();
			mAdInfo.setId(id);
			mAdInfo.setTitle(title);
			mAdInfo.setType(type);
			
			// Which field gets the result depends on the Ad.Type that setType derived from the
			// integer: link ads store the text as link, inner-link ads store the Content, and all
			// others store the text as adText.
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

		return mAdInfo;
	}

    /**
     * Json解析类(非原始JSON)
     */
    /**
     * 解析通过id获取外链推荐
     */
    public static Content getOuterLinkById(String json) {
        // Returns a Content filled from data, with id copied into both id fields and the share
        // link read from the key shareUlr. Empty input or a failure returns the blank or partly
        // filled Content, never null.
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
            // The integer contentType goes to setType here, not setContentType.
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
     * Returns data.totalCount, or 0 when any step throws.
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
        // Parses a special topic: its header fields, then contentClassifys, each becoming a Column
        // with its contents. Empty input returns null. A failure before the Special is built
        // returns null; later failures return the partly filled Special.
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
            // The topic picture comes from the key bigResouceUrl; the share link comes from
            // shareUlr.
            String imgUrl = jo.getString("bigResouceUrl");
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
            // Columns are attached to the Special before they are filled, and each column's
            // content list is attached before its items are added.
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

                            // The item fields from city down to appPublishTime are optional and
                            // default to an empty string or 0 when the key is absent.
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
                            // The item-level style is required; a missing key ends the parse
                            // through the catch.
                            String singleStyle = clJson.getString("style");

                            Content cont = new Content();
                            cont.setId(id_cl);
                            cont.setContentId(contentId_cl);
                            cont.setPublishTime(publishTime_cl);
                            // setCountId stores the enclosing topic's contentId, not the item's
                            // own.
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
                            // partCount takes the item's playCount, not participantsNumber.
                            cont.setPartCount(playCount_cl);

                            JSONArray imgList=clJson.getJSONArray("imgList");
                            List<Image> listImage=parseImgList(imgList.toString());
                            cont.setImages(listImage);

                            // Banner ads follow the same shape as in the column page parser, but
                            // isGiftCard and link are not read here.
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
        // Parses a gallery: header fields, pictures, an optional ad slide and related items. Empty
        // input returns null. A failure before the Content exists returns null; later failures
        // return the partial Content.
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

            // isShowViews and playCount are optional and default to 0.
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
            if (!isEmptyJSONArray(pictureArray)) {
                // The list is attached only when pictures exist. The ad slide below is appended to
                // this same list object.
                c.setImages(images);
                for (int i = 0; i < pictureArray.length(); i++) {
                    JSONObject pictureJson = pictureArray.getJSONObject(i);
                    String imgUrl_p = pictureJson.getString("imagePath");
                    String desc = pictureJson.getString("desc");
                    Image ig = new Image();
                    ig.setImgUrl(imgUrl_p);
                    ig.setDesc(desc);
                    // Each picture keeps a reference back to the gallery Content it belongs to.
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
                            adObj.getString("adText");
                        }
                    }

                    Ad ad = new Ad();
                    ad.setId(adId);
                    ad.setTitle(adTitle);
                    ad.setImgUrl(adImgUrl);
                    ad.setType(adType);
                    // As in getPlAdInfo, the Ad.Type that setType derived decides whether the
                    // link, the inner Content or the text is stored.
                    if (ad.getType() == Ad.Type.Link) {
                        ad.setLink(adLinkUrl);
                    } else if (ad.getType() == Ad.Type.INNER_LINK) {
                        ad.setContent(innerContent);
                    }else{
                        ad.setAdText(adText);
                    }
                    adList.add(ad);
                }
                // All ads are bundled into one trailing Image flagged with isHasADType 1, so the
                // ad block follows the last picture in list order.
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
                    // fromFlag 1 marks special content and 2 marks media content.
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
        // Maps data.list to Comments: portrait fills memberImg and createdTime fills the creation
        // time. Empty input or an empty list returns null, and a JSONException returns the
        // comments read so far.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Comment> comments = null;
        try {
            JSONObject jo = filterData(json);
            JSONArray listArray = jo.getJSONArray("list");
            if (!isEmptyJSONArray(listArray)) {
                comments = new ArrayList<Comment>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject item = listArray.getJSONObject(i);
                    String id = item.getString("id");
                    int userId = item.getInt("userId");
                    int topCount = item.getInt("topCount");
                    String memberName = item.getString("memberName");
                    String portrait = item.getString("portrait");
                    String createdTime = item.getString("createdTime");
                    String comment = item.getString("comment");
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
        // Maps data.list to Votes with title, image, status and time span. Empty input or an empty
        // list returns null; any exception returns the votes read so far.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Vote> votes = null;
        try {
            JSONObject jo = filterData(json);
            JSONArray listArray = jo.getJSONArray("list");
            if (!isEmptyJSONArray(listArray)) {
                votes = new ArrayList<Vote>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject item = listArray.getJSONObject(i);
                    int id = item.getInt("id");
                    String title = item.getString("title");
                    String startTime = item.getString("startTime");
                    String imgUrl = item.getString("imgUrl");
                    String endTime = item.getString("endTime");
                    int status = item.getInt("status");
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
        // Reads vote details from an object named data nested inside the response's data member.
        // multipleChoise 1 selects the multiple-choice type. Every scalar read happens before the
        // Vote is created, so a failure among them returns null.
        Vote v = null;
        try {
            JSONObject jo = filterData(json);
            JSONObject data = jo.getJSONObject("data");
            int id = data.getInt("id");
            String title = data.getString("title");
            String imgUrl = data.getString("ballotImagePath");
            String description = data.getString("description");
            String text = data.getString("text");
            String question = data.getString("subtopicTitle");
            // The two-argument getInt supplies 1 when status is absent, so a vote without a status
            // counts as open; any other present value closes it.
            boolean isAllowVote = data.getInt("status", 1) == 1;
            int total = data.getInt("sum");
            int count = data.getInt("count");
            int multselectType = data.getInt("multipleChoise");

            //image
            int imageChoise = 0;
            // imageChoise is optional and defaults to 0.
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
            v.setType(multselectType == 1 ? Vote.Type.multiple : Vote.Type.single);
            v.setDrawRaffleId(drawRaffleId);
            v.setMultiselectNumber(multiselectNum);
            v.setShareUrl(shareUrl);
            v.setImageChoise(imageChoise);
            // Items are attached before the loop fills them, so a failing item leaves the earlier
            // ones on the Vote.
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
                    boolean isDefault = item.getInt("isDefault") == 1 ? true : false;
                    VoteItem vi = new VoteItem();
                    vi.setItemId(itemId);
                    vi.setTitle(itemTitle);
                    vi.setImage(itemImg);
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
        // Reads the refreshed tallies returned after a vote: data.count is the denominator and
        // vote.itemList supplies each option's count. A Vote is always returned, filled as far as
        // parsing got.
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
        // Returns data.suc, or 0 for empty input or any failure, so a rejected vote and an
        // unreadable response both read as 0.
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
        // Lists live rooms, each typed LIVEROOM. Empty input and an empty array both give an empty
        // list, but any exception returns null.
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
     * Lists live-room tags; each entry's label becomes a Content title. Empty input gives an empty
     * list and any failure gives null.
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
        // Maps a live-room guest onto a Comment: guestId to memberId, description to text,
        // portrait to memberImg. Empty input gives a blank Comment and any failure gives null.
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

	/**
	 * 解析直播间评论列表
	 * @param jsonStr
	 * @return
	 */
	public static List<Comment> listGuestReviewByLiveroomid(String jsonStr) {
		// Lists guest speeches. The string speechId becomes the Comment id while the numeric id
		// goes to setSpeechId, and pictureList is flattened to its url values. Empty input gives
		// an empty list and any exception gives null.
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
					// The picture list is attached even when empty, so setPictureList always
					// receives a list.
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
			return null;
		}
	}

	/**
	 * 解析获取直播间信息
	 * @param jsonStr
	 * @return
	 */
	public static Content getLiveroomInfo(String jsonStr) {
		// Builds the full live-room Content: basics, backers, vote and raffle links, flowers,
		// donation options, barrage and pay settings, ads and the in-play video ad. Any exception
		// anywhere returns null, so every part is effectively required; only empty input returns a
		// blank Content.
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
			// newPlayUrl is stored as the related video play address.
			content.setRelatedVideoPlayUrl(rootJSON.getString("newPlayUrl"));
			content.setDescription(rootJSON.getString("description"));
			content.setIntroduction(rootJSON.getString("introductionHtml"));
			content.setShareUrl(rootJSON.getString("shareUrl"));
			content.setType(Content.Type.LIVEROOM);
			// 赞助商
			JSONArray contentArray = rootJSON.getJSONArray("backers");
			List<Content> contentList = new ArrayList<Content>();
			// Backers are attached whenever the array lookup returns an array, so an empty array
			// still sets an empty list.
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
				content.setmBackersList(contentList);
			}
			// 添加投票id
			JSONObject voteJSON = rootJSON.getJSONObject("vote");
			// Vote ids and comment-raffle settings are read only when their objects are non-null.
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
			// The flower list is attached even when empty, together with the supportFlowers flag.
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
			// donationOption must be present, because supportCustom is read from it before the
			// options array.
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
					int isGiftCard = adJSON.has("isGiftCard") == true ? adJSON.getInt("isGiftCard") : 0;// 验证服务器是否有这个字段，没就是0，有就是本身
					ad.setIsGiftCard(isGiftCard);
					adList.add(ad);
				}
				// Unlike flowers and donations, the ad list is attached only when the array is
				// non-empty.
				content.setAds(adList);
			}

			// 播放中的视频广告
			JSONObject adAboutVideo = rootJSON.getJSONObject("videoAd");
			// The videoAd object is required. Its video address goes to the VideoADInfo
			// constructor and its id and image to setters.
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
			return null;
		}
	}

	/**
	 * 抽奖列表解析
	 * @param jsonStr
	 * @return
	 */
	public static List<Content> listDrawRaffle(String jsonStr) {
		// Lists raffles typed LOTTERY with lottery_type 1; startDate is stored as the start time
		// and subhead as the subtitle. Empty input gives an empty list and any failure gives null.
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
		// Parses one raffle, with the raffle id filling both id fields. There is no empty-input
		// check, and any exception returns null.
		try {
			Content content = new Content();

			JSONObject rootJSON = filterData(jsonStr);
			int drawRaffleId = rootJSON.getInt("id"); // 抽奖id
			content.setId(drawRaffleId);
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
		// Parses a draw result: remaining chances, result code, award id, name and type, with
		// coins stored as the award number. Empty input gives a blank Content and any failure
		// gives null.
		if (TextUtils.isEmpty(jsonStr)) {
			return new Content();
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
			Content content = new Content();
			// 获取到中奖结果
			content.setId(rootJSON.getInt("drawRaffleId")); // 抽奖id
			content.setSurplusTimes(rootJSON.getInt("surplusTimes")); // 用户剩余抽奖次数
			content.setResult(rootJSON.getInt("result")); // 抽奖结果
			content.setRaffleType(rootJSON.getInt("raffleType")); // 抽奖类型
			content.setRaffleForm(rootJSON.getInt("raffleForm")); // 抽奖形式
			content.setAwardid(rootJSON.getString("awardid")); // 奖励id
			content.setAwardName(rootJSON.getString("awardName")); // 奖励名称
			content.setAwardType(rootJSON.getInt("awardType")); // 奖励类型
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
		// Lists the awards under data.awards as Contents holding image, details and award name.
		// Empty input gives an empty list and any failure gives null.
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
		// Returns a Content that holds only the raffle id and the remaining draw count; empty
		// input gives a blank Content and failure null.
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
		// Parses search hits together with their image lists. Despite the throws clause, every
		// exception is caught inside, so the caller always gets a list, possibly partial.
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
		// Collects data.listWord entries; each word becomes a Content title. Like searchContent,
		// it catches everything and always returns a list.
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
		// Parses a video page: basics, rootJson, segments with their streams, related videos and
		// template flags. A Content is returned in all cases: blank for empty input, partly filled
		// after a failure.
		Content content = new Content();
		if (TextUtils.isEmpty(jsonStr)) {
			return content;
		}
		try {
			JSONObject rootJSON = filterData(jsonStr);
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
			rootJSON.getInt("contentType");
			// The type is fixed to VIDEO whatever the contentType read just before says.
			content.setType(Content.Type.VIDEO);

			int isShowViews = rootJSON.has("isShowViews") == true ? rootJSON.getInt("isShowViews") : 0;// 验证服务器是否有这个字段，没就是0，有就是本身
			// The play count key here is PlayCount with a capital P; when absent the count is 0.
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
							// Stream dimensions are optional and default to 0; the height key is
							// heigh.
							int width = playUrlJSON.has("width") == true ? playUrlJSON.getInt("width") : 0;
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
					// A related item counts as special content only when fromFlag is 1.
					relatedContent.setIsSpecialContent(relatedJSON.getInt("fromFlag") == 1);
					relatedContentList.add(relatedContent);
				}
			}
			content.setRelatedContents(relatedContentList);

			// 添加模板配置
			JSONObject templateStyleJSON = rootJSON.getJSONObject("templateStyle");
			// Five display flags are read from templateStyle. A missing one sends control to the
			// catch, leaving the Content as filled so far and with no TemplateStyle.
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
		// Builds one channel list from the raw response, with no data filtering: video entries
		// first, tagged type 1, then audio entries, tagged type 2. Both arrays are looked up
		// before either is parsed. Empty input returns an empty list.
		ArrayList<Channel> channels = new ArrayList<Channel>();
		if (TextUtils.isEmpty(jsonStr)) {
			return channels;
		}
		try {
			JSONObject root = new JSONObject(jsonStr);

			JSONArray videoList = root.getJSONArray("videoList");
			JSONArray audioList = root.getJSONArray("audioList");

			// parserChannelList appends to the list it receives and returns that same list, so the
			// two calls build a single ordered list.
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
		// Appends channels from jsonArray to the caller's list and returns that list. bigImageUrl
		// falls back to imageUrl when empty, and the next programme name and time go into a
		// Program. A failure stops this array but keeps the channels already appended.
		try {
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Channel channel = new Channel();
					JSONObject channellistJSON = jsonArray.getJSONObject(i);
					channel.setChannel_id(channellistJSON.getInt("id"));
					channel.setChannel_name(channellistJSON.getString("name"));
					channel.setChanne_img(channellistJSON.getString("imageUrl"));
					channel.setPlay_name(channellistJSON.getString("currentProgram"));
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

    /**
     * Reads a channel from the raw response, including its selectable streams with display name,
     * default flag and address. A Channel is returned in all cases. Its fields are set only after
     * the stream list is built, so a failure leaves them unset.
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
            if (!isEmptyJSONArray(streamListArray)) {
                for (int i = 0; i < streamListArray.length(); i++) {
                    JSONObject streamObject = streamListArray.getJSONObject(i);
                    stream = new Stream();
                    String displayName = streamObject.getString("displayName");
                    boolean isdefault = streamObject.getBoolean("isdefault");
                    // The stream address key here is streamURL; getProgramInfo reads streamUrl
                    // instead.
                    String streamUrl = streamObject.getString("streamURL");
                    stream.setBitStreamName(displayName);
                    stream.setIsdefault(isdefault);
                    stream.setPlayUrl(streamUrl);
                    streamList.add(stream);
                }
            }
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
     * Reads one day's schedule from the raw response. Every Program shares one Channel object that
     * holds only the channel id. Empty input returns null and a failure returns the programmes
     * read so far.
     */
    public static List<Program> getOneDayScheduleByChannelid(String json) {
        List<Program> programs = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            int channelId = jsonObj.getInt("id");
            jsonObj.getString("date");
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
     * Reads a programme's name and its streams from the raw response. A Program is returned in all
     * cases, blank or partly filled on failure.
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
            program.setName(name);
            program.setStreamList(streamList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return program;
    }

    /**
     * Lists points records (content, score, creation time) from data.list. Empty input returns
     * null; otherwise the list stops at the first failing entry.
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
     * Lists check-in records, each holding only its signtime. Empty input returns null; a failure
     * returns the records read so far.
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
     * Parses a page of activities with paging totals and each item's sponsors. Empty input returns
     * null. Otherwise the Huodong is returned even after a failure, and the activity list is
     * attached only if the loop finished.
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
            // There is no empty-array check; for an empty array the loop simply runs zero times.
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
                // Each activity's sponsorUrlList must be present, though it may be empty.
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
     * Lists the user's activities, cutting start and end times out of activityTime. Empty input or
     * a JSONException returns null.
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
                // For "a~b", indexOf gives 1, so the start is "a" and the end is "b". Without a ~
                // indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException,
                // which the JSONException catch does not handle, so it reaches the caller.
                String startTime = activityTime.substring(0, index);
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
     * Parses full activity details: time, place, flags, raffle and vote settings, and the sponsor,
     * backer, organizer and ad-video lists. Empty input returns null. Setters run only after every
     * scalar read, so a failure among those reads returns a blank detail object.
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
            boolean isNeedApply = jsonObj.getBoolean("isSupportApply");
            boolean isSupportSignUp = jsonObj.getBoolean("isSupportSignUp");

            boolean isApplyValid = jsonObj.getBoolean("isApplyValid");
            boolean isVoteValid = jsonObj.getBoolean("isVoteValid");
            int applyType = jsonObj.getInt("applyType");
            // The two-argument getInt supplies 2 when applyFormType is absent.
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

            // applyType 1 or 3 means live sign-up; every other value clears the flag.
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


            // The four lists below each need their array present; each list is attached right
            // after its loop, so a later failure keeps the earlier lists.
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

            // The vote object is read last, so a missing vote still leaves every list above
            // attached.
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
     * Parses one activity entry together with its custom form fields. Empty input or a
     * JSONException returns null.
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
     * Reads the raw response's keywords array. Each element is cast to String, so a non-string
     * element throws ClassCastException, which the JSONException catch does not handle. Empty
     * input returns null.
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
                String keyword = (String) keywordsArray.get(i);
                keywords.add(keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return keywords;
    }

    /**
     * Reads the raw response's category array into Columns; a missing id defaults to 0 and a
     * missing name to null.
     */
    public static List<Column> listCategoryByParentId(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<Column> categoryList = new ArrayList<Column>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray categoryArray = jsonObj.getJSONArray("category");
            for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
                JSONObject obj = categoryArray.getJSONObject(i);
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

    /**
     * 根据类型获取已审核通过的节目列表
     */
    public static List<BaoliaoContent> listApprovedProgramByCategoryId(String json) {
        // Lists approved program entries from the raw programList. Every field except createTime
        // is optional. The loop leaves through the return once i reaches the array length. A
        // JSONException returns null and empty input an empty list.
        List<BaoliaoContent> programs = new ArrayList<>();
        if (json == null || json.equals("")) {
            return programs;
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("programList");
            // The loop condition only tests for a null array; the index check inside is what ends
            // the loop.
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

                // The photo key here is userphoto in lower case.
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
                // Both the raw createTime and the form produced by Utils.getHumanizationTimeBL are
                // stored.
                program.setTime(Utils.getHumanizationTimeBL(createTime));
                program.setImgUrl(picUrl);
                program.setMessage(description);
                program.setVideoId(videoStreamId);
                program.setAudioId(audioStreamId);
                program.setPicFileId(picFileId);
                program.setStatus(status);
                program.setUserPhoto(userPhoto);
                if (array_j.has("picUrlList")) {

                    // picUrlList is parsed as an array only when its text contains a bracket; each
                    // element's picUrl becomes one entry.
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
            return null;
        }
        return programs;
    }
    /**
     * Lists the user's program entries. Missing fields default to null or 0, and videoStreamId and
     * picFileId are stored as the video and image addresses. The list is returned from inside the
     * loop once every entry is read; a null array or any exception falls through to null.
     */
    public static List<BaoliaoContent> listProgramByUser(String json) {
        List<BaoliaoContent> programs = new ArrayList<>();
        if (json == null || json.equals("")) {
            return programs;
        }
        try {
            JSONObject j = new JSONObject(json);
            JSONArray array = j.getJSONArray("programList");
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
                program.setVideoUrl(videoStreamId);
                program.setImgUrl(picFileId);
                program.setStatus(status);
                programs.add(program);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 通过节目id获取节目详情
     */
    public static BaoliaoContent getProgram(String json) {
        // Parses a program detail from the raw response, with optional videos and picture list.
        // Empty input returns a blank object and a JSONException returns null. Coordinates are
        // parsed from text, with empty text becoming 0; non-numeric text throws
        // NumberFormatException, which is not caught here.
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
            // urls stays null when there are no pictures, so setImgUrlList may receive null.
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
        // Reads commentList from the raw response; the loop exits through the return once every
        // entry is read. commentTime is a millisecond count in text form that Utils.formatData
        // formats; non-numeric text throws NumberFormatException out of this method.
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
                int id = j_comment.getInt("id");//评论id
                String createTime = j_comment.getString("commentTime");//评论发表时间
                String memberNickName = j_comment.getString("commentUserNick");//评论用户
                String commentContent = j_comment.getString("commentContent");//评论内容


                Comment comment = new Comment();

                comment.setMemberName(memberNickName);
                if (!TextUtils.isEmpty(createTime)) {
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
        // Returns upload endpoints keyed 2 for video and 1 for pictures. An endpoint is created
        // only when both an address and a non-zero port exist; otherwise its key maps to null. A
        // failure before the puts returns an empty array.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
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
                // An address with port 0, or a port without an address, yields no SocketConfig.
                if (!TextUtils.isEmpty(videoServerIp) && videoServerPort != 0) {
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
            // Both keys are put whenever parsing succeeds, so get(2) or get(1) returning null
            // means that endpoint was missing or incomplete.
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
        // Returns data.result as text, or 0 when reading throws a JSONException.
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
     * Returns data.daffleForm, defaulting to 1 when reading throws a JSONException.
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
     * Same as getResultCode, but reads result from the raw top level without filterData.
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
        // Writes the logged-in member into the User from User.getInstance and returns it. Every
        // scalar is read before any is written, so a failed read leaves the instance unchanged. A
        // failure in the platform loop leaves the scalars written and the platform list partial.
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
            JSONArray jsonArray = memberInfo.getJSONArray("thirdPlatform");
            if (!isEmptyJSONArray(jsonArray)) {
                List<ThirdPlatform> thirdPlatforms = new ArrayList<>();
                // The platform list is attached before it is filled, so entries added later appear
                // on the User.
                user.setBindThirdPlatforms(thirdPlatforms);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    ThirdPlatform.PlatformType platform =
                            ThirdPlatform.PlatformType.parseValue(jObj.getInt("platformFlag"));
                    // Platform flags that parseValue maps to null are skipped, so unknown
                    // platforms are left out of the list.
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
        // Same as memberLogin, except the share link is looked up first as shareUlr and then as
        // shareUrl when the first is missing or empty.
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
        // Reads suc from the raw response's data object; 0 for empty input or any failure.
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
        // Lists delivery addresses. The receiver name comes from the key nice, and
        // isDefaultAddress 1 marks the default. A JSONException returns the addresses read so far;
        // there is no empty check, so empty input goes straight to filterData.
        List<UserReceiveAddress> addresses = new ArrayList<>();
        try {
            JSONObject object = filterData(json);
            JSONArray addressList = object.getJSONArray("list");
            for (int i = 0; i < addressList.length(); i++) {
                UserReceiveAddress address = new UserReceiveAddress();

                JSONObject j_address = addressList.getJSONObject(i);
                String addressId = j_address.getString("id");
                String name = j_address.getString("nice");
                String phone = j_address.getString("phone");
                String province = j_address.getString("province");
                String city = j_address.getString("city");
                String county = j_address.getString("county");
                String detailAddress = j_address.getString("address");
                int isDefaultAddress = j_address.getInt("isDefaultAddress");
                boolean isDefault = 1 == isDefaultAddress;

                address.setAddressId(addressId);
                address.setReceiverName(name);
                address.setPhone(phone);
                address.setProvince(province);
                address.setCity(city);
                address.setCounty(county);
                address.setDetailAddress(detailAddress);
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
        // Collects each list entry's signtime string in order; a JSONException returns those
        // collected so far.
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
        // Lists the member's prize records, with drawTime as the start time and luckerStatus as
        // the status. Empty input returns an empty list and any exception returns null.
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
                    String award = jObj.getString("award");
                    String resourceUrl = jObj.getString("resourceUrl");

                    content.setId(raffleid);
                    content.setTitle(raffleName);
                    content.setStartTime(awardTime);
                    content.setAwardid(awardid);
                    content.setAwardName(awardName);
                    content.setAward(award);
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
        // Reads comments from the raw response's list; the loop exits through the return once
        // every entry is read. Empty input returns null.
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

    /**
     *
     * @Title: getCommodityCate
     * @Description: 商品分类列表
     * @return: List<Category>
     */
    public static List<Category> getCommodityCate(String result) {
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            // Builds categories from data.list, each with a child list that is empty rather than
            // null when there are no children. The parent count comes from commodityTotal and the
            // child count from commodityCount. Empty input returns null.
            return null;
        }
        // 返回结果对象
        List<Category> list = new ArrayList<Category>();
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
                category.setCommodityCount(cg.getInt("commodityTotal"));
                JSONArray childCategories = cg.getJSONArray("children");
                List<Category> list2 = new ArrayList<Category>();
                // 判断数组是否为空
                if (isEmptyJSONArray(childCategories)) {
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
            // Lists products with id, name, picture, price and remaining stock. A JSONException
            // returns those read so far; empty input returns null.
            return null;
        }
        // 商品列表
        List<Product> listProduct = new ArrayList<Product>();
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
        // Parses a product detail, turning pics into a URL list. The fields from panicBuyingFlag
        // on are optional and default to 0 or an empty string. Empty input or a failure still
        // returns a Product.
        if (TextUtils.isEmpty(result)) {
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
            bean.setPrice(json.getInt("price"));
            bean.setRemain(json.getInt("remain"));
            bean.setMerchantName(json.getString("merchantName"));
            bean.setCommodityType(json.getInt("commodityType"));
            bean.setDeliveryType(json.getInt("deliveryType"));
            bean.setDetail(json.getString("detail"));
            bean.setPickUpAddress(json.getString("pickUpAddress"));
            bean.setDeliveryAddress(json.getString("deliveryAddress"));
            bean.setExchangeNumber(json.getInt("exchangeNumber"));
            int panicBuyingFlag = json.has("panicBuyingFlag") ? json.getInt("panicBuyingFlag") : 0;
            int panicBuyingStatus = json.has("panicBuyingStatus") ? json.getInt("panicBuyingStatus") : 0;
            int exchangeMode = json.has("exchangeMode") ? json.getInt("exchangeMode") : 0;
            // money is read as a double and defaults to 0 when absent.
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
            // Lists orders. payState defaults to -1 when absent, so a missing state is distinct
            // from a state of 0.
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
        // Parses an order detail; the optional payment fields default to 0, an empty string, or -1
        // for payState.
        if (TextUtils.isEmpty(result)) {
            return new Order();
        }
        Order bean = new Order();
        try {
            JSONObject json = filterData(result);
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
            // Lists flower gifts; each returned Content holds the sender id, nickname and
            // portrait. The flower type is read as an integer only when its text is non-empty.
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
            // Lists donations; each returned Content holds the donor id, nickname and portrait.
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
            // Returns a TemplateStyle holding data.templateStyle.style. Empty input gives a blank
            // one and any failure gives null.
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
        return null;
    }

    /**
     * Like getTemplateStyle, but stores the theme value in the style field. Empty input gives a
     * blank TemplateStyle and failure null.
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
     * Collects the name of each tab page under data.tabPages, in order. Empty input, or any
     * failure, returns what was collected.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getLiveTable(String result) {
        List list = new ArrayList<String>();
        // 判断数据是否为空
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        try {
            JSONObject json = filterData(result);
            JSONObject tabs = json.getJSONObject("tabPages");
            JSONArray pages = new JSONArray(tabs.toString());

            for (int i = 0; i < pages.length(); i++) {
                JSONObject tab = pages.getJSONObject(i);
                String name = tab.getString("name");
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
            // Builds a Special with the topic header and its classification columns. Empty input
            // returns null. The fields are set only after every read succeeds, so a failure
            // returns a blank Special.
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
            bean.setColumns(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * JSON转对应的实体类
     */
    public static List<Content> listSpecialContentsByContentClassifyId(String jsonData, int contentClassifyId) {
        // Lists the items of one special topic classification. The stored id comes from originalId
        // and the contentId from id, and each item records contentClassifyId through setCountId.
        // Empty input or an empty list returns null.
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
                // imgList and imageTextPictureList are both required, even though only one of them
                // is used for the images.
                String imgList = myContent.getJSONArray("imgList").toString();
                String imageTextPictureList = myContent.getJSONArray("imageTextPictureList").toString();
                String titleStyle = myContent.getString("style");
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
                // playCount is filled from participantsNumber, as is partCount further down.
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
                // Images are chosen in order: imgList when it has at least one entry (its text is
                // longer than the two characters of []), else imageTextPictureList by the same
                // test, else a one-image list built from listThumbnail.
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
                // Banner ads use the same shape as in getSpecialContentById.
                JSONArray adsJson = myContent.getJSONArray("ads");
                if (!isEmptyJSONArray(adsJson)) {
                    ArrayList<AdBanner> adBanners = new ArrayList<>();
                    for (int i = 0; i < adsJson.length(); i++) {
                        AdBanner adBanner = new AdBanner();
                        JSONObject adJSON = adsJson.getJSONObject(i);
                        int adId = adJSON.getInt("id");
                        JSONArray adImgList = adJSON.getJSONArray("imgList");
                        ArrayList<AdBannerImgList> imgLists = new ArrayList<>();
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
     * Converts {imageTextPictureUrl, bigUrl} objects into Images with both sizes. Empty text or an
     * empty array returns null.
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
     * Lists questionnaires typed SURVEY, with focusThumbnail as the image and the id in both id
     * fields. Empty input or an empty list returns null.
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
     * Parses a questionnaire and always returns a Content: blank for empty input, otherwise filled
     * up to the failing read. isSubmittedAnswer is optional and defaults to false.
     */
    public static Content getQuestionnaireDetail(String data) {
        Content content = new Content();
        try {
            if (TextUtils.isEmpty(data)) {
                return content;
            }
            JSONObject myContent = filterData(data);
            int id = myContent.getInt("id");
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
            // The participant count comes from participateNumber; involvementNumber is stored
            // separately.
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
     * Builds a two-level tag list in which each main body holds its classify children. Empty input
     * or an empty list returns null.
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
                // Only the first main body gets the default flag.
                if (i == 0) {
                    content.setIsdefult(true);
                }
                content.setClassifyContents(secondaryContentList);
                primaryContentList.add(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryContentList;
    }

    /**
     * Lists questionnaire questions with their options. Questions and options are each numbered
     * from 1 in list order, and each option gets a letter from getUpperChar. Type 3 questions keep
     * their whole JSON text.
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
                // i + 1 gives 1-based numbering: the third question gets 3.
                content.setAnwserNum(i + 1);
                content.setSupportPicture(supportPicture);
                content.setIsAnswer(isAnswer);
                content.setMostOptions(mostOptions);
                content.setMaxWordcount(maxWordcount);
                content.setMinWordcount(minWordcount);
                content.setScore(score);
                content.setFillingTitle(fillingTitle);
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
                        // Option j gets the letter at offset j from A: j 0 gives A and j 3 gives
                        // D.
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
     * @description 将int转换成对应的大写字母
     */
    private static String getUpperChar(int ascll) {
        // Adds the index to 65 and returns that one character: 0 gives A and 25 gives Z. No upper
        // bound is applied, so 26 gives [.
        char theChar = (char) (ascll + firstEnglish);
        return theChar + "";
    }
    
    /*答题提交返回信息*/
    public static Content getAddQuestionAnswer(String data){
        // Parses the answer-submission result; the draw and grade flags fall back to false and
        // leftDayTimes to 0. Empty input returns null. All reads come before the setters, so a
        // failure returns a blank Content.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Content content  =new Content();
		try {
			JSONObject contentData = filterData(data);
			int questionAnswerId = contentData.getInt("questionAnswerId");
			boolean isDrawRaffle = contentData.getBoolean("isDrawRaffle",false);
			boolean isGrade = contentData.getBoolean("isGrade",false);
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

    /**
     * True only when the raw top-level suc equals 1; empty input or any failure gives false.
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
     * Returns data.isExist, false when absent or when reading throws a JSONException.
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
     * Reads which member fields a questionnaire asks for, each as an integer flag. All reads come
     * before the setters, so a failure returns a blank Content.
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
     * Lists self-media categories with their image paths. Empty input or an empty list returns
     * null.
     */
    public static List<Column> getSelfMediaCategoryList(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        List<Column> list = new ArrayList<Column>();
        try {
            JSONObject objContent = filterData(json);
            JSONArray array = objContent.getJSONArray("list");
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
     * Lists self-media articles: id takes contentId and contentId takes id. Publish times are
     * shortened by Utils.cutDate, and items are marked as media content.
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
                content.setPublishTime(Utils.cutDate(jsonObject.getString("publishTime")));
                content.setImgUrl(jsonObject.getString("smallPicUrl"));
                content.setIsMediaContent(true);
                JSONArray picArray = jsonObject.getJSONArray("picList");
                content.setImages(parseImgList(picArray.toString()));
                list.add(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a self-media channel: isSubscribe 1 means subscribed, and categoryId goes to
     * columnId.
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
     * Deserializes the raw text as a list of ParkingInfo with a new Gson. Gson returns null for
     * null or empty text, and malformed text throws its unchecked exception to the caller.
     */
    public static List<ParkingInfo> getParkingInfo(String json) {
        Gson gson = new Gson();
        java.lang.reflect.Type jsType = new TypeToken<List<ParkingInfo>>() {
        }.getType();
        ArrayList<ParkingInfo> infoList = gson.fromJson(json, jsType);
        return infoList;
    }

    /**
     * Lists recommended items; the integer contentType goes to setType rather than setContentType.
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
     * Parses a bare top-level array, not a data wrapper, into Columns, with id 0 and a null name
     * as defaults.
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
     * True only when the raw top-level result string is exactly 1.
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
        // Maps the raw text with a new Gson. Empty input keeps the blank bean, while text that
        // Gson reads as null replaces it with null.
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
        // Same pattern for MyShowListBean: a blank bean for empty input, Gson's result otherwise.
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
        // Same Gson mapping as parseListDiscloseMaterialByPublish, onto the same bean type.
        NewBaoLiaoContent bean = new NewBaoLiaoContent();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, NewBaoLiaoContent.class);
        }

        return bean;

    }

    /**
     * Same pattern for NewBaoLiaoDetail: a blank bean for empty input, Gson's result otherwise.
     */
    public static NewBaoLiaoDetail parseGetDiscloseMaterialInfo(String json) {

        NewBaoLiaoDetail bean = new NewBaoLiaoDetail();

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, NewBaoLiaoDetail.class);
        }

        return bean;

    }

    /**
     * Lists the channels under data.children with their picture and audiovideoType.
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
                int audiovideoType = jc.getInt("audiovideoType");
                column.setName(name);
                column.setId(id);
                column.setColumn_img(imgUrl);
                column.setAudiovideoType(audiovideoType);
                list.add(column);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads every contentList entry with video-style fields, whatever the style; fromFlag 1 marks
     * special content. Empty input or an empty list returns null.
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
                    String shareUrl = jc.getString("shareUlr");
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
                    con.setShareUrl(shareUrl);
                    list.add(con);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Like getColumnHomePageData2, but shareUlr is optional and every item is flagged colorful.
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
                    String shareUrl = jc.has("shareUlr") ? jc.getString("shareUlr") : "";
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
                    con.setShareUrl(shareUrl);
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
     * Reads a column's title, intro, list picture and share link into a new Column. Empty input
     * returns null.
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
     * Parses a column page by style: 1 reads text fields and images, 2 and 4 read video-style
     * fields, 3 reads image fields with imgSize defaulting to -1. isOriginal defaults to 0. Other
     * styles or an empty list return null.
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
                        String shareUrl = jc.getString("shareUlr");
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
                        con.setShareUrl(shareUrl);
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
     * Parses an audio page the way getVideoContentById parses video, typed AUDIO, with audioList
     * segments and related items. The template's isSupportRelatedRadio flag is stored through
     * setIsSupportRelatedVideo.
     */
    public static Content getAudionContentById(String json) {
        Content content = new Content();
        if (TextUtils.isEmpty(json))
            return content;
        try {
            JSONObject jo = filterData(json);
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
            content.setType(Content.Type.AUDIO);

            int isShowViews = jo.has("isShowViews") ? jo.getInt("isShowViews") : 0;
            // As in the video parser, the play count key is PlayCount and defaults to 0.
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
                    // A related item counts as special content only when fromFlag is 1.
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
            content.setRelatedContents(relatedContents);

            // 风格
            JSONObject templateStyle = jo.getJSONObject("templateStyle");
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

	/**
	 * Lists self-media channels. When contentJson is present, it becomes a nested preview Content
	 * whose id mirrors contentId and whose fromFlag sets the special or media flag.
	 */
	public static List<Content> listSelfMediaFreChannel(String json)  {
		if(TextUtils.isEmpty(json))
			return null;
		List<Content> contents = new ArrayList<>();
		try {
			JSONObject data = JsonParser.filterData(json);
			JSONArray array = data.getJSONArray("list");
			for(int i=0;i<array.length();i++) {
				Content c = new Content();
				JSONObject object = array.getJSONObject(i);
				c.setId(object.getInt("id"));
				c.setContentId(object.getInt("id"));
				c.setTitle(object.getString("name"));
				c.setImgUrl(object.getString("imagePath"));
				c.setDescription(object.getString("introduce"));
				c.setSubscribeNum(object.getInt("subscribeNum"));
				boolean isSubscribe = object.getInt("isSubscribe")==1;
				c.setIsSubscribe(isSubscribe);
				c.setPublishTime(object.getString("appPublishTime"));
				c.setLconImagePath(object.getString("lconImagePath"));
				JSONObject contentM = null;
				if(object.has("contentJson"))
					contentM = object.getJSONObject("contentJson");
				if(contentM!=null) {
					Content cM = new Content();
					cM.setTitle(contentM.getString("contentTitle"));
					cM.setPublishTime(contentM.getString("contentPublishTime"));
					cM.setImgUrl(contentM.getString("contentPicUrl"));
					cM.setContentType(contentM.getInt("contentType"));
					int contentId = contentM.getInt("contentId");
					cM.setContentId(contentId);
					cM.setId(contentId);
					int fromFlag = contentM.getInt("fromFlag");
					cM.setIsSpecialContent(fromFlag == 1);
					if (fromFlag == 2)
						cM.setIsMediaContent(true);
					c.setContentM(cM);
				}
				contents.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contents;
	}
	
	/**
	 * Same channel parsing as listChannelByParentId, including the subscription swap, but filed
	 * under USER_RFB and with no fallback type for unknown codes.
	 */
	public static List<Column> listChannelByParentIdRFB(String json,String parentNode) throws JSONException {
		if(TextUtils.isEmpty(json)) 
			return null;
		JSONObject object = filterData(json);
		JSONArray array = object.getJSONArray("list");
		if(isEmptyJSONArray(array))
			return null;
		List<Column> columns = new ArrayList<>();
		for(int i=0;i<array.length();i++) {
			JSONObject c = array.getJSONObject(i);
			int columnId = c.getInt("columnId");
			String columnname = c.getString("columnName");
			int contentType = c.getInt("contentType");
			String img = c.getString("imageUrl");
			boolean existSubcolumh = c.getBoolean("existSubcolumn");
			int homePageChannle = c.getInt("homePageChannel");
			int subscribed = c.getInt("subscribed");
			Column column = new Column();
			column.setId(columnId);
			column.setContentType(contentType);
			column.setName(columnname);
			column.setNodeCode(parentNode);
			column.setColumn_img(img);
			column.setExistSubcolumn(existSubcolumh);
			column.setHomePageChannel(homePageChannle);
			if(subscribed==2)
				subscribed = 1;
			else if(subscribed==1)
				subscribed = 2;
			column.setSubscribed(subscribed);
			column.setUseLocation(ColumnDao.USER_RFB);
			column.setTag(2);
			switch(contentType) {
			case 0:
				column.setType(Column.Type.NEWS);
				break;
			case 6:
				column.setType(Column.Type.GALLERY);
				break;
			case 9:
				column.setType(Column.Type.VIDEO);
				break;
			case 11:
				column.setType(Column.Type.AUDIO);
				break;
			}
			columns.add(column);
		}
		
		return columns;
	}
	
	/**
	 * Same as the RFB variant, but filed under USER_LIFE.
	 */
	public static List<Column> listChannelByParentIdLife(String json,String parentNode) throws JSONException {
		if(TextUtils.isEmpty(json)) 
			return null;
		JSONObject object = filterData(json);
		JSONArray array = object.getJSONArray("list");
		if(isEmptyJSONArray(array))
			return null;
		List<Column> columns = new ArrayList<>();
		for(int i=0;i<array.length();i++) {
			JSONObject c = array.getJSONObject(i);
			int columnId = c.getInt("columnId");
			String columnname = c.getString("columnName");
			int contentType = c.getInt("contentType");
			String img = c.getString("imageUrl");
			boolean existSubcolumh = c.getBoolean("existSubcolumn");
			int subscribed = c.getInt("subscribed");
			int homePageChannle = c.getInt("homePageChannel");
			Column column = new Column();
			column.setId(columnId);
			column.setContentType(contentType);
			column.setName(columnname);
			column.setNodeCode(parentNode);
			column.setColumn_img(img);
			column.setExistSubcolumn(existSubcolumh);
			column.setHomePageChannel(homePageChannle);
			if(subscribed==2)
				subscribed = 1;
			else if(subscribed==1)
				subscribed = 2;
			column.setSubscribed(subscribed);
			column.setUseLocation(ColumnDao.USER_LIFE);
			column.setTag(2);
			switch(contentType) {
			case 0:
				column.setType(Column.Type.NEWS);
				break;
			case 6:
				column.setType(Column.Type.GALLERY);
				break;
			case 9:
				column.setType(Column.Type.VIDEO);
				break;
			case 11:
				column.setType(Column.Type.AUDIO);
				break;
			}
			columns.add(column);
		}
		
		return columns;
	}
	
	/**
	 * Multi-tag variant: tag and subscribed come straight from the server without swapping, and
	 * code 15 maps to POLITICS.
	 */
	public static List<Column> listChannelByMuiltpleTags(String json,String parentNode) throws JSONException {
		if(TextUtils.isEmpty(json)) 
			return null;
		JSONObject object = filterData(json);
		JSONArray array = object.getJSONArray("list");
		if(isEmptyJSONArray(array))
			return null;
		List<Column> columns = new ArrayList<>();
		for(int i=0;i<array.length();i++) {
			JSONObject c = array.getJSONObject(i);
			int columnId = c.getInt("columnId");
			String columnname = c.getString("columnName");
			int contentType = c.getInt("contentType");
			String img = c.getString("imageUrl");
			boolean existSubcolumh = c.getBoolean("existSubcolumn");
			int subscribed = c.getInt("subscribed");
			int tag = c.getInt("tag");
			Column column = new Column();
			column.setId(columnId);
			column.setContentType(contentType);
			column.setName(columnname);
			column.setNodeCode(parentNode);
			column.setColumn_img(img);
			column.setExistSubcolumn(existSubcolumh);
			column.setSubscribed(subscribed);
			column.setUseLocation(ColumnDao.USER_LIFE);
			column.setTag(tag);
			switch(contentType) {
			case 0:
				column.setType(Column.Type.NEWS);
				break;
			case 6:
				column.setType(Column.Type.GALLERY);
				break;
			case 9:
				column.setType(Column.Type.VIDEO);
				break;
			case 11:
				column.setType(Column.Type.AUDIO);
				break;
			case 15:
				column.setType(Column.Type.POLITICS);
			}
			columns.add(column);
		}
		
		return columns;
	}
	
	/**
	 * Builds a Content from data.nfxx, with channelId as the column id, and attaches the selfMedia
	 * channels. Empty input returns null.
	 */
	public static Content getColumnHomePageNFXXSub(String json) {
		if(TextUtils.isEmpty(json))
			return null;
		Content c = new Content();
		try {
			JSONObject data = filterData(json);
			JSONObject result = data.getJSONObject("nfxx");
			int channelId = result.getInt("channelId");
			result.getString("imgUrl");
			int contentId = result.getInt("contentId");
			String title = result.getString("title");
			int contentType = result.getInt("contentType");
			c.setContentType(contentType);
			c.setTitle(title);
			c.setId(contentId);
			c.setContentId(contentId);
			c.setColumnId(channelId);
			JSONArray selfMedia = data.getJSONArray("selfMedia");
			List<Content> medias = new ArrayList<>();
			if(!isEmptyJSONArray(selfMedia)) {
					for(int i=0;i<selfMedia.length();i++) {
					JSONObject media = selfMedia.getJSONObject(i);
					int freChannelId = media.getInt("selfMediaFreChannel");
					String name = media.getString("name");
					String lconResourceUrl = media.getString("lconResourceUrl");
					int isSub = media.getInt("isSubscribe");
					boolean isSubscribe = isSub==1;
					Content selfMedia1 = new Content();
					selfMedia1.setId(freChannelId);
					selfMedia1.setContentId(freChannelId);
					selfMedia1.setTitle(name);
					selfMedia1.setLconImagePath(lconResourceUrl);
					selfMedia1.setIsSubscribe(isSubscribe);
					medias.add(selfMedia1);
				}
			}
			c.setMselfMediaList(medias);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * Gson maps the raw text onto ListScoreRuleBean; empty input keeps the blank bean.
	 */
	public static ListScoreRuleBean parseScoreRule(String json) {
		ListScoreRuleBean b = new ListScoreRuleBean();
		if(!TextUtils.isEmpty(json)) {
			b = new Gson().fromJson(json, ListScoreRuleBean.class);
		}
		return b;
	}
	
	/**
	 * Gson maps the raw text onto UserMessageCountBean; empty input keeps the blank bean.
	 */
	public static UserMessageCountBean parseCountUserMessageByAfter(String json) {
		UserMessageCountBean b = new UserMessageCountBean();
		if(!TextUtils.isEmpty(json)) {
			b = new Gson().fromJson(json, UserMessageCountBean.class);
		}
		return b;
	}
	
	/**
	 * Parses service groups from the raw serviceType array; appId and originalId are optional.
	 * There is no empty check, and a JSONException returns the bean as filled so far.
	 */
	public static PoliticsServiceBean parseCityServices(String json) {
		PoliticsServiceBean serviceBean = new PoliticsServiceBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("serviceType");
			ArrayList<ServiceTypeBean> services = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ServiceTypeBean serviceBean1 = new ServiceTypeBean();
				org.json.JSONObject temp = jsonArray.getJSONObject(i);
				String name = temp.getString("name");
				int id = temp.getInt("id");
				ArrayList<ServiceBean> serviceBeans1 = new ArrayList<>();
				org.json.JSONArray jsonArray1 = temp.getJSONArray("service");
				for (int j = 0; j < jsonArray1.length(); j++) {
					org.json.JSONObject temp1 = jsonArray1.getJSONObject(j);
					String name1 = temp1.getString("name");
					String logo = temp1.getString("logo");
					int id1 = temp1.getInt("id");
					String type = temp1.getString("type");
					String url = temp1.getString("url");
					String appId = "";
					if (temp1.has("appId")) {
						appId = temp1.getString("appId");
					}
					String originalId = "";
					if (temp1.has("originalId")) {
						originalId = temp1.getString("originalId");
					}
					ServiceBean serviceBean2 = new ServiceBean();
					serviceBean2.setName(name1);
					serviceBean2.setLogo(logo);
					serviceBean2.setId(id1);
					serviceBean2.setType(type);
					serviceBean2.setUrl(url);
					serviceBean2.setAppid(appId);
					serviceBean2.setOriginalid(originalId);
					serviceBeans1.add(serviceBean2);
				}
				serviceBean1.setName(name);
				serviceBean1.setId(id);
				serviceBean1.setService(serviceBeans1);
				services.add(serviceBean1);
				// setServiceType is called on every pass with the same growing list, so the bean
				// always holds every group read.
				serviceBean.setServiceType(services);
			}
			
			return serviceBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serviceBean;
	}
	
	/**
	 * Returns a blank bean for empty input, otherwise Gson's result for the raw text.
	 */
	public static CommentBean parseCommentBean(String json) {
		CommentBean b = new CommentBean();
		if(TextUtils.isEmpty(json))
			return b;
		return new Gson().fromJson(json, CommentBean.class);
	}
	
	/**
	 * Lists classifications from the raw list, with classifyName as the title. Empty input gives
	 * an empty list and any failure gives null.
	 */
	public static List<Content> listMMClassifys(String json){
		if(TextUtils.isEmpty(json))
			return new ArrayList<>();
		try {
			List<Content> contents = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if(!isEmptyJSONArray(jsonArray))
				for(int i = 0;i<jsonArray.length();i++) {
					Content c = new Content();
					JSONObject object = jsonArray.getJSONObject(i);
					int id = object.getInt("id");
					c.setId(id);
					c.setContentId(id);
					String name = object.getString("classifyName");
					c.setTitle(name);
					contents.add(c);
				}
			return contents;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Lists items with title, time and image, storing playUrl as the replay address. Empty input
	 * gives an empty list and any failure gives null.
	 */
	public static List<Content> listMMContentByParam(String json) {
		if(TextUtils.isEmpty(json))
			return new ArrayList<>();
		try {
			List<Content> contents = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if(!isEmptyJSONArray(jsonArray))
				for(int i = 0;i<jsonArray.length();i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Content c = new Content();
					int id = object.getInt("id");
					c.setId(id);
					c.setTitle(object.getString("title"));
					c.setPublishTime(object.getString("publishTime"));
					c.setImgUrl(object.getString("resourceUrl"));
					c.setReplayUrl(object.getString("playUrl"));
					contents.add(c);
				}
			return contents;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds the mall home page. The button list becomes one leading Product of type 5 holding the
	 * categories, then each list entry becomes a Product holding one category and its commodities.
	 * Exceptions are caught, so the result may be partial.
	 */
	public static List<Product> getMallHomePage(String json) throws JSONException {
		List<Product> products = new ArrayList<Product>();
		if (TextUtils.isEmpty(json))
			return products;
		try {
			JSONObject jsonObject = filterData(json);
			JSONArray buttonArray = jsonObject.getJSONArray("buttonList");
			if(!isEmptyJSONArray(buttonArray)) {
				Product product = new Product();
				product.setType(5);
				List<Category> categories = new ArrayList<Category>();
				for (int i = 0; i < buttonArray.length(); i++) {
					Category category = new Category();
					JSONObject object = buttonArray
							.getJSONObject(i);
					int categoryId = object.getInt("categoryId");
					int hotFlag = object.getInt("hotFlag");
					String categoryName = object.getString("categoryName");
					String picUrl = object.getString("picUrl");
					category.setId(categoryId);
					category.setName(categoryName);
					category.setPicUrl(picUrl);
					// hotFlag 1 marks a hot category.
					category.setHotFlag(hotFlag == 1);
					categories.add(category);
				}
				product.setListCategory(categories);
				products.add(product);
			}
			
			JSONArray listArray = jsonObject.getJSONArray("list");
			if(!isEmptyJSONArray(listArray)) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject object = listArray.getJSONObject(i);
					Product product = new Product();
					int type = object.getInt("type");
					Category category = new Category();
					int categoryId = object.getInt("categoryId");
					int hotFlag = object.getInt("hotFlag");
					String categoryName = object.getString("categoryName");
					String picUrl = object.getString("picUrl");
					category.setId(categoryId);
					category.setName(categoryName);
					category.setHotFlag(hotFlag == 1);
					category.setPicUrl(picUrl);
					
					JSONArray commodityList = object
							.getJSONArray("commodityList");
					if(!isEmptyJSONArray(commodityList)) {
						List<Product> processProducts = new ArrayList<Product>();
						for (int j = 0; j < commodityList.length(); j++) {
							JSONObject commodity = commodityList
									.getJSONObject(j);
							Product product2 = new Product();
							int id = commodity.getInt("id");
							String name = commodity.getString("name");
							String commodityPicUrl = commodity
									.getString("picUrl");
							String discription = commodity
									.getString("discription");
							int exchangeMode = commodity
									.getInt("exchangeMode");
							int price = commodity.getInt("price");
							double money = commodity.getDouble("money");
							// The two flash-sale flags are optional and default to 0.
							int panicFlag = 0;
							if (commodity.has("panicBuyingFlag"))
								panicFlag = commodity
										.getInt("panicBuyingFlag");
							int panicStatus = 0;
							if (commodity.has("panicBuyingStatus"))
								panicStatus = commodity
										.getInt("panicBuyingStatus");
							product2.setId(id);
							product2.setName(name);
							product2.setPicUrl(commodityPicUrl);
							product2.setDiscription(discription);
							product2.setPrice(price);
							product2.setMoney(money);
							product2.setExchangeMode(exchangeMode);
							product2.setPanicBuyingStatus(panicStatus);
							product2.setPanicBuyingFlag(panicFlag);
							processProducts.add(product2);
						}
						category.setProductList(processProducts);
					} 
					product.setCategory(category);
					product.setType(type);
					products.add(product);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return products;
	}
	
	/**
	 * Lists shop products; remain defaults to 0 when absent.
	 */
	public static List<Product> listCommodityShop(String json) throws JSONException {
		List<Product> products = new ArrayList<Product>();
		if (TextUtils.isEmpty(json))
			return products;
		try {
			JSONObject jsonObject = filterData(json);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if(!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject commodity = jsonArray.getJSONObject(i);
					Product product2 = new Product();
					int id = commodity.getInt("id");
					String name = commodity.getString("name");
					String commodityPicUrl = commodity.getString("picUrl");
					String discription = commodity.getString("discription");
					int exchangeMode = commodity.getInt("exchangeMode");
					int price = commodity.getInt("price");
					double money = commodity.getDouble("money");
					int remain = 0;
					if (commodity.has("remain"))
						remain = commodity.getInt("remain");
					product2.setId(id);
					product2.setName(name);
					product2.setPicUrl(commodityPicUrl);
					product2.setDiscription(discription);
					product2.setPrice(price);
					product2.setMoney(money);
					product2.setRemain(remain);
					product2.setExchangeMode(exchangeMode);
					products.add(product2);
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return products;
	}
	
	/**
	 * Returns the id of the first commodity in data.commodity, or 0 when the array is empty or
	 * reading fails.
	 */
	public static int parseCommodity(String json) {
		int productId_ = 0;
		try {
			JSONObject jsonObject = filterData(json);
			jsonObject.getInt("type");
			JSONArray commodityArray = jsonObject.getJSONArray("commodity");
			if(!isEmptyJSONArray(commodityArray)){
				JSONObject commodity = commodityArray.getJSONObject(0);
				productId_ = commodity.getInt("id");
				commodity.getString("name");
				commodity.getString("picUrl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productId_;
	}
	
	/**
	 * Returns data.subjectTemporaryId as text, or 0 for empty input or a JSONException.
	 */
	public static String getSubjectTemporaryId(String json) {
		if(TextUtils.isEmpty(json))
			return "0";
		String result = "0";
		try {
			JSONObject jsonObject = filterData(json);
			result = jsonObject.getString("subjectTemporaryId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
