/*
 * Shows one poll and lets the member vote on it. onViewCreated builds the list, with the poll
 * header above the option rows, and then asks the server whether this member has already voted.
 * That request's onFinished starts loadData, so the vote flag is settled before the poll detail is
 * applied. loadData parses the Vote, reports its title and a Shareable to the listeners, reads the
 * template style, fills the header and hands the Vote to the adapter. The adapter holds the
 * single-choice position or the multi-choice position set, and the submit button turns it into
 * item ids and posts them. A successful post refreshes the counts, closes voting and may request a
 * raffle chance.
 */
package com.tj.shz.ui.vote;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.User;
import com.tj.shz.bean.Vote;
import com.tj.shz.bean.VoteItem;
import com.tj.shz.listener.CallBack;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ImageUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投票详情
 *
 */
@ContentView(R.layout.fragment_vote_detail)
public class VoteFragment extends BaseFragment {

    /**
     * Must be positive, or neither the vote check nor the detail request is sent and the loading
     * layout stays up. It is read in onViewCreated, so it must be set before the view is created.
     */
    private int voteId;
    /**
     * When positive, a successful vote requests a raffle chance for this id. Otherwise the poll's
     * own draw raffle id is used.
     */
    private int raffleId;

    /**
     * Passed along with voteId in the detail request only.
     */
    private int countId;

    /**
     * Chooses the raffle chance type code sent after a successful vote: 1 when true, 4 when false.
     */
    private boolean isFromHD;

    /**
     * Null until the detail response parses. The submit handler does nothing while it is null.
     */
    private Vote vote;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    @ViewInject(R.id.vote_recyvler_view_root_layout)
    private ViewGroup recyclerViewRootLayout;

    @ViewInject(R.id.vote_item_recyvler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.vote_submit)
    private TextView voteSubmitBtn;

    private VoteItemAdapter adapter;
    private VoteTopViewHolder holder;

    /**
     * True only when the vote check returns code 2. If that request fails it stays false, and it
     * is copied onto the Vote after the detail loads.
     */
    private boolean isUserVote;
    private ClickShareListener mClickShareListener;
    /**
     * Once the user taps any radio button, a default option no longer overrides the chosen
     * position when rows are rebound.
     */
    private boolean isSigleCHange=false;// 单选改变

    /**
     * 1 selects the template header layout. Any other value, including the initial 0 when no
     * template style is parsed, uses the plain type label.
     */
    private int theme_style;

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    /**
     * Receives the poll title once the detail request succeeds, or an empty string when the
     * response does not parse into a Vote.
     */
    interface OnVoteTitleListener{
        void onVoteTitle(String title);
    }

    private OnVoteTitleListener onVoteTitleListener;

    public void setOnVoteTitleListener(OnVoteTitleListener onVoteTitleListener) {
        this.onVoteTitleListener = onVoteTitleListener;
    }

    public void setOnClickSharedListener(ClickShareListener listener){
        mClickShareListener = listener;
    }

