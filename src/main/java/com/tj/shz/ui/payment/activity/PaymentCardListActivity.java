/*
 * Lists the bill cards a user has bound for one bill type, read from PaymentCardHistoryDao by user
 * id and the "type" extra. init wires the adapter once. onResume reloads from the DAO each time
 * the screen returns to the front, so cards saved in PaymentAddCardActivity appear on return. The
 * plus button opens that add screen with the same type.
 */
package com.tj.shz.ui.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.db.PaymentCardHistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.payment.adapter.PaymentCardListAdapter;
import com.tj.shz.ui.payment.bean.PaymentQuery;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File Description: 水电气费绑定卡列表界面
 */
@ContentView(R.layout.activity_payment_card_list)
public class PaymentCardListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    // 标题
    @ViewInject(R.id.card_listview)
    private ListView listView;
    // 卡列表
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.add_card_btn)
    private ImageView addBtn;
    // 加号按钮

    private int type;
    // 类型: 1电卡;2:水卡;3:气卡;4:有线电视卡
    private PaymentCardListAdapter adapter;
    private List<PaymentQuery> plist;
    // 数据list
    private PaymentCardHistoryDao dao;
    /**
     * Read once in init from the User singleton and reused for every reload.
     */
    private int userid;
    // 用户ID
    private Context context;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        addBtn.setVisibility(View.VISIBLE);
        dao = new PaymentCardHistoryDao();
        context = this;
        userid = User.getInstance().getUserId();
        // A missing extra gives 0, which leaves the title unset and is passed as-is to the DAO
        // query.
        type = getIntent().getIntExtra("type", 0);
        setTitleTxt();
        inflater = getLayoutInflater();
        adapter = new PaymentCardListAdapter(inflater);
        listView.setAdapter(adapter);
    }

    /**
     * Reloading here rather than in onCreate covers both the first display and every return from
     * the add screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        try {
            if (dao != null) {
                plist = dao.getPaymentCard(userid, type);
                // On a null or empty result the adapter is not given a new list, so it keeps
                // whatever it held before, and the user gets a toast.
                if (plist != null && plist.size() > 0) {
                    adapter.setList(plist);
                } else {
                    showToast("您没有绑定卡");
                }
                // Runs in both branches, so the loading overlay is hidden after any completed
                // query; it stays visible if an exception is thrown first.
                loading.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleTxt() {
        switch (type) {
            case 1:// 电
                title.setText("电卡绑定");
                break;
            case 2:// 水
                title.setText("水卡绑定");
                break;
            case 3:// 燃气
                title.setText("燃气卡绑定");
                break;
            case 4:// 有线电视
                title.setText("有线电视卡绑定");
                break;
        }
    }

    @Event(value = R.id.add_card_btn)
    private void OnclickAdd(View v) {
        // Passes the same type so the new card is saved under this list's type.
        Intent i = new Intent(context, PaymentAddCardActivity.class);
        i.putExtra("type", type);
        startActivity(i);
    }

    @Event(value = R.id.back_btn)
    private void OnclickBack(View v) {
        finish();
    }
}
