package com.tj.shz.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.db.ColumnDao;
import com.tj.shz.ui.basic.UserMessageCountBean;
import com.tj.shz.ui.comment.bean.CommentBean;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.politicsservice.vo.PoliticsServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.politicsservice.vo.ServiceTypeBean;
import com.tj.shz.ui.user.bean.ListScoreRuleBean;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Static helpers that turn server JSON strings into app beans. Most methods unwrap the payload
 * with filterData first; listMMClassifys, listMMContentByParam and parseCityServices read the
 * top-level object directly.
 */
public class JsonParser  {
	
	/**
	 * Returns null for an empty string. A JSONException part way through stops parsing and returns
	 * the items built so far, so the list can be partial.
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
				// contentJson is optional; when absent, the item has no nested content.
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
					// fromFlag 1 marks special content and 2 marks media content; any other value
					// sets neither.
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
	 * Returns null for an empty string or an empty list, and lets a JSONException from a missing
	 * or mistyped field reach the caller. Columns are stored with the USER_RFB location and tag 2.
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
			// The server's subscribed codes 1 and 2 are swapped before storing; any other value
			// passes through unchanged. Removing the swap would flip the subscription state of
			// every column from this endpoint.
			if(subscribed==2)
				subscribed = 1;
			else if(subscribed==1)
				subscribed = 2;
			column.setSubscribed(subscribed);
			column.setUseLocation(ColumnDao.USER_RFB);
			column.setTag(2);
			// Content types other than 0, 6, 9 and 11 leave the column type unset.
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
	 * Same shape and null rules as listChannelByParentIdRFB, but columns are stored with the
	 * USER_LIFE location.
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
			// Same 1/2 swap as in listChannelByParentIdRFB; this method must stay in step with it.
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
	 * Unlike the other column parsers, this one reads tag per item, does not read homePageChannel,
	 * and also maps content type 15 to POLITICS.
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
			// Unlike the RFB and Life parsers, subscribed is stored as received here, without
			// swapping 1 and 2, so values from this endpoint are not interchangeable with theirs.
			column.setSubscribed(subscribed);
			column.setUseLocation(ColumnDao.USER_LIFE);
			// Tag comes from the payload here, while the other two column parsers always store 2.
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
			// This case has no break; it is the last case, so nothing falls through today, but a
			// case added below it would also run.
			case 15:
				column.setType(Column.Type.POLITICS);
			}
			columns.add(column);
		}
		
		return columns;
	}
	
	/**
	 * Returns null only for an empty string. On a JSONException it returns the partly filled
	 * Content, and the self-media list is set only if parsing reached it.
	 */
	public static Content getColumnHomePageNFXXSub(String json) {
		if(TextUtils.isEmpty(json))
			return null;
		Content c = new Content();
		try {
			JSONObject data = filterData(json);
			JSONObject result = data.getJSONObject("nfxx");
			int channelId = result.getInt("channelId");
			// The value is read but not used; a missing imgUrl still throws and ends parsing
			// before the self-media list is set.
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
					// The self-media channel id serves as both id and contentId of each entry.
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
	 * Returns an empty bean rather than null for an empty string.
	 */
	public static ListScoreRuleBean parseScoreRule(String json) {
		ListScoreRuleBean b = new ListScoreRuleBean();
		if(!TextUtils.isEmpty(json)) {
			b = new Gson().fromJson(json, ListScoreRuleBean.class);
		}
		return b;
	}
	
	public static UserMessageCountBean parseCountUserMessageByAfter(String json) {
		UserMessageCountBean b = new UserMessageCountBean();
		if(!TextUtils.isEmpty(json)) {
			b = new Gson().fromJson(json, UserMessageCountBean.class);
		}
		return b;
	}
	
	/**
	 * A JSONException returns the bean with whatever service types were added before the failure.
	 * appId and originalId default to "" when absent.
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
				// Each pass stores the same growing list, so the bean holds every type parsed
				// before any failure.
				serviceBean.setServiceType(services);
			}
			
			return serviceBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return serviceBean;
	}
	
	/**
	 * An empty string gives an empty bean; otherwise Gson's result is returned directly.
	 */
	public static CommentBean parseCommentBean(String json) {
		CommentBean b = new CommentBean();
		if(TextUtils.isEmpty(json))
			return b;
		return new Gson().fromJson(json, CommentBean.class);
	}
	
	/**
	 * An empty string gives an empty list, but any parse failure returns null, so callers must
	 * handle both.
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
	 * Same empty/null rules as listMMClassifys. Only id is set, not contentId.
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
	 * Any exception is caught inside, so this never throws in practice despite its signature. When
	 * buttonList is non-empty, it becomes a single type-5 Product placed first, holding all of its
	 * categories.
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
					category.setHotFlag(hotFlag == 1);
					categories.add(category);
				}
				product.setListCategory(categories);
				products.add(product);
			}
			
			// A missing list throws, is caught, and returns only the button entry if it was added.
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
							// panicBuyingFlag and panicBuyingStatus default to 0 when absent.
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
	 * Exceptions are caught inside, so this can return a partial list. remain defaults to 0 when
	 * absent.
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
	 * Returns the id of the first commodity, or 0 when the array is empty or parsing fails. The
	 * type, name and picUrl reads are not kept, but a missing field still throws and leaves 0.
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
	 * Returns "0" for an empty string or a parse failure; callers always get a string, never null.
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
