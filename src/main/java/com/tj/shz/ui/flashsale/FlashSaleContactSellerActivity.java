/*
 * Shows a store's name, address and phone number, passed as the intent extras "name", "address"
 * and "phone", and offers to call it. Tapping the phone row opens the dialer with the number
 * filled in, and back closes the screen.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系卖家
 */
@ContentView(R.layout.activity_flash_contact_seller)
public class FlashSaleContactSellerActivity extends BaseActivity {

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    @ViewInject(R.id.store_name)
    private TextView tvStoreName;

    @ViewInject(R.id.tv_store_address)
    private TextView tvStoreAddress;

    @ViewInject(R.id.tv_store_telphone)
    private TextView tvStoreTelPhone;

    @ViewInject(R.id.rel_flashsale_telphone)
    private RelativeLayout tvMakePhone;

    /**
     * The "" defaults are overwritten in init by the extras, which are null when absent.
     */
    private String name = "";
    private String address = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("联系卖家");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        phone = getIntent().getStringExtra("phone");
        tvStoreName.setText(name);
        tvStoreAddress.setText(address);
        tvStoreTelPhone.setText(phone);
    }

    /** click event */
    @Event(value = {R.id.base_iv_back, R.id.rel_flashsale_telphone}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // The clicked view is compared with the injected fields, so those injections must use the
        // same ids listed in @Event.
        if (view == ivBack) {
            finish();
        } else if (view == tvMakePhone) {
            //打电话
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL only opens the dialer with the number prefilled; the user places the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }
}
