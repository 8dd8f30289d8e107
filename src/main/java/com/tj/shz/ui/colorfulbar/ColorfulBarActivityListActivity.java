/*
 * Shows a paged, refreshable list of activities near a location that the launching Intent passes
 * in as latitude and longitude extras. initDataView closes the screen when either coordinate is
 * empty; otherwise it starts loading through the base class. The base class gets the endpoint and
 * coordinates from getRequestUrl and getRequestParams. voList is handed out through
 * getViewListData and is the same list that getCount and initCovertView read, so rows show
 * whatever it holds. Tapping a row posts an event with the activity id and then opens the detail
 * screen.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.paging.RefreshListBaseActivity;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.SimpleImageView;
import com.tj.shz.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附近活动列表
 */
public class ColorfulBarActivityListActivity extends RefreshListBaseActivity {
    /**
     * Shared row data: returned by getViewListData and read by position in getCount and
     * initCovertView, so it must stay the same list instance.
     */
    private List<StationActivityVo> voList = new ArrayList<>();
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void addListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_activity;
    }

    @Override
    protected void initDataView() {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        // Without both coordinates the screen finishes and no request is started, so the request
        // parameters are never built from empty values.
        if (StringUtil.isEmpty(longitude) || StringUtil.isEmpty(latitude)) {
            finish();
        } else {
            loadListData();
        }
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example:8080/wcsz/client/listNearActivity";
    }

    @Override
    public int getCount() {
        return voList.size();
    }

    @Override
    public View getCovertView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row and nothing is recycled.
        return LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_activity_layout, null);
    }

    @Override
    public void initCovertView(View view, final int position) {
        if (view != null) {
            // The detail Intent carries no extras, so the activity id reaches the detail screen
            // only through this event (type 100), posted before the screen starts.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = voList.get(position).getId();
                    WCSZEvent event = new WCSZEvent(100);
                    event.setId(id);
                    EventBusUtil.postWCSZEvent(event);
                    Intent intent = new Intent(context, ColorfulBarActivityDetailActivity.class);
                    startActivity(intent);
                }
            });
            SimpleImageView ivPhoto = (SimpleImageView) view.findViewById(R.id.iv_photo);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvStation = (TextView) view.findViewById(R.id.tv_station);
            TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            // Only status "1" (not started) or "2" (in progress) gets a label image in front of
            // the title; any other status shows the plain name.
            if (!StringUtil.isEmpty(voList.get(position).getStatus()) && ("1".equals(voList.get(position).getStatus()) || "2".equals(voList.get(position).getStatus()))) {
                Drawable drawable = null;
                if ("1".equals(voList.get(position).getStatus()))//未开始
                {
                    drawable = context.getResources().getDrawable(R.drawable.common_label_will);
                } else if ("2".equals(voList.get(position).getStatus()))//进行中
                {
                    drawable = context.getResources().getDrawable(R.drawable.common_label_ing);
                }
                if (drawable != null) {
                    float widthImg = drawable.getIntrinsicWidth();
                    float heightImg = drawable.getIntrinsicHeight();
                    String labelName = "   " + voList.get(position).getName();
                    float heightText16 = Utils.dip2px(context, 16);
                    // Scales the label to 16dp in height and keeps its aspect ratio: with
                    // heightText16 = 32 px, a 96x48 image gets a width of 96 / (48 / 32) = 64 px.
                    drawable.setBounds(0, 0, (int) (widthImg / (heightImg / heightText16)), (int) heightText16);
                    VerticalImageSpan face = new VerticalImageSpan(drawable);
                    // The five characters of "level" are placeholder text that the span covers, so
                    // only the image shows; labelName starts with three spaces to keep the name
                    // apart from the label.
                    SpannableString spannable = new SpannableString("level");
                    spannable.setSpan(face, 0, "level".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(spannable);
                    tvTitle.append(labelName);
                } else {
                    tvTitle.setText(voList.get(position).getName());
                }
            } else {
                tvTitle.setText(voList.get(position).getName());
            }
            tvStation.setText(voList.get(position).getSiteName());
            ivPhoto.setImageUrl(voList.get(position).getListPictureUrl());
            // The distance value is shown exactly as the server sends it, after a "距离" prefix.
            tvDistance.setText("距离" + voList.get(position).getDistance());
        }
    }

    @Override
    public List getViewListData() {
        return voList;
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // These are the coordinates taken in initDataView, passed through unchanged as strings.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return params;
    }
}
