/*
 * Edits a store's detailed address. The current value arrives in the "shopAddress" extra and is
 * shown with a live character count capped at 20. On finish, the edited text goes back to the
 * caller under the same key. It reuses the shop-name layout and sets its own title and hint.
 */
package com.dorromex.yali.ui.shop.mine.personal.address;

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

public class AddressActivity extends BaseKActivity {
    ImageView back;
    TextView name;
    TextView tv;
    EditText et;
    EditText et_limit;
    TextView tv_limit;
    TextView tvs;
    TextView tv_finish;

    @Override
    public int layoutId() {
        return R.layout.activity_shop_name;
    }

    @Override
    public void initView() {
        // The caller must pass this extra, because getStringExtra gives null when it is absent and
        // length() below would then throw.
        String shopAddress = getIntent().getStringExtra("shopAddress");
        et_limit = findViewById(R.id.et);
        tv_limit=findViewById(R.id.tv);
        tv_limit.setText(String.valueOf(shopAddress.length()));
        et_limit.setText(shopAddress);
        back = findViewById(R.id.iv_back);
        name = findViewById(R.id.tv_title);
        tv = findViewById(R.id.tv);
        tvs = findViewById(R.id.tv_limits);
        tv_finish = findViewById(R.id.tv_finish);
        back.setOnClickListener(view -> {
            AddressActivity.this.finish();
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddressActivity.this,PersonalActivity.class);
                intent.putExtra("shopAddress",et_limit.getText().toString());
                // Result code 0 equals Activity.RESULT_CANCELED, so the caller must take the
                // address from the data intent rather than test for RESULT_OK; the intent's target
                // class plays no part in returning it.
                setResult(0,intent);
                finish();
            }
        });
        name.setText("详细地址");
        et_limit.setHint("请输入详细地址");
        // The watcher is attached after the initial setText, so a preset address longer than 20
        // characters stays untrimmed until the next edit.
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

                tv.setText("" + editable.length());

                selectionStart = et.getSelectionStart();
                selectionEnd = et.getSelectionEnd();
                // Once the text passes num characters, the character before the cursor is removed
                // along with any selection, e.g. typing a 21st character at the end deletes index
                // 20.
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
