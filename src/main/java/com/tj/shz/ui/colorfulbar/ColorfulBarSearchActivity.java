/*
 * Runs a station search screen. A term can come from the search box, a saved history entry or a
 * tapped station-type tag, and each path stores it in searchStr before opening the result screen
 * and closing this one. Search history is loaded at startup from a comma-joined preference string,
 * kept in historyList while the screen is open, and written back in finish(). Station-type tags
 * are fetched once during initDataView and shown in a grid. The paged-list hooks of the base class
 * are backed by voList and request siteListName with searchStr as the name, highlighting that term
 * in each row title.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarSearchHistoryListAdapter;
import com.tj.shz.ui.colorfulbar.adapter.ColorfulBarStationTypeListAdapter;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.paging.RefreshListBaseActivity;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.StationLabelBody;
import com.tj.shz.ui.colorfulbar.vo.StationLabelVo;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorfulBarSearchActivity extends RefreshListBaseActivity implements ColorfulBarSearchHistoryListAdapter.HistoryCallBack {

    /**
     * Created lazily in initDataView; it reports entry taps and deletions back through
     * searchRequest and removeHistory.
     */
    private ColorfulBarSearchHistoryListAdapter historyListAdapter;
    /**
     * In-memory history, oldest entry first; filled from preferences at startup and persisted only
     * when finish() runs.
     */
    private List<String> historyList=new ArrayList<>();
    private TextView tvSearch;
    private EditText etSearch;
    private boolean isFristClickEdit=true;
    private LinearLayout llHistory;
    /**
     * Current search term, read by addSearchHistory, showResultView, getRequestParams and the
     * title highlighting, so every search path sets it before calling them.
     */
    private String searchStr="";
    private List<StationVo> voList = new ArrayList<>();
    private GridView gv_list;
    private ColorfulBarStationTypeListAdapter adapter;
    /**
     * Tag list filled by getStationLabel; grid click positions index into it, since the grid
     * adapter is built on this same list.
     */
    private List<StationLabelVo> stationLabelVos = new ArrayList<>();
    private String stationType="";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_search;
    }

    /**
     * Binds views, restores saved history, wires the clear and tag-click handlers, then starts the
     * tag request.
     */
    @Override
    protected void initDataView() {
        tvSearch = (TextView) findViewById(R.id.tv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        gv_list = (GridView) findViewById(R.id.gv_list);
        // 历史记录
        ListView historyListView =  (ListView) findViewById(R.id.lv_history);
        View view_delete =  findViewById(R.id.view_delete);
        // Stored history is split on commas and replaces historyList only when the string is
        // non-empty and yields at least one entry.
        if(!StringUtil.isEmpty(SharedPreferencesUtil.getInstance(context).getColorfulBarStationSearchHistory())){
            String historyStr = SharedPreferencesUtil.getInstance(context).getColorfulBarStationSearchHistory();

            if(StringUtil.stringToList(historyStr, ",")!=null && StringUtil.stringToList(historyStr,",").size()>0) {
                historyList.clear();
                historyList.addAll(StringUtil.stringToList(historyStr,","));
            }
        }
        if(historyListView != null){
            if(historyListAdapter==null){
                historyListAdapter = new ColorfulBarSearchHistoryListAdapter(context, this);
            }
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.setDataList(historyList);
        }

        // Clearing empties only the in-memory list; the empty state reaches storage when finish()
        // saves an empty string.
        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(historyList!=null) {
                    historyList.clear();
                }
                if(historyListAdapter!=null) {
                    historyListAdapter.setDataList(historyList);
                }
            }
        });

        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tag name becomes the search term, so a tag search is recorded in history
                // like a typed one.
                stationType = stationLabelVos.get(i).getName();
                searchStr = stationType;
                addSearchHistory();
                showResultView();
            }
        });
        getStationLabel();
    }

    @Override
    protected void addListener() {
        // get focus
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isFristClickEdit) {
                    isFristClickEdit=false;
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtil.isEmpty(editable.toString())) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returns true); other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 进行搜索
                    // 隐藏软键盘
                if (StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    ToastTools.showToast(context, "搜索内容不能为空");
                }else{
                    closeInputSort();
                    // searchStr must be set before addSearchHistory and showResultView, because
                    // both read the field rather than take an argument.
                    searchStr = etSearch.getText().toString().trim();
                    addSearchHistory();
                    showResultView();
                }
                    return true;
                }
                return false;
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same flow as the keyboard search action, with a different toast text for empty
                // input.
                if (StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入要搜索的内容");
                }else{
                    closeInputSort();
                    searchStr = etSearch.getText().toString().trim();
                    addSearchHistory();
                    showResultView();
                }
            }
        });

    }

    // 隐藏键盘
    private void closeInputSort(){
        // The keyboard is hidden only when the window has a focused view with a window token,
        // which hideSoftInputFromWindow needs.
        if(context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken()!=null) {
            InputMethodManager manager = ((InputMethodManager) etSearch.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            manager
                    .hideSoftInputFromWindow(
                            context.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void searchRequest(String string) {
        etSearch.setText(string);
        searchStr = etSearch.getText().toString().trim();
        showResultView();
    }

    private void showResultView() {
        // The term travels under the "search" extra, and this screen finishes, which also saves
        // the history.
        Intent intent = new Intent(context, ColorfulBarSearchResultActivity.class);
        intent.putExtra("search",searchStr);
        startActivity(intent);
        finish();
    }

    @Override
    public void removeHistory(int i) {
        historyList.remove(i);
    }

    /**
     * 添加历史访问记录
     */
    private void addSearchHistory(){
        // A term already in the list is skipped, so repeating a search neither duplicates it nor
        // moves it to the end.
        if(historyList!=null) {
            if (historyList.contains(searchStr)) {
                return;
            }
            // The oldest entry is dropped only when the size exceeds 10: at size 11 one entry is
            // removed and the new one added, so the list never grows past 11.
            if (historyList.size() > 10) {
                historyList.remove(0);
            }
            historyList.add(searchStr);
        }
    }

    @Override
    public void finish() {
        // The list is saved comma-joined; an empty list stores an empty string, so a cleared
        // history stays cleared on the next launch.
        if(historyList!=null && historyList.size()>0) {
            getSharedPreferencesUtil().setColorfulBarStationSearchHistory(StringUtil.listToString(historyList, ","));
        }else {
            getSharedPreferencesUtil().setColorfulBarStationSearchHistory("");
        }
        // History is written before the base finish, so each search path that calls finish()
        // persists it first.
        super.finish();
    }

    @Override
    public int getPageSize() {
        // The base class requests rows in pages of 20.
        return 20;
    }

    @Override
    public int getCount() {
        return voList.size();
    }

    @Override
    public View getCovertView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused; passing a null
        // parent means the layout's root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_search_result_layout,null);
    }

    @Override
    public void initCovertView(View convertView, int position) {
        // Rows whose name is empty get no title text but still get the click handler.
        if (convertView != null) {
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            if(!TextUtils.isEmpty(voList.get(position).getName())){
                String titleStr = voList.get(position).getName();
                // Highlighting applies only when the title contains the term: for the title
                // "Central Park Station" and the term "Park", characters 8 to 12 are colored.
                if(!TextUtils.isEmpty(searchStr) && titleStr.contains(searchStr)){
                    SpannableString spannableString;

                        spannableString = new SpannableString(titleStr);
                        // the search text is matched literally, not as a regex
                        String regex = Pattern.quote(searchStr);
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(spannableString);
                        // Every non-overlapping occurrence gets its own span; EXCLUSIVE_EXCLUSIVE
                        // stops text inserted at a span's edges from taking the color.
                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c52027)),
                                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_title.setText(spannableString);

                }else{
                    tv_title.setText(titleStr);
                }
            }
            // The listener captures this row's position and opens the detail screen with that
            // station's id.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ColorfulBarStationDetailActivity.class);
                    intent.putExtra("id",voList.get(position).getId());
                    startActivity(intent);

                }
            });
        }
    }

    @Override
    public List getViewListData() {
        return voList;
    }

    @Override
    public String getRequestUrl() {
        return "http://api.example:8080/wcsz/client/siteListName";
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // The paged search sends the current term as the "name" parameter.
        params.put("name", searchStr);
        return params;
    }

    /**
     * 获取站点类型标签数据
     */
    private void getStationLabel() {

        // The tag list request sends no parameters.
        HashMap<String, String> params = new HashMap<>();

        loadData("http://api.example:8080/wcsz/client/tagList", params, new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody body) {
                // The cast assumes the base class's loadData delivers this request's response as a
                // StationLabelBody.
                StationLabelBody bodyTwo = (StationLabelBody) body;
                if (bodyTwo.getData() != null) {
                    // Only a non-empty tag array replaces the list; a missing or empty one leaves
                    // the grid and the previous tags as they were.
                    if ((bodyTwo.getData().getTagArray() != null)&&(bodyTwo.getData().getTagArray().size()>0)) {
                        stationLabelVos.clear();
                        stationLabelVos.addAll(bodyTwo.getData().getTagArray());
                        if(stationLabelVos.size()>0 && stationLabelVos != null) {
                            gv_list.setVisibility(View.VISIBLE);
                            // A new adapter is built on each successful response over the
                            // refreshed stationLabelVos.
                            adapter = new ColorfulBarStationTypeListAdapter(context, stationLabelVos);
                            gv_list.setAdapter(adapter);
                        }else {
                            gv_list.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
