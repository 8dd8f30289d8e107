/*
 * A BaseFragment subclass that adds nothing of its own.
 */
package com.tj.shz.modules;

import com.tj.shz.ui.base.BaseFragment;

public class LoveLiveFragment extends BaseFragment {
}
