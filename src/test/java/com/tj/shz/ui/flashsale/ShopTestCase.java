package com.tj.shz.ui.flashsale;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tj.lib.lmrv.LoadMoreRecyclerView;
import com.tj.shz.AppTestCase;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What the shop tests (flash sale, O2O) share: screens started as the app starts them, and their lists. */
public abstract class ShopTestCase extends AppTestCase {

    /** When the last {@link #click} had run its handler (real time). */
    private static long lastTapDone;

    /**
     * AppTestCase.click, counting the 300 ms xUtils wants between two clicks from the end of the last
     * handler: xUtils stamps a click when its handler starts, which a slow handler or a pause can put
     * later than AppTestCase's own stamp.
     */
    protected static boolean click(View view) {
        long wait = lastTapDone + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        boolean done = AppTestCase.click(view);
        lastTapDone = System.currentTimeMillis();
        return done;
    }

    /** The user comes back to a screen from the ones above it. */
    protected void comeBack(Activity a) {
        for (ActivityController<?> c : screens) {
            if (c.get() == a) {
                c.pause().stop().restart().start().resume();
            }
        }
        advance(50);
    }

    /** The rows of a list, without the header and load-more footer of a LoadMoreRecyclerView. */
    protected static int items(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        int n = 0;
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            int type = a.getItemViewType(i);
            n += type == LoadMoreRecyclerView.VIEW_TYPE_FOOTER || type == LoadMoreRecyclerView.VIEW_TYPE_HEADER ? 0 : 1;
        }
        return n;
    }

    protected static RecyclerView list(View root, int id, int atLeast) {
        RecyclerView list = root.findViewById(id);
        waitUntil(() -> items(list) >= atLeast);
        return list;
    }

    protected static RecyclerView list(Activity a, int id, int atLeast) {
        return list(a.getWindow().getDecorView(), id, atLeast);
    }

    /** A row of a list as the next frame lays it out (scrolled to when off the screen). */
    protected static View row(RecyclerView list, int position) {
        advance(50);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            advance(50);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of an AdapterView as laid out, or as its adapter makes it when the list has no room for it. */
    protected static View cell(AdapterView<?> list, int position) {
        advance(50);
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    /** Taps an item of an AdapterView (its OnItemClickListener). */
    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(cell(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The list of a tab whose fragment has the argument key = value (a tabbed list screen). */
    protected static RecyclerView tab(FragmentActivity a, int tabs, int index, String key, int value, int listId, int atLeast) {
        ((TabLayout) a.findViewById(tabs)).getTabAt(index).select();
        advance(100);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt(key, -1) == value && f.getView() != null) {
                return list(f.getView(), listId, atLeast);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    protected static String screenText(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /**
     * Wraps script's answer so that, once the test sets down[0], the next request for a page after the first
     * (pagenumber) answers 500 and down[0] is cleared. The test puts the old answer back in a finally.
     */
    protected void failNextLaterPageOnce(String script, boolean[] down) {
        StubServer.Handler answer = server.route(script);
        server.on(script, req -> {
            if (down[0] && req.intParam("pagenumber", 1) > 1) {
                down[0] = false;
                throw new IllegalStateException("down");
            }
            return answer.handle(req);
        });
    }
}
