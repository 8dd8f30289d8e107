/*
 * Shows a station heat ranking for the previous calendar month. initDataView writes the month
 * label and starts loading through the base class, using the endpoint from getRequestUrl and an
 * empty parameter map. voList is returned by getViewListData and read by getCount and
 * initCovertView. Each row shows a medal for the top three or a 1-based rank number otherwise, a
 * type icon picked from the type code, the name and the heat value. Tapping a row opens the
 * station detail screen with the station id.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.paging.RefreshListBaseActivity;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 热度排行榜
 */
public class ColorfulBarRankListActivity extends RefreshListBaseActivity {
    private List<StationVo> voList = new ArrayList<>();
    private TextView tvDate;

    @Override
    protected void addListener() {

    }

    @Override
    protected void initDataView() {
        tvDate = (TextView) findViewById(R.id.tv_date);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1-12.
        int month = c.get(Calendar.MONTH) + 1;
        // January rolls back to December of the previous year; for example month 5 gives
        // "year年4月榜单". In year - 1 + "年" the subtraction runs first because both operands are
        // ints, so the year number is correct.
        if (month <= 1) {
            tvDate.setText(year - 1 + "年" + 12 + "月榜单");
        } else {
            tvDate.setText(year + "年" + (month - 1) + "月榜单");
        }
        loadListData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_rank;
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example:8080/wcsz/client/siteRankList";
    }

    @Override
    public int getCount() {
        return voList.size();
    }

    @Override
    public View getCovertView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each row gets a freshly inflated layout.
        return LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_rank_layout, null);
    }

    @Override
    public void initCovertView(View view, final int position) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ColorfulBarStationDetailActivity.class);
                    // The detail screen receives the station id as the "id" extra.
                    intent.putExtra("id", voList.get(position).getId());
                    startActivity(intent);
                }
            });
            TextView tvPosition = (TextView) view.findViewById(R.id.tv_position);
            View viewPosition = view.findViewById(R.id.view_position);
            View viewType = view.findViewById(R.id.view_type);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            // Positions 0-2 use a medal image. The number view becomes INVISIBLE here, so it still
            // takes space, while the medal view becomes GONE for the other rows.
            if (position < 3) {
                viewPosition.setVisibility(View.VISIBLE);
                tvPosition.setVisibility(View.INVISIBLE);
                switch (position) {
                    case 0:
                        viewPosition.setBackgroundResource(R.drawable.common_list_icon_fist);
                        break;
                    case 1:
                        viewPosition.setBackgroundResource(R.drawable.common_list_icon_second);
                        break;
                    case 2:
                        viewPosition.setBackgroundResource(R.drawable.common_list_icon_third);
                        break;
                }
            } else {
                viewPosition.setVisibility(View.GONE);
                tvPosition.setVisibility(View.VISIBLE);
                // Ranks are 1-based: position 3 shows "4".
                tvPosition.setText((position + 1) + "");
            }
            // An empty or unknown type code falls back to the same centre icon as type "1".
            if (!StringUtil.isEmpty(voList.get(position).getType())) {
                switch (voList.get(position).getType()) {
                    case "1"://中心
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_center);
                        break;
                    case "2"://分中心
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_center_part);
                        break;
                    case "3"://场所
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_place);
                        break;
                    case "4"://站点
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_station);
                        break;
                    case "5"://点位
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_spot);
                        break;
                    default:
                        viewType.setBackgroundResource(R.drawable.fivecolors_toplist_center);
                        break;
                }
            } else {
                viewType.setBackgroundResource(R.drawable.fivecolors_toplist_center);
            }
            tvTitle.setText(voList.get(position).getName());
            // The heat value is joined to the "热度值" suffix as it comes from the server.
            tvNum.setText(voList.get(position).getCalorificValue() + "热度值");
        }
    }

    @Override
    public List getViewListData() {
        return voList;
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        // The ranking request sends no parameters.
        return new HashMap<>();
    }
}
