/*
 * Provides a pair of rotation animations for a RelativeLayout: one turns it from 0 to -180 degrees
 * and the other turns it back to 0. Both pivot on the horizontal center of the layout's bottom
 * edge and keep their end angle after finishing. A static flag tracks whether an out animation is
 * in progress.
 */
package com.tj.shz.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class AnimationUtil {


    //记录动画状态,避免同时执行多个动画产生的冲突
    public static boolean isRunningAnimation = false;

    //退出动画
    public static void outAniamtion(RelativeLayout layout, long offset) {
        RotateAnimation animation = new RotateAnimation(0, -180,
                // XY轴心点
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500);
        // The offset delays the start, so an offset of 100 runs the 500 ms turn from 100 ms to 600
        // ms after the call.
        animation.setStartOffset(offset);
        animation.setFillAfter(true);
        // Only the out animation has this listener, so isRunningAnimation reflects out animations
        // and inAniamtion never changes it.
        animation.setAnimationListener(new MyAnimationListener());
        layout.startAnimation(animation);
    }

    //复原动画
    public static void inAniamtion(RelativeLayout layout) {
        RotateAnimation animation = new RotateAnimation(-180, 0,
                // XY轴心点
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500);
        // Without fillAfter the layout would jump back to its pre-animation angle when the turn
        // ends.
        animation.setFillAfter(true);
        layout.startAnimation(animation);
    }

    // 动画监听器
    static class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation arg0) {
            isRunningAnimation = false;
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
            isRunningAnimation = true;
        }

    }
}
