/*
 * Handles callbacks from the Huawei push SDK. A received token that is not empty is sent to the
 * server through Api.addDeviceToken. Connection changes and pass-through messages are only logged
 * or toasted. On a notification click, the matching system notification is cancelled before the
 * SDK's own handling runs. The static processNotificationOpen turns a JSON array of extras into a
 * Content that OpenHandler opens.
 */
package com.tj.shz.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

/**
 * 华为推送
 *
 */
public class HuaWeiPushReceiver extends PushReceiver {
	public static String TAG="tag";
	/**
	 * 获取到token时调用，可以从onToken方法返回结果中获取token和belongId信息。
	 * token不为空时上传到服务器。
	 */
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "get token and belongId successful, token = " + token + ",belongId = " + belongId;
		try {
			// Upload failures are caught, so the token toast below still shows.
			if(!TextUtils.isEmpty(token))
				Api.addDeviceToken(token,null);
		}catch (Throwable t){t.printStackTrace();}
		ToastUtils.showLongToast(content);
	}

	/**
	 * Push连接状态变化时调用。
	 */
	@Override
	public void onPushState(Context context, boolean pushState) {
		Log.i("TAG","Push连接状态为:" + pushState);
		ToastUtils.showLongToast("Push连接状态为" + pushState);
	}

	/**
	 * 当有透传消息下发时，onPushMsg方法会被调用。
	 * 函数的byte[] msg参数就是PUSH服务器下发的消息体，开发者需要自己解析数据。
	 */
	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			// The body is decoded as UTF-8 and only displayed; nothing here parses it into
			// content.
			String content = new String(msg, "UTF-8");
			Log.i("TAG","收到内容:" + content);
			ToastUtils.showLongToast(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 当通知栏消息有点击事件时，onEvent方法会被调用。
	 * 函数的bundle参数是通知栏消息的内容，可以解析出各个字段具体内容，比如message等。
	 */
	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
		if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
			// 0 is the default when the extra is missing, so no notification is cancelled in that
			// case.
			int notifyId = extras.getInt("pushNotifyId", 0);
			if (0 != notifyId) {
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notifyId);
			}
		}
		super.onEvent(context, event, extras);
	}

	public static void processNotificationOpen(Context context, String extras) {

		try {
			JSONArray json = new JSONArray(extras);
			// Only the first object of the array is used; an empty array opens nothing.
			if (json.length() > 0) {
				JSONObject content = json.getJSONObject(0);
				// The same id fills both id and contentId; malformed JSON or a missing key lands
				// in the catch, and nothing opens.
				int contentId = content.getInt("id");
				int contentType = content.getInt("type");
				Content contentBean=new Content();
				contentBean.setId(contentId);
				contentBean.setContentId(contentId);
				contentBean.setContentType(contentType);
				OpenHandler.openPushContent(context,contentBean,extras);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
