/*
 * Lets a viewer pick a flower from the options carried by a Content, choose how many to send, and
 * confirm. The chosen Flower, stamped with its count and total, is then passed to a
 * FlowerClickListener. onCreate inflates one of two layouts based on styleType, binds the views
 * and runs init to set up both adapters and the selection handler. It then starts two Api
 * requests: the user's points balance and a short list of other people's flower sends. The
 * item-click handler, the count TextWatcher, the list adapter and the confirm handler all share
 * the selection state in selectPosition, selectFlower and num. Free, points-priced and
 * money-priced flowers each change which hints show and how the count is checked.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.liveroom.adapter.DialogOthersAdapter;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.HorizontalListView;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlowerDialog extends Dialog implements View.OnClickListener, ImageLoaderInterface {

    @ViewInject(R.id.flower_list)
    private HorizontalListView flowerListView;
    @ViewInject(R.id.edit_num)
    private EditText edit_num;
    @ViewInject(R.id.single_integral)
    private TextView single_integral;
    @ViewInject(R.id.total_integral)
    private TextView total_integral;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    @ViewInject(R.id.flower_sure)
    private TextView flower_sure;
    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.send_flower_list)
    private GridView send_flower_list;
    @ViewInject(R.id.integral_notice)
    private LinearLayout integral_notice;

    /**
     * Any value other than 2 uses the light layout; 1 and 3 differ only in the selected item
     * background and the confirm button colors.
     */
    private int styleType = 1; //样式类型，2使用黑色布局
    /**
     * Reset to 1 on each selection; the TextWatcher rewrites it from the count field.
     */
    private int num = 1; //赠送数量
    /**
     * Passed as the Page size of the flower log request.
     */
    private int OtherSize = 5; //查询的其他人送花列表的数量
    private FlowerListAdapter adapter;
    private DialogOthersAdapter othersAdapter;
    private List<Content> send_flowerList;
    private List<Flower> flowerList;
    /**
     * -1 means nothing is selected yet, so no item gets the selected background.
     */
    private int selectPosition = -1;
    Resources resources;
    private FlowerClickListener clickListener;
    private Context context;
    /**
     * Stays null until an item is tapped; confirming while it is null only shows a toast.
     */
    private Flower selectFlower;
    private Content content;
    /**
     * Stays 0 until the balance request succeeds, so any points check made before then compares
     * against 0.
     */
    private int user_integral;
    /**
     * cornerRadius holds 25dp converted to pixels in init and is used for the confirm button
     * backgrounds.
     */
    private int width, cornerRadius;
    private View view;

    /**
     * If content is null, flowerList stays null; otherwise it holds the flower options that the
     * horizontal list shows.
     */
    public FlowerDialog(Context context, Content content, int styleType, FlowerClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.styleType = styleType;
        this.content = content;
        if (content != null) {
            flowerList = content.getFlowersOption();
        }
        this.clickListener = clickListener;
    }

    public interface FlowerClickListener {
        void onClick(View view, Flower flower);
    }

    /**
     * Reached from onClicked after the selected flower has its number and total set, so the
     * listener receives a filled-in Flower.
     */
    @Override
    public void onClick(View v) {

        if (clickListener != null) {
            clickListener.onClick(v, selectFlower);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (styleType == 2) {
            view = View.inflate(context, R.layout.dialog_flower_black, null);
        } else {
            view = View.inflate(context, R.layout.dialog_flower, null);
        }

        setContentView(view);

        x.view().inject(this, view);
        // Clearing these flags lets the dialog window take focus and receive keyboard input for
        // the count field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // init must run before the requests, because the request callbacks write into
        // othersAdapter, which init creates.
        init();

        scoreDetails();
        listFlowersLog();
    }

    private void listFlowersLog() {
        // Fetches up to OtherSize recent sends for this content and refreshes the grid of other
        // senders.
        Api.listFlowersLog(content.getId(), new Page(OtherSize), new CallBack<String>() {
            @Override
            public void onSuccess(String json) {
                send_flowerList = JsonParser.listFlowersLog(json);
                othersAdapter.setSend_List(send_flowerList);
                othersAdapter.notifyDataSetChanged();
            }
        });
    }

    private void scoreDetails() {
        try {
            // Loads the current user's points balance; any throwable raised while starting the
            // request is caught and printed.
            Api.getIntegralData(User.getInstance().getUserId(), new Page(), new CallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject data = JsonParser.filterData(json);
                        // The balance read from "totalScore" is used by compareIntegral for later
                        // checks; a missing key ends in the JSONException catch.
                        user_integral = data.getInt("totalScore");
                        total_integral.setText("现有" + user_integral + "积分");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * resources is assigned before setSureBg runs, because setSureBg reads colors from it.
     */
    private void init() {
        text.setText("他们都送花了!");
        cornerRadius = Utils.dip2px(context, 25);
        resources = context.getResources();
        edit_num.addTextChangedListener(textWatcher);
        adapter = new FlowerListAdapter();
        flowerListView.setAdapter(adapter);
        othersAdapter = new DialogOthersAdapter(context);
        send_flower_list.setAdapter(othersAdapter);
        adapter.notifyDataSetChanged();
        setSureBg();
        flowerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes flowerList directly, matching the adapter's item order.
                selectPosition = position;
                selectFlower = flowerList.get(selectPosition);
                setSureBg();
                // The price is hidden first, and each flower kind then shows only its own hints.
                if (total_price != null) {
                    total_price.setVisibility(View.GONE);
                }

                if (selectFlower != null) {

                    if (selectFlower.isFree()) {
                        integral_notice.setVisibility(View.INVISIBLE);
                        total_price.setVisibility(View.GONE);

                        flower_sure.setText("确定");

                    } else if (selectFlower.isIntegral()) {
                        integral_notice.setVisibility(View.VISIBLE);
                        total_price.setVisibility(View.GONE);
                        compareIntegral(1);
                        if (styleType == 2) {
                            single_integral.setTextColor(resources.getColor(R.color.search_top));
                        }

                        single_integral.setText(selectFlower.getAmount() + "积分兑换一支");

                        flower_sure.setText("确定");
                    } else if (selectFlower.isMoney()) {
                        integral_notice.setVisibility(View.GONE);
                        total_price.setVisibility(View.VISIBLE);
                        total_price.setText("￥" + selectFlower.getAmount());

                        flower_sure.setText("确定");
                    }
                }

                num = 1;
                // This setText fires the TextWatcher again, which re-runs the per-kind check for a
                // count of 1.
                edit_num.setText("1");
                // The redraw moves the selected background to the newly tapped item.
                adapter.notifyDataSetChanged();


            }
        });
    }

    @Event(value = {R.id.next_arrow, R.id.previous_arrow, R.id.close})
    private void btnClick(View v) {
        if (v.getId() == R.id.previous_arrow) {
            // The arrows scroll the horizontal list 60 units left or right; close dismisses the
            // dialog.
            flowerListView.moveLfetOrRight(-60);
        } else if (v.getId() == R.id.next_arrow) {
            flowerListView.moveLfetOrRight(60);
        } else if (v.getId() == R.id.close) {
            dismiss();
        }

    }

    @Event(value = {R.id.next_arrow, R.id.previous_arrow})
    private void arrowClick(View v) {
        // Forwards the arrow clicks to btnClick's scrolling branches.
        btnClick(v);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // An empty field keeps the previous num. Input that is not a valid int, such as a
            // value beyond int range, is replaced by the previous num.
            if (!TextUtils.isEmpty(edit_num.getText().toString())) {
                try {
                    num = Integer.parseInt(edit_num.getText().toString());
                } catch (NumberFormatException e) {
                    // num still holds the previous value here, because parseInt threw before the
                    // assignment; setText fires the watcher again with valid digits.
                    edit_num.setText(String.valueOf(num));
                    return;
                }
                if (selectFlower != null) {
                    if (selectFlower.isIntegral()) {
                        compareIntegral(num);
                    } else if (selectFlower.isMoney()) {
                        // For example, a count of 4 with an amount of "5" shows "￥20".
                        total_price.setText("￥" + getTotalAmount(num));
                    } else if (selectFlower.isFree()) {
                        // Resetting the text to "1" fires the watcher again, but 1 passes this
                        // check, so the watcher does not loop.
                        if (num > 1) {
                            ToastUtils.showToast("每次最多送出1朵免费!");
                            num = 1;
                            edit_num.setText("1");
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows flowerList in the horizontal list and highlights the item at selectPosition.
     */
    class FlowerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flowerList.size();
        }

        @Override
        public Object getItem(int position) {
            return flowerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            ViewHolder holder;
            // A new row inflates the layout and stores a ViewHolder in its tag; a recycled row
            // reuses the stored holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.dialog_flower_item, null);
                holder.flower_integral = (TextView) view.findViewById(R.id.flower_integral);
                holder.flower_img = (ImageView) view.findViewById(R.id.flower_img);
                holder.lin_flower = (LinearLayout) view.findViewById(R.id.lin_flower);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();

            }

            Flower flower = flowerList.get(position);
            if (flower != null) {
                imageLoader.displayImage(flower.getImageUrl(), holder.flower_img);
                // The label shows "免费" for a free flower, otherwise the amount followed by a
                // points or yuan suffix.
                if (flower.isFree()) {
                    holder.flower_integral.setText("免费");
                } else if (flower.isIntegral()) {
                    holder.flower_integral.setText(flower.getAmount() + "积分");
                } else if (flower.isMoney()) {
                    holder.flower_integral.setText(flower.getAmount() + "元");
                }
            }
            Resources resources = context.getResources();

            // Light styles 1 and 3 use the subtitle color for labels, and the black style uses
            // white.
            if (styleType == 1 || styleType == 3) {
                holder.flower_integral.setTextColor(resources.getColor(R.color.base_subtitle_color));
            } else if (styleType == 2) {
                holder.flower_integral.setTextColor(resources.getColor(R.color.white));
            }

            // The selected row gets a style-specific background, and every other row gets the
            // shared unselected background.
            if (position == selectPosition) {
                if (styleType == 1) {
                    holder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_jy);
                } else if (styleType == 2) {
                    holder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_black_jy);
                } else if (styleType == 3) {
                    holder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_selected_blue_jy);
                }
            } else {
                holder.lin_flower.setBackgroundResource(R.mipmap.live_pop_content_bg_unselectedjy);
                if (styleType == 1 || styleType == 3) {
                } else if (styleType == 2) {

                }
            }
            return view;
        }

        class ViewHolder {
            public TextView flower_integral;
            public ImageView flower_img;
            private LinearLayout lin_flower;
        }
    }

    /**
     * Makes the confirm button clickable again and repaints it in the style's color; style 2
     * leaves the count field's background unchanged.
     */
    private void setSureBg() {
        flower_sure.setClickable(true);
        if (styleType == 1) {
            ViewUtils.setDrawableBgColor(edit_num, resources.getColor(R.color.edit_border_wt), 4, resources.getColor(R.color.white), 8); //白色
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.colorPrimary), 3, resources.getColor(R.color.colorPrimary), cornerRadius);
        } else if (styleType == 2) {

            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.colorPrimary_yellow), 3, resources.getColor(R.color.colorPrimary_yellow), cornerRadius);
        } else if (styleType == 3) {
            ViewUtils.setDrawableBgColor(edit_num, resources.getColor(R.color.edit_border_wt), 4, resources.getColor(R.color.white), 8); //白色
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.live_purple), 3, resources.getColor(R.color.live_purple), cornerRadius);
        }
    }

    /**
     * When the total cost is above the balance, the button turns gray, becomes unclickable and a
     * toast appears; otherwise setSureBg restores it.
     */
    private void compareIntegral(int num) {
        // Example: amount 20 × count 3 = "60", compared with the balance. The total is compared
        // as a decimal, so a fractional part such as "1.5" × 2 = "3.0" is handled.
        if (new BigDecimal(getTotalAmount(num)).compareTo(BigDecimal.valueOf(user_integral)) > 0) {
            ViewUtils.setDrawableBgColor(flower_sure, resources.getColor(R.color.div_gray), 3, resources.getColor(R.color.div_gray), cornerRadius); //灰色
            flower_sure.setClickable(false);
            ToastUtils.showToast("积分不足");
            return;
        } else {
            setSureBg();
        }
    }

    @Event(value = R.id.flower_sure)
    private void onClicked(View view) {

        if (selectFlower == null) {
            ToastUtils.showToast("您还未选择花!");
            return;
        }

        // The free-flower cap is checked again here because the count field can hold a larger
        // value when confirm is pressed.
        if (selectFlower.isFree()) {
            if (num > 1) {
                ToastUtils.showToast("每次最多送出1朵免费!");
                num = 1;
                edit_num.setText("1");
            }
        }

        // The count and total are stored on the shared Flower object itself before the listener is
        // called.
        selectFlower.setNumber(num);
        selectFlower.setTotal(getTotalAmount(num));
        onClick(view);
    }

    /**
     * The selected flower's amount is multiplied by the count as decimals. For example, a count of
     * 2 and an amount of "0.5" give "1.0", because the scale of a product is the sum of the two
     * scales. selectFlower must not be null.
     */
    private String getTotalAmount(int num) {

        BigDecimal publishCount = new BigDecimal(String.valueOf(num));
        BigDecimal amount = new BigDecimal(selectFlower.getAmount()); //单个
        BigDecimal sumAmount = publishCount.multiply(amount);

        return sumAmount.toString();
    }
}
