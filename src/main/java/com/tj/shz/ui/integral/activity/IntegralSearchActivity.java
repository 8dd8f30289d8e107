/*
 * Shows a single ProductListFragment in a container and feeds it search keywords. A non-empty
 * entry is passed to the fragment through setCommodityName and the soft keyboard is closed, while
 * an empty entry only shows a toast.
 */
package com.tj.shz.ui.integral.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.fragment.ProductListFragment;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.SearchEditView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IntegralSearchActivity extends BaseActivityByDust {

    @ViewInject(R.id.search_close)
    private TextView search_close;
    @ViewInject(R.id.search_commit)
    private TextView search_commit;
    @ViewInject(R.id.searcheditView)
    private SearchEditView searchEditView;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * The list fragment in integral_fragment_container, either restored or created in initView;
     * searchClick requires it to be set.
     */
    private ProductListFragment fragment;

    @Override
    protected void initEventAndData() {
        initView();
    }

    private void initView() {
        title.setText("搜索");
        // Of the two search-bar buttons, only the commit button stays visible.
        search_close.setVisibility(View.GONE);
        search_commit.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Auto-load is off, so nothing is fetched until a keyword is submitted.
        // commitAllowingStateLoss avoids an exception if the state has already been saved.
        // A fragment restored with the activity is kept; only a new screen adds one.
        fragment = (ProductListFragment) getSupportFragmentManager().findFragmentById(R.id.integral_fragment_container);
        if (fragment == null) {
            fragment = ProductListFragment.newInstance(0);
            fragment.setAutoLoad(false);
            transaction.add(R.id.integral_fragment_container,fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Event(R.id.back)
    private void backClick(View view){
        finish();
    }

    @Event(R.id.search_commit)
    private void searchClick(View view){
        String key = searchEditView.getText();
        // TextUtils.isEmpty treats null and a zero-length string as empty, so a string of spaces
        // is still passed on.
        if (TextUtils.isEmpty(key)){
            showToast("关键词不能为空");
        }else {
            // The keyword goes to the fragment first, and then the keyboard is hidden from the
            // search field.
            fragment.setCommodityName(key);
            ViewUtils.closeInputSort(this,searchEditView);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_search;
    }
}
