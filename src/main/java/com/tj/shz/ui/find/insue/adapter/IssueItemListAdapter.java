/*
 * Shows BaoliaoContent items in a RecyclerView using the same row layout as the comment list:
 * avatar image, message as title, time, and a user name whose middle digits are masked when it is
 * a mobile number. setContentList appends to the list and removeAllList empties it. Neither of
 * them notifies the view, so callers do that afterwards.
 */
package com.tj.shz.ui.find.insue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IssueItemListAdapter extends RecyclerView.Adapter<IssueItemListAdapter.InssueItemViewHolder>implements ImageLoaderInterface {

    private Context mContext;
    /**
     * Never null: created once here and afterwards only appended to or cleared.
     */
    private List<BaoliaoContent> contentList = new ArrayList<>();

    public IssueItemListAdapter(Context context) {
        mContext = context;

    }

    public void setContentList(List<BaoliaoContent> contentLists) {
        if (contentLists == null) {
            // A null batch is turned into an empty list, so the addAll below adds nothing.
            contentLists = new ArrayList<>();

        }
        contentList.addAll(contentLists);

    }

    public void removeAllList() {
        contentList.clear();
    }

    @Override
    public InssueItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_issue_list_item, null);
        return new InssueItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(InssueItemViewHolder holder, int position) {
        BaoliaoContent bean = (BaoliaoContent) getItem(position);
        if (bean != null) {
            // imageLoader and optionsPhotoIssue are reached through ImageLoaderInterface, the only
            // supertype besides RecyclerView.Adapter.
            imageLoader.displayImage(bean.getImgUrl(), holder.memberImg, optionsPhotoIssue);
            holder.title.setText(bean.getMessage());
            holder.title.setVisibility(View.VISIBLE);
            holder.time.setText(bean.getTimeInssue());
            String name = bean.getUsername();
            // Characters 3 to 6 are replaced by four asterisks and the rest kept, so an
            // 11-character name 12300004567 becomes 123****4567. The substring(7) call needs a
            // name of at least 7 characters.
            if (Utils.isAllMobileNumber(name)) {
                // 手机号中间四位打码
                name = name.substring(0, 3) + "****" + name.substring(7, name.length());
            }
            holder.member_name.setText(name);
        }

    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    public Object getItem(int position) {
        return contentList.get(position);
    }


    public class InssueItemViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_list_title)
        private TextView title;

        @ViewInject(R.id.item_info)
        private TextView info;

        @ViewInject(R.id.member_img)
        private CircleImageView memberImg;

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.member_name)
        private TextView member_name;

        public InssueItemViewHolder(View itemView) {
            super(itemView);
            // Binds the @ViewInject fields to views inside itemView through xUtils.
            x.view().inject(this, itemView);
        }
    }
}
