/*
 * Decides what to do with one PushMsgBean based on its class ID, for both push messages and inbox
 * entries. It owns two helper presenters and attaches and detaches them together with its own
 * view, so all three share one PushMsgView. The push entry point asks for confirmation where
 * needed and closes the page afterwards; the inbox entry point does neither. Class 0 shows a plain
 * dialog, and 10001 and 100 mark the message read and open the page named by the message ID. Class
 * 10002 does the same, but on push only after the user confirms.
 */
package com.welbelia.basic.pub.pushMsg.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * 【推送消息】显示Presenter
 */

public class PushMsgPresenter extends BasePresenter<PushMsgView>{
    private static final int MESSAGE_PUSH   = 0;
    private static final int ANNOUNCE_PUSH  = 1;
    private static final int SHOPPING_PUSH  = 2;
    private static final int FOOD_PUSH      = 3;
    private static final int WEBURL_PUSH    = 100;



    /**
     * Fixed at construction; every handling call reads the same message.
     */
    private final PushMsgBean mPushMsgBean;

    // 定义处理业务逻辑Presenter
    private AppPageStarterPresenter mAppPageStarterPresenter;
    /**
     * Both helpers are created in the constructor, so they exist before attachView binds them.
     */
    private InboxMsgOperationPresenter mInboxMsgOperationPresenter;

    /**
     * 构建【推送消息】显示Presenter
     */
    public PushMsgPresenter(PushMsgBean pushMsgBean) {
        mPushMsgBean = pushMsgBean;

        // 初始化业务逻辑
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mInboxMsgOperationPresenter = new InboxMsgOperationPresenter();
    }

    @Override
    public void attachView(PushMsgView view) {
        super.attachView(view);
        // 绑定View视图
        mAppPageStarterPresenter.attachView(view);
        // The helpers get the same view, so attachView must run before startHandling1 can mark
        // messages read or open pages.
        mInboxMsgOperationPresenter.attachView(view);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // 解除绑定View视图
        mAppPageStarterPresenter.detachView(retainInstance);
        // The helpers are detached together with this presenter, so none of them keeps a reference
        // to the old view.
        mInboxMsgOperationPresenter.detachView(retainInstance);
    }


    /**
     * 开始处理【Jpush推送消息】
     */
    public void startHandling4Jpush(){
        // Push entry: confirm class 10002 and close the page once the message is handled.
        startHandling1(true,true);
    }

    /**
     * 开始处理【收件箱消息】
     */
    public void startHandling4InboxMsg(){
        // Inbox entry: act at once and leave the page open.
        startHandling1(false,false);
    }

    /**
     * 开始处理1
     */
    public void startHandling1(final boolean isJpush,final boolean isClosePage){
        int classId = mPushMsgBean.getClassId();
        final String lMsgId = mPushMsgBean.getMsgId();
        final String alertStr = mPushMsgBean.getAlertStr();
        // A class ID that matches no case does nothing, and the page stays as it is.
        switch(classId){
            case MESSAGE_PUSH:
                // The button closes the page only when isClosePage is set. Unlike the 10002
                // buttons, it does not check that the view is attached.
                showDialog(alertStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(isClosePage){
                            getView().closePage();
                        }
                    }
                });
                break;

            case 10001:
            case WEBURL_PUSH:
                // The class ID is sent as text, so 10001 becomes "10001". The message ID is both
                // the item marked read and the page passed to startAppPage.
                mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                mAppPageStarterPresenter.startAppPage(lMsgId);
                if(isClosePage){
                    getView().closePage();
                }
                break;
            case 10002:
                // For an inbox message the action runs without confirmation and the page is never
                // closed.
                if(!isJpush){
                    mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                    mAppPageStarterPresenter.startAppPage(lMsgId);
                    break;
                }
                // Jpush推送时先弹框确认
                showDialog(
                        new AlertDialog.Builder(getContext())
                        .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if(isClosePage){
                                    getView().closePage();
                                }
                            }
                        })
                        .setPositiveButton(R.string.push_btn_check, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                mInboxMsgOperationPresenter.markReadInboxMsg4Jpush(String.valueOf(mPushMsgBean.getClassId()),mPushMsgBean.getMsgId(),mPushMsgBean.getAlertStr());
                                mAppPageStarterPresenter.startAppPage(lMsgId);
                                if(isClosePage){
                                    getView().closePage();
                                }
                            }
                        })
                        .setMessage(alertStr)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Unlike the buttons, this ignores isClosePage and closes the page
                                // unconditionally.
                                getView().closePage();
                            }
                        })
                );
                break;
        }
    }
}
