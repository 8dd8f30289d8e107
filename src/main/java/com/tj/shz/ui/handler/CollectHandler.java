/*
 * Saves a news item to local storage through HistoryDao. Gallery and video items are ignored, and
 * collect returns false in every case.
 */
package com.tj.shz.ui.handler;

import com.tj.shz.bean.Content;
import com.tj.shz.db.HistoryDao;

public class CollectHandler {

    public static boolean collect(Content news) {

        HistoryDao dao = new HistoryDao();
        if (news.getType() == Content.Type.NEWS) {
            dao.getOneUserCollection(news.getId());
            dao.saveNews(false, news);
        } else if (news.getType() == Content.Type.GALLERY) {
        } else if (news.getType() == Content.Type.VIDEO) {
        }
        return false;
    }
}
