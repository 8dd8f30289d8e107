/*
 * Shows a list of ApplyFormListItem entries in a RecyclerView, using one of two row layouts fixed
 * by the itemType given to the constructor. onCreateViewHolder inflates the layout for that type,
 * MyViewHolder looks up that layout's views, and onBindViewHolder fills them from the item at each
 * position. Callers set the multiselect fields (isMultiselect, isVote, voteApplyFormIds,
 * selectedItemIdsSet) and the two checkbox listeners before rows are bound; binding reads them to
 * show, tag and check each row's checkbox. The list is a shared reference set by setApplyFormList,
 * and only addItemActVote and setIfNoCleanEdite refresh the view themselves.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ApplyFormListItem;
import com.tj.shz.ui.huodong.bean.PicObj;
import com.tj.shz.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HuodongJoinlistRocketAdapter  extends RecyclerView.Adapter<HuodongJoinlistRocketAdapter.MyViewHolder>implements ImageLoaderInterface{
    private Context context;
    /**
     * Fixed for the adapter's lifetime and used for every row: 1 selects the hot layout with a
     * single photo, 2 selects the layout with title, avatar and up to three pictures.
     */
    private int itemType;
    private LayoutInflater inflater;
    private List<ApplyFormListItem> applyFormList = new ArrayList<>();
    /** 标识是否多选 */
    private boolean isMultiselect = false;
    /** 标识是投票还是取消投票 */
    private boolean isVote = true;
    /** 被投票单子记录ID */
    private String voteApplyFormIds;
    /**
     * applyFormIds whose checkboxes are shown checked on bind; setSelectedItemIdsSet stores the
     * caller's set itself, so changes the caller makes are seen at the next bind. When null, every
     * checkbox is bound unchecked.
     */
    private HashSet<Integer> selectedItemIdsSet = new HashSet<>();
    private boolean ifNoCleanEdite = false;
    /**
     * Both listeners are attached to each row's checkbox during bind in multiselect mode, and the
     * row's item is reachable through the checkbox tag.
     */
    private CompoundButton.OnCheckedChangeListener onClickSelect;
    private View.OnTouchListener onTouchCheckbox;

    /**
     * Only stores the flag; it affects holders created and rows bound afterwards, so the caller
     * must refresh the list to apply it to rows already on screen.
     */
    public void setIsMultiselect(boolean isMultiselect){
        this.isMultiselect = isMultiselect;
    }

    public void setIsVote(boolean isVote) {
        this.isVote = isVote;
    }

    public void setVoteApplyFormIds(String voteApplyFormIds){
        this.voteApplyFormIds = voteApplyFormIds;
    }

    public void setSelectedItemIdsSet(HashSet<Integer> set) {
        selectedItemIdsSet = set;
    }

    /**
     * 设置是否不清理编辑
     */
    public void setIfNoCleanEdite(boolean ifNoClean){
        // Passing true empties the selected set in place and redraws all rows, so every checkbox
        // comes back unchecked; passing false only stores the flag.
        ifNoCleanEdite = ifNoClean;
        if (ifNoClean){
            if (selectedItemIdsSet != null){
                selectedItemIdsSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setOnClickSelect(CompoundButton.OnCheckedChangeListener onClickSelect){
        this.onClickSelect = onClickSelect;
    }

    public void setOnTouchCheckbox(View.OnTouchListener onTouchCheckbox){
        this.onTouchCheckbox = onTouchCheckbox;
    }


    //构造
    public  HuodongJoinlistRocketAdapter(Context context, int itemType) {
        this.context = context;
        this.itemType = itemType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Out-of-range positions give null instead of throwing, and onBindViewHolder then leaves that
     * row unbound.
     */
    public ApplyFormListItem getItem(int position) {
        if (position < 0 || position >= applyFormList.size()) return null;
        return applyFormList.get(position);
    }

    /**
     * Keeps the caller's list itself and does not refresh; the caller must notify the adapter
     * after setting it.
     */
    public void setApplyFormList(List<ApplyFormListItem> data){
        this.applyFormList = data;
    }

    /**
     * 移除某个Adapter中的所有数据
     */
    public void removeApplyFormList(){
        // Clears the list in place, so the list handed to setApplyFormList is emptied too; no
        // refresh is issued here.
        if (this.applyFormList != null && applyFormList.size() > 0) {
            this.applyFormList.clear();
        }
    }

    //创建
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // The layout follows itemType, not the viewType argument, so every row in one adapter uses
        // the same layout; only types 1 and 2 are handled.
        if(2 == itemType) {
            View view = inflater.inflate(R.layout.item_huodong_joinlist_panda_showview,null);
            holder=new MyViewHolder(view,itemType);
        }else if(1 == itemType){
            View view = inflater.inflate(R.layout.item_huodong_joinlist_hot_temp,null);
            holder=new MyViewHolder(view,itemType);
        }
        return holder;
    }

    //绑定
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are kept out of the recycled pool, so the picture-row visibility and checkbox state
        // set below are not carried into a row bound for another position.
        holder.setIsRecyclable(false);

        ApplyFormListItem item = getItem(position);

        if (item != null) {
            // 多选加上
            if (isMultiselect) {
                if (isVote) {
                    // In vote mode the checkbox appears only when iFSelect accepts this item's
                    // applyFormId against voteApplyFormIds; in cancel mode it is hidden on every
                    // row.
                    if (HuodongJoinListSortFragment.iFSelect(voteApplyFormIds, item.getApplyFormId())) {
                        holder.cb_choice.setVisibility(View.VISIBLE);
                    } else {
                        holder.cb_choice.setVisibility(View.GONE);
                    }
                } else {
                    holder.cb_choice.setVisibility(View.GONE);
                }

                // The listeners are shared by all rows, so the tag is how a listener learns which
                // item its checkbox belongs to.
                holder.cb_choice.setTag(item);// 把对应位置的数据存入
                // Because the listener is attached before setChecked below, the checked state
                // restored here also reaches onClickSelect.
                holder.cb_choice.setOnCheckedChangeListener(onClickSelect);
                holder.cb_choice.setOnTouchListener(onTouchCheckbox);

                if (selectedItemIdsSet != null) {
                    if (selectedItemIdsSet.contains(item.getApplyFormId())) {
                        holder.cb_choice.setChecked(true);
                    } else {
                        holder.cb_choice.setChecked(false);
                    }
                }else{
                    holder.cb_choice.setChecked(false);
                }
            }

            //获取数据
            if(2 == itemType){//pan状态
                //获取数据
                String title = item.getApplyFormTitle();
                List<PicObj> templist = item.getPictures();
                // getPictures must not be null. With 0 pictures, or more than 3, no branch changes
                // the picture views, so they keep the visibility set in the layout.
                int  tempint = templist.size();//获取展示图片设置
                if (0==tempint){//未有配图
                }else if(1==tempint){//单图
                    // One picture uses the single large image and hides both multi-picture rows.
                    holder.tvPicImage.setVisibility(View.VISIBLE);
                    holder.tbTwoLayout.setVisibility(View.GONE);
                    holder.tbThreePanLayout.setVisibility(View.GONE);

                    imageLoader.displayImage(templist.get(0).getUrl(), holder.tvPicImage, options);

                }else if(2==tempint){//双图
                    // Two pictures fill the two-cell row; the single image and the three-cell row
                    // are hidden.
                    holder.tvPicImage.setVisibility(View.GONE);
                    holder.tbTwoLayout.setVisibility(View.VISIBLE);
                    holder.tbThreePanLayout.setVisibility(View.GONE);

                    String pic1 = templist.get(0).getUrl();
                    String pic2 = templist.get(1).getUrl();
                    imageLoader.displayImage(pic1, holder.tbTwoPic1, options);
                    imageLoader.displayImage(pic2, holder.tbTwoPic2, options);

                }else if(3==tempint){//pan
                    // Three pictures fill the three-cell row, one URL per cell in list order.
                    holder.tvPicImage.setVisibility(View.GONE);
                    holder.tbTwoLayout.setVisibility(View.GONE);
                    holder.tbThreePanLayout.setVisibility(View.VISIBLE);

                    String pic1 = templist.get(0).getUrl();
                    String pic2 = templist.get(1).getUrl();
                    String pic3 = templist.get(2).getUrl();

                    imageLoader.displayImage(pic1, holder.tbThreePic1, options);
                    imageLoader.displayImage(pic2, holder.tbThreePic2, options);
                    imageLoader.displayImage(pic3, holder.tbThreePic3, options);
                }

                holder.joinlist_title.setText(title);
                String usericon = item.getMemberProfile();
                imageLoader.displayImage(usericon,holder.joinlist_usericon,options);

            }else if(1 == itemType){//热状态
                //获取数据
                String photoUrl = item.getApplyFormProfile();
                //显示数据
                imageLoader.displayImage(photoUrl, holder.userPhoto,options);
            }

            String joinlist_username = item.getMemberNickName();
            // For example, an applyTimeStr of "3小时12分" gives "3小时前", while one containing 天 shows
            // the absolute applyTime.
            String joinlist_time = getCustom(item.getApplyTimeStr(), item.getApplyTime());
            String joinlist_praisecount = "" + item.getSupportCount();

            // The nickname must not be null; a blank or whitespace-only name hides the name view
            // rather than showing empty text.
            if ("".equals(joinlist_username.trim())){
                holder.joinlist_username.setVisibility(View.GONE);//设置为隐藏
            }else{
                holder.joinlist_username.setVisibility(View.VISIBLE);
                holder.joinlist_username.setText(joinlist_username);
            }
            holder.joinlist_time.setText(joinlist_time);
            holder.joinlist_praisecount.setText(joinlist_praisecount);
        }
    }
    /**
     * If declaretime contains 天 the absolute time is returned; otherwise declaretime is cut just
     * after the first 时, 钟 or 秒 and 前 is appended, e.g. "3小时12分" gives "3小时前". If none of these
     * appear the result is null, and declaretime must not be null.
     */
    private String getCustom(String declaretime,String originaltime){
        if (declaretime.contains("天")){
            return originaltime;
        }else if (declaretime.contains("时")){
            return declaretime.substring(0,declaretime.indexOf('时') + 1) + "前";
        }else if (declaretime.contains("钟")){
            return declaretime.substring(0,declaretime.indexOf('钟') + 1) + "前";
        }else if (declaretime.contains("秒")){
            return declaretime.substring(0,declaretime.indexOf('秒') + 1) + "前";
        }
        return null;
    }
    //个数
    // 返回要显示item总数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return applyFormList != null ? applyFormList.size() : 0;
    }

    //自定义ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        //公共
        private CheckBox cb_choice;//选择按钮
        TextView joinlist_username;
        TextView  joinlist_time;
        TextView joinlist_praisecount;
        ImageView  zan;

        //pan
        TextView joinlist_title;//标题，
        LinearLayout joinlist_pics;//图片
        RoundImageView joinlist_usericon;//用户头像
        ImageView  joinlist_videoicon;
        //hot
        ImageView userPhoto;

        //在原图片基础上加三张
        RatioImageView joinlist_image;
        ImageView joinlist_pic1;
        ImageView joinlist_pic2;
        ImageView joinlist_pic3;

        //多图
        private TableRow tbTwoLayout;//显示一个table pan
        private TableRow tbThreePanLayout;//显示三个图片的
        TextView tvMulNumber;//多图使用标识
        RelativeLayout huodong_liststyle_top;
        private RatioImageView tvPicImage, tbTwoPic1, tbTwoPic2;
        private ImageView tbThreePic1, tbThreePic2, tbThreePic3;

        /**
         * type decides which view ids are looked up, and the fields for the other layout stay
         * null, so the holder must be bound with the same itemType it was created with.
         */
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            cb_choice = (CheckBox)itemView.findViewById(R.id.cb_choice);
            if (isMultiselect){
                cb_choice.setVisibility(View.VISIBLE);
            }else{
                cb_choice.setVisibility(View.GONE);
            }

            //初始化
            if (1 == type) {
                userPhoto = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_userphoto_hot);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_usernike_hot);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_praisecount = (TextView) itemView.findViewById(R.id.userhandIcon_hot);
                zan = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_userzan_hot);

            }else if (2 == type){
                joinlist_title = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_title);
                joinlist_pics = (LinearLayout) itemView.findViewById(R.id.item_huodong_joinlist_pics);
                joinlist_usericon = (RoundImageView) itemView.findViewById(R.id.item_huodong_joinlist_usericon);
                joinlist_username = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_username);
                joinlist_time = (TextView) itemView.findViewById(R.id.item_huodong_joinlist_time);
                joinlist_videoicon = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_videoicon);
                joinlist_praisecount = (TextView) itemView.findViewById(R.id.joinlist_praisecount_num);

                //多图在一行展示
                tbTwoLayout = (TableRow) itemView.findViewById(R.id.item_huodong_joinlist_pics);
                tbTwoPic1 = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1);//左图
                tbTwoPic2 = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2);//右图
                //多图显示三个图片
                tbThreePanLayout = (TableRow) itemView.findViewById(R.id.item_huodong_joinlist_pics_three);

                tbThreePic1 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic1_pan);
                tbThreePic2 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic2_pan);
                tbThreePic3 = (ImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic3_pan);

                tvPicImage = (RatioImageView) itemView.findViewById(R.id.item_huodong_joinlist_pic);
                //大图
            }
        }
    }

    /**
     * 添加一条活动参与数据
     */
    public void addItemActVote(ApplyFormListItem apf){
        // Duplicates are found through ApplyFormListItem.equals and ignored; a new entry is
        // appended and the whole list is redrawn.
        if(applyFormList.contains(apf))return;
        applyFormList.add(apf);
        notifyDataSetChanged();
    }

    /**
     * 删除一条活动参与数据
     */
    public void removeItemActVote(ApplyFormListItem apf){
        // Removes entries whose applyFormId matches apf's; nothing is refreshed, so the caller
        // must notify the adapter afterwards.
        if(applyFormList==null)return;
        for(int i=0;i<applyFormList.size();i++){
            if(applyFormList.get(i).getApplyFormId()==apf.getApplyFormId()){
                applyFormList.remove(applyFormList.get(i));
            }
        }
    }
}
