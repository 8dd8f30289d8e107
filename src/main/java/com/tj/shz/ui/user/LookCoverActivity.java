/*
 * Pages through all cover images in a ViewPager with an "n/total" label, and shows a no-data view
 * when the server returns none. Two parallel lists hold the image URLs and their cover records at
 * matching indexes. loadCovers refills both in place and notifies the adapter, and the page
 * listener keeps the label in step.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.LookCoverBean;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 看封面：全部封面图（Api.findAllAtlasPictureList）逐页翻看，点图打开它指向的内容或链接。
 */
public class LookCoverActivity extends BaseActivityByDust {

    private ViewPager viewPager;
    private TextView tvIndex;
    private LinearLayout layoutNoData;
    /**
     * imageUrls.get(i) is the image of covers.get(i); this class only clears and fills the two
     * lists together.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private final ArrayList<LookCoverBean.DataBean.ArrJsonBean> covers = new ArrayList<>();
    private ViewPagerAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_look_cover;
    }

    @Override
    protected void initEventAndData() {
        ((TextView) findViewById(R.id.userHeaderText)).setText("看封面");
        ((ImageView) findViewById(R.id.userHeaderBackIcon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.look_cover_pager);
        tvIndex = (TextView) findViewById(R.id.look_cover_index);
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        adapter = new ViewPagerAdapter(this, imageUrls, covers);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        loadCovers();
    }

    private void loadCovers() {
        Api.findAllAtlasPictureList(new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty reply, hence the null check below.
                LookCoverBean bean = new Gson().fromJson(result, LookCoverBean.class);
                // Clearing before the success check means a failed or unsuccessful reply empties
                // the pager and shows the no-data view.
                imageUrls.clear();
                covers.clear();
                if (bean != null && bean.getSuc() == 1 && bean.getData() != null && bean.getData().getArrJson() != null) {
                    for (LookCoverBean.DataBean.ArrJsonBean cover : bean.getData().getArrJson()) {
                        imageUrls.add(cover.getImgUrl());
                        covers.add(cover);
                    }
                }
                adapter.notifyDataSetChanged();
                layoutNoData.setVisibility(imageUrls.isEmpty() ? View.VISIBLE : View.GONE);
                // The page listener only fires on page changes, so the label for the current page
                // is set here once the data arrives.
                showIndex(viewPager.getCurrentItem());
            }
        });
    }

    private void showIndex(int position) {
        // Example: the first page of 5 reads "1/5"; with no images the label is empty.
        tvIndex.setText(imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size());
    }
}
