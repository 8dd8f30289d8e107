/*
 * Theme picker screen. initView wires the RecyclerView and its click handler over mThemeList.
 * initData fetches the theme list and marks as checked the entry whose id equals the stored
 * "theme_id_shz". Tapping an unchecked theme, when grey mode and forced themes are both off, makes
 * it the only checked entry. It then stores its id, name and JSON in ConfigKeep and posts an
 * AppThemeEvent, or a "default" event for id 0. The adapter holds the same list, so
 * notifyDataSetChanged shows every change.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.event.AppThemeEvent;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.ThemeSettingsAdapter;
import com.tj.shz.ui.user.bean.AppThemeSettingBean;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class UserThemeActivity extends BaseActivityByDust {

    private static final String TAG = UserThemeActivity.class.getSimpleName();

    /**
     * The same list instance is given to the adapter. initData clears and refills it in place
     * instead of replacing it, so the adapter sees the new items.
     */
    private List<AppThemeSettingBean.DataBean.AppThemeBean> mThemeList = new ArrayList<>();

    private ThemeSettingsAdapter adapter;

    @Override
    protected void initEventAndData() {
        // initView runs first so the adapter exists by the time the fetch callback calls
        // notifyDataSetChanged.
        initView();
        initData();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.userHeaderText);
        tvTitle.setText("主题设置");

        ImageView ivBack = (ImageView) findViewById(R.id.userHeaderBackIcon);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserThemeActivity.this.finish();
            }
        });

        RecyclerView rlvTheme = (RecyclerView) findViewById(R.id.rlv_theme);
        rlvTheme.setLayoutManager(new LinearLayoutManager(this));
        rlvTheme.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new ThemeSettingsAdapter(this, mThemeList);
        rlvTheme.setAdapter(adapter);

        adapter.setOnItemClickListener(new ThemeSettingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // 灰色模式时不可更改主题
                if (GrayUitls.isThemeGrey()) {
                    ToastUtils.showToast("当前模式不可更改主题");
                    return;
                }
                // 强制主题时禁用
                AppThemeSettingBean.DataBean.AppThemeBean itemTheme = mThemeList.get(position);
                // A stored value of 0, or -1 when the key is absent, means no theme is forced. Any
                // other value, for example 5, shows the toast and stops the change.
                int mCurrentForceThemeId = ConfigKeep.getInt("force_theme_id_shz", -1);
                if (mCurrentForceThemeId == 0 | mCurrentForceThemeId == -1) {//未强制主题

                } else {
                    ToastUtils.showToast("当前模式不可更改主题");
                    return;
                }
                // Tapping the theme that is already checked does nothing.
                if (!itemTheme.isThemeChecked()) {
                    itemTheme.setThemeChecked(true);
                    ToastUtils.showToast("您已选择" + itemTheme.getName());
                    // theme_id_shz is written here and again below with the same id.
                    ConfigKeep.putInt("theme_id_shz", itemTheme.getAppThemeId());
                    ConfigKeep.putString("theme_name_shz", itemTheme.getName());
                    // 其它全设置成false
                    for (int i = 0; i < mThemeList.size(); i++) {
                        AppThemeSettingBean.DataBean.AppThemeBean appThemeBean = mThemeList.get(i);
                        if (appThemeBean.getAppThemeId() != itemTheme.getAppThemeId()) {
                            appThemeBean.setThemeChecked(false);
                        }
                    }
                    //是否默认主题
                    int mAppThemeId = itemTheme.getAppThemeId();
                    // Id 0 is treated as the default theme: it stores an empty bean string and
                    // posts a "default" event with no bean. Any other id stores the theme as JSON
                    // and posts it.
                    if (mAppThemeId != 0) {
                        ConfigKeep.putString("theme_bean_shz", new Gson().toJson(itemTheme));
                        ConfigKeep.putInt("theme_id_shz", mAppThemeId);
                        EventBus.getDefault().post(new AppThemeEvent("", itemTheme));
                    } else {
                        ConfigKeep.putString("theme_bean_shz", "");
                        ConfigKeep.putInt("theme_id_shz", mAppThemeId);
                        EventBus.getDefault().post(new AppThemeEvent("default", null));
                    }
                    // The list is refreshed once, after every checked flag has been updated.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initData() {

        Api.getListAppTheme(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AppThemeSettingBean bean = gson.fromJson(result, AppThemeSettingBean.class);
                AppThemeSettingBean.DataBean data = bean.getData();
                // A response without data leaves the list unchanged and skips the refresh.
                if (data != null) {
                    List<AppThemeSettingBean.DataBean.AppThemeBean> themeBeans = data.getAppTheme();
                    // An empty theme list keeps any earlier entries, but the refresh below still
                    // runs.
                    if (themeBeans.size() > 0) {
                        mThemeList.clear();
                        mThemeList.addAll(themeBeans);

                        for (int i = 0; i < themeBeans.size(); i++) {
                            AppThemeSettingBean.DataBean.AppThemeBean themeBean = themeBeans.get(i);
                            // These are the same objects just added to mThemeList, so setting
                            // flags here updates the displayed items. For example, with 3 stored,
                            // only the theme with id 3 is checked. With nothing stored, -1 is
                            // compared, which matches no theme unless one has id -1.
                            themeBean.setThemeChecked(ConfigKeep.getInt("theme_id_shz", -1) == themeBean.getAppThemeId());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed fetch leaves the list as it was and shows no message.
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

    @Override
    protected int getLayout() {
        return R.layout.activity_usertheme;
    }
}
