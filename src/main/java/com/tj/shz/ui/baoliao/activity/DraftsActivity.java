/*
 * Lists locally saved drafts and lets the user delete several at once. Each resume reloads every
 * row from the database: getBaoliaoList turns each cursor row into a SaveContentModle and appends
 * it to the shared listContent, which then goes to the adapter. The edit button puts the adapter
 * into selection mode and shows the bottom bar. The delete button removes the selected drafts from
 * the database, leaves edit mode and drops them from the adapter. Tapping a row reopens it in the
 * submission screen.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.adapter.DraftsListAdapter;
import com.tj.shz.ui.baoliao.bean.SaveContentModle;
import com.tj.shz.ui.baoliao.db.DatabaseUtil;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class DraftsActivity extends BaseActivityByDust {
	@ViewInject(R.id.drafts_listview)
	private ListView draftsListview;
	@ViewInject(R.id.drafts_back_btn)
	private ImageButton backBtn;
	@ViewInject(R.id.drafts_edit_cancel_btn)
	private TextView cancelBtn;
	@ViewInject(R.id.drafts_edit_delete_btn)
	private TextView deleteBtn;
	@ViewInject(R.id.drafts_bottom_layout)
	private LinearLayout linearDelete;
	@ViewInject(R.id.drafts_edit_btn)
	private TextView eidtListBtn;

	private DraftsListAdapter adapter;
	/**
	 * Shared list that each reload clears and getBaoliaoList refills.
	 */
	private List<SaveContentModle> listContent;
	/**
	 * Holds the draft most recently built from a cursor row.
	 */
	private SaveContentModle content;

	@Override
	protected int getLayout() {
		return R.layout.activity_drafts;
	}

	@Override
	protected void initEventAndData() {
		init();
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	private void init() {
		// showSaveContent clears this list, so it must exist before the first reload.
		listContent = new ArrayList<SaveContentModle>();
		ViewUtils.setColorToCurrentTheme(deleteBtn);
		ViewUtils.setColorToCurrentTheme(cancelBtn);
		adapter = new DraftsListAdapter(context);
		draftsListview.setAdapter(adapter);
		draftsListview.setOnItemClickListener(new OnItemclicklistener());
		adapter.setOnRemoveChangeListener(new OnRemoveChange());
	}

	@Event(value = { R.id.drafts_back_btn, R.id.drafts_edit_btn,
			R.id.drafts_edit_delete_btn, R.id.drafts_edit_cancel_btn }, type = View.OnClickListener.class)
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.drafts_back_btn:
			finish();
			break;
		case R.id.drafts_edit_btn:
			setEditMode(true);
			break;
		case R.id.drafts_edit_cancel_btn:
			setEditMode(false);
			showToast("取消");
			break;
		case R.id.drafts_edit_delete_btn:
			// Database rows are deleted from the adapter's current selection before edit mode is
			// left and the adapter drops those items itself.
			removeDrafts(adapter.getRemoveList());
			setEditMode(false);
			adapter.removeSaveContentItem();
			adapter.notifyDataSetChanged();
			showToast("删除");
			break;
		default:
			break;
		}
	}
	
	/**
	 * True shows the delete bar, hides the edit button and switches the adapter to edit mode;
	 * false reverses all three and resets the adapter.
	 */
	private void setEditMode(boolean b){
		linearDelete.setVisibility(b?View.VISIBLE:View.GONE);
		eidtListBtn.setVisibility(b?View.GONE:View.VISIBLE);
		if(b){
			adapter.setEdit();
		}else{
			adapter.reset();
		}
	}

	private void removeDrafts(List<SaveContentModle> listContent) {
		// A null selection deletes nothing.
		if(listContent==null){
			return;
		}
		for (int i = 0; i < listContent.size(); i++) {
			SaveContentModle con = listContent.get(i);
			// Each selected draft opens its own connection and is deleted by id.
			DatabaseUtil db = new DatabaseUtil(context);
			db.open();
			db.deleteCBaoliao(con.getId());
			db.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up drafts saved or changed on other screens.
		showSaveContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class OnRemoveChange implements DraftsListAdapter.OnRemoveChangeListener {

		@Override
		public void onChange() {
			List<SaveContentModle> removeList = adapter.getRemoveList();
			// A null selection counts as zero; three selected drafts show "删除(3)".
			int count=(removeList==null?0:removeList.size());
			deleteBtn.setText("删除("+count+")");
		}

	}

	private void showSaveContent() {
		DatabaseUtil db = new DatabaseUtil(context);
		db.open();
		Cursor cursor = db.fetchAllBaoliao();
		// With a null cursor the current list and adapter are left as they are.
		if (cursor != null) {
			listContent.clear();
			while (cursor.moveToNext()) {
				getBaoliaoList(cursor);
			}
			adapter.setSaveContentList(listContent);
			adapter.notifyDataSetChanged();
		}
		cursor.close();
		db.close();
	}

	class OnItemclicklistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			SaveContentModle content = (SaveContentModle) arg0
					.getItemAtPosition(arg2);
			Intent intent = new Intent(context, BaoliaoActivity.class);
			Bundle mBundle = new Bundle();
			// The draft travels under the key "conent", exactly as spelled; the receiving screen
			// must read the same key.
			mBundle.putSerializable("conent", content);
			intent.putExtras(mBundle);
			startActivity(intent);
		}

	}

	private List<SaveContentModle> getBaoliaoList(Cursor cursor) {
		content = new SaveContentModle();
		// The id comes from column 0 by position; the other fields are looked up by column name.
		content.setId(cursor.getInt(0));
		content.setTime(cursor.getString(cursor.getColumnIndex("time")));
		content.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		content.setAddress(cursor.getString(cursor.getColumnIndex("address")));
		content.setTags(cursor.getString(cursor.getColumnIndex("tags")));
		content.setTagindex(cursor.getString(cursor.getColumnIndex("tags_index")));

		// The raw address is kept, and the display string falls back to a placeholder when the
		// address is null or empty.
		if(!TextUtils.isEmpty(content.getAddress())){
			content.setAddressStr(content.getAddress());
		}else {
			content.setAddressStr("正在定位...");
		}
		
		String _imgUrl = cursor.getString(cursor.getColumnIndex("image_url"));
		// A comma-separated value such as "a.jpg,b.jpg" also yields the list ["a.jpg","b.jpg"]; a
		// single path with no comma sets no list. The whole string is stored in imgUrl in both
		// cases.
		if (_imgUrl.contains(",")) {
			List<String> imgUrlList = new ArrayList<String>();
			String[] imgUrls = _imgUrl.split(",");
			for (String string : imgUrls) {
				imgUrlList.add(string);
			}
			content.setImgUrlList(imgUrlList);
		}
		content.setImgUrl(_imgUrl);

		content.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
		
		listContent.add(content);
		// The return value is the shared list itself; showSaveContent ignores it.
		return listContent;
	}

}
