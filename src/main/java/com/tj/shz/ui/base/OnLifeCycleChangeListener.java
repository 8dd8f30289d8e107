/*
 * Six lifecycle callbacks that the base activities fire after each matching super call.
 */
package com.tj.shz.ui.base;

public interface OnLifeCycleChangeListener {

    public void onLifeCycleCreate();

    public void onLifeCycleStart();

    public void onLifeCycleResume();

    public void onLifeCyclePause();

    public void onLifeCycleStop();

    public void onLifeCycleDestroy();

}
