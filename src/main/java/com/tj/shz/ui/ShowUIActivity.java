/*
 * Shows a vertical list filled by ShowUIAdapter, with one row for each kind of content layout.
 */
package com.tj.shz.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;

public class ShowUIActivity extends AppCompatActivity {

    private RecyclerView show_ui_recy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ui);
        // Runs before the adapter is attached because it finds the RecyclerView and gives it its
        // layout manager.
        initView();
        ShowUIAdapter showUIAdapter = new ShowUIAdapter(ShowUIActivity.this);
        show_ui_recy.setAdapter(showUIAdapter);
    }

    private void initView() {
        show_ui_recy = findViewById(R.id.show_ui_recy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ShowUIActivity.this);
        show_ui_recy.setLayoutManager(layoutManager);
    }
}
