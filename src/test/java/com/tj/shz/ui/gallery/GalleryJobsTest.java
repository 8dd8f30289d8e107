/*
 * Drives the gallery screens under Robolectric: a list fragment in a host activity, the detail
 * pager with caption, index and count, the related-galleries grid reached by dragging past the
 * last page, and the picture viewer opened through OpenHandler. Content arrives asynchronously
 * from the test server, so each step waits on visible text before acting, and each newly started
 * screen is obtained through open(...) before its views are touched. The GlowingEdgeEffect shadow
 * is applied per test with @Config, only to the two tests whose result depends on the overscroll.
 */
package com.tj.shz.ui.gallery;

import static com.tj.shz.ui.ContentDetailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EdgeEffect;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.gallery.activity.GalleryRelatedActivity;
import com.tj.shz.ui.gallery.activity.ImagesActivity;
import com.tj.shz.ui.gallery.fragment.GalleryListFragment;
import com.tj.shz.ui.handler.OpenHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;

/** Gallery list, gallery detail with captions, related galleries, the picture viewer. */
public class GalleryJobsTest extends AppTestCase {

    /**
     * Robolectric turns edge effects off (as a device with animations off does); the related
     * galleries open on the edge glow of a drag past the last picture, so these tests turn it on.
     */
    @Implements(EdgeEffect.class)
    public static class GlowingEdgeEffect {
        @Implementation
        protected int getCurrentEdgeEffectBehavior() {
            return 0; // EdgeEffect.TYPE_GLOW
        }
    }

    /** A gallery from the list pages through its pictures with captions; dragging past the last opens related galleries. */
    @Test
    @Config(shadows = GlowingEdgeEffect.class)
    public void galleryPagesAndRelated() {
        FragmentActivity host = host(GalleryListFragment.newInstance(4102));
        // Waiting for a title further down the list means the adapter already holds items when the
        // click looks for 春日石城.
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("石城夜景"));
        click(clickable(host.getWindow().getDecorView(), "春日石城"));
        GalleryDetailActivity gallery = open(GalleryDetailActivity.class);
        TextView caption = gallery.findViewById(R.id.gallery_detail_img_description);
        // The caption fills in once the gallery's pictures have loaded, so the index and count are
        // read only after this wait: "1" and "/3" mean the first of three pictures.
        waitUntil(() -> caption.getText().toString().contains("湖畔的樱花开了"));
        assertEquals("春日石城", text(gallery, R.id.gallery_detail_img_detail_title));
        assertEquals("1", text(gallery, R.id.gallery_detail_img_index));
        assertEquals("/3", text(gallery, R.id.gallery_detail_img_nums));

        ViewPager pager = gallery.findViewById(R.id.gallery_detail_viewpager);
        // The asserts follow without any wait, so the caption and index must change as soon as the
        // page is selected; the caption keeps its two leading spaces.
        pager.setCurrentItem(1);
        assertEquals("  老街上的游人", caption.getText().toString());
        assertEquals("2", text(gallery, R.id.gallery_detail_img_index));
        // Jumps straight to the last page (index 2 of 3) without animation, so the drag that
        // follows can only overscroll and not turn a page.
        pager.setCurrentItem(2, false);
        dragLeft(pager);
        GalleryRelatedActivity related = open(GalleryRelatedActivity.class);
        assertTrue(texts(related.getWindow().getDecorView()).contains("石城夜景"));
        GridView grid = related.findViewById(R.id.gallery_related_grid);
        // performItemClick with position 0 and id 0 fires the grid's item listener as a tap on the
        // first cell would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GalleryDetailActivity next = open(GalleryDetailActivity.class);
        // The new detail screen loads its gallery on its own, so its title is awaited rather than
        // read at once.
        waitUntil(() -> "石城夜景".equals(text(next, R.id.gallery_detail_img_detail_title)));
    }

    /** A gallery whose template does not support related galleries stays on its last picture. */
    @Test
    @Config(shadows = GlowingEdgeEffect.class)
    public void relatedOnlyWhereSupported() {
        FragmentActivity host = host(GalleryListFragment.newInstance(4102));
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("石城夜景"));
        click(clickable(host.getWindow().getDecorView(), "石城夜景"));
        GalleryDetailActivity gallery = open(GalleryDetailActivity.class);
        waitUntil(() -> "/2".equals(text(gallery, R.id.gallery_detail_img_nums)));
        ViewPager pager = gallery.findViewById(R.id.gallery_detail_viewpager);
        pager.setCurrentItem(1, false);
        dragLeft(pager);
        // Gives any delayed start a second of scheduler time; a null next started activity then
        // means the overscroll opened nothing.
        advance(1000);
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /** The picture viewer shows the set it is given, from the picture tapped. */
    @Test
    public void imagesShowGivenSet() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://app.example:8080/res/img/a.jpg",
                "http://app.example:8080/res/img/b.jpg", "http://app.example:8080/res/img/c.jpg"));
        // The viewer is given the three URLs and the start index 1, the second picture.
        OpenHandler.openImagesActivity(Robolectric.setupActivity(FragmentActivity.class), urls, 1);
        ImagesActivity images = open(ImagesActivity.class);
        // The title is the 1-based position over the count: start index 1 shows "2/3", and moving
        // to item 2 shows "3/3".
        assertEquals("2/3", text(images, R.id.title));
        ((ViewPager) images.findViewById(R.id.images_view_pager)).setCurrentItem(2);
        assertEquals("3/3", text(images, R.id.title));
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger drags the pager to the left (towards a next page) and lifts. */
    private static void dragLeft(ViewPager pager) {
        // Every event shares t as its down time, and the event times step 20 ms apart up to the
        // lift at t + 120.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // For a width W the finger starts at 0.8W, moves 0.12W left on each of five moves to 0.2W,
        // and lifts at 0.8W − 0.6W = 0.2W; on a pager of zero size every coordinate is 0 and no
        // drag happens.
        float x = pager.getWidth() * 0.8f;
        pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            pager.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() * 0.12f, y, 0));
        }
        pager.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.6f, y, 0));
    }
}
