/*
 * Paged list of stations whose names match the text passed in the search extra, built on a
 * refresh-list base class. This class supplies the request URL, a page size of 20 and the name
 * parameter, exposes voList through getViewListData, and builds each row, marking every occurrence
 * of the search text in red. initDataView reads the text and starts the first load, or closes the
 * screen if the text is empty. Tapping a row opens the station detail screen with that station's
 * id.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.interfaceurl.InterfaceUrlDefine;
import com.tj.shz.ui.colorfulbar.paging.RefreshListBaseActivity;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站点搜索结果：按搜索页传来的文字（extra "search"）分页搜索站点，名称中的搜索文字标红，
 * 点一项打开站点详情。
 */
public class ColorfulBarSearchResultActivity extends RefreshListBaseActivity {

    private List<StationVo> voList = new ArrayList<>();
    private String searchStr = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_search_result;
    }

    @Override
    protected String getViewTitle() {
        String search = getIntent().getStringExtra("search");
        // Falls back to a fixed title when the extra is missing or empty.
        return StringUtil.isEmpty(search) ? "搜索结果" : search;
    }

    @Override
    protected void initDataView() {
        searchStr = getIntent().getStringExtra("search");
        // Without search text the screen closes before any request is sent.
        if (StringUtil.isEmpty(searchStr)) {
            finish();
            return;
        }
        loadListData();
    }

    @Override
    protected void addListener() {
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public String getRequestUrl() {
        return InterfaceUrlDefine.GET_COLORFUL_BAR_STATION_SEARCH;
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Only the search text is added here. The page size comes from getPageSize.
        params.put("name", searchStr);
        return params;
    }

    @Override
    public String getListEmptyString() {
        return "没有找到相关站点";
    }

    @Override
    public int getCount() {
        return voList.size();
    }

    @Override
    public View getCovertView(int position, View convertView, ViewGroup parent) {
        // Returns a freshly inflated row with no parent, so the root layout params from the XML
        // are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_search_result_layout, null);
    }

    @Override
    public void initCovertView(View convertView, final int position) {
        if (convertView == null) {
            return;
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // A null name becomes an empty string so the contains check and the spans still work.
        String title = voList.get(position).getName() == null ? "" : voList.get(position).getName();
        // Example: the name "Sha Zhou Station" with search "Zhou" gets one red span over those
        // four characters. Pattern.quote makes characters such as "." or "(" in the search text
        // match literally, and the loop colours every occurrence.
        if (!TextUtils.isEmpty(searchStr) && title.contains(searchStr)) {
            SpannableString spannable = new SpannableString(title);
            Matcher matcher = Pattern.compile(Pattern.quote(searchStr)).matcher(spannable);
            while (matcher.find()) {
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c52027)),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTitle.setText(spannable);
        } else {
            tvTitle.setText(title);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station id is passed under "id" for the detail screen.
                Intent intent = new Intent(context, ColorfulBarStationDetailActivity.class);
                intent.putExtra("id", voList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public List getViewListData() {
        return voList;
    }
}
