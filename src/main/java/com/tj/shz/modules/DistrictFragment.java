package com.tj.shz.modules;

import com.tj.shz.ui.base.BaseFragment;

/**
 * 区县页（MainActivity 保留的 tab 页字段，当前没有创建它的入口）。
 */
public class DistrictFragment extends BaseFragment {
}
