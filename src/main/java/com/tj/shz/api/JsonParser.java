package com.tj.shz.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Column.Type;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.bean.Node;
import com.tj.shz.bean.Result;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
	private static char firstE = 'A';// 英文排序，首字母
	private static char lastE = 'Z';// 英文排序，尾字母
	private static int firstEnglish = (int) JsonParser.firstE;// 英文排序，首字母
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private JsonParser() {
	}

	private static boolean isEmptyJSONArray(JSONArray arr) {
		return arr == null || arr.length() == 0;
	}

	/**
	 * Returns an empty Result for empty input; if "suc" parses but "message" is missing, suc is
	 * still left unset because both setters run after both reads.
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
		// Stays "" when data or templateStyle lacks the field, or when the body has no "data" at
		// all.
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
			// A body that is not a JSON object makes getAsJsonObject throw an unchecked exception,
			// which the callers catching only JSONException do not handle.
			if(!StringUtil.isEmpty(jsonInfo)){
				com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
			  	JsonObject  parse=  parser.parse(jsonInfo).getAsJsonObject();
			    JsonElement element = parse.get("data");
			    if(element != null ){
			       JsonObject  jsonObj = element.getAsJsonObject();
			        // The Gson tree is turned back into text and reparsed so callers get the
			        // project's own JSONObject type; a missing "data" key or an empty input gives
			        // an empty object, never null.
			        JSONObject filterData =new JSONObject( new Gson().toJson(jsonObj));
				    return filterData;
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
		JSONObject json = new JSONObject(jsonInfo);
		JSONObject filterData = json.getJSONObject("body");
		return filterData;
	}

	public static Integer listTotal(String json) {
		// Defaults to 0 when the body or its "total" is missing.
		int total = 0;
		try {
			total = JsonParser.filterData(json).getInt("total");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return total;
	}

	public static int getPoints(String json) {
		if (TextUtils.isEmpty(json)) {
			return 0;
		}
		int points = 0;
		try {
			JSONObject result = new JSONObject(json);
			int suc = result.getInt("suc");
			// Points are read only when suc is 1; any other value, or any parse error, gives 0.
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
				// Only videoUrl and pictureOrVideo are optional, defaulting to "" and 0; a missing
				// picUrl, duration or type throws and ends the whole list.
				String videoUrl = obj.has("videoUrl") ? obj.getString("videoUrl") : "";
				int pictureOrVideo = obj.has("pictureOrVideo") ? obj.getInt("pictureOrVideo") : 0;
				int type = obj.getInt("type");
				Image image = new Image();
				image.setImgUrl(picUrl);
				image.setDuration(duration);
				image.setType(type);
				image.setPictureOrVideo(pictureOrVideo);
				image.setVideoUrl(videoUrl);
				// Type 2 ads open an in-app content and need "resultContent", and its contentId is
				// used as both id and contentId; every other type needs "linkUrl" instead.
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
				int style = columnData.getInt("style");
				int columnId = columnData.getInt("columnId");
				String columnName = columnData.getString("columnName");

				column.setId(columnId);

				column.setName(columnName);

				column.setStyle(style);
				// TemplateStyle
				JSONObject templateStyle = columnData.getJSONObject("templateStyle");
				// An empty object serializes as "{}", so a column with an empty templateStyle
				// keeps no TemplateStyle at all rather than one built from defaults.
				if(templateStyle!=null && !templateStyle.toString().equals("{}")){
					TemplateStyle tempStyle = new TemplateStyle();
					tempStyle.setStyle(templateStyle.getString("style"));
					tempStyle.setContentCount(templateStyle.getInt("contentCount"));
					// The two-argument getBoolean calls supply defaults when the flag is absent:
					// the title is shown and the "more" entry is hidden unless the server says
					// otherwise.
					tempStyle.setIsDisplayTitle(templateStyle.getBoolean("isDisplayTitle", true));
					tempStyle.setIsDisplayMore(templateStyle.getBoolean("isDisplayMore", false));
					column.setTemplateStyle(tempStyle);
				}

				// The column is added before its contents are read, so a column whose contentList
				// is empty stays in the result with no contents set.
				columns.add(column);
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
					int partCount = data.getInt("playCount");
					String title = data.getString("title");
					String summary = data.getString("summary");
					String appPublishTime = data.getString("appPublishTime");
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

					// The "id" field becomes the content's id and "contentId" becomes its
					// contentId; these are two separate identifiers.
					content.setId(loubanContentId);
					content.setContentId(contentId);
					content.setContentType(contentType);
					content.setSummary(summary);
					content.setPublishTime(appPublishTime);
					// The single "playCount" value fills both the play count and the part count.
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

					// Each content is added before its image list is parsed, so if parsing imgList
					// fails, that item still appears in the partial result without images.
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
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<Node> nodes = null;
		try {
			JSONObject res = JsonParser.filterData(json);
			JSONArray arr = res.getJSONArray("list");

			// Returns null both for an empty list and for a parse error before the list is built;
			// a mid-list error returns the nodes read so far.
			if (isEmptyJSONArray(arr)) {
				return nodes;
			}
			nodes = new ArrayList<Node>();
			for (int i = 0; i < arr.length(); i++) {
				// 获取每个对象
				JSONObject obj = arr.getJSONObject(i);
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

			// Content types other than 0, 6, 9 and 11 leave the column type unset.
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

			// Same mapping as listSubscribeColumn, plus type 12 mapped to POLITICS.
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
			column.setSubscribed(subscribed);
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
			// This endpoint uses "id" and "name" rather than "columnId" and "columnName", and here
			// type 15, not 12, maps to POLITICS.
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
			// Every column gets a child list, empty when there are no children, so callers never
			// see a null child list from here.
			List<Column> childColumns = new ArrayList<Column>();

			JSONArray jsonArray = columnData.getJSONArray("children");
			if (!isEmptyJSONArray(jsonArray)) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject childColumnData = jsonArray.getJSONObject(j);
					Column childColumn = new Column();
					childColumn.setId(childColumnData.getInt("columnId"));
					childColumn.setName(childColumnData.getString("columnName"));
					childColumn.setNodeCode(nodeCode);
					childColumn.setColumn_img(childColumnData.getString("imageUrl"));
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

	public static List<Content> getColumnHomePageDataForTop(String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		List<Content> contents = null;

		try {
			JSONObject jsonInfo = JsonParser.filterData(result);

			int style = jsonInfo.getInt("style");
			// Focus items are read only when style is 1; any other style returns null.
			if (style == 1) {
				JSONArray jsonList = jsonInfo.getJSONArray("focusList");

				if (isEmptyJSONArray(jsonList)) {
					return contents;
				}

				contents = new ArrayList<Content>();
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject contentData = jsonList.getJSONObject(i);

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

}
