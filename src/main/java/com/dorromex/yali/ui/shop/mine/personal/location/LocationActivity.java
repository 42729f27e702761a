/*
 * Shows a screen built on the shared shop-name layout, hiding its two count texts and showing a
 * location icon; the back arrow simply closes it and nothing is returned to the caller.
 */
package com.dorromex.yali.ui.shop.mine.personal.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.yali.R;
import com.dorromex.yali.base.BaseKActivity;

public class LocationActivity extends BaseKActivity {
    ImageView back;
    TextView name;
    TextView tv;
    EditText et;
    TextView tvs;
    ImageView location;
    @Override
    public int layoutId() {
        return R.layout.activity_shop_name;
    }

    @Override
    public void initView() {
        tv = findViewById(R.id.tv);
        tvs = findViewById(R.id.tv_limits);
        name =findViewById(R.id.tv_title);
        back = findViewById(R.id.iv_back);
        location=findViewById(R.id.iv_location);
        // Hidden because no watcher on this screen updates a count.
        tv.setVisibility(View.GONE);
        tvs.setVisibility(View.GONE);
        location.setVisibility(View.VISIBLE);
        name.setText("标签");
        back.setOnClickListener(view -> {
            LocationActivity.this.finish();
        });
    }


    @Override
    public void initData() {

    }

}
