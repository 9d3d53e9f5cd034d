/*
 * Receives a launch intent that carries a push message and shows it as a one-pixel window, so the
 * activity is barely visible before it finishes. onCreate sizes the window and then calls
 * checkScreen. checkScreen reads a JSON payload from the intent's data URI or, failing that, from
 * the "JMessageExtra" extra. If the nested extras object has a non-empty class ID, it starts
 * MainActivity and posts a sticky PushMsgBean through EventBus; a sticky event is kept, so a
 * subscriber that registers after MainActivity opens still receives it.
 */
package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OnePiexlActivity extends AppBaseActivity {
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_MSGID = "msgID";
    private static final String CONTENT = "n_content";
    private static final String CLASS_S = "classID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //将window放在左上角，便于后面设置x，y
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        //设置一个1像素的预览
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero offsets together with the top-left gravity put the one-pixel window in the screen
        // corner.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        checkScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkScreen() {
        String data = null;

        // The data URI is tried first, and the extras string is read only when the URI is absent
        // or its text is empty.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String Extras = jsonObject.optString(KEY_EXTRAS);
                String title = jsonObject.optString(KEY_TITLE);
                // The n_extras value is itself a JSON string, so it is parsed a second time. If
                // the key is missing, optString gives an empty string, this constructor throws,
                // and the rest of the block is skipped.
                JSONObject jsonObject1 = new JSONObject(Extras);
                String n_extras = jsonObject1.optString(KEY_MSGID);
                String ID = jsonObject1.optString(CLASS_S);
                String content = jsonObject.optString(CONTENT);
                // The class ID decides everything: without it no activity starts and no event is
                // posted. Example: extras {"msgID":"m1","classID":"3"} post PushMsgBean(3, "m1",
                // content).
                if (!TextUtils.isEmpty(ID)) {
                    start1(this);
                    EventBus.getDefault().postSticky(new PushMsgBean(Integer.valueOf(ID), n_extras, "" + content));
                }

            } catch (JSONException e) {
            }
        }
        // finish runs on every path, including a parse failure, so this activity never stays on
        // screen.
        OnePiexlActivity.this.finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the given Context is not an
     * Activity.
     */
    public void start1(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
