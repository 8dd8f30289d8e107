/*
 * Hosts the home screen: sets the layout and, on first creation only, adds a
 * ColorfulBarHomeFragment into fl_content.
 */
package com.tj.shz.ui.colorfulbar;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tj.shz.R;

/**
 * 精彩吧首页界面
 */
public class ColorfulBarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_colorful_bar);

        // On re-creation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack two copies in fl_content.
        if (savedInstanceState != null) return;

        ColorfulBarHomeFragment mFragment = new ColorfulBarHomeFragment();

        // 得到fragment的管理者
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // 开启事务
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

        // 添加
        beginTransaction.add(R.id.fl_content, mFragment);

        beginTransaction.commit();
    }

}
