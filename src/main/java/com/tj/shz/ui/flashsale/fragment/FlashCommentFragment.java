/*
 * Fragment that shows a store's comment summary from a CommentStore. It shows the count in two
 * labels, the score, and the comment rows in a list. Tapping the "all comments" label opens
 * StoreAllCommentActivity with the stored id. setCommentStore and setId must be called before the
 * view is created, because init reads them only once in onViewCreated and later calls do not
 * refresh the views.
 */
package com.tj.shz.ui.flashsale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.flashsale.StoreAllCommentActivity;
import com.tj.shz.ui.flashsale.adapter.StoreCommentListViewItemAdapter;
import com.tj.shz.ui.flashsale.bean.CommentStore;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_flash_sale_detailcomment_layout)
public class FlashCommentFragment extends BaseFragment {

    @ViewInject(R.id.listview_add_comment)
    private ListView listView;
    @ViewInject(R.id.count_num)
    private TextView tvCountNum;
    @ViewInject(R.id.tv_score)
    private TextView tvScore;
    @ViewInject(R.id.tv_in_store_home)
    private TextView tvAllCount;
    private CommentStore commentStore;
    private StoreCommentListViewItemAdapter adapter;
    private int id;

    public void setCommentStore(CommentStore commentStore) {
        this.commentStore = commentStore;
    }
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {

        adapter = new StoreCommentListViewItemAdapter(context);
        listView.setAdapter(adapter);
        // Without a CommentStore the labels keep their layout text and the list stays empty.
        if (commentStore != null) {
            // For example, a count of 12 shows as "评价（12）" here and "全部评价（12）" below.
            tvCountNum.setText("评价（" + commentStore.getCounts() + "）");
            tvScore.setText(commentStore.getScore());
            tvAllCount.setText("全部评价（" + commentStore.getCounts() + "）");
            // A null or empty comment list leaves the adapter with no rows.
            if (commentStore.getListComment() != null && commentStore.getListComment().size()>0 ) {
                adapter.setList(commentStore.getListComment());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Event(value = R.id.tv_in_store_home,type = View.OnClickListener.class)
    private void onClick(View view) {
        Intent intent = new Intent(context, StoreAllCommentActivity.class);
        // If setId was never called, 0 is sent as the id.
        intent.putExtra("id",id);
        startActivity(intent);
    }


}
