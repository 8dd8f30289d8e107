/*
 * Feeds a RecyclerView with the user's submitted application forms, one row per ApplyFormListItem
 * in a list that callers fill through setApplyFormList and empty through clear or
 * removeApplyFormList. onCreateViewHolder inflates a row and sizes its three picture slots from
 * the parent's width. onBindViewHolder then fills that row with up to three pictures, the title,
 * the activity name and time, an activity-status badge, and a review-status label with a like
 * count. Tapping a row starts HuodongJoinItemDetailActivity for a result through the hosting
 * UserWorkActivity, passing the form's id, status, title and list position.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.ui.huodong.HuodongJoinItemDetailActivity;
import com.tj.shz.ui.huodong.bean.PicObj;
import com.tj.shz.ui.user.UserWorkActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品页面
 */

public class UserWorkAdapter extends RecyclerView.Adapter<UserWorkAdapter.MyViewHolder> implements ImageLoaderInterface {
    /**
     * Used for colour lookups and for building intents, and cast to UserWorkActivity on a row tap,
     * so it must be that activity.
     */
    private Context context;
    /**
     * The constructor stores the caller's list reference as is, so adding or clearing through this
     * adapter also changes the caller's list.
     */
    private List<ApplyFormListItem> applyFormList;

    /**
     * Request code for the detail screen; the activity's result callback receives it together with
     * the "position" extra sent on tap.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;

    public UserWorkAdapter(Context context, List<ApplyFormListItem> applyFormList) {
        this.context = context;
        this.applyFormList = applyFormList;
    }

    /**
     * Returns null instead of throwing for any index outside 0..size-1; onBindViewHolder relies on
     * this to skip content binding.
     */
    public ApplyFormListItem getItem(int i) {
        if (i >= 0 && i < applyFormList.size()) {
            return applyFormList.get(i);
        }
        return null;
    }


    /**
     * 设置列表数据
     */
    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        // Creates the list only when the constructor was given null, so later calls always have a
        // list to append to.
        if (this.applyFormList == null) {
            this.applyFormList = new ArrayList<>();
        }
        // Appends rather than replaces, which suits paged loading: 10 items followed by 10 more
        // gives 20 rows. It does not notify the RecyclerView, so callers must refresh the view
        // themselves; a null argument changes nothing.
        if (applyFormList != null) {
            this.applyFormList.addAll(applyFormList);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the list while keeping the same list object; a null list is ignored.
        if (applyFormList != null)
            applyFormList.clear();
    }

