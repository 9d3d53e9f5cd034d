/*
 * Navigation contract for the staff-side record pages, with the same Observable-of-Result pattern
 * as the visitor starter. It has no home page, result or disclaimer calls. Its editor call takes a
 * requestCode and its management list call does not.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Kept separate from the visitor starter so staff screens only see the pages they may open.
 */
public interface RegisterRecordStaffPageStarterView extends AppPageStarterView {

    //整个模块
    void exitRegisterRecordModule();

    //同一个栈级的fragment，根据栈的情况，传入返回个数。
    //例如，若返回index输入是1或不输入，则跳转到前一个栈界面。若输入是2，则跳转到从前一个栈界面为基准，再往前一个栈界面
    void goBackPage(int count);

    /**
     * Steps back one page, with no count argument as goBackPage has.
     */
    void pageBack();
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T root,int requestCode);
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T root, String recordScanNumber, boolean isCanEdit, int requestCode);
    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorStaffPage(Context context, T root, String recordScanNumber);
    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreator4VisitorParkingPage(Context context, T root, String recordScanNumber, int requestCode);
    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T root);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T root, RegisterRecordBean.VisitorItem registerRecordEntity, int requestCode);

    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T root, int requestCode);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T root, RegisterRecordBean.VisitorItem registerRecordEntity);

}
