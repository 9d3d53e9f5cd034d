/*
 * Declares how the malfunction module opens each of its pages: creating and editing forms, editing
 * and viewing single items, detail and state lists, remarks, owner replies, material selection and
 * signatures. Most methods take a Context and the requesting Fragment and return an Observable of
 * Result<T> typed to that fragment. The caller subscribes to get the opened page's result back in
 * its own fragment type. showMalfunctionListPage returns nothing, so it hands no result back.
 * Further arguments carry what the target page needs, such as a malfunction id, an item index or a
 * bean.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 故障单页面加载的声明
 */
public interface MalfunctionPageStarterView {

    /**
     * Takes no arguments and returns no Observable, so unlike the page starters it gives the
     * caller nothing to subscribe to.
     */
    void exsitMalfunctionModule();

    /***
     * 展现故障单创建//编辑页面
     */
    <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2Page(
            Context context,
            T targetFragment,
            MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg);

    /***
     * 展现事项编辑页面
     */
    <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(
            Context context,
            T targetFragment,
            int itemIndex,
            MalfunctionBean.MalItemBean malItemBean);

    /***
     * 展现事项详情页面
     */
    <T extends Fragment> Observable<Result<T>> showMalItemDetailPage(
            Context context,
            T targetFragment,
            MalfunctionBean.MalItemBean malItemBean);

    /***
     * 展现老故障单页面
     *
     * @param malfunctionId 如果为空，就是创建模式
     *                      否则是编辑模式
     */
    <T extends Fragment> Observable<Result<T>> showMalfunctionCheckEditorPage(Context context,
                                                                              T targetFragment,
                                                                              String malfunctionId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(Context context,
                                  T targetFragment,
                                  String code,
                                  String malfunctionState);

    <T extends Fragment> void showMalfunctionListPage(
            Context context,
            String taskTableId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionDetialStateList(Context context,
                                                T targetFragment,
                                                String malfunctionId,
                                                String malfunctionState);

    <T extends Fragment> Observable<Result<T>> showMalfunctionRectifiedResidential(
            Context context,
            T targetFragment,
            String res,
            String start,
            MalfunctionBean malfunctionBean);

    <T extends Fragment> Observable<Result<T>> showMalfunctionSubmitRemark(
            Context context,
            T targetFragment,
            String malfunctionId,
            String checkPropertyUserId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionUnableProcessPage(
            Context context,
            T targetFragment,
            String malfunctionId,
            String checkPropertyUserId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionLocalDetailPage(
            Context context,
            T targetFragment,
            MalfunctionBean malfunction);

    <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(
            Context context,
            T targetFragment,
            String tableId,
            String tableType);

    <T extends Fragment> Observable<Result<T>> showRepairReportMaterialSelect(
            Context context,
            T targetFragment,
            MalfunctionBean malfunction,
            String gongdanTableId,
            int recordId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionRemarkList(Context context,
                                                                         T targetFragment,
                                                                         MalfunctionBean malfunctionBean,
                                                                         String source);
    /***
     * 展示回复业主的Creator
     */
     <T extends Fragment> Observable<Result<T>> showMalfunctionReplyOwnerPage(Context context,
                                                                              T targetFragment,
                                                                              String resId,
                                                                              String bdId,
                                                                              String ownerId);
     <T extends Fragment> Observable<Result<T>>  showMalfunctionProcessRemarkPage(Context context,
                                                                                  T targetFragment,
                                                                                  String malfunctionId);

     <T extends Fragment> Observable<Result<T>> showMalfunctionSignaturePage(Context context,
                                                                             T targetFragment);
}
