/*
 * Shows the full topic list of one column. It reads the Column and count id from the intent, sets
 * the header title to the column name, and hosts a SpecialListFragment for the column's id in
 * more_fragment_container.
 */
package com.tj.shz.ui.special;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.base.BaseActivityByDust;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 专题的更多列表界面
 *
 */

public class SpecialMoreListActivity extends BaseActivityByDust {

    @ViewInject(R.id.title)
    private TextView title;

    private Column column;
    private int countId;
    public static final String EXTRA_COUNTID = "countID";

    @Override
    protected void initEventAndData() {
        // The column extra is required: its name sets the title and its id is passed to the
        // fragment.
        column = (Column)getIntent().getSerializableExtra("column");
        // When the extra is missing, the count id is 0.
        countId = getIntent().getIntExtra(EXTRA_COUNTID,0);
        title.setText(column.getName());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment restored with the activity is kept; only a new screen adds one.
        if (fm.findFragmentById(R.id.more_fragment_container) == null) {
            transaction.add(R.id.more_fragment_container, SpecialListFragment.newInstance(column.getId(), countId));
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of that change not being kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Event(R.id.title_back)
    private void backClick(View v){
        // The back button just closes this activity.
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more_column;
    }
}
