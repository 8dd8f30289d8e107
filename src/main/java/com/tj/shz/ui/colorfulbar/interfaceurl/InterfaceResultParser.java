/*
 * Parses a JSON response string with Gson into a CommonResultBody type chosen by the request URL's
 * endpoint name. It returns null for null or empty JSON and for JSON that fails to parse or parses
 * to null.
 */
package com.tj.shz.ui.colorfulbar.interfaceurl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tj.shz.ui.colorfulbar.vo.CommentListBody;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.LocationStationBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityListBody;
import com.tj.shz.ui.colorfulbar.vo.StationDetailBody;
import com.tj.shz.ui.colorfulbar.vo.StationLabelBody;
import com.tj.shz.ui.colorfulbar.vo.StationListBody;
import com.tj.shz.ui.colorfulbar.vo.StationNewsListBody;

import java.lang.reflect.Type;

/**
 * 功能:网络请求结果解析类
 */

public class InterfaceResultParser implements InterfaceUrlDefine {
	public static CommonResultBody getResultBody(String url, String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			Gson gson = new Gson();
			Type type = null;
			// 调用方的地址主机各不相同，按接口名（地址最后一段）选择解析类型
			switch(COLORFUL_BAR_BASE_URL + url.substring(url.lastIndexOf('/') + 1)){
				case GET_COLORFUL_BAR_STATION_LABEL:
					type = new TypeToken<StationLabelBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_STATION_LIST:
					type = new TypeToken<LocationStationBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_STATION_DETAIL:
					type = new TypeToken<StationDetailBody>(){}.getType();
					break;
				// Search and rank responses share the same list type.
				case GET_COLORFUL_BAR_STATION_SEARCH:
				case GET_COLORFUL_BAR_STATION_RANK:
					type = new TypeToken<StationListBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_NEAR_ACTIVITY_LIST:
				case GET_COLORFUL_BAR_STATION_ACTIVITY_LIST:
					type = new TypeToken<StationActivityListBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_STATION_ACTIVITY_DETAIL:
					type = new TypeToken<StationActivityBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_STATION_COMMENT_LIST:
					type = new TypeToken<CommentListBody>(){}.getType();
					break;
				case GET_COLORFUL_BAR_STATION_NEWS_LIST:
					type = new TypeToken<StationNewsListBody>(){}.getType();
					break;
				// Endpoints with no case of their own, such as activityTop, activityCollect,
				// addComment and addFeedback, are parsed as a plain CommonResultBody.
				default:
					type = new TypeToken<CommonResultBody>(){}.getType();
					break;
			}
			if(type != null) {
				CommonResultBody returnBody = null;
				try{
					// Malformed JSON throws an exception, which is caught here so the method
					// returns null.
					returnBody = gson.fromJson(jsonStr, type);
				}catch(Exception e){
					e.printStackTrace();
				}
				if(returnBody != null){
					return returnBody;
				}
			}
		}
		return null;
	}
}
