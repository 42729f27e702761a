/*
 * Edits a store name. The current name arrives in the "shopName" extra and is shown with a live
 * character count capped at 20. The finish button returns the edited text to the caller under the
 * same key. Unlike the address screen, it keeps the layout's default title and hint.
 */
package com.dorromex.yali.ui.shop.mine.personal.shopname;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.yali.R;
import com.dorromex.yali.base.BaseKActivity;
import com.dorromex.yali.ui.shop.mine.personal.PersonalActivity;

public class ShopNameActivity extends BaseKActivity {
    ImageView back;
    TextView tv;
    EditText et;
    EditText et_limit;
    TextView tv_limit;
    TextView tv_finish;

    @Override
    public int layoutId() {
        return R.layout.activity_shop_name;
    }

    @Override
    public void initView() {
        // The caller must supply this extra, because a missing one makes getStringExtra return
        // null and length() below throw.
        String shopName = getIntent().getStringExtra("shopName");
        et_limit = findViewById(R.id.et);
        tv_limit=findViewById(R.id.tv);
        tv_limit.setText(String.valueOf(shopName.length()));
        et_limit.setText(shopName);
        back = findViewById(R.id.iv_back);
        tv_finish = findViewById(R.id.tv_finish);
        back.setOnClickListener(view -> {
            ShopNameActivity.this.finish();
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopNameActivity.this,PersonalActivity.class);
                intent.putExtra("shopName",et_limit.getText().toString());
                // Result code 0 is Activity.RESULT_CANCELED, so callers read the name from the
                // data intent rather than testing for RESULT_OK.
                setResult(0,intent);
               finish();
            }
        });


        // The watcher is attached after the initial setText, so a preset name over 20 characters
        // is not trimmed until the user edits it.
        limitEdit(20);
    }


    @Override
    public void initData() {

    }

    /**
     * 设置EditText输入限制
     */
    private void limitEdit(final int num) {
        et = findViewById(R.id.et);
        tv = findViewById(R.id.tv);

        et.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;//实时记录输入的内容
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter first shows the length before the trim below, then shows the trimmed
                // length when setText fires this watcher again.
                tv.setText("" + editable.length());

                selectionStart = et.getSelectionStart();
                selectionEnd = et.getSelectionEnd();
                if (wordNum.length() > num) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et.setText(editable);
                    et.setSelection(tempSelection);//恢复光标位置
                }

            }
        });
    }
}
