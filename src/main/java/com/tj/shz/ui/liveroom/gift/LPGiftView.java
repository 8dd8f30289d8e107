/*
 * Builds one animated gift notice from an AnimMessage: init inflates the flower or reward layout
 * by gift type, fills in the count, names and pictures, and starts the sender's head icon scaling.
 * When that scale ends, the sender's name is shown and slid in. The view tags itself with the
 * message and stamps its update time. startComboAnim then pops a count view over and over, raising
 * its Integer tag and label by one each round. It refreshes the message's update time on every
 * step and flags the combo as over once the count passes the gift number.
 */
package com.tj.shz.ui.liveroom.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.utils.ImageLoaderInterface;

/**
 * 礼物item
 *
 */
public class LPGiftView extends RelativeLayout implements ImageLoaderInterface {

    /**
     * init reads this message on every path, so it has to be assigned before init is called.
     */
    private AnimMessage mAnimMessage;
    /**
     * These four animations are static and shared by every instance; each init loads fresh copies
     * and replaces them.
     */
    private static TranslateAnimation mGiftLayoutInAnim;
    private static ScaleAnimation mIconScaleAnim;
    private static TranslateAnimation mUserNameIn;
    private static TranslateAnimation mGiftNameIn;




    public LPGiftView(Context context,AnimMessage mAnimMessage) {
        super(context);
        this.mAnimMessage = mAnimMessage;
        init();
    }

    public LPGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        /*
        礼物动画相关XML
         */
        mGiftLayoutInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_gift_in);
        // Each cast needs the matching anim resource to have that animation type at its root;
        // otherwise a ClassCastException is thrown here.
        mIconScaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(),R.anim.lp_icon_scale);
        mUserNameIn = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_username_in);
        mGiftNameIn = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.lp_giftname_in);

        // 2: flowers, 3: reward
        if (mAnimMessage.getGiftType() == 2) {
            // Inflating with this view as the root attaches the layout, so the findViewById calls
            // below search its children.
            LayoutInflater.from(getContext()).inflate(R.layout.bullet_add_flower_animation, this);
            TextView number = (TextView) findViewById(R.id.number);
            TextView flowerName = (TextView) findViewById(R.id.flowername);
            ImageView imageFlower = (ImageView) findViewById(R.id.flower_img);
            // Appending "" turns the number into text; setText with a bare int would be read as a
            // string resource id.
            number.setText(mAnimMessage.getGiftNum() + "");
            flowerName.setText(mAnimMessage.getGiftName());
            imageLoader.displayImage(mAnimMessage.getGiftPicUrl(), imageFlower);
        } else if(mAnimMessage.getGiftType() == 3) {
            LayoutInflater.from(getContext()).inflate(R.layout.bullet_add_reward_animation, this);
            TextView amount = (TextView) findViewById(R.id.amount);
            amount.setText("打赏" + mAnimMessage.getGiftName());
        }

        final TextView sendUser = (TextView) findViewById(R.id.username);
        ImageView photoUrl = (ImageView) findViewById(R.id.photo_url);
        // LinearLayout params size the row to its content when it is added to a LinearLayout
        // container.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sendUser.setText(mAnimMessage.getUserName());



        imageLoader.displayImage(mAnimMessage.getHeadUrl(), photoUrl);
        // The listener set just below is still attached in time, because the animation only starts
        // when the next frame is drawn, after init has returned.
        photoUrl.startAnimation(mIconScaleAnim);



        // This marks the message as fresh when the view is created; each combo step in
        // startComboAnim stamps it again.
        mAnimMessage.setUpdateTime(System.currentTimeMillis());
        // startComboAnim casts getTag back to AnimMessage, so the tag must stay this message.
        setTag(mAnimMessage);

        mIconScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The name stays hidden until the icon has finished scaling, then it becomes
                // visible and slides in.
                sendUser.setVisibility(VISIBLE);
                sendUser.startAnimation(mUserNameIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        mGiftLayoutInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //礼物连击数字动画
    public void startComboAnim(final View giftNumView){
        // Both axes shrink from 1.8 times size to normal in 300 ms, and the overshoot interpolator
        // makes the number bounce slightly past its final size.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(giftNumView,"scaleX",1.8f,1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(giftNumView,"scaleY",1.8f,1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(scaleAnimatorX, scaleAnimatorY);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The message is read through this view's tag, which init set.
                AnimMessage animMessage = (AnimMessage) getTag();
                animMessage.setUpdateTime(System.currentTimeMillis());

                // The running count lives in the number view's tag, so the caller must seed it
                // with an Integer or the cast fails.
                giftNumView.setTag((int)giftNumView.getTag() + 1);
                // Example with giftNum 3 and a tag seeded at 1: the tag becomes 2 and shows "x2",
                // then 3 and shows "x3", then 4, which is over 3, so the combo is marked over.
                if ((int) giftNumView.getTag() <= animMessage.getGiftNum()){
                    ((TextView)giftNumView).setText("x"+giftNumView.getTag());
                    // Each step builds a new AnimatorSet, and the chain stops only when the count
                    // passes giftNum.
                    startComboAnim(giftNumView);
                }else {
                    ((AnimMessage) getTag()).setComboAnimationOver(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
