/*
 * Shows each upload task as a list row with its message, total file size, a progress bar, a status
 * line and two buttons. The host passes the list in through setTaskList and the click listeners
 * through the two setters. getView inflates or recycles a row, keeps its child views in a
 * ViewHolder, tags both buttons with the row's task, and hands status and progress to updateView.
 * updateView picks the status text, its colour and the start or pause icon. It can also be called
 * on a held row to refresh it without rebuilding the list.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.utils.Utils;

import java.util.List;

/**
 * 上传任务列表适配器ListView
 */
public class UploadTaskAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UploadTask> taskList;
	private Context context;
	/**
	 * Every row shares this listener. A row receives it only when it is first inflated, so set
	 * these before the list is shown; rows that already exist keep whatever listener they were
	 * given.
	 */
	private View.OnClickListener actionClickListener;
	private View.OnClickListener deleteClickListener;
	
	public UploadTaskAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setTaskList(List<UploadTask> taskList) {
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the view shows no rows.
		return taskList != null ? taskList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.upload_task_item,null);

			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.action = (ImageButton) convertView.findViewById(R.id.action);
			holder.delete = (ImageButton) convertView.findViewById(R.id.cancel);

			// Listeners are attached only on inflation and recycled rows reuse them. The task a
			// click acts on comes from the button tag set on each bind below.
			holder.action.setOnClickListener(actionClickListener);
			holder.delete.setOnClickListener(deleteClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UploadTask task = (UploadTask) getItem(position);

		// Re-tagged on every bind because a recycled row may have shown another task. A shared
		// listener reads the clicked button's tag_1 to find the task it belongs to.
		holder.action.setTag(R.id.tag_1, task);
		holder.delete.setTag(R.id.tag_1, task);

		holder.text.setText(task.getMessageTrim());
		holder.size.setText(Utils.byteToKbOrMb(task.getAllFileTotalSize()));

		int progress = task.getProgress();
		int status = task.getStatus();

		updateView(holder, status, progress);
		return convertView;
	}

	public void updateView(ViewHolder holder, int status, int progress) {
		holder.bar.setProgress(progress);
		// 按钮状态：1 显示开始按钮，2 显示暂停按钮
		switch (status) {
			case UploadTask.STATE_ERROR:
				holder.status.setText("发生错误");
				holder.bar.setProgress(progress);
				// Icon state 1 shows the start button, used for errors and pauses. State 2 shows
				// the pause button, used while waiting or uploading and after finishing.
				setBackgroud(holder.action, 1);
				break;
			case UploadTask.STATE_WAITING:
				holder.status.setText("等待上传...");
				setBackgroud(holder.action, 2);
				break;
			case UploadTask.STATE_UPLOADING:
				holder.status.setText("已上传" + progress+ "%");
				setBackgroud(holder.action, 2);
				break;
			case UploadTask.STATE_PAUSE:
				holder.status.setText("已暂停");
				setBackgroud(holder.action, 1);
				break;
			case UploadTask.STATE_FINISH:
				holder.status.setText("等待归档...");
				// Finished and archived rows fill the bar completely, whatever progress the task
				// reports.
				holder.bar.setProgress(100);
				setBackgroud(holder.action, 2);
				break;
			case UploadTask.STATE_ARCHIVED:
				holder.status.setText("报料成功");
				holder.bar.setProgress(100);
				setBackgroud(holder.action, 2);
				break;
		}
		if (status == UploadTask.STATE_ERROR) {
			holder.status.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.status.setTextColor(context.getResources().getColor(R.color.upload_status_text_color));
		}
	}
	
	
	public void setActionClickListener(View.OnClickListener actionClickListener) {
		this.actionClickListener = actionClickListener;
	}

	public void setDeleteClickListener(View.OnClickListener delClickListener) {
		this.deleteClickListener = delClickListener;
	}

	private void setBackgroud(ImageButton btn,int state) {
		// The icon state is kept on the button under tag_2 so code holding the button can tell
		// which icon it shows. Values other than 1 or 2 still set the tag but leave the background
		// unchanged.
		btn.setTag(R.id.tag_2, state);
		if (state == 1) {
			btn.setBackgroundResource(R.mipmap.uploading_start_btn);
		} else if (state == 2) {
			btn.setBackgroundResource(R.mipmap.uploading_stop_btn);
		}
	}

	public class ViewHolder {
		public TextView text;
		public ImageButton action;
		public ImageButton delete;
		public TextView status;
		public ProgressBar bar;
		public TextView size;
	}

}
