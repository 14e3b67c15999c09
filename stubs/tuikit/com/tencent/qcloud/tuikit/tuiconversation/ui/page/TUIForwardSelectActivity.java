// Stand-in for Tencent TUIKit TUIConversation (not served; ships as source modules): the page that picks where to forward messages.
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;

/**
 * Lists the signed-in user's conversations; tapping one ends the page with result 101 and
 * "forward_select_conversation_key": the chosen user or group id mapped to whether it is a group.
 */
public class TUIForwardSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation conversation : result.getConversationList()) {
                    boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
                    TextView row = new TextView(TUIForwardSelectActivity.this);
                    int padding = (int) (16 * getResources().getDisplayMetrics().density);
                    row.setPadding(padding, padding, padding, padding);
                    row.setText(conversation.getShowName());
                    row.setOnClickListener(v -> {
                        HashMap<String, Boolean> chosen = new HashMap<>();
                        chosen.put(group ? conversation.getGroupID() : conversation.getUserID(), group);
                        Intent data = new Intent();
                        data.putExtra("forward_select_conversation_key", chosen);
                        setResult(101, data);
                        finish();
                    });
                    rows.addView(row);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
