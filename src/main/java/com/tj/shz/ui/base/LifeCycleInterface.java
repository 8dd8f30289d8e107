/*
 * Contract for classes that accept one lifecycle listener, met by the base activities and
 * fragment.
 */
package com.tj.shz.ui.base;

/**
 * Activity/Fragment 生命周期监听接口
 */
public interface LifeCycleInterface {
    void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener);
}