    /**
     * 清空列表数据
     */
    public void removeApplyFormList() {
        // Same effect as clear(); the size check only skips clearing a list that is already empty.
        if (applyFormList != null && applyFormList.size() > 0)
            applyFormList.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View root = layoutInflater.inflate(R.layout.item_userwork, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(root);
        // Each picture's height is a quarter of the parent width minus 20, using integer division;
        // a 1080-pixel-wide parent gives (1080 - 20) / 4 = 265 pixels. The "* 1" does not change
        // the value.
        myViewHolder.joinlist_pic1.getLayoutParams().height = ((parent.getWidth() - 20) / 4)*1;
        myViewHolder.joinlist_pic2.getLayoutParams().height = ((parent.getWidth() - 20) / 4)*1;
        myViewHolder.joinlist_pic3.getLayoutParams().height = ((parent.getWidth() - 20) / 4)*1;
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // When getItem gives null, no content is bound, but the click listener below is still set.
        ApplyFormListItem applyFormListItem = getItem(position);
        if (applyFormListItem != null) {
            String applyFormTitle = applyFormListItem.getApplyFormTitle().trim();
            List<PicObj> picObjList = applyFormListItem.getPictures();
            // Slots left over are made INVISIBLE instead of GONE, so they keep their space and the
            // shown pictures stay in their places. With no pictures the whole strip is hidden.
            int size = picObjList.size();
            //获取图片数量，并分别展开，并显示图片。
            if (size == 0) {
                holder.joinlist_pics.setVisibility(View.GONE);
            } else if (size == 1) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.INVISIBLE);
                holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1, options);
            } else if (size == 2) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1, options);
                imageLoader.displayImage(picObjList.get(1).getUrl(), holder.joinlist_pic2, options);
            } else if (size == 3) {
                holder.joinlist_pics.setVisibility(View.VISIBLE);
                holder.joinlist_pic1.setVisibility(View.VISIBLE);
                holder.joinlist_pic2.setVisibility(View.VISIBLE);
                holder.joinlist_pic3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(picObjList.get(0).getUrl(), holder.joinlist_pic1, options);
                imageLoader.displayImage(picObjList.get(1).getUrl(), holder.joinlist_pic2, options);
                imageLoader.displayImage(picObjList.get(2).getUrl(), holder.joinlist_pic3, options);
            }
            // The title is trimmed first, so a title of only spaces also hides the title view.
            if (applyFormTitle.length() == 0) {
                holder.joinlist_title.setVisibility(View.GONE);
            } else {
                holder.joinlist_title.setVisibility(View.VISIBLE);
                holder.joinlist_title.setText(applyFormTitle);
            }
            String activityName = applyFormListItem.getActivityName();
            String activityTime = applyFormListItem.getActivityTime();
            String activityStatus = applyFormListItem.getActivityStatus();
            int applyFormStatus = applyFormListItem.getApplyFormStatus();

            holder.joinlist_actname.setText(activityName);
            holder.joinlist_acttime.setText(activityTime);
            //判断接口返回的活动状态值去修改底层的背景样式； 2：正在进行，3：活动结束
            if ("2".equals(activityStatus)) {
                holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus);
                holder.joinlist_actstatus.setText("正在进行");
            } else if ("3".equals(activityStatus)) {
                holder.joinlist_actstatus.setBackgroundResource(R.drawable.shape_userwork_actstatus_over);
                holder.joinlist_actstatus.setText("活动结束");
            } else {
                // Any activityStatus other than "2" or "3" leaves the badge text and background
                // unset and only shows a toast.
                ToastUtils.showToast("返回的活动状态值不符合接口文档规范");
            }
            //判断接口返回的申请单状态值去显示相应的审核状态文本；  0：待审核，1：审核通过，2：未通过
            if (applyFormStatus == 0) {
                holder.joinlist_workstatus.setText("审核中");
                // Colours are looked up through the stored context on each bind.
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.purple_workchecking));
                holder.zan_count_ll.setVisibility(View.GONE);
            } else if (1 == applyFormStatus) {
                holder.joinlist_workstatus.setText("已通过");
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.zan_count_ll.setVisibility(View.VISIBLE);
                // Concatenation with "" turns the count into text, because TextView.setText(int)
                // would treat a bare int as a string resource id.
                holder.zan_count_tv.setText("" + applyFormListItem.getSupportCount());
            } else if (2 == applyFormStatus) {
                holder.joinlist_workstatus.setText("未通过");
                holder.joinlist_workstatus.setTextColor(context.getResources().getColor(R.color.blue_workdeny));
                holder.zan_count_ll.setVisibility(View.GONE);
            }
        }

        // A new listener replaces the previous one on each bind. It captures the position the row
        // was bound at, and the tap looks that index up in applyFormList again.
        holder.joinlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开申请单详情 HuodongJoinItemDetailActivity
                if (applyFormList.get(position) != null) {
                    ApplyFormListItem applyFormListItem = applyFormList.get(position);
                    // The launch goes through startActivityForResult on the context cast to
                    // UserWorkActivity, so the result comes back to that activity with
                    // REQUESTCODE_CONTENTDETAIL. comeFromSearch is always false from this list.
                    Intent intent = new Intent(context, HuodongJoinItemDetailActivity.class);
                    intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
                    intent.putExtra("applyFormStatus", applyFormListItem.getApplyFormStatus());
                    intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
                    intent.putExtra("position", position);
                    intent.putExtra("comeFromSearch", false);

                    ((UserWorkActivity) context).startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView calls no bind method.
        if (applyFormList != null) {
            return applyFormList.size();
        }
        return 0;
    }


    /**
     * Looks up every child view once per inflated row, so later binds reuse the stored references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView joinlist_title;//申请单文本标题
        /**
         * Container of the three pictures; hiding it removes the whole picture strip from the row.
         */
        LinearLayout joinlist_pics;
        ImageView joinlist_pic1;//申请单图片1
        ImageView joinlist_pic2;//申请单图片2
        ImageView joinlist_pic3;//申请单图片3
        TextView joinlist_actname;//申请单所在的活动名
        TextView joinlist_acttime;//申请单所在活动的时间
        TextView joinlist_actstatus;//申请单所在活动状态
        TextView joinlist_workstatus;//申请单审核状态
        /**
         * Like-count block, shown only for approved forms (status 1).
         */
        LinearLayout zan_count_ll;
        TextView zan_count_tv;
        /**
         * Whole-row container that receives the tap.
         */
        LinearLayout joinlist;

        public MyViewHolder(View itemView) {
            super(itemView);
            joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
            joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
            joinlist_pic1 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1);
            joinlist_pic2 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2);
            joinlist_pic3 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic3);
            joinlist_actname = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_useractname);
            joinlist_acttime = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitytime);
            joinlist_actstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_activitystatus);
            joinlist_workstatus = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_workstatus);
            zan_count_ll = (LinearLayout) itemView.findViewById(R.id.zan_count_userwork_ll);
            zan_count_tv = (TextView) itemView.findViewById(R.id.zan_count_userwork_tv);
            joinlist = (LinearLayout) itemView.findViewById(R.id.joinlist);
        }
    }
}
