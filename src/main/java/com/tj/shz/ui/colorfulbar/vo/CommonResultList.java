/*
 * Base for paged payloads: a total string plus a list that each subclass supplies.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public abstract class CommonResultList {

    private String total;

    public String getTotal() {
        return total;
    }

    public abstract List getList();
}
