/*
 * Opens one column on its own screen: it reads the Column from the intent, shows its name as the
 * title and hosts a list fragment chosen by the column's type. If the intent carries no column,
 * nothing is added and the transaction is never committed.
 */
package com.tj.shz.ui.composite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.gallery.fragment.GalleryListFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.video.fragment.VideoListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_mulcontent)
public class MultipleContentListActivity extends BaseActivity {
	
	/**
	 * The extra under this key must be a Serializable Column; anything else makes the cast in
	 * onCreate throw.
	 */
	public static final String EXTRA_COTLUMN = "column";
    @ViewInject(R.id.title) private TextView title;
    
    private Column column;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);
        if(column != null){
            title.setText(column.getName());
            // The fragment is built even on restore, and the container check below then discards
            // it.
            Fragment fragment=null;
            // The checks run news, then video, then gallery, so the first matching flag wins; any
            // other type falls back to the news list.
            if(column.isNewsType()){
  
				fragment = NewsListFragment.newInstance(column.getId());
				
			} else if(column.isVideoType()){
				fragment = VideoListFragment.newInstance(column.getId());
				
			} else if(column.isGalleryType()){
				fragment = GalleryListFragment.newInstance(column.getId());
	
			} else {
				fragment = NewsListFragment.newInstance(column.getId());
			}
            // A fragment restored with the activity is kept; only a new screen adds one.
            if (fm.findFragmentById(R.id.column_fragment_container) == null) {
                transaction.add(R.id.column_fragment_container,fragment);
            }
            // Allowing state loss keeps the commit from throwing if the state was already saved;
            // a fragment lost that way is added anew when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
	}
    
    
    /**
     * The back button only closes this screen.
     */
    @Event(R.id.menu_back)
    private void onClickBack(View view) {
        finish();
    }
}
