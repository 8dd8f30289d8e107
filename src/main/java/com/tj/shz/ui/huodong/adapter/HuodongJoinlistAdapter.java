/*
 * Adapts a list of ApplyFormListItem sign-up entries to a RecyclerView in one of two layouts,
 * chosen once by the itemType given to the constructor: 1 is a hot-list layout with a large photo,
 * and 2 is a latest-list layout with a title, a video icon, up to three pictures and a small
 * avatar. In multiselect mode each row also binds a checkbox. Its visibility depends on the vote
 * flags, its tag is the row's item, and its checked state mirrors selectedItemIdsSet, a set of
 * apply-form ids that the caller can share and that setIfNoCleanEdite(true) clears. The list is
 * replaced, cleared, extended or trimmed through public methods, of which only addItemActVote and
 * setIfNoCleanEdite refresh the view themselves.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.ui.huodong.bean.PicObj;
import com.tj.shz.ui.huodong.bean.VidObj;
import com.tj.shz.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 报名列表适配器
 */
public class HuodongJoinlistAdapter extends RecyclerView.Adapter<HuodongJoinlistAdapter.MyViewHolder> implements ImageLoaderInterface {
    private Context context;
    private int itemType;
    private List<ApplyFormListItem> applyFormList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Read both when a holder is created (initial checkbox visibility) and on every bind;
     * setIsMultiselect does not notify, so a change shows only after rows are bound again.
     */
    private boolean isMultiselect = false;// 判断列表是否可多选，默认不可以
    /**
     * Consulted only while isMultiselect is true: true limits checkboxes to items that
     * HuodongJoinListSortFragment.iFSelect accepts for voteApplyFormIds, and false hides every
     * checkbox.
     */
    private boolean isVote = true;//判断当前列表是否成为赞助商投票赞助之后所产生的列表

    private String voteApplyFormIds;//赞助商投票列表所带的ids

    /**
     * Holds the apply-form ids whose checkboxes are drawn checked; the setter stores the caller's
     * set itself, so changes made by either side appear on the next bind, and null means nothing
     * is checked.
     */
    private HashSet<Integer> selectedItemIdsSet = new HashSet<>();
    private boolean ifNoCleanEdite = false;//是否需要清空已选择的listView

    private CompoundButton.OnCheckedChangeListener onClickSelect;//checkbox的监听器
    private View.OnTouchListener onTouchCheckbox;

