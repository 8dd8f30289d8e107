/*
 * Base fragment that inflates the layout named by getContentViewId once and keeps the host
 * activity and an inflater in protected fields. It then calls initView so subclasses can look up
 * their views in fragmentView. transFragment swaps child fragments inside a container by hiding
 * the current one and then adding or showing the new one.
 */
package com.tj.shz.ui.pager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class PagerBaseFragment extends Fragment {
    protected Activity context;
    protected LayoutInflater mInflater;
    protected View fragmentView;
    protected ViewGroup containerView;
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and initView runs only on the first call; later calls return the same
        // cached view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(getContentViewId(), container, false);
            context = PagerBaseFragment.this.getActivity();
            mInflater = LayoutInflater.from(context);
            initView();
        }
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = PagerBaseFragment.this.getActivity();
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    protected void transFragment(int layoutId, Fragment needShow) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A fragment that is already added is only shown, so its state is kept instead of being
        // added a second time.
        if (!needShow.isAdded()) {//判断该fragment是否已添加
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(layoutId, needShow);
            ft.show(needShow);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(needShow);
        }
        // Tracks which fragment to hide next time. Passing the current fragment again hides and
        // shows it in one transaction, which leaves it visible.
        currentFragment = needShow;
        ft.commit();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();
}
