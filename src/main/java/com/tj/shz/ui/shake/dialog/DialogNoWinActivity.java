/*
 * Shows a no-win dialog that touching outside it cannot dismiss; it closes only when the
 * shake-again text is tapped.
 */
package com.tj.shz.ui.shake.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dialog_no_win)
public class DialogNoWinActivity extends Activity {

    @ViewInject(R.id.tv_shake_again)
    private TextView tvAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getBoolean(R.bool.can_screen)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setTheme(R.style.shakeDialogStyle);
        // Binds the layout, the view field and the @Event onClick handler; without it the tap
        // would do nothing.
        x.view().inject(this);
        setFinishOnTouchOutside(false);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_shake_again})
    private void onClick(View view) {
        finish();
    }

}
