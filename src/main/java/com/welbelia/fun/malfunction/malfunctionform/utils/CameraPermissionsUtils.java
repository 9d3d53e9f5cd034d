/*
 * Requests the camera permission through RxPermissions and turns the answer into a stream. A
 * granted permission yields the single item "ok" and then completes. A denied one shows a warning
 * toast, opens the app's system details screen and completes with no item. A holder class creates
 * one shared instance lazily.
 */
package com.welbelia.fun.malfunction.malfunctionform.utils;

import android.Manifest;
import android.content.Context;

import com.welbelia.utils.helper.PermissionHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 描述：拍照权限验证工具类
 *
 */
public class CameraPermissionsUtils {

    private CameraPermissionsUtils(){}

    public static CameraPermissionsUtils getInstance(){
        return CameraPermissionsUtilsHolder.instance;
    }

    private static class CameraPermissionsUtilsHolder{
        /**
         * The holder class loads on the first getInstance call, and class initialization makes
         * sure the instance is created once, even with concurrent callers.
         */
        private static final CameraPermissionsUtils instance = new CameraPermissionsUtils();
    }

    /**
     * Set on each granted subscription and overwritten by the next one, so it only ever holds the
     * most recent subscriber of the shared instance.
     */
    protected Subscriber<? super String> sSubscriber;

    public Observable<String> start(final Context context){
        return RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isPermitted) {
                        // 授权失败
                        if (!isPermitted) {
                            String appName = context.getString(com.welbelia.fun.repairreport.R.string.permission_help_access_camera);
                            // The camera permission label is formatted into the tips template to
                            // build the toast text.
                            String warnMsg = String.format(context.getString(com.welbelia.fun.repairreport.R.string.permission_help_tips_message), appName);
                            PermissionHelper.showWarnToast(context, warnMsg);
                            PermissionHelper.startInstalledAppDetailsActivity(context);
                            // Empty completes without emitting, so a caller that acts on "ok" does
                            // nothing after a denial.
                            return Observable.empty();
                        }

                        // 授权成功，发出"ok"后结束
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                sSubscriber = subscriber;
                                sSubscriber.onNext("ok");
                                sSubscriber.onCompleted();
                            }
                        });

                    }
                });
    }
}
