/*
 * Interface through which a chosen province, city and district are handed back.
 */
package com.tj.shz.ui.user.listeners;

public interface OnAreaPickedListener {
    public void getPickedArea(String provinceName,String cityName,String districtName);
}
