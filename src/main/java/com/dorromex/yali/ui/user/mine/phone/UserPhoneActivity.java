/*
 * Screen for editing the phone number. It is prefilled from the "phone" intent extra, counts typed
 * characters live, and limits the field to 20 characters with a TextWatcher. The finish button
 * returns the text under "phone" through setResult and closes; back just closes.
 */
package com.dorromex.yali.ui.user.mine.phone;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.yali.R;
import com.dorromex.yali.base.BaseKActivity;
import com.dorromex.yali.ui.user.mine.userinfoedit.UserInfoEditActivity;

public class UserPhoneActivity extends BaseKActivity {
    EditText et;
    EditText et_limit;
    TextView tv;
    TextView tv_finish;
    ImageView back;
    @Override
    public void initView() {
        String phone = getIntent().getStringExtra("phone");

        et_limit = findViewById(R.id.et);
        // Prefilling happens before limitEdit attaches the watcher, so this text is not counted or
        // trimmed.
        et_limit.setText(phone);
        back = findViewById(R.id.iv_login_backs);
        tv_finish = findViewById(R.id.tv_login_finish);
        back.setOnClickListener(v -> {
            finish();
        });
        tv_finish.setOnClickListener(v -> {
            Intent in = new Intent(UserPhoneActivity.this,UserInfoEditActivity.class);
            in.putExtra("phone",et_limit.getText().toString());
            setResult(0,in);
            finish();
        });
        limitEdit(20);
    }
    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.user_activity_edit_phone;
    }

    private void limitEdit(final int num) {
        //限制发布内容的最大字数
        et = this.findViewById(R.id.et);
//       输入框加入监听，实时统计已经输入的文字
        tv = this.findViewById(R.id.tv);

        et.addTextChangedListener(new TextWatcher() {
            //记录输入的字符
            private CharSequence wordNum;
            //记录光标的位置
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //TextView显示已输入字数
                tv.setText(s.length() + "");
                //判断字数是否已经超过限制数了，
                //光标开始位置
                selectionStart = et.getSelectionStart();
                selectionEnd = et.getSelectionEnd();


                // Unlike the name screen, this trims only the one character before the cursor plus
                // any selected text. Example with limit 20: typing a 21st character at the end
                // gives selectionStart and selectionEnd 21, so characters 20 to 21 are removed and
                // the cursor goes to min(20, 20) = 20.
                if (wordNum.length() > num) {
                    //删除多余的字符
                    int tempSelection = selectionStart - 1;
                    s.delete(selectionStart - 1, selectionEnd);
                    et.setText(s);
                    // Math.min keeps the cursor within the shortened text, which setSelection
                    // requires.
                    et.setSelection(Math.min(tempSelection, et.getText().length()));
                }
            }
        });
    }
}
