/*
 * Lets the user browse a department tree, fetching each level by `parentId` plus an optional
 * search keyword. Tapping a group drills down and pushes it onto `mChooseDataList`, which drives
 * the department and secondary breadcrumb labels; tapping a leaf records it as the selection. The
 * breadcrumb labels jump back up a level. Confirming posts a `ChooseDepartEvent` on EventBus with
 * the leaf id and a slash-joined path, then finishes.
 */
package com.tj.shz.ui.anwser;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.adapter.ChooseDepartAdapter;
import com.tj.shz.ui.anwser.bean.ChooseDepartEntity;
import com.tj.shz.ui.anwser.event.ChooseDepartEvent;
import com.tj.shz.ui.anwser.https.TjAnswerApi;
import com.tj.shz.ui.anwser.https.TjAnswerJsonParser;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.NetworkUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChooseDepartActivity extends BaseActivityByDust {
    @ViewInject(R.id.top_bar_rel)
    private RelativeLayout top_bar_rel;
    @ViewInject(R.id.tv_bar_title)
    private TextView userHeaderText;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.tv_text)
    private TextView tv_text;
    @ViewInject(R.id.tv_depart_value)
    private TextView tv_depart_value;
    @ViewInject(R.id.depart_right)
    private TextView depart_right;
    @ViewInject(R.id.tv_ks_value)
    private TextView tv_ks_value;
    @ViewInject(R.id.ks_right)
    private TextView ks_right;

    /**
     * Holds the rows of the current level and is replaced by each response, so item clicks index
     * into the latest result.
     */
    private List<ChooseDepartEntity> mDataList = new ArrayList<>();
    /**
     * Holds the groups entered so far: the first is the department and the second is the secondary
     * level.
     */
    private List<ChooseDepartEntity> mChooseDataList = new ArrayList<>();
    private ChooseDepartAdapter chooseDepartAdapter;

    /**
     * 0 means no leaf is selected, and confirming is refused in that case.
     */
    private int mChoosedepartId;
    private String mChoosedepartName;

    /**
     * The `parentId` value used to request the top level.
     */
    private int ID_All = -1;
    private int parentId = -1;
    private String keyword;

    @Override
    protected int getLayout() {
        return R.layout.tjanswer_choose_depart_activity;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initClick();
    }

    private void initView() {
        userHeaderText.setText("选择部门");
        GrayUitls.setViewGray(top_bar_rel,context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        chooseDepartAdapter = new ChooseDepartAdapter(mDataList);
        recyclerView.setAdapter(chooseDepartAdapter);

        requestData();
    }

    private void requestData() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast("网络异常，请检查网络！");
            return;
        }
        // Empties the shown rows before the request, so a failed request leaves the list blank
        // instead of stale.
        if (mDataList != null){
            mDataList.clear();
            chooseDepartAdapter.notifyDataSetChanged();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("parentId",parentId);
        // `parentId` is always sent, but the keyword only when it is non-empty.
        if ( keyword != null && !TextUtils.isEmpty(keyword)){
            map.put("keyword",keyword);
        }
        TjAnswerApi.listDepartmentByClient(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mDataList = TjAnswerJsonParser.listDepartmentByClient(result);
                // Passes the current selection so the adapter can mark it if it appears among the
                // new rows.
                chooseDepartAdapter.setDepartIdChoose(mChoosedepartId);
                chooseDepartAdapter.setNewData(mDataList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads the children of `parentIdKs`, then rebuilds the breadcrumbs. With one entry, the
     * department label is filled and gets the arrow-and-dot suffix. With two entries, the
     * secondary label is filled, the department gets a plain arrow, and the secondary gets the
     * suffix.
     */
    private void requestDataHasSubset(int parentIdKs) {
        parentId = parentIdKs;
        requestData();
        depart_right.setText("");
        tv_ks_value.setText("");
        ks_right.setText("");
        if(!mChooseDataList.isEmpty()){
            et_search.setHint(getResources().getString(R.string.tjanwer_search_hintstr_ks));
            String str = getResources().getString(R.string.tjanwer_str_left_jt) + getResources().getString(R.string.tjanwer_str_left_dian);
            if (mChooseDataList.size() == 1){
                tv_depart_value.setText(mChooseDataList.get(0).getName());
                depart_right.setText(str);
            }else if (mChooseDataList.size() == 2){
                tv_ks_value.setText(mChooseDataList.get(1).getName());
                depart_right.setText(getResources().getString(R.string.tjanwer_str_left_jt));
                ks_right.setText(str);
            }
        }
    }

    @Event(R.id.tv_bar_left)
    private void onBackClicked(View v){
        finish();
    }

    @Event(R.id.tv_determine)
    private void onDetermineClicked(View v) {
        // Builds the path leaf-outward: department "A", secondary "B" and leaf "C" give "A/B/C";
        // empty labels are skipped.
        if (mChoosedepartId != 0){
            String departName = mChoosedepartName;
            String tv_depart_str = tv_depart_value.getText().toString().trim();
            String tv_ks_str = tv_ks_value.getText().toString().trim();
            if (!TextUtils.isEmpty(tv_ks_str)){
                departName = tv_ks_str + "/" + departName;
            }
            if (!TextUtils.isEmpty(tv_depart_str)){
                departName = tv_depart_str + "/" + departName;
            }
            EventBus.getDefault().post(new ChooseDepartEvent(mChoosedepartId,departName));
            finish();
        }else{
            ToastUtils.showToast("请选择部门");
        }
    }

    @Event(R.id.ll_department)
    private void onDepartListClicked(View v){
        // Resets to the top level by clearing the search, breadcrumbs, selection and labels before
        // reloading.
        clearSearchStr();
        if(!mChooseDataList.isEmpty()){
            mChooseDataList.clear();
        }

        et_search.setHint(getResources().getString(R.string.tjanwer_search_hintstr_depart));
        parentId = ID_All;
        mChoosedepartId = 0;
        tv_depart_value.setText("");
        depart_right.setText("");
        tv_ks_value.setText("");
        ks_right.setText("");
        tv_text.setText(getResources().getString(R.string.tjanwer_str_left));

        requestData();
    }

    @Event(R.id.ll_secondary_departm)
    private void onKsListClicked(View v){
        // Drops the breadcrumb for the level being viewed and reloads the first remaining one.
        // From [D, S] while viewing S, this goes back to D's children. If nothing remains, no
        // request is made, but the selection is still cleared.
        clearSearchStr();
        mChoosedepartId = 0;
        if (!mChooseDataList.isEmpty()){
            for (int i=0; i<mChooseDataList.size(); i++){
                if(mChooseDataList.get(i).getId() == parentId){
                    mChooseDataList.remove(mChooseDataList.get(i));
                }
            }
        }

        if (!mChooseDataList.isEmpty()){
            parentId = mChooseDataList.get(0).getId();
            requestDataHasSubset(parentId);
        }

    }

    private void initClick() {
        chooseDepartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` indexes `mDataList`, which matches the rows the adapter last
                // received.
                if (mDataList!= null && mDataList.size() > 0){
                    ChooseDepartEntity chooseDepartEntity = mDataList.get(position);
                    int id = chooseDepartEntity.getId();

                    // A group clears any selection, is pushed as a breadcrumb, and loads its
                    // children. A leaf becomes the selection and is highlighted in place.
                    if (chooseDepartEntity.getItemType() == ChooseDepartEntity.TYPE_GROUP){
                        mChoosedepartId = 0;
                        mChoosedepartName = "";
                        mChooseDataList.add(chooseDepartEntity);
                        clearSearchStr();
                        tv_text.setText(getResources().getString(R.string.tjanwer_str_left_choose));
                        requestDataHasSubset(id);
                    }else{
                        mChoosedepartId = id;
                        mChoosedepartName = chooseDepartEntity.getName();
                        chooseDepartAdapter.setDepartIdChoose(mChoosedepartId);
                        chooseDepartAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Uses the trimmed text as the keyword, clears the field when it is empty, hides
                // the keyboard and reloads the current level.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)){
                        clearSearchStr();
                    }
                    closeInputSort();
                    requestData();
                    return true;
                }
                return false;
            }
        });
    }

    private void clearSearchStr() {
        // An empty keyword is treated by `requestData` as no keyword.
        keyword = "";
        et_search.setText(keyword);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarColor(GrayUitls.getStatusBarColor())
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .init();
    }

    /**
     * 点击搜索按钮时隐藏输入法
     */
    private void closeInputSort() {
        // Hides the keyboard only when a focused view with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
