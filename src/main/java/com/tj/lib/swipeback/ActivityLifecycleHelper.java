/*
 * Keeps a process-wide stack of live activities, fed by lifecycle callbacks once an instance is
 * registered with the Application. Creation pushes an activity to the top, and destruction removes
 * it wherever it sits. The static readers and finishAllActivityExceptMain lock the same stack, so
 * callbacks and queries from different threads see a consistent list.
 */
package com.tj.lib.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：由 Application 注册为 ActivityLifecycleCallbacks，
 * 创建时入栈、销毁时出栈，栈顶为最近打开的页面。
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /** 主页面的类名（应用首页），finishAllActivityExceptMain 保留它 */
    private static final String MAIN_ACTIVITY_NAME = "MainActivity";

    /**
     * Static, so every helper instance shares one stack, and all access synchronizes on it.
     */
    private static final Stack<Activity> activities = new Stack<>();

    /**
     * 关闭除主页面以外的所有页面
     */
    public static void finishAllActivityExceptMain() {
        List<Activity> copy;
        synchronized (activities) {
            // Finishing works on a snapshot taken under the lock, so the loop never iterates the
            // live stack while destroy callbacks remove entries from it.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            // Matches on the simple class name only, so an activity class named MainActivity in
            // any package is kept. Activities already finishing are skipped.
            if (!MAIN_ACTIVITY_NAME.equals(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 当前栈顶的页面，栈为空时返回 null
     */
    public static Activity getLatestActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.peek();
        }
    }

    /**
     * 栈顶下面的一个页面（当前页面的上一个页面），没有时返回 null
     */
    public static Activity getPreviousActivity() {
        synchronized (activities) {
            int size = activities.size();
            // With one activity or none there is no previous page. For example, with size 3 this
            // returns index 1.
            return size < 2 ? null : activities.get(size - 2);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            // Removing first keeps one instance from appearing twice if creation is reported again
            // for it.
            activities.remove(activity);
            activities.push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
