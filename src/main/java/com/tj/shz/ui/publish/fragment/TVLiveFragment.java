/*
 * Fragment whose layout, fragment_tv_live, is bound through the xUtils @ContentView annotation; it
 * adds nothing beyond the base class's view setup.
 */
package com.tj.shz.ui.publish.fragment;

import android.os.Bundle;
import android.view.View;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_tv_live)
public class TVLiveFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
