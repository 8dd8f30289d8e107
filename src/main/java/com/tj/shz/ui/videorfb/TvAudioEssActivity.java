/*
 * Header screen for one column's collection. It reads the column id, count id, type and title from
 * the starting intent and hosts a VideoEssFragment for the list. It then fills the header image,
 * name and description from a column request. The fragment reports the item total through a
 * listener that sets the count text. The fetched column is kept for the share button, which does
 * nothing until that request has succeeded.
 */
package com.tj.shz.ui.videorfb;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TvAudioEssActivity extends BaseActivityByDust implements ImageLoaderInterface {
    @ViewInject(R.id.title) private TextView title;
    @ViewInject(R.id.total) private TextView total;
    private Column column;
    @ViewInject(R.id.img)   private ImageView img;
    @ViewInject(R.id.ess_title) private TextView col_title;
    @ViewInject(R.id.ess_intro) private TextView col_des;

    public static final String EXTRA_COUNTID = "countID";
    private Intent intent;
    private int id, countId;
    private int type;


    @Override
    protected void initEventAndData() {
        // init must run first, because it reads the id that getColumnInfo requests.
        init();
        getColumnInfo();
    }

    /**
     * xUtils binds this method to clicks on both the back view and the share view.
     */
    @Event({R.id.back,R.id.special_share})
    private void onClickBack(View v) {
        if (v.getId() == R.id.back){
            finish();
        } else if (v.getId() == R.id.special_share){
            if(column != null) {
                // The share content is built from the fetched column's name, image and share link.
                Content content = new Content();
                content.setTitle(column.getName());
                content.setImgUrl(column.getColumn_img());
                content.setShareUrl(column.getShareUrl());
                OpenHandler.openShareDialog(context, content, 0);
            }
        }
    }



    private void init() {
        intent = getIntent();
        // When the extras are absent, type defaults to 2 and both ids default to 0.
        type = intent.getIntExtra("type", 2);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        id = intent.getIntExtra("id", 0);

        title.setText(intent.getStringExtra("title"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The total count shown in the header comes from the fragment through this listener, after
        // it has loaded its data.
        // A fragment restored with the activity is kept; only a new screen adds one.
        final VideoEssFragment restored = (VideoEssFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        final VideoEssFragment fragment = restored != null ? restored : VideoEssFragment.newInstance(id, 0, countId, type,false);
        // The listener is set on a restored fragment as well, because the system rebuilds that
        // instance without it.
        fragment.setOnTotalListener(new VideoEssFragment.OnTotalListener() {
            @Override
            public void onTotal(int total_) {
                total.setText("共" + total_ + "期");
            }
        });
        if (restored == null) {
            transaction.add(R.id.fragment_container, fragment);
        }
        // Allows the commit after the state is saved; a fragment lost that way is added anew when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }
    private void getColumnInfo() {
        Api.getColumnByColumnId(id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An exception while parsing or filling the views is printed, and the header
                    // stays as it was. Errors and cancellation also leave the header and the share
                    // column unchanged.
                    column = JsonParser.getColumnByColumnId(result);
                    if(column != null) {
                        col_title.setText(column.getName());
                        col_des.setText(column.getDescrition());
                        GlideUtils.loaderHanldeRoundImage(context, column.getColumn_img(), img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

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
        return R.layout.activity_audio_essence;
    }
}
