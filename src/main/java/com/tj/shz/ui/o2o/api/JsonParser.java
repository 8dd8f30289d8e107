/*
 * Turns JSON response text from the group-buy, store and review endpoints into Order, EcContent,
 * EcAllBean, UserRating, UserRatingItem, BusinessUser and Special objects for the UI. Each public
 * static method takes the raw response string, usually steps into a "datas" object or array,
 * copies fixed keys into bean setters, and returns the result. The only shared state is one Gson
 * instance and the object handed back by BusinessUser.getInstance(), and no call order between
 * methods is required. Failure handling differs per method: most single-object parsers give a
 * blank bean for empty input and null when a read throws, while list parsers return either null or
 * a possibly partial list, so callers must know which contract applies.
 */
package com.tj.shz.ui.o2o.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tj.shz.bean.Special;
import com.tj.shz.ui.o2o.bean.BusinessUser;
import com.tj.shz.ui.o2o.bean.EcAllBean;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.bean.UserRating;
import com.tj.shz.ui.o2o.bean.UserRatingItem;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Every method is static and the only field is the Gson instance, so the class is used without
 * creating objects.
 */
public class JsonParser {

	/**
	 * Used only by listContentClassifyBySpecialId; one instance is reused for every call instead
	 * of being built each time.
	 */
	private static Gson gson = new Gson();

