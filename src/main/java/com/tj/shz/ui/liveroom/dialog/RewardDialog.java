/*
 * Shows a tipping dialog whose preset amounts come from the given Content, paged five per page
 * across GridViews inside a ViewPager, with an optional typed-amount box and a short list of
 * recent donors loaded from the server. onCreate inflates the layout for the style and binds views
 * and click handlers with xUtils. It then runs init, which builds the pages, and listFlowersLog,
 * which fetches donors asynchronously. Grid clicks store the chosen Reward and a global index that
 * every page adapter reads to draw the highlight. The confirm handler validates the choice and
 * hands the resulting Reward to the RewardClickListener without dismissing the dialog; only the
 * close button calls dismiss.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.liveroom.adapter.DialogOthersAdapter;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RewardDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view; // 视图view
    private int styleType = 1; // 样式选择 1:默认样式  2:黑色样式 3:紫色样式
    private Resources resources;
    @ViewInject(R.id.custom_lin)
    private LinearLayout custom_lin;
    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.reward_sure)
    private TextView reward_sure;//确定
    @ViewInject(R.id.send_reward_list)
    private GridView send_reward_list;//打赏列表
    private MyViewPagerAdapter myViewPagerAdapter;

    @ViewInject(R.id.langsi_popup_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.edit_amount)
    private EditText edit_amount;//自定义打赏

    /**
     * Index of the selected preset across all pages (page * 5 + cell), or -1 for none; each page
     * adapter compares it with getItemId to decide which cell is drawn as selected.
     */
    private int selectPosition = -1;
    /**
     * Preset picked in the grid; it stays null until a cell is clicked and is never reset in this
     * class, so it is kept even after text is later typed into the amount box.
     */
    private Reward selectReward;

    /**
     * One adapter per page, in page order, so index pagePosition reaches that page's adapter when
     * highlights are refreshed.
     */
    private List<RewardListAdapter> mGridViewAdapters = new ArrayList<>();
    /**
     * Page root views backing MyViewPagerAdapter, kept in the same order as mGridViewAdapters.
     */
    private List<View> mAllViews = new ArrayList<>();
    /**
     * Presets per page; the page count, adapter offsets and click indices all derive from it.
     */
    private static final int GRIDVIEW_COUNT = 5;

    private List<Reward> rewards;
    private DialogOthersAdapter othersAdapter;
    private List<Content> send_rewardList;
    private int cornerRadius;
    private Content content;
    /**
     * Number of recent donation entries requested from listDonationLog.
     */
    private int OtherSize = 5;
    private int white;

    public interface RewardClickListener {
        /**
         * @param v 点击的控件
         */
        void onClick(View v, Reward selectReward);
    }

    /**
     * Receives the clicked view and the Reward to pay; when null, both click paths do nothing.
     */
    public RewardClickListener clickListener;

    /**
     * @param styleType 1:默认样式  2:黑色样式 3:紫色样式
     */
    public RewardDialog(Context context, Content content, int styleType,
                        RewardClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.styleType = styleType;
        this.content = content;
        this.clickListener = clickListener;
    }

    /**
     * Passes only the grid-selected preset, without the typed amount that onClicked takes into
     * account.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, selectReward);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Style 2 uses the black layout; styles 1, 3 and any other value share the default layout,
        // and style 3 differs only in the colours set in init and in the adapter.
        if (styleType == 2) {
            view = View.inflate(context, R.layout.dialog_reward_black, null);
        } else {
            view = View.inflate(context, R.layout.dialog_reward, null);
        }
        setContentView(view);
        // Binds the @ViewInject fields and @Event handlers against the inflated view; init reads
        // these fields, so it must run after this.
        x.view().inject(this, view);

        Window window = getWindow();
        // Clearing these flags lets the amount EditText take focus and open the soft keyboard;
        // resize mode shrinks the window to fit the keyboard, which starts hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();

        // Runs after init because the callback writes into othersAdapter, which init creates.
        listFlowersLog();
    }

    private void init() {
        // With null content, rewards stays null, so loadViews builds no pages and the custom box
        // keeps its layout visibility.
        if (content != null) {
            rewards = content.getDonationOption();
            boolean supportCustom = content.isSupportCustom();
            if (supportCustom) {
                custom_lin.setVisibility(View.VISIBLE);
            } else {
                custom_lin.setVisibility(View.GONE);
            }
        }

        text.setText("他们都打赏了!");

        // 25dp converted to pixels, used for the rounded corners of the confirm button and of
        // every grid cell.
        cornerRadius = Utils.dip2px(context, 25);

        // Allows digits and a decimal point only; the text is later passed on as a string, never
        // parsed.
        edit_amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        resources = context.getResources();
        white = resources.getColor(R.color.white);

        othersAdapter = new DialogOthersAdapter(context);
        send_reward_list.setAdapter(othersAdapter);

        // 设置按钮样式
        if (styleType == 1) {
            // A styleType outside 1–3 skips all three branches and keeps the button background
            // defined in the layout.
            ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.colorPrimary),
                    3,
                    resources.getColor(R.color.colorPrimary),
                    cornerRadius);
        } else if (styleType == 2) {
            ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.colorPrimary_yellow),
                    3,
                    resources.getColor(R.color.colorPrimary_yellow),
                    cornerRadius);
        } else if (styleType == 3) {
            ViewUtils.setDrawableBgColor(reward_sure, resources.getColor(R.color.live_purple),
                    3,
                    resources.getColor(R.color.live_purple),
                    cornerRadius);
        }
        loadViews();
    }

    /**
     * 将打赏选项按每页5个分页显示在Viewpager中
     */
    private void loadViews() {
        // With no presets nothing is built and the ViewPager keeps no adapter.
        if (rewards != null && rewards.size() > 0) {
            // Ceiling division: 12 presets give (12 + 4) / 5 = 3 pages, the last holding 2, while
            // exactly 5 presets give 1 page.
            int pageSize = (rewards.size() + GRIDVIEW_COUNT - 1) / GRIDVIEW_COUNT;
            // Cleared so that a repeated call does not append stale pages or adapters.
            mGridViewAdapters.clear();
            mAllViews.clear();
            Integer position = -1;
            for (int i = 0; i < pageSize; i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.langsi_popup_gridview, null);
                GridView gridView_liw = (GridView) view.findViewById(R.id.grid_price);
                RewardListAdapter adapter_liw = new RewardListAdapter(i);

                gridView_liw.setAdapter(adapter_liw);
                gridView_liw.setTag(i);
                adapter_liw.notifyDataSetChanged();
                mGridViewAdapters.add(adapter_liw);
                mAllViews.add(view);
                // Reads back the page index just stored as the tag, so each click listener knows
                // which page its cell positions belong to.
                position = (Integer) gridView_liw.getTag();
                gridView_liw.setOnItemClickListener(new GridItemClickListener(position));
            }
            myViewPagerAdapter = new MyViewPagerAdapter();
            mViewPager.setAdapter(myViewPagerAdapter);
            myViewPagerAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            // More than three presets get a pager height of 2 × 35dp; three or fewer get a single
            // 30dp height, vertically centred.
            if (rewards.size() > 3) {
                llp.height = Utils.dip2px(context, 35) * 2;
                llp.setMargins(0, Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10));
            } else {
                llp.setMargins(0, Utils.dip2px(context, 12), 0, Utils.dip2px(context, 10));
                llp.height = Utils.dip2px(context, 30);
                llp.gravity = Gravity.CENTER_VERTICAL;
            }
            mViewPager.setLayoutParams(llp);
        }
    }


    /**
     * Requests the newest OtherSize donation entries for this content. On success it shows the
     * donor grid only when the parsed list is non-empty and always hands the list to
     * othersAdapter, even when it is null.
     */
    private void listFlowersLog() {
        Api.listDonationLog(content.getId(), new Page(OtherSize), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                send_rewardList = JsonParser.listDonationLog(result);
                if (send_rewardList != null && send_rewardList.size() > 0) {
                    send_reward_list.setVisibility(View.VISIBLE);
                } else {
                    send_reward_list.setVisibility(View.GONE);
                }
                othersAdapter.setSend_List(send_rewardList);
                othersAdapter.notifyDataSetChanged();
            }
        });
    }

    @Event(R.id.close_dialog)
    private void onClosedd(View view) {
        dismiss();
    }

    @Event(R.id.reward_sure)
    private void onClicked(View view) {
        String price_edit = edit_amount.getEditableText().toString();
        // When custom amounts are allowed, either a preset or typed text is enough; otherwise a
        // preset is required.
        if (content.isSupportCustom()) {
            if (selectReward == null && TextUtils.isEmpty(price_edit)) {
                ToastUtils.showToast("未选择或填写打赏金额!");
                return;
            }
        } else {
            if (selectReward == null) {
                ToastUtils.showToast("未选择打赏金额!");
                return;
            }
        }
        // Typed text takes precedence. It gets its own Reward, so a selected preset keeps its
        // amount and name.
        Reward reward = selectReward;
        if (!TextUtils.isEmpty(price_edit)) {
            reward = new Reward();
            reward.setAmount(price_edit);
            reward.setName(price_edit + "元");
        }
        if (clickListener != null) {
            clickListener.onClick(view, reward);
        }
    }

    /**
     * Adapter for one page: it exposes up to five presets starting at index pagePosition * 5 of
     * the shared rewards list and draws them against the shared selection.
     */
    class RewardListAdapter extends BaseAdapter {
        private int pagePosition;

        private RewardListAdapter(int pagePosition) {
            this.pagePosition = pagePosition;

        }

        @Override
        public int getCount() {
            // Presets left after the earlier pages, clamped to 0..5. With 12 presets, page 2 gives
            // 12 − 10 = 2; a page 3 would give −3 and is clamped to 0.
            int size = rewards == null ? 0 : rewards.size() - pagePosition * GRIDVIEW_COUNT;
            if (size > GRIDVIEW_COUNT) {
                size = GRIDVIEW_COUNT;
            } else if (size <= 0) {
                size = 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            if (rewards == null) {
                return null;
            } else {
                // Maps the page-local cell to the global list index; for example, cell 2 on page 1
                // is rewards[7].
                return rewards.get(position + pagePosition * GRIDVIEW_COUNT);
            }
        }

        @Override
        public long getItemId(int position) {
            // Returns the global index so it can be compared directly with selectPosition.
            return position + pagePosition * GRIDVIEW_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Reuses the ViewHolder tagged onto a recycled row, so findViewById runs only when a
            // row is inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_item, null);

                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_price.setText(((Reward) getItem(position)).getName());
            // Styles 1 and 3 share the selected look and differ only in the unselected text
            // colour; style 2 has its own colours; any other style leaves the cell unstyled.
            if (styleType == 1 || styleType == 3) {
                // 设置选中的背景
                if (selectPosition == getItemId(position)) {
                    ViewUtils.setDrawableBgColor(viewHolder.tv_price,
                            resources.getColor(R.color.pink_text),
                            3,
                            white,
                            cornerRadius);
                    viewHolder.tv_price.setTextColor(resources.getColor(R.color.colorPrimary_yellow));
                } else {
                    if (styleType == 1) {
                        viewHolder.tv_price.setTextColor(resources.getColor(R.color.colorPrimary_yellow));
                    } else {
                        viewHolder.tv_price.setTextColor(resources.getColor(R.color.price_normal_text_wp));
                    }

                    ViewUtils.setDrawableBgColor(viewHolder.tv_price,
                            resources.getColor(R.color.divider),
                            3,
                            white,
                            cornerRadius);
                }
            } else if (styleType == 2) {
                if (selectPosition == getItemId(position)) {
                    viewHolder.tv_price.setTextColor(resources.getColor(R.color.live_orange));

                    ViewUtils.setDrawableBgColor(viewHolder.tv_price,
                            resources.getColor(R.color.live_black_light),
                            3,
                            white,
                            cornerRadius);
                } else {
                    viewHolder.tv_price.setTextColor(white);

                    ViewUtils.setDrawableBgColor(viewHolder.tv_price,
                            resources.getColor(R.color.live_black_light),
                            3,
                            resources.getColor(R.color.reward_inner_black),
                            cornerRadius);
                }
            }

            return convertView;
        }

        class ViewHolder {
            public TextView tv_price;
        }
    }

    /**
     * Serves the prebuilt page views in order; pages are added on instantiate and removed on
     * destroy but never re-inflated.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAllViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mViewPager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mAllViews.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return mAllViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page is identified by its view itself, since instantiateItem returns the view it
            // added.
            return arg0 == arg1;
        }
    }

    /**
     * Handles clicks on one page's grid by turning the cell position into the global preset index.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        private int pagePosition;

        public GridItemClickListener(int pagePosition) {
            this.pagePosition = pagePosition;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // For example, cell 2 on page 1 gives i = 2 + 1 * 5 = 7.
            int i = position + pagePosition * GRIDVIEW_COUNT;

            ToastUtils.showToast("选择了" + rewards.get(i).getAmount() + "元");
            selectReward = rewards.get(i);
            if (mGridViewAdapters != null) {
                // Every page is first redrawn with no selection so that a highlight on another
                // page clears; then only the clicked page is redrawn with the new index.
                for (int j = 0; j < mGridViewAdapters.size(); j++) {
                    selectPosition = -1;
                    mGridViewAdapters.get(j).notifyDataSetChanged();
                }
                selectPosition = i;
                mGridViewAdapters.get(pagePosition).notifyDataSetChanged();
            }
        }
    }
}