    /**
     * init must run first, because the network callbacks started next write into the header holder
     * and the adapter it creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        validateHasBallotOrNotByMember();
    }

    private void init() {
        // Tints the submit button's drawable with the current theme color.
        ViewUtils.setDrawableThemeColor(context, voteSubmitBtn, 0, 0);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        //item divider
        itemDivider = new ItemDivider(context, R.drawable.item_divider);

        //top view
        View headerView = LayoutInflater.from(context).inflate(R.layout.vote_top_layout, null);
        holder = new VoteTopViewHolder(headerView);
        // The header row holds title, description, image, totals and type; holder keeps its views
        // for setVoteInfo and the vote total update.
        recyclerView.setHeaderView(headerView);

        // All options arrive in the single detail response, so paging is turned off.
        recyclerView.setLoadMoreEnable(false);


        adapter = new VoteItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    private ItemDivider itemDivider;

    public void setIsFromHD(boolean isFromHD) {
        this.isFromHD = isFromHD;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    /**
     * onFinished runs whether or not onSuccess ran, so loadData always follows the check. Code 2
     * is the same code that submitVote treats as already voted.
     */
    private void validateHasBallotOrNotByMember() {
        if (voteId > 0) {
            Api.validateHasBallotOrNotByMember(voteId, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    int resultCode = JsonParser.addBallotData(result);
                    if (resultCode == 2) {
                        isUserVote =true;
                    } else {
                        isUserVote =false;
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    loadData();
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // onSuccess keeps the raw response in json because the template style and points are read
        // from it as well as the Vote.
        if (voteId > 0) {
            Api.ballotDetailed(voteId,countId, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    json = result;
                    vote = JsonParser.ballotDetailed(result);
                    if(onVoteTitleListener != null) {
                        onVoteTitleListener.onVoteTitle(vote != null ? vote.getTitle() : "");
                    }

                    if(mClickShareListener != null) {
                        if(vote != null) {
                            // Each getter reads the fragment's vote field when called, not when
                            // built. Subtitle is empty, and the cid and content type are 0.
                            Shareable mShareable = new Shareable() {
                                @Override
                                public String getShareTitle() {
                                    return vote.getTitle();
                                }

                                @Override
                                public String getShareImg() {
                                    return vote.getImage();
                                }

                                @Override
                                public String getShareUrl() {
                                    return vote.getShareUrl();
                                }

                                @Override
                                public int getId() {
                                    return vote.getId();
                                }

                                @Override
                                public String getShareSubTitle() {
                                    return "";
                                }

                                @Override
                                public int getCId() {
                                    return 0;
                                }

                                @Override
                                public int getContentType() {
                                    return 0;
                                }
                            };
                            mClickShareListener.onClickSharedListener(mShareable);
                        }
                    }


                    //获取模板样式
                    TemplateStyle templateStyle = JsonParser.getTemplateTheme(json);
                    if(templateStyle!=null){
                        // StyleType maps the template's style to a theme number, and setVoteInfo
                        // treats 1 as the template header.
                        theme_style = StyleType.typeTheme(templateStyle.getStyle());
                    }
                    if(vote != null) {
                        // Set before setVoteInfo and the adapter, because both hide the choices
                        // when the member has voted.
                        vote.setIsUserVoted(isUserVote);
                    }
                    setVoteInfo(vote);

                    adapter.setVote(vote);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFinished() {
                    // The loading layout is hidden whether the request worked or not. The list and
                    // button are shown only when a Vote was parsed.
                    loading_layout.setVisibility(View.GONE);
                    if(vote != null) {
                        recyclerViewRootLayout.setVisibility(View.VISIBLE);
                        voteSubmitBtn.setVisibility(View.VISIBLE);
                    }
                    else {
                        recyclerViewRootLayout.setVisibility(View.GONE);
                        voteSubmitBtn.setVisibility(View.GONE);
                    }
                    // Shows the viewing-points toast with the points read from json.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content),JsonParser.getPoints(json));
                }
            });
        }
    }

    /**
     * Returns at once for a null vote, leaving the header as inflated.
     */
    private void setVoteInfo(Vote vote) {
        if(vote == null) return;
        // With the template theme, the type label gets a background chosen by single or multiple.
        // The voting area is swapped for the ended text when voting is closed or the member
        // already voted.
        if(theme_style==1){
            holder.lin_template.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.GONE);
            holder.vote_template_type.setText(vote.getType().getLabel());
            if(vote.getType()== Vote.Type.multiple){
                holder.vote_template_type.setBackgroundResource(R.mipmap.vote_details_title_left_bg_jy);
            }else{
                holder.vote_template_type.setBackgroundResource(R.mipmap.vote_details_title_left_single_bg_jy);
            }
            if(vote.isAllowVote()){
                if(vote.isUserVoted()){
                    holder.lin_vote.setVisibility(View.GONE);
                    holder.tx_vote_over.setVisibility(View.VISIBLE);
                }
            }else{
                holder.lin_vote.setVisibility(View.GONE);
                holder.tx_vote_over.setVisibility(View.VISIBLE);
            }
        }else{
            // Without the template, only the plain type label is shown, tinted with the theme
            // color.
            holder.lin_template.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.VISIBLE);
            ViewUtils.setColorToCurrentTheme(holder.typeText);
            holder.typeText.setText(vote.getType().getLabel());
        }


        holder.titleText.setText(vote.getTitle());
        if(!TextUtils.isEmpty(vote.getDesc())) {
            holder.descText.setText(vote.getDesc());
            holder.descText.setVisibility(View.VISIBLE);
        }
        else {
            holder.descText.setVisibility(View.GONE);
        }
        // For example, a total of 12 shows "已有12投票".
        holder.totalText.setText("已有"+  String.valueOf(vote.getTotal()) + "投票");
        holder.questionText.setText(vote.getQuestion());

        // Fixes the header image view to 16:9 before the image loads, so the layout does not jump
        // when it arrives.
        ViewUtils.setViewRate(holder.imageView, 16, 9);
        GlideUtils.loaderImage(context,vote.getImage(),holder.imageView);

        recyclerViewRootLayout.setVisibility(View.VISIBLE);
        voteSubmitBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Header views bound by xUtils injection on the inflated top layout.
     */
    class VoteTopViewHolder {
        @ViewInject(R.id.vote_title)
        public TextView titleText;

        @ViewInject(R.id.vote_question)
        public TextView questionText;

        @ViewInject(R.id.vote_total)
        public TextView totalText;

        @ViewInject(R.id.vote_type)
        public TextView typeText;

        @ViewInject(R.id.vote_desc)
        public TextView descText;

        @ViewInject(R.id.vote_image)
        public ImageView imageView;

        @ViewInject(R.id.vote_template_type)
        private TextView vote_template_type;

        @ViewInject(R.id.lin_template)
        private LinearLayout lin_template;

        @ViewInject(R.id.tx_vote_over)
        private TextView tx_vote_over;

        @ViewInject(R.id.lin_vote)
        private LinearLayout lin_vote;

        public VoteTopViewHolder(View view) {
            x.view().inject(this, view);
        }
    }

    /**
     * One option row: title, percent bar and text, an optional image, and either a radio button or
     * a checkbox. chooseLayout and resultLayout are swapped depending on whether the member can
     * still vote.
     */
    class VoteItemViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.vote_item_text)
        public TextView text;

