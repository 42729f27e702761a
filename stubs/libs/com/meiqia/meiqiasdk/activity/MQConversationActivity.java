// Stand-in for the Meiqia chat SDK (chat service, not rebuilt): the chat screen only says that no chat is available.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.message);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服暂不可用");
        setContentView(text);
    }
}
