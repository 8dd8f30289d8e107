/*
 * Tests of the 政服务 tab on the main screen: it lists the server's service groups with at most four
 * services each, opens each kind of service (a web page, the weather screen, the answer list, a
 * login-gated one) and keeps the user's common services. The more page adds and removes common
 * services, the database keeps them, and the tab shows them again once the page closes. The main
 * field, set by each tab() call, is the activity whose starts next() checks.
 */
package com.tj.shz.ui.politicsservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tj.shz.R;
import com.tj.shz.db.ServiceDao;
import com.tj.shz.ui.anwser.PartyBuildAnswerListActivity;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.politicsservice.vo.ServiceBean;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.weather.activity.WeatherActivity;
import com.tj.shz.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The 政服务 tab lists the server's service groups, opens each kind of service, keeps my common services. */
@Config(qualifiers = "w360dp-h1600dp")
public class PoliticsServiceJobsTest extends CityServicesTestCase {
    private MainActivity main;

    /**
     * Builds a fresh main screen on each call and keeps it in main, so next() checks that screen's
     * starts.
     */
    private View tab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PoliticsServiceFragment) {
                // Waits for the last group's title, so all the groups have loaded.
                waitForText(f.getView(), "互动参与");
                return f.getView();
            }
        }
        throw new AssertionError("no 政服务 tab");
    }

    @Test
    public void tabListsGroupsAndOpensEachKindOfService() {
        View tab = tab();
        String shown = texts(tab);
        assertTrue(shown, shown.contains("我的常用 | 编辑 | 建言献策 | 便民电话 | 火车查询 | 查快递 | 添加 | 政务办事 | 更多 | "
                + "社保查询 | 公积金查询 | 办事指南 | 证件办理 | 便民生活 | 更多 | 天气查询 | 党建答题 | 能源缴费 | 违章查询 | 互动参与"));
        // 不动产登记 is listed only on the more page, as the fifth service of its group.
        assertFalse("at most four services a group", shown.contains("不动产登记"));

        click(tab, "社保查询");
        Intent web = next(main, WebActivity.class);
        // The web service's address goes as the intent's data and its name as an extra.
        assertEquals("http://portal.example/service/shebao.html", web.getDataString());
        assertEquals("社保查询", web.getStringExtra("POLITICS_NAME"));
        click(tab, "天气查询");
        assertEquals("CHXJ300010", next(main, WeatherActivity.class).getStringExtra("cityCode"));
        click(tab, "党建答题");
        next(main, PartyBuildAnswerListActivity.class);
        click(tab, "建言献策");
        // Without a signed-in user this service shows a toast and opens the login screen.
        assertEquals("请先登录", toast());
        next(main, UserLoginActivity2.class);
    }

    @Test
    public void moreListsAllServicesAndKeepsMyCommon() throws Exception {
        View tab = tab();
        click(tab, "更多");
        Intent intent = next(main, PoliticsServiceMoreActivity.class);
        assertEquals(12001, intent.getIntExtra("CHANNEL_ID", 0));
        PoliticsServiceMoreActivity more = open(intent);
        View page = more.getWindow().getDecorView();
        click(page, "不动产登记");
        // This service has nothing behind it yet, so it only shows a toast.
        assertEquals("敬请期待..", toast());

        for (String name : new String[]{"社保查询", "公积金查询", "办事指南", "证件办理", "不动产登记"}) {
            ((View) find(page, name).getParent()).findViewById(R.id.iv_del_add_services).performClick();
        }
        // The add of 不动产登记 is refused at the limit and is not stored.
        assertEquals("我的常用最多添加9个!", toast());
        ((View) find(page, "社保查询").getParent()).findViewById(R.id.iv_del_add_services).performClick();
        List<String> kept = new ArrayList<>();
        for (ServiceBean b : new ServiceDao().queryServiceAll()) {
            kept.add(b.getName());
        }
        // The database returns the services in the order they were added.
        assertEquals("[公积金查询, 办事指南, 证件办理]", kept.toString());

        more.findViewById(R.id.iv_close).performClick();
        assertTrue(more.isFinishing());
        // Once the page closes, the tab shows the stored services after its own four and before
        // 添加.
        waitUntil(() -> texts(tab).startsWith("政服务 | 我的常用 | 编辑 | 建言献策 | 便民电话 | 火车查询 | 查快递 | "
                + "公积金查询 | 办事指南 | 证件办理 | 添加 | 政务办事"));
    }
}