    public HuodongJoinlistAdapter(Context context, int itemType) {
        this.context = context;
        this.itemType = itemType;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsMultiselect(boolean isMultiselect) {//设置当前参加活动列表是否为多选列表
        this.isMultiselect = isMultiselect;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public void setVoteApplyFormIds(String voteApplyFormIds) {
        this.voteApplyFormIds = voteApplyFormIds;
    }

    public void setSelectedItemIdsSet(HashSet<Integer> selectedItemIdsSet) {
        this.selectedItemIdsSet = selectedItemIdsSet;
    }

    /**
     * Passing true empties the selected-id set, which is the caller's own set if one was passed
     * in, and redraws every row unchecked; passing false only records the flag.
     */
    public void setIfNoCleanEdite(boolean ifNoCleanEdite) {
        this.ifNoCleanEdite = ifNoCleanEdite;
        //清空勾选项后重新加载列表
        if (ifNoCleanEdite) {
            if (selectedItemIdsSet != null) {
                selectedItemIdsSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect) {
        this.onClickSelect = onClickSelect;
    }

    public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox) {
        this.onTouchCheckbox = onTouchCheckbox;
    }

    /**
     * Out-of-range positions yield null instead of throwing, and onBindViewHolder then leaves the
     * row unbound.
     */
    public ApplyFormListItem getItem(int position) {
        if (position >= 0 && position < applyFormList.size()) {
            return applyFormList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Keeps the caller's list itself, so removeApplyFormList, addItemActVote and removeItemActVote
     * later change that same list; no notify call is made here.
     */
    public void setApplyFormList(List<ApplyFormListItem> applyFormList) {
        this.applyFormList = applyFormList;
    }

    /**
     * Empties the current list in place, which also empties the list the caller passed to
     * setApplyFormList, without notifying the RecyclerView.
     */
    public void removeApplyFormList() {
        if (applyFormList != null && applyFormList.size() > 0) {
            applyFormList.clear();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // The layout depends on the constructor's itemType rather than on viewType, so every row
        // in one adapter uses the same layout.
        if (2 == itemType) {
            View view = inflater.inflate(R.layout.item_huodong_joinlist, null);
            holder = new MyViewHolder(view, itemType);

            // 1.2 3张图片的情况
            holder.joinlist_pic1.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;
            // Each thumbnail's height is a quarter of the parent width less 20, in integer pixels:
            // a 1080-pixel-wide parent gives (1080 - 20) / 4 = 265.
            holder.joinlist_pic2.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;
            holder.joinlist_pic3.getLayoutParams().height = (parent.getWidth() - 20) / 4 * 1;

        } else if (1 == itemType) {
            View view = inflater.inflate(R.layout.item_huodong_joinlist_hot, null);
            holder = new MyViewHolder(view, itemType);
//            1. 得到手机屏幕的宽度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The width comes from the whole default display, not from the parent RecyclerView.
            int width = wm.getDefaultDisplay().getWidth();
            int desireWidth = (width - 40) / 2;//屏幕宽度减去左右各两个间隔再除以2
//            2.设置图片的宽高
            holder.userPhoto.getLayoutParams().width = desireWidth;//宽度
            // Dividing before multiplying truncates: a 1080-pixel display gives desireWidth (1080
            // - 40) / 2 = 520 and height 520 / 3 * 4 = 173 * 4 = 692.
            holder.userPhoto.getLayoutParams().height = desireWidth / 3 * 4;//宽高比为3:4
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A non-recyclable holder is not returned to the pool for reuse, so each checkbox state
        // stays with its own row, at the cost of creating new holders while scrolling.
        holder.setIsRecyclable(false);//避免随着拖动列表项多选状态发生错乱
        ApplyFormListItem data = getItem(position);
        if (data != null) {
            //初始化checkbox
            if (isMultiselect) {//当前参加活动列表可多选
                if (isVote) {//当前列表算作是可投票列表
                    //赞助商投票时设置只对特定的列表项添加多选框
                    boolean flag = HuodongJoinListSortFragment.iFSelect(voteApplyFormIds, data.getApplyFormId());
                    if (flag) {
                        holder.cb_choice.setVisibility(View.VISIBLE);
                    } else {
                        holder.cb_choice.setVisibility(View.GONE);
                    }
                } else {
                    //非投票列表不显示多选框
                    holder.cb_choice.setVisibility(View.GONE);
                }
                // The listener can get the row's ApplyFormListItem back from the checkbox through
                // getTag.
                holder.cb_choice.setTag(data);
                // Because the listener is attached before setChecked below, restoring the checked
                // state can itself call onClickSelect, since CompoundButton notifies its listener
                // whenever the state actually changes.
                holder.cb_choice.setOnCheckedChangeListener(onClickSelect);

                holder.cb_choice.setOnTouchListener(onTouchCheckbox);

                //设置多选项的选中状态
                if (selectedItemIdsSet != null) {
                    // Membership is tested with the item's apply-form id, so the caller must put
                    // those same ids into the set.
                    if (selectedItemIdsSet.contains(data.getApplyFormId())) {
                        holder.cb_choice.setChecked(true);//设置该子项被选中
                    } else {
                        holder.cb_choice.setChecked(false);//设置该子项未被选中
                    }
                } else {
                    holder.cb_choice.setChecked(false);//设置该子项未被选中
                }

            }


            if (2 == itemType) {//显示最新活动列表样式
                //标题
                String title = data.getApplyFormTitle();
                //视频
                List<VidObj> videos = data.getVideo();
                // With no video the icon is hidden, and when the title is also blank or whitespace
                // the whole top section is hidden too.
                if (videos == null || videos.size() == 0) {
                    holder.joinlist_videoicon.setVisibility(View.GONE);
                    if ("".equals(title.trim())) {
                        holder.huodong_liststyle_top.setVisibility(View.GONE);
                    }
                }
                //图片
                List<PicObj> pics = data.getPictures();
                int picsSize = pics.size();
                // Pictures fill pic1 to pic3 in order, and unused slots are set INVISIBLE rather
                // than GONE so they keep their space in the row; zero pictures hide the strip. A
                // list of more than three matches no branch, so nothing is loaded and the strip
                // keeps its previous visibility.
                if (picsSize == 0) {
                    holder.joinlist_pics.setVisibility(View.GONE);
                } else if (picsSize == 1) {
                    holder.joinlist_pics.setVisibility(View.VISIBLE);
                    holder.joinlist_pic1.setVisibility(View.VISIBLE);
                    holder.joinlist_pic2.setVisibility(View.INVISIBLE);
                    holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                    imageLoader.displayImage(pics.get(0).getUrl(), holder.joinlist_pic1, options);
                } else if (picsSize == 2) {
                    holder.joinlist_pics.setVisibility(View.VISIBLE);
                    holder.joinlist_pic1.setVisibility(View.VISIBLE);
                    holder.joinlist_pic2.setVisibility(View.VISIBLE);
                    holder.joinlist_pic3.setVisibility(View.INVISIBLE);
                    imageLoader.displayImage(pics.get(0).getUrl(), holder.joinlist_pic1, options);
                    imageLoader.displayImage(pics.get(1).getUrl(), holder.joinlist_pic2, options);

                } else if (picsSize == 3) {
                    holder.joinlist_pics.setVisibility(View.VISIBLE);
                    holder.joinlist_pic1.setVisibility(View.VISIBLE);
                    holder.joinlist_pic2.setVisibility(View.VISIBLE);
                    holder.joinlist_pic3.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(pics.get(0).getUrl(), holder.joinlist_pic1, options);
                    imageLoader.displayImage(pics.get(1).getUrl(), holder.joinlist_pic2, options);
                    imageLoader.displayImage(pics.get(2).getUrl(), holder.joinlist_pic3, options);
                }
                holder.joinlist_title.setText(title);

                //用户头像
                String userPhotoURL = data.getApplyFormProfile();
                //加载用户头像
                imageLoader.displayImage(userPhotoURL, holder.joinlist_usericon, options);
            } else if (1 == itemType) {

                String userPhotoURL = data.getApplyFormProfile();
                //加载用户头像
                imageLoader.displayImage(userPhotoURL, holder.userPhoto, options);
            }
            String nickname = data.getMemberNickName();
            String time = null;
            String declaretime = data.getApplyTimeStr();//报名时间 24小时以内是几小时前/分前/s前
            String originaltime = data.getApplyTime();//报名时间 24小时以外显示日期
            // Entries older than a day show applyTime, and newer ones show applyTimeStr cut after
            // its first unit; see getCustom.
            time = getCustom(declaretime, originaltime);//这里将自定义的字符串赋值给time
            // Converted to a String because TextView.setText with an int would look the number up
            // as a string resource id.
            String praisecount = data.getSupportCount() + "";

            //设置报名的用户名
            if ("".equals(nickname.trim())) {
                // A blank or whitespace-only nickname hides the name view instead of showing empty
                // text.
                holder.joinlist_username.setVisibility(View.GONE);
            } else {
                holder.joinlist_username.setVisibility(View.VISIBLE);
                holder.joinlist_username.setText(nickname);
            }
            holder.joinlist_time.setText(time);
            holder.joinlist_praisecount.setText(praisecount);

        }
    }

    /**
     * Formats the sign-up time. If applyTimeStr contains 天, it returns applyTime unchanged;
     * otherwise it keeps applyTimeStr up to and including the first of 时, 钟 or 秒 found, checked in
     * that order, and appends 前. For example, 1小时20分钟 contains 时 and becomes 1小时前, and 5分钟 becomes
     * 5分钟前. A string with none of these units yields null, which leaves the time view empty.
     */
    private String getCustom(String declaretime, String originaltime) {
        if (declaretime.contains("天")) {//超过24小时
            return originaltime;
        } else if (declaretime.contains("时")) {
            return declaretime.substring(0, declaretime.indexOf('时') + 1) + "前";
        } else if (declaretime.contains("钟")) {
            return declaretime.substring(0, declaretime.indexOf('钟') + 1) + "前";
        } else if (declaretime.contains("秒")) {
            return declaretime.substring(0, declaretime.indexOf('秒') + 1) + "前";
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (applyFormList != null) {
            return applyFormList.size();
        }
        return 0;
    }

    // 添加子项投票信息
    public void addItemActVote(ApplyFormListItem itemActVote) {
        // Duplicates are judged by ApplyFormListItem.equals through contains; only a new item is
        // appended and triggers a full refresh.
        if (!applyFormList.contains(itemActVote)) {
            applyFormList.add(itemActVote);
            notifyDataSetChanged();
        }
    }

    // 删除报名子项投票信息
    public void removeItemActVote(ApplyFormListItem itemActVote) {
        if (applyFormList != null) {
            for (int i = 0; i < applyFormList.size(); i++) {
                // Entries are matched by apply-form id using ==, not equals, and are removed from
                // the list without any notify call.
                if (applyFormList.get(i).getApplyFormId() == itemActVote.getApplyFormId()) {
                    applyFormList.remove(applyFormList.get(i));
                }
            }
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_choice;
        ImageView userPhoto;
        TextView joinlist_username;
        TextView joinlist_time;
        TextView joinlist_praisecount;

        ImageView zan;

        TextView joinlist_title;
        ImageView joinlist_videoicon;
        LinearLayout joinlist_pics;
        ImageView joinlist_pic1, joinlist_pic2, joinlist_pic3;
        RatioImageView joinlist_image;
        ImageView joinlist_usericon;

        TextView tvMulNumber;

        RelativeLayout huodong_liststyle_top;
        LinearLayout joinlist;

        /**
         * The checkbox's visibility here reflects isMultiselect at creation time, and
         * onBindViewHolder changes it only while multiselect is on. Only the fields of the chosen
         * layout are looked up, so the other layout's fields stay null: userPhoto exists only for
         * type 1, and the title and pictures only for type 2.
         */
        public MyViewHolder(View view, int itemType) {
            super(view);
            cb_choice = (CheckBox) view.findViewById(R.id.cb_choice);
            if (isMultiselect) {
                cb_choice.setVisibility(View.VISIBLE);
            } else {
                cb_choice.setVisibility(View.GONE);
            }
            if (1 == itemType) {//显示热门列表的样式

                userPhoto = (ImageView) view.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
                joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_usernike_hot);
                joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_praisecount = (TextView) view.findViewById(R.id.userhandIcon_hot);
                zan = (ImageView) view.findViewById(R.id.item_huodong_joinlist_userzan_hot);
                joinlist = (LinearLayout) view.findViewById(R.id.joinlist);

            } else if (2 == itemType) {//显示最新活动列表样式
                joinlist_title = (TextView) view.findViewById(R.id.item_huodong_joinlist_title);
                joinlist_videoicon = (ImageView) view.findViewById(R.id.item_huodong_joinlist_videoicon);
                joinlist_pics = (LinearLayout) view.findViewById(R.id.item_huodong_joinlist_pics);
                joinlist_pic1 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic1);
                joinlist_pic2 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic2);
                joinlist_pic3 = (ImageView) view.findViewById(R.id.item_huodong_joinlist_pic3);
                joinlist_usericon = (ImageView) view.findViewById(R.id.item_huodong_joinlist_usericon);
                joinlist_username = (TextView) view.findViewById(R.id.item_huodong_joinlist_username);
                joinlist_time = (TextView) view.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_praisecount = (TextView) view.findViewById(R.id.joinlist_praisecount_num);
                joinlist = (LinearLayout) view.findViewById(R.id.joinlist);
                huodong_liststyle_top = (RelativeLayout) view.findViewById(R.id.huodong_liststyle_top);
            }
        }
    }

}
