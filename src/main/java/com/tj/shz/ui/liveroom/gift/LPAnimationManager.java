/*
 * Queues gift messages and spreads them over the registered containers, filling each one up to
 * MAX_SHOWING bars, in registration order, before moving to the next. While any bar is on screen,
 * a main-looper Handler runs checkTask every CHECK_INTERVAL. Each run removes finished bars and
 * refills from the queue, which posts the next run as long as something is still showing. The
 * checking flag keeps at most one pending check, so new messages or containers do not stack extra
 * timers.
 */
package com.tj.shz.ui.liveroom.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 送礼动画管理：消息排队，礼物条(LPGiftView)滑进礼物容器，每个容器同时最多 MAX_SHOWING 条；
 * 鲜花的数量按连击 x1、x2 …… 跳到送的数量，跳完 SHOW_TIME 后礼物条收起，排队的下一条补上。
 */
public class LPAnimationManager {

    private static final int MAX_SHOWING = 2;
    private static final long SHOW_TIME = 3000;
    /**
     * Expiry is only checked on each tick, so a bar leaves between 3000 and about 3500 ms after
     * its updateTime.
     */
    private static final long CHECK_INTERVAL = 500;

    private final Context context;
    private final List<LinearLayout> containers = new ArrayList<>();
    private final LinkedList<AnimMessage> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean checking;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that showQueued below is allowed to post the next tick.
            checking = false;
            removeFinished();
            showQueued();
        }
    };

    public LPAnimationManager(Context context) {
        this.context = context;
    }

    public void addGiftContainer(LinearLayout container) {
        if (container != null && !containers.contains(container)) {
            containers.add(container);
            showQueued();
        }
    }

    public void addAnimalMessage(AnimMessage message) {
        if (message == null) {
            return;
        }
        queue.add(message);
        showQueued();
    }

    private void showQueued() {
        for (LinearLayout container : containers) {
            // With one container and five queued messages, two bars are shown and three stay
            // queued until a removal frees a slot.
            while (!queue.isEmpty() && container.getChildCount() < MAX_SHOWING) {
                show(container, queue.poll());
            }
        }
        if (!checking && hasShowing()) {
            checking = true;
            handler.postDelayed(checkTask, CHECK_INTERVAL);
        }
    }

    private void show(LinearLayout container, AnimMessage message) {
        LPGiftView giftView = new LPGiftView(context, message);
        container.addView(giftView);
        giftView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.lp_gift_in));
        View number = giftView.findViewById(R.id.number);
        // Only type 2 with more than one item gets the count run-up. Everything else is marked
        // over at once so the timed removal applies to it.
        if (message.getGiftType() == 2 && number instanceof TextView && message.getGiftNum() > 1) {
            // 连击：从 x1 开始，LPGiftView 每步加一直到送的数量，然后标记连击结束
            number.setTag(1);
            ((TextView) number).setText("x1");
            giftView.startComboAnim(number);
        } else {
            message.setComboAnimationOver(true);
        }
    }

    private void removeFinished() {
        long now = System.currentTimeMillis();
        for (LinearLayout container : containers) {
            // Walks backwards so that removeViewAt does not shift children not yet visited.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof AnimMessage) {
                    AnimMessage message = (AnimMessage) tag;
                    if (message.isComboAnimationOver() && now - message.getUpdateTime() >= SHOW_TIME) {
                        container.removeViewAt(i);
                    }
                }
            }
        }
    }

    private boolean hasShowing() {
        for (LinearLayout container : containers) {
            if (container.getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }
}
