/*
 * Declares an activity on BaseActivityByDust whose layout hook returns 0 and whose setup hook does
 * nothing.
 */
package com.tj.shz.ui.integral.activity;

import com.tj.shz.ui.base.BaseActivityByDust;

public class IntegralListActivity extends BaseActivityByDust {


    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initEventAndData() {

    }
}
