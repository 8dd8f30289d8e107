package com.tj.shz.ui.bus.fragment;

import com.tj.shz.ui.base.BaseFragment;

/**公交新闻Fragment
 */
public class BusNewsFragment extends BaseFragment{
}
