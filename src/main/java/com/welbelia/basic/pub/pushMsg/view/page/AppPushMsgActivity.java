/*
 * Screen that hands a PushMsgBean to PushMsgPresenter and lets the presenter act on it. Callers
 * use the static start overloads, which all store the bean in the intent under ARG_PushMsgBean.
 * The two fragment overloads return an RxActivityResult Observable that delivers the result to
 * that fragment; the other two only start the activity. onCreate reads the bean back, attaches
 * this activity as the presenter's view and starts handling, and onDestroy detaches it. The
 * presenter ends the screen through closePage.
 */
package com.welbelia.basic.pub.pushMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AppPushMsgActivity extends AppBaseActivity
        implements PushMsgView, InboxMsgOperationsView
{
    private PushMsgPresenter mPushMsgPresenter;

    /**
     * Wraps the URI string as the bean's content with code 10001. The result is delivered back to
     * the given fragment through RxActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context,
                                                                   T from_t,
                                                                   Uri uri)
    {
        return start(context, from_t, new PushMsgBean(10001, uri.toString(), ""));
    }

    /**
     * All other overloads build the same intent; this one also routes the finished activity's
     * result back to from_t.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context,
                                                                   T from_t,
                                                                   PushMsgBean pushMsgBean)
    {
        Intent intent = new Intent(context, AppPushMsgActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(ARG_PushMsgBean, pushMsgBean);

        // RxActivityResult emits the Result for from_t through the returned Observable once this
        // activity finishes.
        return RxActivityResult.on(from_t)
                               .startIntent(intent);
    }

    public static void start(Context context, PushMsgBean pushMsgBean)
    {
        Intent intent = new Intent(context, AppPushMsgActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(ARG_PushMsgBean, pushMsgBean);

        context.startActivity(intent);
    }

    /**
     * Like the Uri overload, this wraps the raw contentJson in a PushMsgBean with code 10001 and
     * an empty third field.
     */
    public static void start(Context context, String contentJson) {
        Intent intent = new Intent(context, AppPushMsgActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(ARG_PushMsgBean, new PushMsgBean(10001, contentJson, ""));

        context.startActivity(intent);
    }

    /**
     * Intent extra key that every start overload writes and onCreate reads.
     */
    public static final String ARG_PushMsgBean = "ARG_PushMsgBean";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bean travels as a Serializable extra; it is null if the intent carried no such
        // extra, and it is passed to the presenter unchecked.
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra(ARG_PushMsgBean);

        mPushMsgPresenter = new PushMsgPresenter(pushMsgBean);
        // The view is attached before startHandling4Jpush, so the presenter already has this page
        // when handling begins.
        mPushMsgPresenter.attachView(this);
        mPushMsgPresenter.startHandling4Jpush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPushMsgPresenter is always set in onCreate, so it can be detached here without a null
        // check.
        mPushMsgPresenter.detachView(false);
    }

    @Override
    public void closePage() {
        finish();
    }

}
