/*
 * Shows the related contents of one Content in a three-column grid and opens whichever item is
 * tapped. setContent must be called before the view is created: onViewCreated first builds the
 * grid, decoration and adapter, then reads the related list once and hands it to the adapter. A
 * later setContent call does not refresh the grid. Taps go through ItemOnClickListener, which is
 * given to the adapter and reads the tapped Content from the clicked view's tag.
 */
package com.tj.shz.ui.audio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.audio.adapter.AudioRetiveListAdapter;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AudioRelativeFragment extends BaseFragment {
    private Content content;
    private List<Content> relatedContents;
    @ViewInject(R.id.fragment_program_list)
    private RecyclerView video_listView;
    private AudioRetiveListAdapter adapter;
    public AudioRelativeFragment() {
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_program_list,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        // Must run after init, because it writes into the adapter that init creates and attaches.
        getVideoListData();
    }

    private void init() {
        // Three items per row; the decoration adds spacing of 10 around each cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        video_listView.setLayoutManager(gridLayoutManager);
        video_listView.addItemDecoration (new SpacesItemDecoration(10));
        adapter = new AudioRetiveListAdapter(getActivity());
        adapter.setItemClickListener(new ItemOnClickListener());
        video_listView.setAdapter(adapter);
    }

    private void getVideoListData() {
        // With no content set, the grid stays attached but empty.
        if (content==null){
            return;
        }
        relatedContents = content.getRelatedContents();
        // A null related list also leaves the grid empty rather than passing null to the adapter.
        if (relatedContents!=null){
            adapter.setAudioList(relatedContents);
            adapter.notifyDataSetChanged();
        }
    }

    public class ItemOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold a Content; any other tag type makes this cast
            // throw.
            Content relatedContent = (Content) v.getTag();
            OpenHandler.openContent(context,relatedContent);
        }
    }
}
