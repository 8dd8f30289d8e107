/*
 * Hosts a VoteOneFragment for one vote, using the same extras, layout and title bar as the other
 * vote detail activity. initIntent copies the id, raffle id and count id extras into fields, and
 * init then creates a fresh VoteOneFragment from them. init swaps that fragment into the
 * container, routes its title into the header and keeps the shareable it reports. The share button
 * opens a share dialog only after that shareable has arrived, and onNewIntent reruns both steps
 * for a new intent.
 */
package com.tj.shz.ui.vote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;
import com.tj.shz.bean.Shareable;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.vote.fragment.VoteOneFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class VoteDetailOneActivity extends BaseActivityByDust implements ClickShareListener {
    /**
     * Extra keys use the same strings as VoteDetailActivity, so the same intent extras work for
     * either screen.
     */
    public static final String EXTRA_ID = "id";
    public static final String RAFFLE_ID = "raffleId";
    public static final String EXTRA_COUNTID = "countID";
    public static final String FROM_HD = "isFromHD";
    private int id;
    private int countId;
    private int raffleId;
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.vote_detail_share)
    ImageView ivVoteDetalShare;
    /**
     * Null until VoteOneFragment passes content back; the share button checks for this.
     */
    private Shareable shareable;

    @Override
    protected void initEventAndData() {
        initIntent(getIntent());
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
        // Each call replaces the fragment in the container and sets the share click listener
        // again.
        init();
    }

    private void initIntent(Intent intent) {
        // Absent extras become 0, and the fragment receives that 0 unchanged.
        id = intent.getIntExtra(EXTRA_ID, 0);
        raffleId = intent.getIntExtra(RAFFLE_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vote_detail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Event({R.id.iv_back})
    private void onClickBack(View view){
        finish();
    }

    private void init() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        VoteOneFragment voteFragment = new VoteOneFragment();
        voteFragment.setVoteId(id);
        voteFragment.setCountId(countId);
        voteFragment.setRaffleId(raffleId);
        // Reads the flag from getIntent() each time, not from the intent given to initIntent.
        voteFragment.setIsFromHD(getIntent().getBooleanExtra(FROM_HD,false));
        voteFragment.setOnClickSharedListener(this);
        // This fragment uses its own listener type and setter name, but the title handling matches
        // the other activity.
        voteFragment.setOnVoteTitleOneListener(new VoteOneFragment.OnVoteTitleListener() {
            @Override
            public void onVoteTitle(String title) {
                // An empty or null title shows the fixed default header instead.
                if(TextUtils.isEmpty(title)){
                    tv_title.setText("投票");
                }else{
                    tv_title.setText(title);
                }
            }
        });
        ft.replace(R.id.vote_container,voteFragment);
        // Allowing state loss keeps this from throwing if it runs after state is saved, but the
        // replace may be lost on restore.
        ft.commitAllowingStateLoss();

        // Reassigned on every init, so only one click listener is attached at a time.
        ivVoteDetalShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share before the fragment reports content does nothing.
                if (shareable != null) {
                    OpenHandler.openShareDialog(VoteDetailOneActivity.this, shareable, 0);
                }
            }
        });
    }

    /**
     * The fragment calls this through ClickShareListener; a later call replaces the stored
     * content.
     */
    @Override
    public void onClickSharedListener(Shareable shareable) {
        this.shareable = shareable;
    }


}
