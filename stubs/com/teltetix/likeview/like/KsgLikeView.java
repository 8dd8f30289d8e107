/* Stand-in for the KsgLikeView library (com.teltetix.likeview, not served by any registry; its R is in the tree):
   a FrameLayout that floats "like" hearts. addLikeImage adds a drawable to pick from; each addFavor() adds an
   ImageView with one of them at random (R.drawable.default_favor when none was added) at the bottom centre,
   grows it in, sends it up along a random Bezier curve while it fades, and removes it at the end. It reads no
   styled attributes. */
package com.teltetix.likeview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltetix.likeview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsgLikeView extends FrameLayout {

    private static final long ENTER_DURATION = 300;
    private static final long CURVE_DURATION = 2500;

    private final List<Integer> mLikeImages = new ArrayList<>();
    private final Random mRandom = new Random();

    public KsgLikeView(Context context) {
        this(context, null);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImage(int resId) {
        mLikeImages.add(resId);
    }

    public void addFavor() {
        int resId = mLikeImages.isEmpty() ? R.drawable.default_favor : mLikeImages.get(mRandom.nextInt(mLikeImages.size()));
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(resId);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(
                ObjectAnimator.ofFloat(heart, ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, SCALE_Y, 0.2f, 1f));
        enter.setDuration(ENTER_DURATION);
        enter.setInterpolator(new LinearInterpolator());

        ValueAnimator curve = curveAnimator(heart);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(enter, curve);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        all.start();
    }

    /** Moves the heart (by translation from its start at the bottom centre) up along a cubic Bezier curve, fading it out. */
    private ValueAnimator curveAnimator(final ImageView heart) {
        final float width = Math.max(getWidth(), 1);
        final float height = Math.max(getHeight(), 1);
        final PointF p0 = new PointF(0, 0);
        final PointF p1 = new PointF((mRandom.nextFloat() - 0.5f) * width, -height * (0.25f + mRandom.nextFloat() * 0.25f));
        final PointF p2 = new PointF((mRandom.nextFloat() - 0.5f) * width, -height * (0.5f + mRandom.nextFloat() * 0.25f));
        final PointF p3 = new PointF((mRandom.nextFloat() - 0.5f) * width / 2, -height);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CURVE_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                float x = u * u * u * p0.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * p3.x;
                float y = u * u * u * p0.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * p3.y;
                heart.setTranslationX(x);
                heart.setTranslationY(y);
                heart.setAlpha(1 - t);
            }
        });
        return animator;
    }
}
