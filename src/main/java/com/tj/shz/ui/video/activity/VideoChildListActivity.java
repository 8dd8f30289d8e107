/*
 * Shows one video column in a single container: a tabbed fragment when the launching intent marks
 * the column as having subcolumns, otherwise a plain video list for that column id. The title, id
 * and subcolumn flag are all read from intent extras during onCreate.
 */
package com.tj.shz.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.video.fragment.ChildTabFragment;
import com.tj.shz.ui.video.fragment.VideoListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 栏目和子栏目显示的Activity
 * 此外子栏目有二级栏目(Fragment),二级栏目没有子栏目(Fragment)
 */
@ContentView(R.layout.activity_child_list)
public class VideoChildListActivity extends BaseActivity{
	
	@ViewInject(R.id.title) private TextView titleView;
	
	private int columnId;
	private boolean existSubcolumn;
	Intent intent;
	@Override
	protected boolean getScreenCapture(){
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init(){
		intent = getIntent();
		titleView.setText(intent.getStringExtra("columnName"));
		// Missing extras fall back to id 0 and no subcolumns, so an intent without extras shows a
		// VideoListFragment for column 0.
		columnId = intent.getIntExtra("columnId", 0);
		existSubcolumn = intent.getBooleanExtra("existSubcolumn", false);
		
		// 根据不同栏目类型显示对应界面
		FragmentManager fm = getSupportFragmentManager();
		// On recreation the fragment manager has already restored the earlier fragment, so
		// returning here avoids stacking a second one; the title is still set first.
		if (fm.findFragmentById(R.id.video_fragment_container) != null) {
			return;
		}
		FragmentTransaction transaction = fm.beginTransaction();
		if(existSubcolumn) {
			Fragment childTabFragment = ChildTabFragment.newInstance(columnId);
			transaction.add(R.id.video_fragment_container, childTabFragment);
		}else {
			Fragment videoListFragment = VideoListFragment.newInstance(columnId);
			transaction.add(R.id.video_fragment_container, videoListFragment);
		}
		// Allowing state loss keeps the commit from throwing if the state was already saved; a
		// fragment lost that way is added anew when the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	 /**
	  * xUtils binds this to the view with id back.
	  */
	 @Event(value = R.id.back)
		private void onClickBack(View v) {
			finish();
		}
	 
}
