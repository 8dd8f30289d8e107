/*
 * Response body whose subclasses all expose their paged payload through one method.
 */
package com.tj.shz.ui.colorfulbar.vo;

public abstract class CommonResultListBody extends CommonResultBody {

    public abstract CommonResultList getCommonResultList();

}
