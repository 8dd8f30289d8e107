/*
 * Builds a grouped list of the parties behind an event from a HuodongDetail and shows it in a
 * RecyclerView. newInstance stores the detail in the fragment arguments. onViewCreated reads it
 * back and init groups the three kinds of entries into SponsorAll sections, each with a Chinese
 * heading, before handing them to SponsorRecycleAdapter. Sections always come in the same order,
 * and null or empty lists get no section.
 */
package com.tj.shz.ui.huodong.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.HuodongDetail;
import com.tj.shz.bean.SponsorUrlListItem;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.huodong.adapter.SponsorRecycleAdapter;
import com.tj.shz.ui.huodong.bean.BackerItem;
import com.tj.shz.ui.huodong.bean.Organizers;
import com.tj.shz.ui.huodong.bean.SponsorAll;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.huodong_sponsor_fragment)
public class HuoDongSponFragment extends BaseFragment {
    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerview_sponsor;
    private SponsorRecycleAdapter adapter;

    /**
     * When null, init returns early and the list is never filled.
     */
    private HuodongDetail huodongDetail;

    private void setHuodongDetail(HuodongDetail huodongDetail) {
        this.huodongDetail = huodongDetail;
    }

    /**
     * The detail also goes into the arguments, so a fragment rebuilt from saved state shows it
     * again.
     */
    public static HuoDongSponFragment newInstance(HuodongDetail huodongDetail){
        HuoDongSponFragment fragment = new HuoDongSponFragment();
        fragment.setHuodongDetail(huodongDetail);
        Bundle args = new Bundle();
        // The detail goes into the Bundle as a Serializable, so a rebuilt fragment receives a
        // deserialized copy and not the original object.
        args.putSerializable("huodongDetail", huodongDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The cast assumes the "huodongDetail" entry was written by newInstance.
            huodongDetail = (HuodongDetail) getArguments().getSerializable("huodongDetail");
        }
        init();
    }

    private void init() {
        // With no detail set, the list stays without an adapter.
        if(huodongDetail == null){
            return;
        }

        // The order of the adds fixes the display order: 主办方, then 赞助商, then 承办方. For example, two
        // sponsor URLs, no backers and three organizers give two sections, 主办方 followed by 承办方.
        List<SponsorAll> sponsorAlls = new ArrayList<>();
        List<SponsorUrlListItem> sponsorUrlListItems = huodongDetail.getSponsorUrlList();
        if(sponsorUrlListItems != null && sponsorUrlListItems.size() > 0) {
            // Each section fills only the list that matches its heading, leaving the other two
            // unset.
            SponsorAll zhuban = new SponsorAll();
            zhuban.setName("主办方");
            zhuban.setSponsorUrlListItems(sponsorUrlListItems);
            sponsorAlls.add(zhuban);
        }

        List<BackerItem> backerItems = huodongDetail.getBackers();
        if(backerItems != null && backerItems.size() >0){
            SponsorAll zansz = new SponsorAll();
            zansz.setName("赞助商");
            zansz.setBackerItemList(backerItems);
            sponsorAlls.add(zansz);
        }

        List<Organizers> organizers = huodongDetail.getOrganizers();
        if(organizers != null && organizers.size() > 0){
            SponsorAll chengban = new SponsorAll();
            chengban.setName("承办方");
            chengban.setOrganizersList(organizers);
            sponsorAlls.add(chengban);
        }

        // Runs even when all three lists are empty, so the adapter is still attached with an empty
        // section list.
        recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_sponsor.setHasFixedSize(false);
        adapter = new SponsorRecycleAdapter(getActivity());
        adapter.setThemeStyle(1);
        recyclerview_sponsor.setAdapter(adapter);

        // The sections are set before notifyDataSetChanged so the redraw shows them.
        adapter.setSponsorAlls(sponsorAlls);
        adapter.notifyDataSetChanged();
    }
}
