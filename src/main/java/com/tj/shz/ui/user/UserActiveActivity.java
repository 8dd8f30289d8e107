/*
 * Sets up the 我的活动 screen. onCreate inflates the layout and looks up the header, action icons,
 * list and swipe layout, then attaches a UserActiveAdapter built from the context alone. Every
 * looked-up view gets this activity as its click listener, so all of their taps arrive in the
 * single onClick. A Page holds the page number, and the swipe listener resets it to the first page
 * before calling initData and then stops the spinner.
 */
package com.tj.shz.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.user.adapter.UserActiveAdapter;
import com.tj.shz.view.LoadMoreRecyclerView;

public class UserActiveActivity extends BaseActivity implements View.OnClickListener {
    private TextView userAddressAdd;
    private TextView userBookin_no;
    private TextView userBookin_ok;
    private TextView userHeaderText;
    private ImageView userbookinback;
    private TextView usercompletemodify;
    private ImageView huodong_search;
    private ImageView huodong_mywork;
    private ImageView huodong_uploadwork_ok;
    private ImageView huodong_share;
    private ImageView userHeaderBackIcon;
    private TextView bus_search;
    private LoadMoreRecyclerView user_active_list;
    /**
     * Created with the instance, so it already exists before any listener can fire.
     */
    private Page page = new Page();
    /**
     * The load-more listener is not attached to a view, and initData is empty, so paging and refresh
     * load nothing.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            initData();
            // Stops the spinner right after initData returns, so the indicator does not stay on.
            swipe_refresh_layout.setRefreshing(false);
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };
    /**
     * Declared after the listener that uses it. This works because the anonymous listener reads
     * the field only when it fires, after initView has assigned it.
     */
    private SwipeRefreshLayout swipe_refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById needs it. initView must run
        // before the next line, which uses userHeaderText as assigned there.
        setContentView(R.layout.activity_user_active);
        initView();
        userHeaderText.setText("我的活动");
        UserActiveAdapter adapter = new UserActiveAdapter(this);
        // The layout manager was already set in initView, before this adapter is attached.
        user_active_list.setAdapter(adapter);
    }

    private void initView(){
        user_active_list = (LoadMoreRecyclerView) findViewById(R.id.user_active_list);
        user_active_list.setLayoutManager(new LinearLayoutManager(this));

        userHeaderBackIcon = (ImageView)findViewById(R.id.userHeaderBackIcon);
        userHeaderBackIcon.setOnClickListener(this);
        userBookin_no = (TextView)findViewById(R.id.userBookin_no);
        userBookin_no.setOnClickListener(this);
        userBookin_ok = (TextView)findViewById(R.id.userBookin_ok);
        userBookin_ok.setOnClickListener(this);
        userHeaderText = (TextView)findViewById(R.id.userHeaderText);
        userHeaderText.setOnClickListener(this);
        userAddressAdd = (TextView)findViewById(R.id.userAddressAdd);
        userAddressAdd.setOnClickListener(this);
        usercompletemodify = (TextView)findViewById(R.id.usercompletemodify);
        usercompletemodify.setOnClickListener(this);
        userbookinback = (ImageView)findViewById(R.id.userbookinback);
        userbookinback.setOnClickListener(this);
        huodong_search = (ImageView)findViewById(R.id.huodong_search);
        huodong_search.setOnClickListener(this);
        huodong_mywork = (ImageView)findViewById(R.id.huodong_mywork);
        huodong_mywork.setOnClickListener(this);
        huodong_uploadwork_ok = (ImageView)findViewById(R.id.huodong_uploadwork_ok);
        huodong_uploadwork_ok.setOnClickListener(this);
        huodong_share = (ImageView)findViewById(R.id.huodong_share);
        huodong_share.setOnClickListener(this);
        bus_search = (TextView)findViewById(R.id.bus_search);
        bus_search.setOnClickListener(this);
        swipe_refresh_layout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // This sets a click listener; pull-to-refresh is handled by onRefreshListener below.
        swipe_refresh_layout.setOnClickListener(this);
        // The listener field is set when the instance is created, so it is non-null here.
        swipe_refresh_layout.setOnRefreshListener(onRefreshListener);

    }
    private void initData(){
    }
    @Override
    public void onClick(View v) {

    }
}
