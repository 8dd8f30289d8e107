/*
 * Builds the home-feed block of followed self-media accounts: a fixed header and a horizontal list
 * of accounts drawn by MediaMySubItemAdapter. setup must run after the constructor has injected
 * the views. It fills the header, attaches a horizontal layout manager and, for a non-empty list,
 * creates a new item adapter whose subscribe buttons go through OnClickListenerSub. Item-click
 * forwarding needs setOnMySubmediaItemClick to be called before setup, since that listener is only
 * handed over while the adapter is being made.
 */
package com.tj.shz.ui.videorfb.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.videorfb.adapter.MediaMySubItemAdapter;
import com.tj.shz.utils.GrayUitls;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的 自媒体
 */
public class HomeSelfMediaViewHolder  extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Null until setup receives a non-empty list; each such call replaces it with a new adapter.
     */
    private MediaMySubItemAdapter listAdapter;

    @ViewInject(R.id.icon)
    private ImageView icon;
    @ViewInject(R.id.media_column_name)
    private TextView media_column_name;

    @ViewInject(R.id.rel_top_mysub)
    public RelativeLayout rel_top_mysub;
    @ViewInject(R.id.tv_more)
    public ImageView tv_moreMysub;
    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerView;


    public MediaMySubItemAdapter getListAdapter() {
        return listAdapter;
    }

    //关注 事件 回调

    private   MediaMySubItemAdapter.OnItemClickListener onMySubmediaItemClick;
    public void setOnMySubmediaItemClick(     MediaMySubItemAdapter.OnItemClickListener onMySubmediaItemClick){
        this.onMySubmediaItemClick=onMySubmediaItemClick;
    }

    public HomeSelfMediaViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Injection must happen here, before setup touches media_column_name, icon or
        // recyclerView.
        x.view().inject(this, itemView);
    }

    public void setup(List<Content> listBeanNews, View.OnClickListener onClickListenerMySub, View.OnClickListener onClickListenerSub) {
        media_column_name.setText("明珠号");
        GrayUitls.setGray(icon);
        // A new horizontal LinearLayoutManager is attached on every setup call, even when the list
        // is empty.
        initLayoutManager();
        // A null or empty list skips adapter creation, leaving whatever adapter the RecyclerView
        // already had.
        if (listBeanNews!=null&&listBeanNews.size()>0){
            listAdapter = new MediaMySubItemAdapter(mContext,listBeanNews,new OnClickListenerSub());
            listAdapter.setFlagShowSub(true);
            recyclerView.setAdapter(listAdapter);
            //事件回调
            if (onMySubmediaItemClick!=null){
                listAdapter.setmOnItemClickListener(onMySubmediaItemClick);
            }
        }
        // A null listener leaves any earlier listener on the more button in place.
        if (onClickListenerMySub!=null){
            tv_moreMysub.setOnClickListener(onClickListenerMySub);
        }
    }

    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    private View.OnClickListener clickListenerMySub;
    private View.OnClickListener clickListenerMoreSub;
    private View.OnClickListener onClickListenerSub;//订阅 列表 的点击事件


    /**
     * 订阅按钮点击：未登录时跳转登录，否则切换订阅状态
     */
    private  class OnClickListenerSub implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!User.isAlreadyLogined()) {
                mContext.startActivity(new Intent(mContext, UserLoginActivity2.class));
            } else {
                // The clicked view's tag is expected to hold the Content; a null tag does nothing.
                final Content content = (Content) v.getTag();
                if (content != null) {
                    MediaSubHandler.toggleSubscribe(content.getId(), new CallbackInterface1() {
                        @Override
                        public void onComplete(boolean success, int state) {
                            if (success) {
                                // Only a successful toggle changes the item: state 1 marks it
                                // subscribed and any other state marks it unsubscribed. The whole
                                // list is then redrawn so the button shows the new state.
                                if (state == 1) {
                                    content.setIsSubscribe(true);
                                } else {

                                    content.setIsSubscribe(false);
                                }
                                listAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }

            }
        }
    }

}