	/***
	 * 判断JSONArray是否为空
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static boolean isEmptyJSONArray(JSONArray jsonArray) {
		// Null and zero-length arrays are treated alike so each caller can guard its loop with one
		// check; getJSONArray itself still has to succeed before this is reached.
		if (jsonArray == null || jsonArray.length() == 0) {
			return true;
		}
		return false;
	}

	/***
	 * 团购订单详情
	 * 
	 * <pre>
	 * {
	 *     "datas":
	 *      {
	 *          "group_id":"135",
	 *          "group_name":"自助烤肉+畅饮",
	 *          "store_id":"51",
	 *          "store_name":"aaa饭店",
	 *          "is_refund":"1",//记录有值表示非全不退
	 *          "store_score":"0",
	 *          "telephone":"",
	 *          "original_price":"140",
	 *          "group_price":"80",
	 *          "group_pic":"..", 
	 *          "group_help":"关于券详情的说明.",
	 *          "group_intro":"活动的详细情况.",       
	 *          "address":"店地址",
	 *          "buyer_count": "8" ,
	 *          "buyer_num": "10" ,
	 *          "buyer_limit":"10",//限购    
	 *          "lng": "40.555514",  //经度
	 *          "lat": "22.555147",   //纬度
	 *          "share_url":""
	 *      },
	 *      "code":1
	 * } 
	 * </pre>
	 */
	public static Order groupbuydetail(String json) {
		// Empty or null input yields a blank Order, but a failure inside the try yields null, so
		// callers must handle both a blank result and a null one.
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			// The record is wrapped in "datas"; if any of the reads below throws, the partly
			// filled Order is dropped and the catch returns null.
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");

			order.setGroup_id(jsonObject.getInt("group_id"));
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setStore_id(jsonObject.getInt("store_id"));
			order.setStore_name((jsonObject.getString("store_name")));
			order.setIs_refund(jsonObject.getInt("is_refund"));
			order.setStore_score(jsonObject.getInt("store_score"));
			order.setTelephone(jsonObject.getString("telephone"));
			// Prices and coordinates are kept as the strings sent, so no rounding happens here; a
			// price of "80" reaches the Order exactly as "80".
			order.setOriginal_price(jsonObject.getString("original_price"));
			order.setGroup_price(jsonObject.getString("group_price"));
			// buyer_count, buyer_limit and buyer_num are three separate keys; in the sample
			// response they are 8, 10 and 10.
			order.setBuyer_count(jsonObject.getInt("buyer_count"));
			order.setBuyer_limit(jsonObject.getInt("buyer_limit"));             
			order.setBuyer_num(jsonObject.getInt("buyer_num"));  
			order.setLng(jsonObject.getString("lng"));
			order.setLat(jsonObject.getString("lat"));
			//活动说明
			order.setGroup_help(jsonObject.getString("group_help"));
			//详细说明
			order.setGroup_intro(jsonObject.getString("group_intro"));
			order.setGroup_pic(jsonObject.getString("group_pic"));
			order.setAddress(jsonObject.getString("address"));
			// share_url is stored through the group share URL setter.
			order.setGroup_shareurl(jsonObject.getString("share_url"));
			return order;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/***
	 * 团购订单
	 * 
	 * <pre>
	 * {
	 *     "datas":
	 *      [
	 *          {
	 *              "order_id":"0",//订单编号
	 *              "order_out":'',//订单套餐券编号
	 *              "store_id":"56",//商户编号
	 *              "store_name":"",//商户名称
	 *              "group_id":"",//团购活动编号
	 *              "group_name":"",//团购活动名称
	 *              "group_pic":"",//活动图片
	 *              "number":"2",//数量
	 *              "state":"40",//状态
	 *              "buyer_limit":"10",//每人限购数量
	 *              "price":"100"//价格
	 *          }
	 *      ],
	 *      "code":1
	 * } 
	 * </pre>
	 */
	public static List<Order> groupbuyorder(String json) {
		// The list is created before the try, so the method never returns null: empty input gives
		// an empty list, and a failure part way keeps the orders already added. Example: with five
		// entries where a read on the third throws, the caller receives two orders.
		List<Order> list = new ArrayList<Order>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject Object = new JSONObject(json);
				JSONArray jsonArray = Object.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Order order = new Order();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// order_out, the coupon number of the order, goes into order_sn, while
						// order_id is kept separately as an int.
						order.setOrder_sn(jsonObject.getString("order_out"));
						order.setOrder_id(jsonObject.getInt("order_id"));
						order.setStore_id(jsonObject.getInt("store_id"));
						order.setStore_name((jsonObject
								.getString("store_name")));
						order.setGroup_id(jsonObject.getInt("group_id"));
						order.setGroup_name(jsonObject
								.getString("group_name"));
						order.setGroup_pic(jsonObject.getString("group_pic"));
						// In this response "price" is the group price and "number" the bought
						// quantity, so they fill group_price and buyer_count.
						order.setGroup_price(jsonObject.getString("price"));
						order.setBuyer_count(jsonObject.getInt("number"));
						order.setState(jsonObject.getInt("state"));
						order.setBuyer_limit(jsonObject
								.getInt("buyer_limit"));
						list.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses one purchased-coupon record from "datas", including use and purchase times and its
	 * coupon codes; returns a blank Order for empty input and null if any read throws.
	 */
	public static Order groupbuyContent(String json) {
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			order.setOrder_id(jsonObject.getInt("order_id"));
			order.setStore_id(jsonObject.getInt("store_id"));
			order.setStore_name((jsonObject.getString("store_name")));
			order.setGroup_id(jsonObject.getInt("group_id"));
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setGroup_pic(jsonObject.getString("group_pic"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setBuyer_count(jsonObject.getInt("number"));
			order.setState(jsonObject.getInt("state"));
			order.setUse_time(jsonObject.getString("use_time"));
			order.setAdd_time(jsonObject.getString("add_time"));
			order.setOrder_sn(jsonObject.getString("order_out"));
			order.setStore_score(jsonObject.getInt("store_score"));
			order.setIs_refund(jsonObject.getInt("is_refund"));
			// Each order_pwd entry becomes its own Order that carries only a code number and its
			// state.
			JSONArray jsonArray = jsonObject.getJSONArray("order_pwd");
			List<Order> list = new ArrayList<Order>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject Object1 = jsonArray.getJSONObject(i);
					Order order_o = new Order();
					order_o.setOrder_pwd_num(Object1.getString("order_pwd_num"));
					order_o.setOrder_pwd_state(Object1
							.getString("order_pwd_state"));
					list.add(order_o);
				}
			}
			// The code list is attached even when it is empty, so after a successful parse callers
			// can iterate it without checking for null.
			order.setOrder_pwd(list);
			return order;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * 订单信息
	 * 
	 * <pre>
	 * {
	 *     "datas":
	 *      {
	 *          "group_name":"sdfasdgsagasa",//团购活动名称
	 *          "member_id":"1",//买家编号
	 *          "order_id":"11111",//订单编号
	 *          "order_sn":"382147",//订单支付编号
	 *          "group_id":"111",//团购活动
	 *          "number":"2",//数量
	 *          "price":"100",//价格
	 *          "predeposit": "301.00"//余额
	 *      }
	 *      "code":1
	 * }
	 * </pre>
	 */
	public static Order order(String json) {
		// Only five keys from the sample are copied; member_id, order_id and group_id are not
		// read, so those Order fields keep whatever values a new Order has.
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setOrder_sn(jsonObject.getString("order_sn"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setBuyer_count(jsonObject.getInt("number"));
			// predeposit is the account balance as text, for example "301.00", and is not parsed
			// into a number.
			order.setPredeposit(jsonObject.getString("predeposit"));
			return order;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * <pre>
	 * {
	 *     "datas":
	 *      {
	 *          "number":"2",//数量
	 *          "price":"100",//单价
	 *          "order_sn":"2121111",//订单编号
	 *          "group_name":"商品名称",//商品名称
	 *          "group_intro":"简单介绍",//简单介绍
	 *          "predeposit": "301.00"
	 *      },
	 *      "code":"1"
	 * }
	 * 	</pre>
	 */
	public static Order repayment(String json) {
		// Same shape as order() plus group_intro; "code" is a string in this sample, but it is
		// never read here, so its type does not matter.
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setBuyer_count(jsonObject.getInt("number"));
			order.setGroup_price(jsonObject.getString("price"));
			order.setOrder_sn(jsonObject.getString("order_sn"));
			order.setGroup_intro(jsonObject.getString("group_intro"));
			order.setPredeposit(jsonObject.getString("predeposit"));
			return order;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * 评论列表
	 * <pre>
	 * {
	 *   "code": "1",  
	 *   "store_score":80,
	 *   "count": 56, 
	 *   "haveMore": true,
	 *   "datas":[ 
	 *      {  
	 *          "comment_id":"评论编号",  
	 *          "member_name": "用户名称",  
	 *          "comment": "评论内容",  
	 *          "photo": "",  
	 *          "person_cost": "",  
	 *          "amount_score": "35",//评论星级  
	 *          "avatar":"http://......54bd33.jpg",//用户头像  
	 *          "add_time":"2014-12-23 15:43:02"  
	 *      }  
	 *   ]  
	 * }  
	 * </pre>  
	 */

	public static UserRating getRatingList(String json) {
		// Unlike the other single-object parsers, empty input returns null here, while a
		// JSONException still returns the UserRating with whatever was set before the failure.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		UserRating userRating = new UserRating();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// These fields sit beside "datas", not inside it, and are all set before the array is
			// read; if the array step fails, code, store_score, count and haveMore are filled but
			// datas is never set.
			int code = jsonObject.getInt("code");
			int store_score = jsonObject.getInt("store_score");
			int count = jsonObject.getInt("count");
			boolean haveMore = jsonObject.getBoolean("haveMore");
			userRating.setCode(code);
			userRating.setStore_score(store_score);
			userRating.setCount(count);
			userRating.setHaveMore(haveMore);
			JSONArray jsonArray = jsonObject.getJSONArray("datas");
			List<UserRatingItem> list = new ArrayList<UserRatingItem>();
			// There is no empty check here; an empty array simply runs the loop zero times and an
			// empty list is stored.
			for (int i = 0; i < jsonArray.length(); i++) {
				UserRatingItem userRatingItem = new UserRatingItem();
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// comment_id and amount_score are read as strings and converted with
				// Integer.parseInt, so "35" becomes 35; a non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not handle, so
				// it reaches the caller.
				int comment_id = Integer.parseInt(jsonObject2.getString("comment_id"));
				String member_name = jsonObject2.getString("member_name");
				String comment = jsonObject2.getString("comment");
				String photo = jsonObject2.getString("photo");
				String add_time = jsonObject2.getString("add_time");
				String person_cost = jsonObject2.getString("person_cost");
				String avatar = jsonObject2.getString("avatar");
				int amountScore = Integer.parseInt(jsonObject2.getString("amount_score"));
				userRatingItem.setComment(comment);
				userRatingItem.setCommentid(comment_id);
				userRatingItem.setMembername(member_name);
				userRatingItem.setPhoto(photo);
				userRatingItem.setPersonCost(person_cost);
				userRatingItem.setAvatar(avatar);
				userRatingItem.setAmountScore(amountScore);
				userRatingItem.setAddtime(add_time);
				list.add(userRatingItem);
			}
			userRating.setDatas(list);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return userRating;
	}

	/**
	 * <pre>
	 * {
	 *         "datas":
	 *          {
	 *          "parent_class":
	 *          [
	 *              {
	 *                  "class_id":"",美食，消费，酒店游玩，娱乐
	 *                  "class_name":"",美食，消费，酒店游玩，娱乐
	 *                  "store_count":"3",商户数
	 *                  "class":
	 *                  [
	 *                      {
	 *                   "class_id":"45",
	 *                   "class_name":"休闲娱乐",
	 *                   "store_count":"4"
	 *                  }
	 *                  ]
	 *              }
	 *          ]
	 *      },
	 *      "code":"1"
	 * }
	 * </pre>
	 */
	public static List<EcAllBean> category(String json) {
		// Empty input gives an empty list without the "全部" entry, which is only added once parsing
		// begins.
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<EcAllBean>();
		}
		try {
			List<EcAllBean> list = new ArrayList<EcAllBean>();
			// The synthetic "全部" item heads the top list and is also reused as the first child of
			// every parent, so all these lists share one object, and changing it through one list
			// changes it in all of them.
			EcAllBean localTitle = new EcAllBean();
			localTitle.setTitlt("全部");
			list.add(localTitle);
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			JSONArray mArray = jsonObject.getJSONArray("parent_class");
			if (!isEmptyJSONArray(mArray)) {
				// Example: two parent classes with three and one sub-classes give a top list of 3
				// items, and child lists of 4 and 2 items, each starting with the shared "全部"
				// entry.
				for (int i = 0; i < mArray.length(); i++) {
					EcAllBean parent = new EcAllBean();
					JSONObject mObject = mArray.getJSONObject(i);
					parent.setClass_id(mObject.getString("class_id"));
					parent.setTitlt(mObject.getString("class_name"));
					parent.setNum(mObject.getString("store_count"));
					// "class" holds the sub-categories; at both levels class_id, class_name and
					// store_count map to setClass_id, setTitlt and setNum.
					JSONArray pArray = mObject.getJSONArray("class");
					List<EcAllBean> children = new ArrayList<EcAllBean>();
					children.add(localTitle);
					if (!isEmptyJSONArray(pArray)) {
						for (int j = 0; j < pArray.length(); j++) {
							EcAllBean children_o = new EcAllBean();
							JSONObject cObject = pArray.getJSONObject(j);
							children_o.setClass_id(cObject
									.getString("class_id"));
							children_o.setTitlt(cObject
										.getString("class_name"));
								children_o.setNum(cObject
								.getString("store_count"));
							children.add(children_o);
						}
					}
					parent.setMlist(children);
					list.add(parent);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, not the list built so far.
			return null;
		}

	}

	/***
	 * 团购商户-列表 <pre>
	 * {   
	 *     "recommend_datas": [  
	 *                 {  
	 *                  "store_id":"5",//商家编号 
	 *                  "store_name":"",//商家名称 
	 *                  "group_id":"109", //团购编号 
	 *                  "group_name":"{title},自助餐",//团购名称 
	 *                  "store_addr":"",//商家地址 
	 *                  "class_name":"标签",//标签 
	 *                  "store_score":"50",//星级  
	 * 	                "buyer_num":"28",//已售数量 
	 *                  "pic":"http://..........jpg",//图片 
	 * 	                "group_price":"1.00"//美团价格  
	 *                 } 
	 *              ]  
	 * }  
	 * </pre>  
	 */  
	public static List<EcContent> homerecommendList(String json) {  
	    // The array sits at top level under "recommend_datas", with no "datas" wrapper; empty
	    // input gives an empty list and a failure gives null.
	    if (TextUtils.isEmpty(json)) {  
	        return new ArrayList<EcContent>();  
	    }  
	    try {  
	        List<EcContent> list = new ArrayList<EcContent>();  
	        JSONObject Object = new JSONObject(json);  
	        JSONArray jsonArray = Object.getJSONArray("recommend_datas");  
	        if (!isEmptyJSONArray(jsonArray)) {  
	            for (int i = 0; i < jsonArray.length(); i++) {  
	                EcContent o2oContent = new EcContent();  
	                JSONObject jsonObject = jsonArray.getJSONObject(i);  
	                // store_id and store_name fill the generic id and title, while the group
	                // fields describe the featured deal; store_addr, class_name and store_score
	                // from the sample are not read.
	                o2oContent.setId(jsonObject.getInt("store_id"));  
	                o2oContent.setTitle(jsonObject.getString("store_name"));
	                // 活动ID
	                o2oContent.setGroup_id(jsonObject.getInt("group_id"));
	                // 团购活动名字
	                o2oContent.setGroup_name(jsonObject.getString("group_name"));
	                
	                o2oContent.setBuyer_num(jsonObject.getInt("buyer_num"));
	                o2oContent.setImageUrl(jsonObject.getString("pic"));
	                o2oContent.setGroup_price(jsonObject
	                        .getString("group_price"));
	                list.add(o2oContent);
	            }  
	        }  
	        return list;  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return null;  
	    }  
	}  

	/***
	 * <pre>
	 * {   
	 *     "datas": [  
	 *                 {  
	 *                  "store_id":"5",//商家编号 
	 *                  "store_name":"",//商家名称 
	 *                  "class_id":"",
	 *                  "class_name":"标签",//标签 
	 *                  "store_addr":"",//商家地址 
	 *                  "store_score":"50",
	 * 	                "groupbuy_lists":[//美团
	 *                      {
	 *                       "group_id":"1",
	 *                       "group_name":"杰克船长--仅限活动专用",
	 *                       "group_price":"0.01",//
	 *                       "original_price":"4000",//
	 * 	                     "buyer_num":"5",//已售
	 *                       "group_pic":"http://..........jpg",//
	 *                       "city_id":"801"//城市
	 *                      }
	 *                 ]
	 *              }
	 *      ]
	 * }
	 * </pre>
	 */
	public static List<EcContent> homeList(String json) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<EcContent>();
		}
		try {
			List<EcContent> list = new ArrayList<EcContent>();
			JSONObject Object = new JSONObject(json);
			// Each store in "datas" becomes one EcContent whose item list holds one EcContent per
			// deal in its groupbuy_lists.
			JSONArray jsonArray = Object.getJSONArray("datas");
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					EcContent o2oContent = new EcContent();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					o2oContent.setId(jsonObject.getInt("store_id"));
					o2oContent.setTitle(jsonObject.getString("store_name"));
					o2oContent.setClass_name(jsonObject
							.getString("class_name"));
					// store_score is read as an int, although the sample sends it as the string
					// "50".
					o2oContent.setStore_score(jsonObject
							.getInt("store_score"));
					JSONArray jsonArray2 = jsonObject
							.getJSONArray("groupbuy_lists");
					List<EcContent> listitem = new ArrayList<EcContent>();
					if (!isEmptyJSONArray(jsonArray2)) {
						for (int j = 0; j < jsonArray2.length(); j++) {
							EcContent content_o = new EcContent();
							JSONObject jsonObject2 = jsonArray2
									.getJSONObject(j);
							content_o.setGroup_name(jsonObject2
									.getString("group_name"));
							content_o.setGroup_id(jsonObject2
									.getInt("group_id"));
							content_o.setOriginal_price(jsonObject2
									.getString("original_price"));
							content_o.setGroup_price(jsonObject2
									.getString("group_price"));
							// group_pic becomes the deal's image URL; city_id from the sample is
							// not read.
							content_o.setImageUrl(jsonObject2
									.getString("group_pic"));
							content_o.setBuyer_num(jsonObject2
									.getInt("buyer_num"));
							listitem.add(content_o);
						}
					}
					// The item list is attached even when groupbuy_lists is empty, whereas store()
					// leaves it unset in that case.
					o2oContent.setmItemList(listitem);
					 
					list.add(o2oContent);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 美团商户-详情 
	 * <pre>
	 * {   
	 *    "datas":   
	 *     {  
	 *      "store_id":"7",//商家编号   
	 *      "store_name":"粤菜馆",//商家名称  
	 *      "description":"测试商家多看看",//简单的介绍   
	 *      "store_score":"50",//星级   
	 *      "logo":"",//商家图标（户型图）  
	 *      "r_m_class_id":"1",
	 *      "is_check_class":"0",  
	 *      "store_type":3,//出行add_time,餐饮1，商家2,娱乐3 购物4  
	 *      "edit_time":0,  
	 *      "address":"",//商家地址  
	 *      "comment_counts":"30",//点评评论数量  
	 *      "transport":"",//享铺--家庭条件  
	 *      "person_consume":"",//享铺-价钱  
	 *      "way":"-1",//交通方式  
	 *      "share_url":"", 
	 *      "business_hour":"1231",//营业时间  
	 *      "telephone":"23123", //热线电话   
	 *      "lng": "40.555514",  //经度  
	 *      "lat": "22.555147", //纬度  
	 *      "groupbuy_lists":  
	 *      [  
	 *        {  
	 *          "group_id":"1",   
	 *          "group_name":"杰克船长--仅限活动专用",   
	 *          "group_price":"0.01",//优惠价格   
	 *          "original_price":"0.00",//原始价格   
	 *          "buyer_num":"0",//销量  
	 *          "settlel_price":"0.00"//结算价格  
	 *        }   
	 *      ]  
	 *       
	 *     },  
	 *      "code":"1"  
	 * }
	 * </pre> 
	 */
	public static EcContent store(String json) {
		// Reads a single store record from "datas"; returns a blank EcContent on empty input and
		// null if any read throws.
		if (TextUtils.isEmpty(json)) {
			return new EcContent();
		}
		try {
			EcContent o2oContent = new EcContent();
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			o2oContent.setId(jsonObject.getInt("store_id"));
			o2oContent.setTitle(jsonObject.getString("store_name"));
			o2oContent.setStore_score(jsonObject.getInt("store_score"));
			o2oContent
					.setComment_counts(jsonObject.getString("comment_counts"));
			o2oContent.setPerson_consume(jsonObject
					.getString("person_consume"));
			// logo fills the image URL, the same field the list parsers use for store or deal
			// pictures.
			o2oContent.setImageUrl(jsonObject.getString("logo"));
			o2oContent.setShareUrl(jsonObject.getString("share_url"));
			o2oContent.setDescription(jsonObject.getString("description"));
			o2oContent.setAddress(jsonObject.getString("address"));
			o2oContent.setBusiness_hour(jsonObject
					.getString("business_hour"));
			o2oContent.setTelephone(jsonObject.getString("telephone"));
			// way stays a string although the sample value is "-1", so callers compare it as text.
			o2oContent.setWay(jsonObject.getString("way"));
			o2oContent.setLng(jsonObject.getString("lng"));
			o2oContent.setLat(jsonObject.getString("lat"));

			JSONArray jsonArray = jsonObject
					.getJSONArray("groupbuy_lists");
			List<EcContent> list = new ArrayList<EcContent>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					EcContent content = new EcContent();
					JSONObject object = jsonArray.getJSONObject(i);
					content.setGroup_name(object.getString("group_name"));
					content.setGroup_id(object.getInt("group_id"));
					content.setGroup_price(object
							.getString("group_price"));
					content.setOriginal_price(object
							.getString("original_price"));
					content.setBuyer_num(object.getInt("buyer_num"));
					// settlel_price, the settlement price, is read only in this parser.
					content.setSettlel_price(object
							.getString("settlel_price"));
					list.add(content);
				}
				// setmItemList runs only in the non-empty branch, so a store with no deals keeps
				// whatever item list a new EcContent has.
				o2oContent.setmItemList(list);
			}
			return o2oContent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/***
	 * 团购商家-详情评论
	 * <pre>
	 * {  
	 *      "datas":  
	 *      {   
	 *          "count":1,//评论数   
	 *          "comment":  
	 *          [   
	 *              {    
 	 *                  "member_name":"",//会员名字    
	 *                  "order_id":"32",//订单id    
	 *                  "id":"211",    
	 *                  "comment_id":"211",//评论id   
	 *                  "amount_score":"35",//评论星级    
	 *                  "date":"",    
	 *                  "comment":"天天不错",//评论内容    
	 *                  "avatar":"192940319144118503.jpg",//会员头像    
	 *                  "add_time":"2015-01-05 15:01:29"    
	 *              }   
	 *          ]  
	 *      },  
	 *      "code":"1"  
	 *  }  
	 * </pre> 
	 */
	public static List<UserRatingItem> comment(String json) {
		// Reads the reviews from datas.comment; the "count" key is not read, so the list size is
		// the only count callers get from this method.
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<UserRatingItem>();
		}
		try {
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			JSONArray jsonArray = jsonObject.getJSONArray("comment");
			List<UserRatingItem> list = new ArrayList<UserRatingItem>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					UserRatingItem ratingItem = new UserRatingItem();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					// Here comment_id and amount_score go through getInt, whereas getRatingList
					// reads the same keys as strings and parses them itself.
					ratingItem.setCommentid(jsonObject2.getInt("comment_id"));
					ratingItem.setComment(jsonObject2.getString("comment"));
					ratingItem.setAvatar(jsonObject2.getString("avatar"));
					ratingItem.setMembername(jsonObject2
							.getString("member_name"));
					ratingItem.setAddtime(jsonObject2.getString("add_time"));
					ratingItem.setAmountScore(jsonObject2.getInt("amount_score"));
					list.add(ratingItem);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Maps datas.goods entries to EcContent, with goods_id, goods_name and goods_pic as id, title
	 * and image URL; empty input gives an empty list and a failure gives null.
	 */
	public static List<EcContent> recommedate(String json) {
		if (TextUtils.isEmpty(json)) {
			return new ArrayList<EcContent>();
		}
		try {
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			JSONArray jsonArray = jsonObject.getJSONArray("goods");
			List<EcContent> list = new ArrayList<EcContent>();
			if (!isEmptyJSONArray(jsonArray)) {
				for (int i = 0; i < jsonArray.length(); i++) {
					EcContent content = new EcContent();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					content.setId(jsonObject2.getInt("goods_id"));
					content.setTitle(jsonObject2.getString("goods_name"));
					content.setImageUrl(jsonObject2.getString("goods_pic"));
					list.add(content);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * 判断是否成功
	 * 
	 * <pre>
	 * 1成功，0失败
	 * </pre>
	 */
	public static boolean isSuccess(String json) {
		// Empty input counts as failure, so no parse is attempted.
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		try {
			JSONObject Object = new JSONObject(json);
			// The flag is read from "suc", not "code"; only the value 1 counts as success, and 0,
			// any other number, or a failed read all give false.
			int code = Object.getInt("suc");
			if (code == 1) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public static String getMessage(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try {
			JSONObject Object = new JSONObject(json);
			// Both the empty-input path and the failure path return an empty string, so callers
			// get text back in those cases rather than null.
			return Object.getString("message");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/***
	 * 登录获取商户信息
	 * 
	 * <pre>
	 * {
	 *     "code":1,
	 *     "msg":"",
	 *     "datas":
	 *     {
	 *         "store_id":"8",
	 *         "store_name":"",
	 *     }
	 * }
	 * </pre>
	 */
	public static BusinessUser slogin(String json) {
		// The user comes from BusinessUser.getInstance() and is updated in place; the same object
		// is returned on every path, so empty or failing input returns it with its earlier store
		// values unchanged.
		BusinessUser user = BusinessUser.getInstance();
		if (TextUtils.isEmpty(json)) {

			return user;
		}
		try {
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			// Both values are read before either setter runs, so a failed read of store_name
			// leaves store_id unchanged as well.
			String store_id = jsonObject.getString("store_id");
			String store_name = jsonObject.getString("store_name");
			user.setStore_id(store_id);
			user.setStore_name(store_name);
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return user;
		}
	}

	/***
	 * 获取商户-美团
	 * 
	 * <pre>
	 * {
	 *     "code":1,
	 *     "msg":"",
	 *     "datas":
	 *     [
	 *         {
	 *             "group_id":"",
	 *             "group_name":"",
	 *             "group_pic":"",
	 *             "start_time":"",
	 *             "end_time":"",
	 *             "original_price":"",
	 *             "group_price":"",
	 *             "buyer_count":"",
	 *             "buyer_num":"",
	 *             "state":"",
	 *         }
	 *     ]
	 * }
	 * </pre>
	 */
	public static List<Order> storegroupbuy(String json) {
		// As in groupbuyorder, the list exists before the try, so the result is never null and may
		// hold only the entries parsed before a failure.
		List<Order> list = new ArrayList<Order>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject Object = new JSONObject(json);
				JSONArray jsonArray = Object.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Order order = new Order();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						order.setGroup_id(jsonObject.getInt("group_id"));
						order.setGroup_name(jsonObject
								.getString("group_name"));
						order.setGroup_pic(jsonObject.getString("group_pic"));
						order.setOriginal_price(jsonObject
								.getString("original_price"));
						order.setGroup_price(jsonObject
								.getString("group_price"));
						// buyer_count and buyer_num are both read as ints; start_time and end_time
						// stay as strings.
						order.setBuyer_count(jsonObject
								.getInt("buyer_count"));
						order.setBuyer_num(jsonObject.getInt("buyer_num"));
						order.setStart_time(jsonObject.getString("start_time"));
						order.setEnd_time(jsonObject.getString("end_time"));
						order.setState(jsonObject.getInt("state"));
						list.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 商户团购订单
	 * 
	 * <pre>
	 * {
	 *     "code":1,
	 *     "msg":"",
	 *     "datas":
	 *     [
	 *         {
	 *             "order_id":"",
	 *             "order_out":"",
	 *             "group_id":"",
	 *             "group_name":"",
	 *             "price":"",
	 *             "number":"",
	 *             "state":"",
	 *             "add_time":"",
	 *             "use_time":"",
	 *             "refund_time":"",
	 *             "member_name":"",
	 *         }
	 *     ]
	 * }
	 * </pre>
	 */
	public static List<Order> storeorder(String json) {
		// Never returns null; empty input gives an empty list and a failure keeps the orders added
		// before it.
		List<Order> list = new ArrayList<Order>();
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject Object = new JSONObject(json);
				JSONArray jsonArray = Object.getJSONArray("datas");
				if (!isEmptyJSONArray(jsonArray)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						Order order = new Order();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						order.setOrder_id(jsonObject.getInt("order_id"));
						order.setOrder_sn(jsonObject.getString("order_out"));
						order.setGroup_id(jsonObject.getInt("group_id"));
						order.setGroup_name(jsonObject
								.getString("group_name"));
						order.setGroup_price(jsonObject.getString("price"));
						// Here "number" fills buyer_num, whereas groupbuyorder puts the same key
						// into buyer_count, so views must use the getter that matches the parser.
						order.setBuyer_num(jsonObject.getInt("number"));
						order.setState(jsonObject.getInt("state"));
						order.setAdd_time(jsonObject.getString("add_time"));
						order.setUse_time(jsonObject.getString("use_time"));
						// refund_time and member_name are read only in the store-side order
						// parsers.
						order.setRefund_time(jsonObject
								.getString("refund_time"));
						order.setMember_name(jsonObject
								.getString("member_name"));
						list.add(order);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 商家团购详情
	 * 
	 * <pre>
	 *  {
	 *     "code":1,
	 *     "msg":"",
	 *     "datas":
	 *     {
	 *         "group_name":"",//名字
	 *         "group_pic":"",//图片
	 *         "order_id":"",//订单编号
	 *         "order_out":"",//订单支付ID
	 *         "group_id":"",//团购活动ID
	 *         "start_time":"",
	 *         "use_time":"",//使用时间
	 *         "price":"100",
	 *         "group_price":"",
	 *         "number":"2",//数量
	 *         "state":"",
	 *         "refund_time":"",//退款时间
	 *         "add_time":"",//购买时间
	 *         "member_name":"",//买家
	 *         "mobile":"",//买家电话
	 *         "order_pwd":
	 *         [
	 *             {
	 *                 "order_pwd":"",//序列号
	 *                 "state":"",//状态:0未使用，1已使用
	 *             },
	 *         ]
	 *     },
	 * }
	 * </pre>
	 */
	public static Order orderContent(String json) {
		// Returns a blank Order for empty input and null if any read throws.
		if (TextUtils.isEmpty(json)) {
			return new Order();
		}
		try {
			Order order = new Order();
			JSONObject Object = new JSONObject(json);
			JSONObject jsonObject = Object.getJSONObject("datas");
			order.setOrder_sn(jsonObject.getString("order_out"));
			order.setGroup_name(jsonObject.getString("group_name"));
			order.setGroup_pic(jsonObject.getString("group_pic"));
			// In this response "price" fills original_price and "group_price" fills group_price,
			// unlike the buyer-side parsers where "price" is the group price.
			order.setOriginal_price(jsonObject.getString("price"));
			order.setGroup_price(jsonObject.getString("group_price"));
			order.setBuyer_num(jsonObject.getInt("number"));
			order.setState(jsonObject.getInt("state"));
			order.setAdd_time(jsonObject.getString("add_time"));
			order.setMember_name(jsonObject.getString("member_name"));
			// The buyer's mobile number is stored through setTelephone.
			order.setTelephone(jsonObject.getString("mobile"));
			JSONArray jsonArray = jsonObject.getJSONArray("order_pwd");
			List<Order> list = new ArrayList<Order>();
			// Only null is checked, but an empty array just skips the loop, so the list is
			// attached in both cases; entries here use the keys "order_pwd" and "state", not the
			// order_pwd_num and order_pwd_state read by groupbuyContent.
			if(jsonArray != null){
				for (int i = 0; i < jsonArray.length(); i++) {
					Order order_o = new Order();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					order_o.setOrder_pwd_num(jsonObject2.getString("order_pwd"));
					order_o
							.setOrder_pwd_state(jsonObject2.getString("state"));
					list.add(order_o);
				}
				order.setOrder_pwd(list);
			}
	  
			return order;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Special listContentClassifyBySpecialId(String json) {
		// Unlike the other parsers, there is no empty check or try: Gson maps JSON keys to Special
		// fields by name, and malformed JSON throws JsonSyntaxException to the caller.
		return gson.fromJson(json, Special.class);
	}

}
