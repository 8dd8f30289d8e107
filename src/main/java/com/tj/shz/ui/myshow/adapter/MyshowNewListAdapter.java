/*
 * Renders a list of user posts in a RecyclerView. Each row shows the author's avatar, name and
 * time, the text, a picture grid or a video thumbnail, the like and comment counts and an inline
 * list of comments. onBindViewHolder copies the row's pictures into three shared scratch lists and
 * passes them to the grid. It then uses the type field to choose between nearby-mode distance text
 * and a review-status label, and wires the row to open the detail screen, record selectPos and
 * toggle a like through TopHandler. The like icon comes from the local TopDao record, read by
 * initZanState both at bind time and after each like attempt.
 */
package com.tj.shz.ui.myshow.adapter;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.baoliao.adapter.NewBaoliaoListAdapter;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.myshow.bean.MyShowListBean;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.IsOpenLocationUtils;
import com.tj.shz.view.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyshowNewListAdapter extends RecyclerView.Adapter<MyshowNewListAdapter.ViewHolder> {

    private Context context;
    private List<MyShowListBean.DataBean.ListBean> contentList;
    private NewBaoliaoListAdapter.OnItemClickListener onItemClickListener;
    private NewBaoliaoListAdapter.OnItemLongClickListener onItemLongClickListener;
    private float distance;
    /**
     * Controls both display and navigation: 1 shows address and distance and passes the distance
     * text to the detail screen, 2 opens the detail screen with an empty distance, and any other
     * value shows the review-status label but makes taps do nothing; both constructors overwrite
     * the -1 default.
     */
    private int type=-1;
    /**
     * Written only by the root and comment click handlers and read through getSelectPos, so it
     * stays -1 until the first tap.
     */
    private int selectPos = -1;//记住选中
    /**
     * These three lists are shared by every row and refilled at the start of each bind, so index i
     * in each refers to the same picture of the row being bound.
     */
    private ArrayList<String> listImg = new ArrayList<>();
    private ArrayList<String> bigImg = new ArrayList<>();
    private ArrayList<MyShowListBean.DataBean.ListBean.PicBean> listKGImg = new ArrayList<>();
    /**
     * Read only during binding, so a change made through setEdit shows up only on rows bound
     * afterwards.
     */
    private boolean isEdit;
    private ItemDeleteCallBack callBack;

    /**
     * Leaves isEdit false and callBack null, so the delete view is hidden and a tap on it does
     * nothing.
     */
    public MyshowNewListAdapter(Context context, List<MyShowListBean.DataBean.ListBean> contentList, int type) {
        this.context = context;
        this.contentList = contentList;
        this.type=type;
    }

    public MyshowNewListAdapter(Context context, List<MyShowListBean.DataBean.ListBean> contentList, int type,boolean isEdit, ItemDeleteCallBack callBack) {
        this.context = context;
        this.contentList = contentList;
        this.isEdit=isEdit;
        this.callBack = callBack;
        this.type=type;
    }


    @Override
    public MyshowNewListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes do not become layout
        // params here.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myshow_newlist_item, null);
        return new MyshowNewListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyshowNewListAdapter.ViewHolder holder, final int position) {
        // Clearing first keeps pictures of the previously bound row out of this row's grid.
        listImg.clear();
        bigImg.clear();
        listKGImg.clear();
        // A null or empty picture list leaves all three lists empty, which later hides the grid
        // container.
        if (contentList.get(position).getPictureUrlList() != null && contentList.get(position).getPictureUrlList().size() > 0) {
            for (int i = 0; i < contentList.get(position).getPictureUrlList().size(); i++) {
                List<MyShowListBean.DataBean.ListBean.PicBean> list = contentList.get(position).getPictureUrlList();
                MyShowListBean.DataBean.ListBean.PicBean picBean = list.get(i);
                listImg.add(list.get(i).getPicUrl());
                bigImg.add(list.get(i).getOriginalPicUrl());
                listKGImg.add(picBean);
            }
        }

        if (isEdit) {
            holder.view_delete.setVisibility(View.VISIBLE);
        } else {
            holder.view_delete.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, so the callback receives that value
        // rather than a fresh lookup.
        holder.view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.itemDelete(position);
                }
            }
        });
        final MyShowListBean.DataBean.ListBean content = contentList.get(position);
        if (content != null) {
            holder.title.setText(content.getDescription());

           String Uname= content.getMemberNickname();
            holder.Uname.setText(Uname);


            //是自己的晒单
            int userId = User.getInstance().getUserId();
            // When no user is logged in (id 0 or less) tv_me keeps whatever visibility it had;
            // otherwise it shows only for this user's own posts still at status 0, for example
            // user 42 matches member id "42".
            if(userId>0){
                // 内容状态[0（待审核）1：审核通过 2:不通过]
                if (content.getMemberId().equals(userId+"")&&content.getStatus()==0) {
                    holder.tv_me.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_me.setVisibility(View.GONE);
                }
            }



            holder.time.setText(content.getPublishTime());

            List<MyShowListBean.DataBean.ListBean.PicBean> pictureUrlList = content.getPictureUrlList();
            // The grid container is shown only for a non-empty picture list, and the grid gets the
            // thumbnail, original-size and bean lists built above.
            if (pictureUrlList != null) {
                if (pictureUrlList.size() > 0) {
                    holder.llNineContainer.setVisibility(View.VISIBLE);
                    if (listImg != null && listImg.size() > 0) {
                        holder.layout_nine_grid.setUrlList(listImg, bigImg, listKGImg);
                    }
                } else {
                    holder.llNineContainer.setVisibility(View.GONE);
                }
            } else {
                holder.llNineContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content.getMemberResourceUrl())) {
                GlideUtils.loaderHanldeRoundImage(context, content.getMemberResourceUrl(), holder.photo, 50);
            } else {
                GlideUtils.loaderHanldeRoundImage(context, "", holder.photo, 50);
            }
            String address = content.getAddress();


            // In nearby mode nothing in this block runs when getDistance is null, so the address,
            // distance and audit views keep their previous state.
            if (type == 1) {
                //附近
                if (content.getDistance()!= null) {
                    Log.e("++++++++++++", "======v1"+content.getDistanceDecimal());
                    if (!TextUtils.isEmpty(address)) {
                        holder.tvBaoLiaoAddress.setText(address);

                        // That address text hides the distance even though the address itself is
                        // still shown.
                        if(content.getAddress().equals("未知位置")){
                            holder.tv_baoliao_distance.setVisibility(View.GONE);
                        }else{
                            //如果位置服务关闭,就不显示
                            if (!IsOpenLocationUtils.getIntect().isLocServiceEnable(context)) {
                                //没打开服务,不显示距离,直接显示区域
                                holder.tv_baoliao_distance.setVisibility(View.GONE);
                            } else {
                                IsOpenLocationUtils.getIntect().checkOp(context, 2, AppOpsManager.OPSTR_FINE_LOCATION);
                                IsOpenLocationUtils.getIntect().checkOp(context, 1, AppOpsManager.OPSTR_FINE_LOCATION);

                                holder.tv_baoliao_distance.setVisibility(View.VISIBLE);
                                // The distance value is shown with "km" appended; a value of 1.5
                                // displays as "1.5km".
                                holder.tv_baoliao_distance.setText(content.getDistanceDecimal()+"km");
                            }

                        }
                        // Nearby mode never shows the review-status label.
                        holder.tv_myshow_audit.setVisibility(View.GONE);

                    } else {
                        holder.tvBaoLiaoAddress.setText("未知");
                        holder.tv_baoliao_distance.setVisibility(View.GONE);
                    }
                }
            }else{
                // Statuses 0, 1 and 2 each show a colored label and hide the distance; any other
                // status hides the label and shows the distance instead.
                holder.tvBaoLiaoAddress.setText(address);
                //有审核状态时显示审核文字，否则显示距离
                if(content.getStatus()==0) {
                    holder.tv_myshow_audit.setVisibility(View.VISIBLE);
                    holder.tv_baoliao_distance.setVisibility(View.GONE);
                    holder.tv_myshow_audit.setText("未审核");
                    holder.tv_myshow_audit.setTextColor(context.getResources().getColor(R.color.color_0060c2));

                }else if(content.getStatus()==1) {
                    holder.tv_myshow_audit.setVisibility(View.VISIBLE);
                    holder.tv_baoliao_distance.setVisibility(View.GONE);
                    holder.tv_myshow_audit.setText("审核通过");
                    holder.tv_myshow_audit.setTextColor(context.getResources().getColor(R.color.color_00c284));
                } else if(content.getStatus()==2){
                    holder.tv_myshow_audit.setVisibility(View.VISIBLE);
                    holder.tv_baoliao_distance.setVisibility(View.GONE);
                    holder.tv_myshow_audit.setText("审核未通过");
                    holder.tv_myshow_audit.setTextColor(context.getResources().getColor(R.color.color_d70c2a));
                }else{
                    holder.tv_myshow_audit.setVisibility(View.GONE);
                    holder.tv_baoliao_distance.setVisibility(View.VISIBLE);
                    holder.tv_baoliao_distance.setText(content.getDistanceDecimal()+"km");
                }


            }


            // Both branches pass the id as a string; in nearby mode the distance argument is
            // whatever text the distance view holds, such as "1.5km".
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPos = position;

                    int id = contentList.get(position).getId();
                    //附近
                    if(type==1){
                        OpenHandler.openMyshowDetailActivity(context, id + "", holder.tv_baoliao_distance.getText().toString().trim());
                        Log.e("++++++++++++", id+"======content.getDistanceDecimal()"+content.getDistanceDecimal());
                    } else if(type==2){
                        OpenHandler.openMyshowDetailActivity(context, id + "", "");
                    }

                }
            });

            // This block controls the picture grid and the video thumbnail; the grid container's
            // own visibility was already set from the picture list.
            if (content.isIsExistStream()) {
                holder.ivBaoLiaoVideoTag.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.VISIBLE);
                holder.layout_nine_grid.setVisibility(View.GONE);

                NewBaoLiaoContent.DataBean.ListBean.VideoBean streamInfo = content.getStreamInfo();

                int videoWidth = streamInfo.getVideoWidth();
                int videoHeight = streamInfo.getVideoHeight();

                if (videoWidth > videoHeight) {
                    holder.iv_video.setMaxHeight(200);
                    holder.iv_video.setMaxHeight(150);

                    GlideUtils.loaderHanldeRoundImage(context, content.getStreamInfo().getSamplePicUrl(), holder.iv_video);

                } else {
                    holder.iv_video.setMaxHeight(150);
                    holder.iv_video.setMaxHeight(200);

                    GlideUtils.loaderHanldeRoundImage(context, content.getStreamInfo().getSamplePicUrl(), holder.iv_video);

                }


            } else {
                holder.ivBaoLiaoVideoTag.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                holder.layout_nine_grid.setVisibility(View.VISIBLE);
            }

            // Kept final so the like callback below increments from the count seen at bind time.
            final int topCount = content.getTopCount();
            // The two count views differ on zero: tvLikeNum shows "0", while tv_zan shows the "赞"
            // label.
            if (topCount > 0) {
                holder.tvLikeNum.setText(topCount + "");
            } else {
                holder.tvLikeNum.setText("0");
            }
            if (topCount > 0) {
                holder.tv_zan.setText(topCount + "");
            } else {
                holder.tv_zan.setText("赞");
            }

            int commentCount = content.getCommentCount();
            if (commentCount > 0) {
                holder.tv_comment.setText(commentCount + "");
            } else {
                holder.tv_comment.setText("评论");
            }

            // This object carries only the id and a content type, which is enough for TopHandler
            // and TopDao to identify the like record.
            final Content content1 = new Content();
            content1.setId(content.getId());

            content1.setContentType(16);
            initZanState(content1, holder.tv_zan);

            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (content == null)
                        return;
                    try {
                        if (content1 == null)
                            return;

                        // The icon is refreshed from TopDao whether or not the like succeeded;
                        // only a successful like changes the count.
                        TopHandler.handleTop(content1, new CallbackInterface() {

                            @Override
                            public void onComplete(boolean isTop) {
                                if (isTop) {
                                    // With topCount 4 at bind time, a successful like sets and
                                    // shows 5; because topCount is captured, another success
                                    // before a rebind still computes 5.
                                    content.setTopCount(topCount + 1);
                                    holder.tv_zan.setText(content.getTopCount() + "");
                                }
                                initZanState(content1, holder.tv_zan);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the same detail screen as a tap on the row, with the same type rules.
            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPos = position;

                    int id = contentList.get(position).getId();
                    //附近
                    if(type==1){
                        OpenHandler.openMyshowDetailActivity(context, id + "", holder.tv_baoliao_distance.getText().toString().trim());
                    }else if(type==2){
                        OpenHandler.openMyshowDetailActivity(context, id + "", "");
                    }
                }
            });

        }

        //评论

        List<MyShowListBean.DataBean.ListBean.CommentArrBean> commentArrBeans = content.getCommentArr();
        // A new comment adapter is built on every bind; the list and its triangle pointer show
        // only when there is at least one comment.
        if (commentArrBeans != null && commentArrBeans.size() > 0) {
            ArrayList<MyShowListBean.DataBean.ListBean.CommentArrBean> commentArrBeanList = content.getCommentArr();
            MyshowCommentListAdapter adapter = new MyshowCommentListAdapter(context, commentArrBeanList);
            holder.myshow_comment_list.setAdapter(adapter);
            holder.myshow_comment_list.setVisibility(View.VISIBLE);
            holder.iv_triangle.setVisibility(View.VISIBLE);
        } else {
            holder.myshow_comment_list.setVisibility(View.GONE);
            holder.iv_triangle.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the selected or unselected like icon depending on whether TopDao holds a record for
     * content1; any exception is printed and the icon is left unchanged.
     */
    private void initZanState(Content content1, TextView tv_zan) {
        if (content1 == null)
            return;

        try {
            boolean isTopExist = new TopDao().exist(content1.toTop());
            if (isTopExist) {
                final Drawable drawable_local = context.getResources().getDrawable(R.drawable.ic_zan_select);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable_local.setBounds(0, 0, drawable_local.getMinimumWidth(), drawable_local.getMinimumHeight());
                tv_zan.setCompoundDrawables(drawable_local, null, null, null);
            } else {
                final Drawable drawable_local = context.getResources().getDrawable(R.drawable.ic_zan_unselect);
                drawable_local.setBounds(0, 0, drawable_local.getMinimumWidth(), drawable_local.getMinimumHeight());
                tv_zan.setCompoundDrawables(drawable_local, null, null, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, although getItem checks for null.
        return contentList.size();
    }

    /**
     * Fields are filled by xUtils from their ViewInject annotations; the private fields are still
     * reachable from the adapter because ViewHolder is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.ll_root)
        public LinearLayout llRoot;

        @ViewInject(R.id.baoliao_item_userphoto)
        public ImageView photo;
        @ViewInject(R.id.baoliao_item_username)
        public TextView Uname;
        @ViewInject(R.id.baoliao_item_time)
        public TextView time;
        @ViewInject(R.id.baoliao_item_title)
        public TextView title;

        @ViewInject(R.id.layout_nine_grid)
        public NineGridLayout layout_nine_grid;

        @ViewInject(R.id.rl_video)
        public RelativeLayout rl_video;

        @ViewInject(R.id.iv_video)
        private ImageView iv_video;


        @ViewInject(R.id.tv_zan)
        private TextView tv_zan;

        @ViewInject(R.id.tv_myshow_audit)
        private TextView tv_myshow_audit;

        @ViewInject(R.id.view_delete)
        private View view_delete;

        @ViewInject(R.id.tv_me)
        private TextView tv_me;



        @ViewInject(R.id.tv_comment)
        private TextView tv_comment;
        @ViewInject(R.id.tv_baoliao_address)
        public TextView tvBaoLiaoAddress;
        @ViewInject(R.id.tv_baoliao_distance)
        private TextView tv_baoliao_distance;


        @ViewInject(R.id.iv_baoliao_video_tag)
        public ImageView ivBaoLiaoVideoTag;
        @ViewInject(R.id.tv_like_num)
        public TextView tvLikeNum;

        @ViewInject(R.id.ll_nine_container)
        private LinearLayout llNineContainer;

        @ViewInject(R.id.myshow_comment_list)
        private RecyclerView myshow_comment_list;

        @ViewInject(R.id.iv_triangle)
        private ImageView iv_triangle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the next line, because myshow_comment_list stays null until
            // injection.
            x.view().inject(this, itemView);
            // Every holder gets its own vertical layout manager for the nested comment list, set
            // once here rather than on each bind.
            myshow_comment_list.setLayoutManager(new LinearLayoutManager(context));

        }
    }

    public void setOnItemClickListener(NewBaoliaoListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(NewBaoliaoListAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Only stores the flag; rows already on screen change only after they are rebound, for example
     * through notifyDataSetChanged.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setCallBack(ItemDeleteCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(View view, int position);
    }

    /**
     * Receives the adapter position captured when the row's delete view was bound.
     */
    public interface ItemDeleteCallBack {
        void itemDelete(int position);
    }

    /**
     * Returns null when the list is null; a position outside the list throws from List.get.
     */
    public MyShowListBean.DataBean.ListBean getItem(int position) {
        if (contentList != null)
            return contentList.get(position);
        else
            return null;
    }

    public int getSelectPos() {
        return selectPos;
    }
}
