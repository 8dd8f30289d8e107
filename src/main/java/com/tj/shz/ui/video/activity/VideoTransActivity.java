/*
 * Turns an incoming link into a content page. On create, and on each new intent, the data URI's
 * message query parameter is read as JSON with id, type and title and copied into a Content. The
 * activity then finishes and OpenHandler opens that content. When there is no data URI or no
 * message, nothing is opened in that call.
 */
package com.tj.shz.ui.video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;

public class VideoTransActivity extends BaseActivity {

	public static final String EXTRA_CONTENT = "content";
	private Content content;
	/**
	 * Raw message parameter of the latest link; it becomes null when the link has no such
	 * parameter.
	 */
	private String extras = "";
	String action = "什么也没有";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance receives a new link, it is handled exactly as in onCreate.
		initContent(intent);
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	/**
	 * 初始化视频信息
	 *
	 * @param intent
	 */
	private void initContent(Intent intent) {
		if (intent != null) {
			if (intent.getData() != null) {
				extras = intent.getData().getQueryParameter("message");
				// An empty or missing message returns here without building or opening anything.
				if (TextUtils.isEmpty(extras))
					return;
				try {
					JSONObject jo = new JSONObject(extras);
					// The JSON id fills both id and contentId, so code reading either sees the
					// same value; for example {"id":5,"type":2,"title":"t"} gives id 5, contentId
					// 5, type 2 and title "t".
					content = new Content();
					content.setId(jo.getInt("id"));
					content.setContentId(jo.getInt("id"));
					content.setContentType(jo.getInt("type"));
					content.setTitle(jo.getString("title"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (content != null) {
					// Finishing first keeps this activity out of the back stack behind the opened
					// content.
					finish();
					// 打开详情
					OpenHandler.openContent(context, content);
				}
			}

		}
	}

	/**
	 * Asks before opening: the positive button finishes and opens the content, and the negative
	 * one only finishes. It needs content to be non-null, since getTitle is called on it and any
	 * exception is only printed.
	 */
	private void showDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(content.getTitle());
			builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					// 打开详情
					OpenHandler.openContent(context, content);
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
