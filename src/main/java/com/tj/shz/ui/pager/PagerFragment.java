/*
 * Shows newspaper pages in a vertical pager, each page being its thumbnail image with a
 * HotAreaView on top holding one polygon per article. Tapping a polygon opens PagerDetailActivity
 * for the matching article. Each page change is reported to the PagerSelectCallBack when one is
 * set. updateListData replaces the data, installs a fresh adapter and moves to the first page.
 */
package com.tj.shz.ui.pager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.ui.pager.bean.PagerPointVo;
import com.tj.shz.ui.pager.bean.PagerVo;
import com.tj.shz.ui.pager.widget.VerticalPagerAdapter;
import com.tj.shz.ui.pager.widget.VerticalViewPager;
import com.tj.shz.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报纸
 */
public class PagerFragment extends PagerBaseFragment {

    private VerticalViewPager viewPager;
    private List<PagerVo> list = new ArrayList<>();
    /**
     * Optional; page changes are dropped while it is null.
     */
    private PagerSelectCallBack pagerSelectCallBack;

    @Override
    protected void initView() {
        viewPager = fragmentView.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int nowCurrentPosition) {
                if (pagerSelectCallBack != null) {
                    pagerSelectCallBack.itemSelectedCallBack(nowCurrentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void updateListData(List<PagerVo> data){
        list.clear();
        list.addAll(data);
        if (viewPager != null) {
            // Each update creates a new adapter instead of notifying the old one, so every page
            // view is rebuilt from the new list. Before initView runs, the data is only stored.
            viewPager.setAdapter(new ViewPagerAdapter());
        }
        setSelectPager(0);//选中第一项
    }

    public void setSelectPager(int selectPager){
        if (viewPager != null && selectPager >= 0 && selectPager < list.size()) {
            // Scrolls smoothly to the page; indexes outside the data are ignored.
            viewPager.setCurrentItem(selectPager,true);
        }
    }

    public void setPagerSelectCallBack(PagerSelectCallBack pagerSelectCallBack) {
        this.pagerSelectCallBack = pagerSelectCallBack;
    }

    public PagerSelectCallBack getPagerSelectCallBack() {
        return pagerSelectCallBack;
    }

    public interface PagerSelectCallBack{
        void itemSelectedCallBack(int position);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pager;
    }

    private class ViewPagerAdapter extends VerticalPagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as the key. The key can therefore be
            // removed from the container directly, and isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemPagerView = LayoutInflater.from(context).inflate(R.layout.item_pager_list_layout, null);
            ImageView ivImg = itemPagerView.findViewById(R.id.iv_pager);
            HotAreaView hotAreaView = itemPagerView.findViewById(R.id.hotView);
            PagerVo pagerVo = list.get(position);
            String pagerPicPath = list.get(position).getThumbnailJpgPath();
            // Backslashes in the image path become forward slashes, as in the directory adapter.
            if (pagerPicPath.contains("\\")) {
                pagerPicPath = pagerPicPath.replace("\\","/");
            }
            GlideUtils.loaderImageDefaultScaleType(context,pagerPicPath,ivImg);
            if (list.get(position).getArticles() != null && list.get(position).getArticles().size() > 0) {
                // Articles are added in list order, so the HotAreaView child index passed to the
                // callback equals the article's index within this page.
                for (int i = 0; i < list.get(position).getArticles().size(); i++) {
                    hotAreaView.setPdfImg(list.get(position).getArticles().get(i).getCoordinate());
                }
            }
            hotAreaView.setTouchCallBack(new HotAreaView.TouchEventCallBack() {
                @Override
                public void touchEvent(int position2) {
                    // position is the page index captured from instantiateItem, and position2 is
                    // the tapped polygon's index; together they select the article.
                    PagerPointVo pagerPointVo = list.get(position).getArticles().get(position2);
                    if (position2 < list.get(position).getArticles().size() && !TextUtils.isEmpty(pagerPointVo.getUrl())) {
                        // The detail screen receives the article's URL, the article object itself
                        // and its title as extras.
                        Intent intent = new Intent(context, PagerDetailActivity.class);
                        intent.putExtra("url", pagerPointVo.getUrl());
                        intent.putExtra("pagerPointVo",pagerPointVo);
                        intent.putExtra("title",pagerPointVo.getTitle());
                        context.startActivity(intent);
                    }
                }
            });
            container.addView(itemPagerView);
            return itemPagerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