        @ViewInject(R.id.vote_item_percent)
        public TextView percent;

        @ViewInject(R.id.vote_item_progress_bar)
        public ProgressBar progressBar;

        @ViewInject(R.id.vote_radiobtn)
        public RadioButton radioButton;

        @ViewInject(R.id.vote_checkbox)
        public CheckBox checkBox;

        @ViewInject(R.id.vote_item_image)
        public ImageView image;

        @ViewInject(R.id.vote_choose_layout)
        public ViewGroup chooseLayout;

        @ViewInject(R.id.vote_item_result_layout)
        public ViewGroup resultLayout;

        public VoteItemViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * Selection is kept by adapter position, not by item id. Ids are looked up from positions only
     * when the vote is submitted.
     */
    class VoteItemAdapter extends RecyclerView.Adapter<VoteItemViewHolder> {
        private List<VoteItem> items;

        private Vote vote;

        /**
         * -1 means no single choice is made, and getItem returns null for it.
         */
        private int selectedItemPosition = -1;

        /**
         * Positions ticked in multiple-choice mode. Its size is what the selection limit is
         * checked against.
         */
        private HashSet<Integer> selectedItemIdsSet = new HashSet<>();
        /**
         * Positions whose default flag has already been applied, so a default is added to the
         * selection only once.
         */
        private HashSet<Integer> defaultAppliedSet = new HashSet<>();

        /**
         * A null vote leaves the previous items in place.
         */
        public void setVote(Vote vote) {
            this.vote = vote;
            if(vote != null) {
                items = vote.getVoteItems();
            }
        }

