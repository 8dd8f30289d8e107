/*
 * Shows the user's messages with a formatted time and text, an optional delete button in edit
 * mode, and a row click that routes by message type. Deletion is not done here: the delete button
 * hands the message id to an ItemDeleteCallBack set by the host, which must update the list
 * itself. setEdit, addContents and clear only change state, so the host must call a notify method
 * afterwards for rows to redraw.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.UserMessageBean;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserMessageAdapter extends RecyclerView.Adapter<UserMessageAdapter.ViewHolder> {
    private Context context;
    private List<UserMessageBean.DataBean.ArrJsonBean> contents;
    /**
     * Read on every bind, so toggling it takes effect only for rows rebound after a notify.
     */
    private boolean isEdit;
    private ItemDeleteCallBack callBack;
    /**
     * Holds the content id of the last type 3 message clicked; it stays -1 until one is.
     */
    private int contentId = -1;

    public UserMessageAdapter(Context context, List<UserMessageBean.DataBean.ArrJsonBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // GONE rather than INVISIBLE, so the delete button takes no space outside edit mode.
        if (isEdit) {
            holder.view_delete.setVisibility(View.VISIBLE);
        } else {
            holder.view_delete.setVisibility(View.GONE);
        }

        holder.view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no callback set, tapping delete does nothing.
                if (callBack != null) {

                    callBack.itemDelete(contents.get(position).getMessageId());
                }

            }
        });


        // messageTime is taken as milliseconds since the epoch and formatted by stampToDate.
        String time = stampToDate(contents.get(position).getMessageTime());
        holder.tv_time.setText(time);
        holder.tv_content.setText(contents.get(position).getMessageContent());


        UserMessageBean.DataBean.ArrJsonBean arrJsonBean = contents.get(position);


        holder.ll_parent.setOnClickListener(new View.OnClickListener() {

            private Intent intent;

            @Override
            public void onClick(View view) {
                // Any toast still showing is dismissed first, so it does not linger over a new
                // toast or the screen being opened.
                ToastUtils.cancelToast();
                Content model = new Content();
                UserMessageBean.DataBean.ArrJsonBean arrJsonBean = contents.get(position);

                int messageType = arrJsonBean.getMessageType();

                arrJsonBean.getMessageType();
                // Type 1 opens a show detail with the content id as a string. Type 2 opens the
                // prize screen. Type 3 opens the colorful bar detail unless the content id is -1.
                // Types 4 to 7 show a toast saying the message cannot be clicked, and any other
                // type does nothing.
                switch (messageType) {
                    case 1:
                        OpenHandler.openMyshowDetailActivity(context, contents.get(position).getContentId()+"","");
                        break;
                    case 2:
                        OpenHandler.openMyPrizeActivity(context);

                        break;
                    case 3:
                        contentId = contents.get(position).getContentId();
                        if (contentId != -1) {
                            OpenHandler.openColorfulBarActivityDetailActivity(context,contentId);

                        }
                        break;
                    case 4:
                        ToastUtils.showToast("此条消息不能点击");
                        break;
                    case 5:
                    case 6:
                    case 7:
                        ToastUtils.showToast("此条消息不能点击");
                        break;
                    default:
                        break;
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        } else {
            return 0;
        }

    }

    /**
     * Appends to the current list, creating one if it is null; a null argument is ignored.
     */
    public void addContents(List<UserMessageBean.DataBean.ArrJsonBean> list) {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (list != null) {
            contents.addAll(list);
        }

    }

    public void clear() {
        if (contents != null)
            contents.clear();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_content;
        private View view_delete;
        private LinearLayout ll_parent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            view_delete = itemView.findViewById(R.id.view_delete);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);


        }
    }

    /**
     * Formats in the device's default time zone and locale; for example, 0 gives "1970-01-01
     * 00:00:00" on a UTC device. A new formatter is built on each call.
     */
    public String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 设置编辑模式
     */
    public void setEdit(boolean edit) {
        isEdit = edit;

    }

    /**
     * Receives the messageId of the row whose delete button was tapped.
     */
    public interface ItemDeleteCallBack {
        void itemDelete(int messgeID);
    }

    public void setCallBack(ItemDeleteCallBack itemCallBack) {
        callBack = itemCallBack;
    }
}
