/*
 * Lets the user choose whether an invoice is wanted and for whom, then returns the choice with
 * RESULT_OK as the extras "invoice", "invoice_name" and "invoice_des". Two radio-group listeners
 * keep the three fields in step with the UI, and the confirm click validates the text input before
 * finishing.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_invoice)
public class FlashSaleInVoiceActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.group1)
    private RadioGroup group1;

    @ViewInject(R.id.group2)
    private RadioGroup group2;

    @ViewInject(R.id.invoice_input)
    private EditText input;

    /**
     * 1 means an invoice is wanted and 0 means none; it stays 1 until the "no" option is checked.
     */
    private int invoice = 1;
    /**
     * 0 means none, 1 person and 2 company; it stays 0 until one of the radio groups reports a
     * change.
     */
    private int invoice_name;
    private String invoice_des;

    @ViewInject(R.id.invoice_info)
    private LinearLayout invoice_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        title.setText("发票");

        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.invoice_no) {
                    invoice = 0;
                    invoice_name = 0;
                    invoice_des = "";
                    invoice_info.setVisibility(View.GONE);
                } else if (checkedId == R.id.invoice_yes) {
                    invoice_info.setVisibility(View.VISIBLE);
                    invoice = 1;
                    // Switching to "no" zeroes invoice_name, so switching back to "yes" reloads it
                    // from group2's current selection.
                    int nameId = group2.getCheckedRadioButtonId();
                    if (nameId == R.id.company) {
                        invoice_name = 2;
                    } else if (nameId == R.id.person) {
                        invoice_name = 1;
                    }
                }
            }
        });

        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.company) {
                    input.setVisibility(View.VISIBLE);
                    invoice_name = 2;
                } else if (checkedId == R.id.person) {
                    input.setVisibility(View.GONE);
                    invoice_name = 1;
                    // Choosing a person clears the description so earlier company text is not
                    // returned.
                    invoice_des = "";
                }
            }
        });
    }

    @Event({R.id.invoice_sure, R.id.back})
    private void sureClick(View view) {
        if (view.getId() == R.id.invoice_sure) {
            // Only the company type needs text; for example, with invoice_name 2 and an empty
            // input, a toast is shown and the screen stays open.
            if (invoice_name == 2) {
                invoice_des = input.getEditableText().toString();
                if (TextUtils.isEmpty(invoice_des)) {
                    showToast("请填写单位地址!");
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra("invoice", invoice);
            intent.putExtra("invoice_name", invoice_name);
            // invoice_des is still null here if no radio change has assigned it and the type is
            // not company.
            intent.putExtra("invoice_des", invoice_des);

            FlashSaleInVoiceActivity.this.setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }
}
