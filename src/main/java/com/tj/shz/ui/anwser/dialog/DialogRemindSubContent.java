/*
 * Shows a confirmation dialog with submit and cancel buttons, reporting the chosen button to a
 * callback and then closing. showDialog builds a fresh AlertDialog, shows it, and only then sets
 * window attributes and replaces the content view with an inflated layout. The dialog is
 * full-width, dims what is behind it and ignores back presses and outside touches, so it closes
 * through a button or dialogDismiss.
 */
package com.tj.shz.ui.anwser.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;

public class DialogRemindSubContent {
	private AlertDialog dialog;
	private Activity mActivity;
	private CallBackDialogRemindSubmit callBackDialogRemindSubmit;
	/**
	 * btnSubmit and btnCancel each run before the dialog is dismissed.
	 */
	public interface CallBackDialogRemindSubmit {
		void btnSubmit();
		void btnCancel();
	}

	public DialogRemindSubContent(Activity activity,CallBackDialogRemindSubmit callBackDialogRemindSubmit) {
		this.mActivity = activity;
		this.callBackDialogRemindSubmit=callBackDialogRemindSubmit;
	}

	/**
	 * Content is set after show() so the inflated layout replaces what the AlertDialog places in
	 * its window when it is shown.
	 */
	public void showDialog() {
		dialog = generateDialog();
		dialog.show();
		setDialoglayout();
		setDialogContentView();
	}

	private AlertDialog generateDialog() {

		return new AlertDialog.Builder(mActivity).create();
	}

	private void setDialoglayout() {
		Display window = mActivity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Width is the full default display width in pixels.
		lp.width = window.getWidth();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;
		// With both cancel paths off, only the buttons or dialogDismiss can close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.CustomDialogStyle);
	}

	private void setDialogContentView() {
		View dialogContent = View.inflate(mActivity,
                R.layout.tjanswer_submit_tishi_dialog, null);
		TextView btnSubmit = (TextView) dialogContent.findViewById(R.id.btn_submit);
		TextView tvCancel = (TextView) dialogContent.findViewById(R.id.tv_cancel);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is optional; with null the button still closes the dialog.
				if(callBackDialogRemindSubmit!=null)
				{
					callBackDialogRemindSubmit.btnSubmit();
				}
				dialogDismiss();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callBackDialogRemindSubmit!=null)
				{
					callBackDialogRemindSubmit.btnCancel();
				}
				dialogDismiss();
			}
		});

		dialog.getWindow().setContentView(dialogContent);

	}

	/**
	 * 关闭
	 */
	public void dialogDismiss() {
		// The guard makes repeat calls harmless, and clearing the field lets isShowing report
		// false afterwards.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 是否开启...
	 */
	public boolean isShowing() {
		// Before showDialog or after dismissal the field is null, so this returns false.
		if (dialog == null)
		{
			return false;
		}
		return dialog.isShowing();
	}

}