        @Override
        public VoteItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.vote_item, parent, false);
            return new VoteItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VoteItemViewHolder holder, int position) {
            // getItemCount is 0 while items is null, so binding only happens with items set.
            VoteItem item = items.get(position);

            holder.text.setText(item.getTitle());

            // The bar and the text share one value. For example, 35 fills the bar to 35 and shows
            // "35%".
            holder.progressBar.setProgress(item.getPercent());
            holder.percent.setText(item.getPercent() + "%");

            // The click listeners read the position back from the tag, because the view holder is
            // reused for other rows.
            holder.radioButton.setTag(position);

            holder.checkBox.setTag(position);

            if(!TextUtils.isEmpty(item.getImage())) {
                // While loading, the view takes the default image's width and height ratio. On
                // completion it is resized to the loaded bitmap's ratio. Failures leave it
                // unchanged.
                ImageLoaderInterface.imageLoader.displayImage(item.getImage(), holder.image, ImageLoaderInterface.options, new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        int[] size = new int[2];
                        ImageUtils.getImageWidthHeightFromRes(context, R.drawable.default_img, size);
                        ImageUtils.setImageViewRatio(context, (ImageView)view, size[0], size[1]);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageUtils.setImageViewRatio(context, (ImageView)view, loadedImage);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                },null);

                holder.image.setVisibility(View.VISIBLE);

                // The tag holds the image url. A click finds that url's index among all option
                // images and opens the image viewer at that index.
                holder.image.setTag(item.getImage());
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uri = (String)v.getTag();
                        ArrayList<String> imgUris = vote.getAllVoteItemImgs();
                        if(imgUris != null && imgUris.size() > 0) {
                            int index = imgUris.indexOf(uri);
                            OpenHandler.openImagesActivity(context, imgUris, index);
                        }
                    }
                });
            }
            else {
                holder.image.setVisibility(View.GONE);
            }

            {
                // Rows 0 to 3 each get their own bar drawable, and any later row reuses the first.
                // For example, row 5 gets vote_progressbar1.
                Drawable drawable = null;
                if(position == 0) {
                    drawable  = getResources().getDrawable (R.drawable.vote_progressbar1);
                    holder.progressBar.setProgressDrawable(drawable);
                }
                else if(position == 1) {
                    drawable  =  getResources().getDrawable (R.drawable.vote_progressbar2);
                    holder.progressBar.setProgressDrawable(drawable);
                }
                else if(position == 2) {
                    drawable  =  getResources().getDrawable (R.drawable.vote_progressbar3);
                    holder.progressBar.setProgressDrawable(drawable);
                }
                else if(position == 3) {
                    drawable  =  getResources().getDrawable (R.drawable.vote_progressbar4);
                    holder.progressBar.setProgressDrawable(drawable);
                }
                else {
                    drawable  =  getResources().getDrawable (R.drawable.vote_progressbar1);
                    holder.progressBar.setProgressDrawable(drawable);
                }
            }

            // Multiple choice shows the checkbox and hides the radio button. Single choice does
            // the reverse.
            if(vote.getType() == Vote.Type.multiple) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.radioButton.setVisibility(View.GONE);
                // Each default option is added once, on its first bind, so a default the user
                // unticked stays unticked when the row is rebound.
                if(item.isDefault() && defaultAppliedSet.add(position)) {
                    selectedItemIdsSet.add(position);
                }

                holder.checkBox.setTag(position);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer)v.getTag();
                        CheckBox checkBox = (CheckBox)v;
                        if(checkBox.isChecked()) {
                            // A positive multiselect number is the cap, checked against the
                            // choices made before this tick. For example, with a cap of 2 and two
                            // already ticked, the third box is unticked and a toast shows. Zero or
                            // less means no cap.
                            if(vote.getMultiselectNumber() > 0 && selectedItemIdsSet.size() >= vote.getMultiselectNumber()) {
                                showToast("最多可选" + vote.getMultiselectNumber() + "项");
                                checkBox.setChecked(false);
                                return;
                            }
                            selectedItemIdsSet.add(position);
                        }
                        else {
                            // Removing an absent position leaves the set unchanged.
                            selectedItemIdsSet.remove(position);
                        }
                    }
                });

                // Sets the box from the selection on every bind, so a recycled holder does not
                // keep a checked state from another row.
                if(selectedItemIdsSet != null && selectedItemIdsSet.contains(position)) {
                    holder.checkBox.setChecked(true);
                }
                else {
                    holder.checkBox.setChecked(false);
                }
            }
            else {
                holder.checkBox.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.VISIBLE);

                // Until the user taps a radio button, each bound default row takes the selection.
                // If several rows are defaults, the last one bound wins.
                if(item.isDefault() && !isSigleCHange) {
                    selectedItemPosition = position;
                }

                holder.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSigleCHange=true;
                        selectedItemPosition = (Integer)v.getTag();
                        // Rebinding every row clears the radio buttons that are no longer the
                        // selected position.
                        notifyDataSetChanged();
                    }
                });
                if(position == selectedItemPosition) {
                    holder.radioButton.setChecked(true);
                }
                else {
                    holder.radioButton.setChecked(false);
                }
            }

            // While voting is open and the member has not voted, the choices and the submit button
            // show. Once voted or closed, the results show and the button hides. This runs per
            // row, so with no rows the button keeps the visibility set in setVoteInfo.
            if(vote.isAllowVote()) {
                if (vote.isUserVoted()) {
                    //已经存在投票
                    holder.resultLayout.setVisibility(View.VISIBLE);
                    voteSubmitBtn.setVisibility(View.GONE);
                    holder.chooseLayout.setVisibility(View.GONE);
                } else {
                    holder.resultLayout.setVisibility(View.GONE);
                    voteSubmitBtn.setVisibility(View.VISIBLE);
                    holder.chooseLayout.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.chooseLayout.setVisibility(View.GONE);
                voteSubmitBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Returns null with no vote. In single mode it returns the selected item's id, or an empty
         * string when nothing is selected. In multiple mode it returns comma-separated ids in
         * HashSet iteration order, so the order is not fixed.
         */
        public String getSelectedVoteItemIds() {
            if(vote == null) return null;
            StringBuilder builder = new StringBuilder();
            if(vote.getType() == Vote.Type.single) {
                VoteItem item = getItem(selectedItemPosition);
                if(item != null) {
                    builder.append(String.valueOf(item.getItemId()));
                }
            }
            else {
                Iterator<Integer> iterator;
                if(selectedItemIdsSet != null) {
                    iterator = selectedItemIdsSet.iterator();
                    while (iterator.hasNext()) {
                        VoteItem item = getItem(iterator.next());
                        if(item != null) {
                            builder.append(String.valueOf(item.getItemId()));
                            builder.append(",");
                        }
                    }
                    // Drops the trailing comma. For example, ids 7 and 9 build "7,9," and become
                    // "7,9".
                    if(builder.length() > 1)
                        builder.deleteCharAt(builder.length() - 1);
                }
            }
            return builder.toString();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Out-of-range positions, including -1, give null, so callers skip them instead of
         * throwing.
         */
        public VoteItem getItem(int position) {
            if(items == null) return null;
            if(position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }
    }

    /**
     * The checks run in order: vote loaded, voting still open, the OpenHandler gate, and a
     * non-empty selection. The submitted toast shows as soon as the request is sent, before any
     * result.
     */
    @Event(R.id.vote_submit)
    private void onClickCommit(View commit) {
        if(vote == null) return;
        if(!vote.isAllowVote()) {
            ToastUtils.showToast("投票已结束");
            return;
        }
        if (!OpenHandler.openUserVoteZan(context)) {
            return;
        }
        if(adapter == null) return;
        String selectItemIds = adapter.getSelectedVoteItemIds();
        if(TextUtils.isEmpty(selectItemIds)) {
            ToastUtils.showToast("请选择投票项");
            return;
        }
        submitVote(selectItemIds);
        ToastUtils.showToast("投票已提交");
    }

    private void submitVote(String selectedItemIds) {
        // Posts the member id from the User singleton, the poll id as a string and the
        // comma-separated item ids.
        Api.addBallotData(User.getInstance().getUserId(), String.valueOf(vote.getId()), selectedItemIds, new CallBack<String>() {
            @Override
            public void onWaiting() {
                super.onWaiting();
                // The progress dialog opened here is closed in onFinished, which runs after
                // success or error.
                showDialog("正在投票...");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Code 0 means failure, 1 success, and 2 already voted. Any other code shows
                // nothing.
                int resultCode = JsonParser.addBallotData(result);
                if (resultCode == 0) {
                    ToastUtils.showToast("投票失败");
                } else if (resultCode == 1) {
                    ToastUtils.showToast("投票成功");

                    // The response may carry a fresh Vote. Only its total and items are copied
                    // into the fragment's Vote, and its other fields are kept.
                    Vote vote = JsonParser.addBallotDataSucc(result);
                    if(vote != null) {
                        holder.totalText.setText("已有"+  String.valueOf(vote.getTotal()) + "投票");
                        VoteFragment.this.vote.setVoteItems(vote.getVoteItems());
                    }
                    // Closing voting makes every row show its results and hides the submit button
                    // on rebind.
                    VoteFragment.this.vote.setIsAllowVote(false);
                    adapter.setVote(VoteFragment.this.vote);
                    adapter.notifyDataSetChanged();

                    //提示投票成功
                    ToastUtils.showToastCustom(context.getString(R.string.vote_success),JsonParser.getPoints(result));
                    //抽奖
                    if(raffleId>0){
                        if(isFromHD) {
                            //获取抽奖机会
                            ShakeChanceHandler.getDrawRaffleChance(context, raffleId, voteId, 1, null);
                        }else {
                            //投票抽奖
                            ShakeChanceHandler.getDrawRaffleChance(context, raffleId, voteId, 4, null);
                        }
                    }else{
                        //投票抽奖
                        int voteDraw = VoteFragment.this.vote.getDrawRaffleId();
                        if (voteDraw > 0) {
                            ShakeChanceHandler.getDrawRaffleChance(context, voteDraw, voteId, 3, null);
                        }
                    }

                } else if (resultCode == 2) {
                    ToastUtils.showToast("已经投过票");
                    // Voting is closed without new counts, since this response carries no updated
                    // items.
                    VoteFragment.this.vote.setIsAllowVote(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or callback errors show the same failure toast as code 0.
                ToastUtils.showToast("投票失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

}
