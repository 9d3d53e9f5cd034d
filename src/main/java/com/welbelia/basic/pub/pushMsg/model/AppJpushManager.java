/*
 * Sets the JPush alias and tags for the logged-in staff member, or a fixed fallback when nobody is
 * logged in, then installs the listeners for incoming messages. registerJpushManager reads the
 * notification switch and the staff record from AppConfiguration, and sends a new registration
 * only when notifications are on. The receive listener parses classID and msgID from the message.
 * If the app is running it opens AppPushMsgActivity directly; otherwise it starts MainActivity and
 * posts a sticky PushMsgBean one second later.
 */
package com.welbelia.basic.pub.pushMsg.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.welbelia.utils.thirdParty.jPush.JpushReceiver;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送管理器
 */

public class AppJpushManager {
    public static final int MESSAGE_PUSH = 0;

    /**
     * 注册极光推送管理器
     */
    public static void registerJpushManager(){
        AppConfiguration appConfiguration = AppConfiguration.getInstance();
        boolean isOpenNotification = appConfiguration.isOpenJpushNotification();
        JpushManager.TagAlia jpushTagAlia;
        try{
            StaffBean staffBean = appConfiguration.getStaffBean();
            // Tags come from a comma-separated list, so "a,b" becomes ["a","b"]; an empty list
            // gives one empty tag.
            String[] jpushTags = staffBean.getTagsList().split(",");
            jpushTagAlia = new JpushManager.TagAlia(staffBean.getAlias(),jpushTags);
            // When notifications are off, the existing registration is removed, and the check
            // below sends nothing new.
            if(!isOpenNotification){
                JpushManager.getInstance().deleteTagsAndAlias();
            }
            L.d("登陆","tagAlias="+jpushTagAlia.getAlias()+"  Tags="+ Arrays.toString(jpushTagAlia.getTags()));
        }catch(UserNotLoginException e){
            // 【APP_MERCHANT_ID】用于未登录标识
            String[] jpushTags = new String[]{"APP_MERCHANT_ID"+ "YOUR_MERCHANT_ID"};
            // A UserNotLoginException from getStaffBean lands here. Alias and tag use the same
            // fixed string, so every logged-out device shares one target.
            jpushTagAlia = new JpushManager.TagAlia("APP_MERCHANT_ID"+ "YOUR_MERCHANT_ID",jpushTags);
            L.d("未登陆","tagAlias="+jpushTagAlia.getAlias()+"  Tags="+ Arrays.toString(jpushTagAlia.getTags()));
            // 清理登録tag信息
            JpushManager.getInstance().deleteTagsAndAlias();
        }
        // jpushTagAlia is assigned on both the logged-in and logged-out paths, so it is always set
        // by this point.
        if(isOpenNotification){
            // 登録新tag信息
            JpushManager.getInstance().setTagsAndAlias(jpushTagAlia);
        }


        // 登録应用其他功能Jpush消息行为接收
        JpushManager.getInstance().clearOtherActionListener();
        // Clearing first means calling registerJpushManager again replaces the listener instead of
        // adding another copy.
        JpushManager.getInstance().addOtherActionListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String context, int errorCode, String message, String extra) {
                if (null != message) {
                    try {
                        JSONObject obj = new JSONObject(message);
                        // 消息种类ID
                        obj.getLong("classID");
                        // 消息ID
                        obj.getString("msgID");
                    } catch (JSONException e) {
                    }
                }
            }
        });

        // 登録当前编写接收事件
        JpushManager.getInstance().clearReceiveListener();
        JpushManager.getInstance().addReceiveListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String context, int errorCode, String message, String extra) {
                if (null != message) {
                    try {
                        // The message must be JSON with a numeric classID and a string msgID. If
                        // either is missing, a JSONException is caught below and no page opens.
                        JSONObject obj = new JSONObject(message);
                        // 消息种类ID
                        final int lClassId = (int) obj.getLong("classID");
                        // 消息ID
                        final String lMsgId = obj.getString("msgID");
                        // The extra field carries the alert text that PushMsgPresenter later shows
                        // in its dialogs.
                        final String lAlertStr = extra;

                        Context mContext = AppApplication.getContext();
                        //判断app是否在运行
                        String packageName = mContext.getApplicationContext().getPackageName();
                        // A null result means the foreground state is unknown, so the process
                        // check below decides instead.
                        Boolean isAppForegroundRunning = JpushManager.getInstance().isAppInFront();
                        boolean isRunning = true;
                        if(isAppForegroundRunning!=null){
                            isRunning = isAppForegroundRunning;
                        }else{
                            // 判断进程是否存活
                            isRunning = JpushReceiver.checkAppRunState(mContext.getApplicationContext(),packageName);
                        }
                        // In either case the bean carries the same three values; only the delivery
                        // route differs.
                        if(true == isRunning){
                            //app在运行，直接打开推送消息页面
                            AppPushMsgActivity.start(mContext,new PushMsgBean(lClassId,lMsgId,lAlertStr));
                        }else{
                            //app未在运行，先启动主页面，延时1s后发送推送消息
                            Intent launchIntent = new Intent(mContext, MainActivity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(launchIntent);
                            // new Handler() binds to the calling thread's Looper, so this listener
                            // must run on a thread that has one. A sticky post lets a subscriber
                            // that registers after the delay, once MainActivity is up, still
                            // receive the bean.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    EventBus.getDefault().postSticky(new PushMsgBean(lClassId,lMsgId,lAlertStr));
                                }
                            }, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
