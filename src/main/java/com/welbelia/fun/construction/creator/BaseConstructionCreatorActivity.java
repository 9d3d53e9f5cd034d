/*
 * Supplies shared page navigation for construction creator activities by answering each
 * ConDefectPageStarterView request with a start call on a concrete page activity. Methods that
 * take a fragment return an Observable of Result from the target page's static starter, so the
 * caller subscribes to learn how that page finished. Some requests do nothing or return an empty
 * Observable here. Going back through pageBack is left to the subclass's closeCurrentPage.
 */
package com.welbelia.fun.construction.creator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.creator.defect.ConDefectCreatorActivity;
import com.welbelia.fun.construction.creator.defectCreator.impl.ConstructionCreatorActivity;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectPageStarterView;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;

import rx_activity_result.Result;

public abstract class BaseConstructionCreatorActivity extends AppBaseActivity implements ConDefectPageStarterView {

    /**
     * Decides how the current page is left; pageBack relies on it, and ConDefectCreatorActivity
     * either finishes or pops its fragment back stack depending on the entry count.
     */
    protected abstract void closeCurrentPage();

    @Override
    public void exitConstructionModule() {
        // Opens the main activity from this one; this call does not finish the current activity.
        MainActivity.start(this);
    }


    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void showConstructionGuidancePage(Context context) {
        // Uses the given context rather than this activity to start the guidance page.
        ConstructionCreatorGuidancePageActivity.start(context);
    }


    @Override
    public void showConDefectSubmitWayDetail(Context context) {
        ConDefectCreatorActivity.startConDefectSubmitWayDetail(context);
    }

    /**
     * Has no effect in this class; a subclass can override it.
     */
    @Override
    public void showFoaSelection(Context context, String dataId) {


    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String dataType, ConDefectBean conDefectBean) {
        // Observable.empty() completes at once without emitting, so a subscriber's onNext never
        // receives a Result from this request.
        return Observable.empty();
    }

    @Override
    public void backAndStartFoaSelection(FragmentActivity context, String dataType) {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConstructionDetailPage(Context context, T fragment, String dataId, String typeDefect) {
        // The Result reaches the given fragment once the detail page hosted by
        // ConDefectCreatorActivity returns.
        return ConDefectCreatorActivity.startDetail(context,fragment,dataId,typeDefect);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context,T from,String workTrayId) {
        return ConstructionCreatorActivity.startDefectCreatorLocationSelect(context, from,workTrayId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showStaffConDefectCreatorPage(Context context, T from, String defectId, String defectRepairName, String menuTypeName, String dataId, boolean canCreateFoa, WorkTrayObj workTrayObj, String workTrayId) {
        // Arguments are reordered for the starter: dataId and canCreateFoa go before defectId,
        // defectRepairName and menuTypeName, so keep this mapping in step if either signature
        // changes.
        return ConstructionCreatorActivity.startConDefectEditor(context,from, dataId,canCreateFoa, defectId, defectRepairName, menuTypeName, workTrayObj,workTrayId);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T from, String fillDate) {
        // Like the other empty Observables here, this completes without a Result.
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConDefectDetail(Context context, T from, String defectId, String menuType) {
        return ConstructionCreatorActivity.startConDefectDetail(context,from,defectId,menuType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConDefectEditor(Context context, T fragment, String typeName, boolean flagDefect) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConstructionItemDetailV2(Context context, T from, ConstructionItem confirmSubmitParam) {
        return ConstructionCreatorActivity.startConstructionItemDetailV2(context,from,confirmSubmitParam);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConstructionItemEdition(Context context, T from, WorkTrayObj workTrayObj, ConstructionItem confirmSubmitParam) {
        return ConstructionCreatorActivity.startConstructionItemEdition(context,from,workTrayObj,confirmSubmitParam);
    }

    @Override
    public void goBackPage(int pageIndex) {
        // Hands the index to the application-level goBackPage; this activity does not close itself
        // here.
        AppApplication.goBackPage(pageIndex);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConstructionDetailListPage(Context context,T fragment, String menuType) {
        // Opens the detail list page in ConDefectCreatorActivity for the given menu type and
        // reports its Result to the fragment.
        return ConDefectCreatorActivity.startDetailList(context, fragment,menuType);
    }

    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {

    }
}
