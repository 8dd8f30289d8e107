/*
 * A progress dialog built from the progress_bg layout, with a bar, a message line, a percentage
 * label and a cancel button. Values given to setMax, setMessage and setProgress before the views
 * exist are kept in fields, and onCreate replays them. Later calls write straight to the views.
 * Each change of max or progress posts a message to a handler that rewrites the percentage label.
 */
package com.tj.shz.ui.huodong.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.shz.R;

public class MyAlertDialog extends AlertDialog {
	/**
	 * Null until onCreate inflates the layout; setMax, getMax and setIndeterminate test it to tell
	 * whether the views exist yet.
	 */
	private ProgressBar mProgress;
	private TextView mProgressinfo;
	private TextView progress_perc;
    private Button button_cancle;
	private Handler mViewUpdateHandler;
	private CharSequence mMessage;
	private int mMax;
	private int mProgressVal;
	private boolean mHasStarted;
	private Context context;
  
    public MyAlertDialog(Context context) { 
        super(context); 
        this.context = context;
    } 
  
    public MyAlertDialog(Context context, int theme) { 
        super(context, theme); 
        this.context = context;
    } 
  
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_bg);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mProgressinfo = (TextView) findViewById(R.id.progress_message);
		progress_perc = (TextView) findViewById(R.id.progress_perc);
        button_cancle = (Button) findViewById(R.id.button_cancle);
		// The handler must exist before onProgressChanged runs just below, or sendEmptyMessage
		// would throw. It reads the bar's raw progress, so progress 40 shows "40%" whatever the
		// max is.
		mViewUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int progress = mProgress.getProgress();
				progress_perc.setText(progress+"%");
			}
		};
		onProgressChanged();
		if (mMessage != null) {
			setMessage(mMessage);
		}
		// Only positive stored values are replayed; a stored max or progress of 0 or below is not
		// applied here.
		if (mMax > 0) {
			setMax(mMax);
		}
		if (mProgressVal > 0) {
			setProgress(mProgressVal);
		}
	}

	/**
	 * 刷新百分比文字
	 */
	private void onProgressChanged() {
		// The label updates later, when the handler's looper handles the message, not inside this
		// call.
		mViewUpdateHandler.sendEmptyMessage(0);
	}

	/**
	 * 为progressbar重新赋值
	 * 
	 * @param max
	 */
	public void setMax(int max) {
		if (mProgress != null) {
			mProgress.setMax(max);
			onProgressChanged();
		} else {
			mMax = max;
		}
	}

	/**
	 * 获取progressbar最大值
	 */
	public int getMax() {
		if (mProgress != null) {
			return mProgress.getMax();
		}

		return mMax;
	}

	public void setProgressStyle(int style) {
	}

	/**
	 * The value is not stored, so a call before onCreate has no effect.
	 */
	public void setIndeterminate(boolean indeterminate) {
		if (mProgress != null) {
			mProgress.setIndeterminate(indeterminate);
		}
	}

	/**
	 * 设置progressbar的进度
	 * 
	 * @param value
	 */
	public void setProgress(int value) {
		// This depends on the started flag rather than on mProgress, so the value is only kept in
		// mProgressVal until onStart has run.
		if (mHasStarted) {
			mProgress.setProgress(value);
			onProgressChanged();
		} else {
			mProgressVal = value;
		}
	}

	/**
	 * * 设置对话框文字信息
	 */
	@Override
	public void setMessage(CharSequence message) {
		if (mProgressinfo != null) {
			mProgressinfo.setText(message);
		} else {
			mMessage = message;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 对话框显示时设置标志
		mHasStarted = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 对话框影藏或不显示时设置标志
		mHasStarted = false;
	}
}
