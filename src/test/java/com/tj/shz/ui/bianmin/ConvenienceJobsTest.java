/*
 * Opens the 便民, 悦读, weibo and traffic channels as the home screen would, through the activity that
 * homeColumn gives for a channel number. Each test waits for the last expected label before
 * comparing the joined texts, so the comparison sees the whole list. It then taps a label and
 * reads the Intent the screen started to check which activity opens and with which column id, link
 * id or page address.
 */
package com.tj.shz.ui.bianmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.bianmin.activity.BianMinMainActivity;
import com.tj.shz.ui.composite.MultipleContentListActivity;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.ui.web.WebLinkActivity;
import com.tj.shz.ui.weibo.SinaWeiboActivity;
import com.tj.shz.ui.yuedu.activity.YueDuMainActivity;
import com.tj.shz.ui.yuedu.activity.YueDuSeListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The 便民 and 悦读 column screens and the traffic police weibo lists, opened as the home channels open them. */
public class ConvenienceJobsTest extends CityServicesTestCase {

    @Test
    public void bianMinListsItsColumnsAndOpensTheirContents() {
        // The same steps run through all three tests: open a channel screen, tap a label by its
        // text, then inspect the Intent that screen started.
        BianMinMainActivity bianmin = open(homeColumn(15));
        View page = bianmin.getWindow().getDecorView();
        waitForText(page, "便民链接");
        // The expected string joins the labels with " | " and starts with the screen title, so it
        // fixes both which labels show and their order.
        assertEquals("便民 | 便民信息 | 办事指南 | 便民链接", texts(page));
        click(page, "便民链接");
        Intent column = next(bianmin, MultipleContentListActivity.class);
        // The tapped label is tied to its column through the Serializable Column extra, here id
        // 12413.
        assertEquals(12413, ((Column) column.getSerializableExtra("column")).getId());
        // This screen is kept as a controller rather than a plain activity so that it can be
        // recreated further down.
        ActivityController<MultipleContentListActivity> linksScreen = screen(MultipleContentListActivity.class, column);
        MultipleContentListActivity links = linksScreen.get();
        click(links.getWindow().getDecorView(), "沙洲市民服务平台");
        // A link item hands WebLinkActivity its numeric id (12521) instead of an address.
        assertEquals(12521, next(links, WebLinkActivity.class).getIntExtra(WebLinkActivity.EXTRA_ID, 0));

        // the column screen recreated (the device turned): one list, still of the column's links
        linksScreen.recreate();
        // The recreated activity fills its list again, so the test waits for the link's text
        // before counting.
        waitForText(linksScreen.get().getWindow().getDecorView(), "沙洲市民服务平台");
        // A single child in the container shows that recreation did not stack a second list on top
        // of the restored one.
        assertEquals(1, ((ViewGroup) linksScreen.get().findViewById(R.id.column_fragment_container)).getChildCount());
    }

    @Test
    public void yueDuOpensSubColumnsOrTheirContents() {
        YueDuMainActivity yuedu = open(homeColumn(8));
        View page = yuedu.getWindow().getDecorView();
        waitForText(page, "新书推荐");
        assertEquals("悦读 | 经典书目 | 新书推荐", texts(page));
        click(page, "新书推荐");
        // 新书推荐 opens a content list directly, while 经典书目 below leads to a further screen of
        // sub-columns.
        assertEquals(12402, ((Column) next(yuedu, MultipleContentListActivity.class).getSerializableExtra("column")).getId());
        click(page, "经典书目");
        // The sub-column screen is built from exactly the Intent that YueDuMainActivity started.
        YueDuSeListActivity books = open(next(yuedu, YueDuSeListActivity.class));
        waitForText(books.getWindow().getDecorView(), "历史");
        assertEquals("经典书目 | 文学 | 历史", texts(books.getWindow().getDecorView()));
        click(books.getWindow().getDecorView(), "文学");
        assertEquals(12403, ((Column) next(books, MultipleContentListActivity.class).getSerializableExtra("column")).getId());
    }

    @Test
    public void weiboAndTrafficListsOpenTheirPages() {
        SinaWeiboActivity weibo = open(homeColumn(14));
        waitForText(weibo.getWindow().getDecorView(), "沙洲公安");
        assertEquals("微博 | 沙洲交警 | 沙洲公安", texts(weibo.getWindow().getDecorView()));
        click(weibo.getWindow().getDecorView(), "沙洲公安");
        assertEquals("http://portal.example/weibo/ga.html", next(weibo, WebActivity.class).getDataString());

        SinaWeiboActivity traffic = open(homeColumn(11));
        waitForText(traffic.getWindow().getDecorView(), "停车指引");
        // Only the head of the traffic list is pinned, so any entries after 停车指引 do not affect the
        // check.
        assertTrue(texts(traffic.getWindow().getDecorView()).startsWith("交通 | 实时路况 | 停车指引"));
    }
}
