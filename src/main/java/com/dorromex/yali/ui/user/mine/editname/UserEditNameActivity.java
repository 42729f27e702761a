/*
 * Screen for editing the user name. It is prefilled from the "username" intent extra, shows a live
 * character count, and caps input at 20 characters through a TextWatcher. The finish button hands
 * the edited text back with setResult under the same key and closes; back closes without setting a
 * result. initView and limitEdit look up the same views, since both use R.id.tv and R.id.et.
 */
package com.dorromex.yali.ui.user.mine.editname;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.yali.R;
import com.dorromex.yali.base.BaseKActivity;
import com.dorromex.yali.ui.user.mine.userinfoedit.UserInfoEditActivity;

public class UserEditNameActivity extends BaseKActivity {
    EditText et;
    EditText et_limit;
    TextView tv;
    TextView tv_limit;
    TextView tv_finish;
    ImageView back;
    @Override
    public void initView() {
        // The extra must be present: a null name makes the length call below throw.
        String username = getIntent().getStringExtra("username");

        tv_limit = findViewById(R.id.tv);
        tv_limit.setText(username.length()+"");
        et_limit = findViewById(R.id.et);
        et_limit.setText(username);
        back = findViewById(R.id.iv_login_backs);
        tv_finish = findViewById(R.id.tv_login_finish);
        back.setOnClickListener(v -> {
            finish();
        });
        tv_finish.setOnClickListener(v -> {
            Intent in = new Intent(UserEditNameActivity.this,UserInfoEditActivity.class);
            in.putExtra("username",et_limit.getText().toString());
            setResult(0,in);
            finish();
        });
        // The watcher is added after the field is prefilled, so the initial setText is neither
        // counted nor trimmed by it.
        limitEdit(20);
    }
    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return R.layout.user_activity_edit_name;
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


                // Removes the overflow just before the cursor. Example with limit 20: pasting 3
                // characters at the end of a 20-character name gives length 23 and selectionEnd
                // 23, so excess is 3, characters 20 to 23 are deleted, and the cursor is put at
                // 20. The setText call runs the watcher again, which stops because the length is
                // now 20.
                if (wordNum.length() > num) {
                    //删除多余的字符
                    int excess = s.length() - num;
                    int tempSelection = selectionEnd - excess;
                    s.delete(tempSelection, selectionEnd);
                    et.setText(s);
                    et.setSelection(tempSelection);
                }
            }
        });
    }

}
