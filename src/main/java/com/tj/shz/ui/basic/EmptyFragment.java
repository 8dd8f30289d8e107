package com.tj.shz.ui.basic;

import androidx.fragment.app.Fragment;

/**
 * 空白页：ViewPager 中没有对应页面时返回的占位 Fragment，不显示任何内容
 */
public class EmptyFragment extends Fragment {
}
