/*
 * Navigation contract for the defect screens. The void methods simply open or leave pages. Each
 * generic method takes the calling Fragment and returns an Observable of an rx_activity_result
 * Result typed to that fragment, so the caller can act on what the started page returns.
 * ConDefectContainerView extends this interface, so fragments reach these methods through their
 * container.
 */
package com.welbelia.fun.construction.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The pages that the construction defect screens open; the container activity starts them.
 */
public interface ConDefectPageStarterView {
    void exitConstructionModule();

    void pageBack();

    void showConstructionGuidancePage(Context context);

    void showConDefectSubmitWayDetail(Context context);

    /**
     * One of two showFoaSelection overloads: this one only opens the selection for a data id,
     * while the generic one also takes a data type and sheet and returns a result.
     */
    void showFoaSelection(Context context, String dataId);

    <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String dataType, ConDefectBean conDefectBean);

    /**
     * Takes a FragmentActivity rather than a plain Context, unlike the other starters.
     */
    void backAndStartFoaSelection(FragmentActivity context, String dataType);

    <T extends Fragment> Observable<Result<T>> showConstructionDetailPage(Context context, T fragment, String dataId, String typeDefect);

    <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context, T from, String workTrayId);

    <T extends Fragment> Observable<Result<T>> showStaffConDefectCreatorPage(Context context, T from, String defectId, String defectRepairName, String menuTypeName, String dataId, boolean canCreateFoa, WorkTrayObj workTrayObj, String workTrayId);

    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T from, String fillDate);

    <T extends Fragment> Observable<Result<T>> showConDefectDetail(Context context, T from, String defectId, String menuType);

    <T extends Fragment> Observable<Result<T>> showConDefectEditor(Context context, T fragment, String typeName, boolean flagDefect);

    <T extends Fragment> Observable<Result<T>> showConstructionItemDetailV2(Context context, T from, ConstructionItem confirmSubmitParam);

    <T extends Fragment> Observable<Result<T>> showConstructionItemEdition(Context context, T from, WorkTrayObj workTrayObj, ConstructionItem confirmSubmitParam);

    /**
     * Goes back to a page chosen by index, where pageBack has no argument.
     */
    void goBackPage(int pageIndex);

    <T extends Fragment> Observable<Result<T>> showConstructionDetailListPage(Context context, T fragment, String menuType);

    void showMalfunctionToDoBookRecordListPage(Context context);
}
