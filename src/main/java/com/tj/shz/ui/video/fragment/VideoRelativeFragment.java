/*
 * Lists the related contents carried by one Content object and opens whichever is tapped; no
 * network request is made. setContent has to be called before the view exists, because
 * onViewCreated copies content.getRelatedContents() into the adapter only once.
 */
package com.tj.shz.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.adapter.VideoRetiveListAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class VideoRelativeFragment extends BaseFragment {

    @ViewInject(R.id.fragment_program_list)
    private RecyclerView video_listView;

    private List<Content> relatedContents;

    private VideoRetiveListAdapter adapter;

    private Content content;

    /**
     * Only stores the value; calling this after the view is created does not refresh the list.
     */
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
        getVideoListData();

    }


    /**
     * A single vertical list; the adapter gets the click listener before it is attached.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        video_listView.setLayoutManager(linearLayoutManager);
        adapter = new VideoRetiveListAdapter(getActivity());
        adapter.setItemClickListener(new ItemOnClickListener());
        video_listView.setAdapter(adapter);


    }

    private void getVideoListData() {
        // Without content, or when the related list is null, the adapter is left with no data.
        if (content == null) return;
        relatedContents = content.getRelatedContents();
        if (relatedContents != null){

            adapter.setVideoList(relatedContents);
            adapter.notifyDataSetChanged();
        }

    }

    public class ItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each item view carries its Content as a tag, which is passed unchanged to
            // OpenHandler.
            Content tag = (Content) view.getTag();
            OpenHandler.openContent(context,tag);
        }
    }
}
