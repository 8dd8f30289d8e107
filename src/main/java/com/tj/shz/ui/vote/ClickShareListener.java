/*
 * Callback that hands the content to share over to the vote detail activities.
 */
package com.tj.shz.ui.vote;

import com.tj.shz.bean.Shareable;

public interface ClickShareListener {
    void onClickSharedListener(Shareable shareable);
}
