/*
 * Navigation contract for the visitor-side record pages. Each show method takes a context and the
 * calling fragment and returns an RxJava Observable of an rx_activity_result Result typed to that
 * fragment, so the caller subscribes to receive the opened page's outcome. Where a requestCode is
 * passed, it tells the caller's results apart. Record detail, creation and editing pages are keyed
 * by a scan number or a visitor item.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Adds module exit, back stack control and a disclaimer dialog to the shared app page starter.
 */
public interface RegisterRecordPageStarterView extends AppPageStarterView {

    //整个模块
    void exitRegisterRecordModule();

    //同一个栈级的fragment，根据栈的情况，传入返回个数。
    //例如，若返回index输入是1或不输入，则跳转到前一个栈界面。若输入是2，则跳转到从前一个栈界面为基准，再往前一个栈界面
    void goBackPage(int count);

    /**
     * Unlike goBackPage, this takes no count.
     */
    void pageBack();

    /**
     * Leaves the current page stack for the home page instead of stepping back one page at a time.
     */
    void back2Homepage();

    //RegisterRecordActivity相关的fragment
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T root, int requestCode);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T root, String visitorKey);

    //可继续编辑record的record detail页面
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T root, String recordScanNumber, boolean isCanEdit, int requestCode);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T root, String recordScanNumber);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreator4VistorParkingPage(Context context, T root, String recordScanNumber, int requestCode);


    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T root, int requestCode);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T root, RegisterRecordBean.VisitorItem registerRecordEntity);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T root, RegisterRecordBean.VisitorItem registerRecordEntity);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T root, int requestCode);

    <T extends Fragment> Observable<Result<T>> showRegisterDocumentFragment(Context context, T root, int requestCode, String type);

    <T extends Fragment> Observable<Result<T>> showResultAfterSubmit(Context context, T root, int requestCode, RegisterRecordResultBean result);

    /**
     * The disclaimer text and the confirm label both come from the caller, so this contract fixes
     * no wording.
     */
    void showVisitorDisclaimerDialog(String disclaimerStr, String confirmStr);

}
