/*
 * Paged RecyclerView of the activities held at one station, built on a lazy refresh base fragment.
 * initView reads the station id from the arguments, and getRequestBodyMap sends it as siteId to
 * the URL from getRequestServerUrl. ActivityViewHolder binds each row from voList. Each load end
 * also notifies the hosting station detail activity. Tapping a row posts the activity id on the
 * event bus and then opens the activity detail screen.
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

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.interfaceurl.InterfaceUrlDefine;
import com.tj.shz.ui.colorfulbar.paging.RefreshLazyRecyclerBaseFragment;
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
 * 站点详情“活动”页：分页列出站点（参数 id）举办的活动，点一项打开活动详情。
 */
public class ColorfulBarStationActivityListFragment extends RefreshLazyRecyclerBaseFragment {

    private List<StationActivityVo> voList = new ArrayList<>();
    private String id = "";

    @Override
    protected void initView() {
        // super runs first so the base setup is done before the id is read. The arguments bundle
        // must be set, otherwise getArguments returns null and this line throws.
        super.initView();
        id = getArguments().getString("id");
    }

    @Override
    public void notifyLoadListEnd() {
        super.notifyLoadListEnd();
        // refreshComplete is called only when the host is the station detail screen. Any other
        // host is skipped by the instanceof check.
        if (getActivity() instanceof ColorfulBarStationDetailActivity) {
            ((ColorfulBarStationDetailActivity) getActivity()).refreshComplete();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same single row type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    @Override
    public HashMap<String, String> getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        // The station id from the arguments becomes siteId. It is null if the argument was absent.
        map.put("siteId", id);
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_activity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityViewHolder) {
            ((ActivityViewHolder) holder).bind(position);
        }
    }

    @Override
    public List getViewListData() {
        return voList;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public String getRequestServerUrl() {
        return InterfaceUrlDefine.GET_COLORFUL_BAR_STATION_ACTIVITY_LIST;
    }

    private class ActivityViewHolder extends RecyclerView.ViewHolder {
        private SimpleImageView ivPhoto;
        private TextView tvTitle;
        private TextView tvStation;
        private TextView tvDistance;

        ActivityViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            tvTitle = view.findViewById(R.id.tv_title);
            tvStation = view.findViewById(R.id.tv_station);
            tvDistance = view.findViewById(R.id.tv_distance);
        }

        void bind(final int position) {
            final StationActivityVo vo = voList.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 活动 id 经事件总线交给详情页
                    WCSZEvent event = new WCSZEvent(100);
                    event.setId(vo.getId());
                    EventBusUtil.postWCSZEvent(event);
                    startActivity(new Intent(context, ColorfulBarActivityDetailActivity.class));
                }
            });
            // 未开始 / 进行中 / 已结束 的标签放在标题前
            Drawable drawable;
            // Status "1" and "2" pick the first two labels. Any other value, including null, uses
            // the ended label.
            if ("1".equals(vo.getStatus())) {
                drawable = context.getResources().getDrawable(R.drawable.common_label_will);
            } else if ("2".equals(vo.getStatus())) {
                drawable = context.getResources().getDrawable(R.drawable.common_label_ing);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.common_label_end);
            }
            // Scales the label to 16dp tall while keeping its aspect ratio. Example: an intrinsic
            // size of 60x24 px with 16dp equal to 48 px gives scale 0.5 and bounds of 120x48.
            float height = Utils.dip2px(context, 16);
            float scale = drawable.getIntrinsicHeight() / height;
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / scale), (int) height);
            // The placeholder text "level" is fully covered by the image span, so only the label
            // shows. The name is then appended after a space.
            SpannableString spannable = new SpannableString("level");
            spannable.setSpan(new VerticalImageSpan(drawable), 0, "level".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannable);
            tvTitle.append(" " + (vo.getName() == null ? "" : vo.getName()));
            tvStation.setText(vo.getSiteName());
            ivPhoto.setImageUrl(vo.getListPictureUrl());
            // The distance gets its prefix only when a value is present. Otherwise the text is set
            // to empty so a recycled row does not keep the old distance.
            tvDistance.setText(StringUtil.isEmpty(vo.getDistance()) ? "" : "距离" + vo.getDistance());
        }
    }
}
