/*
 * Loads the material list for one repair report. It obtains the user from the view's login
 * observable, fills it into an argument built from the report id, and chains into the data model's
 * list request. A successful list is kept in the presenter and then shown on the view. A failure
 * is shown only while a view is attached. One stored subscription is cancelled on each new call
 * and on detach.
 */
package com.welbelia.fun.malfunction.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.other.model.OtherDataModel;
import com.welbelia.fun.malfunction.other.model.OtherServerInterface;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.fun.malfunction.other.view.inter.GetReportRepairMaterialListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetReportRepairMaterialListPresenter extends BasePresenter<GetReportRepairMaterialListView> {

    private Subscription mSubscription;

    /**
     * Holds the last successful list. It stays null until the first success and is replaced
     * wholesale on each later one.
     */
    private ArrayList<RepairReportMaterialBean> mMaterialList;

    public GetReportRepairMaterialListPresenter() {
        super();
    }

    /**
     * Skipped when no view is attached. The report id is passed unchanged into the request
     * argument, with no check for null or empty.
     */
    public void GetReportRepairMaterialList( String reportId){

        if(!isViewAttached())
            return;

        final OtherServerInterface.GetReportRepairMaterialListArg lArg = new OtherServerInterface.GetReportRepairMaterialListArg(reportId);

        // Cancels any earlier request, so only the latest one can deliver a result.
        if(mSubscription != null && (!mSubscription.isUnsubscribed()))
            mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<RepairReportMaterialBean>>>() {
                    @Override
                    public Observable<ArrayList<RepairReportMaterialBean>> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return OtherDataModel.GetReportRepairMaterialListObservable(lArg);
                    }
                }).subscribe(new Action1<ArrayList<RepairReportMaterialBean>>() {
                    @Override
                    public void call(ArrayList<RepairReportMaterialBean> retArr) {

                        // Stored before the attachment check, so the list is kept even when the
                        // view has gone and can be read later through getMaterialList.
                        setMaterialList(retArr);

                        if(!isViewAttached())
                            return;

                        getView().showGetReportRepairMaterialListSuccUi(lArg,retArr);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if(!isViewAttached())
                            return;

                        getView().showGetReportRepairMaterialListFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void detachView(boolean viewIsFinishing) {
        super.detachView(viewIsFinishing);
        // Unsubscribing after super.detachView stops further callbacks for a request that has not
        // finished.
        if(mSubscription != null && (!mSubscription.isUnsubscribed()))
            mSubscription.unsubscribe();
    }

    /**
     * Returns the same list object that the model delivered, not a copy, so changes made by a
     * caller show up here too.
     */
    public ArrayList<RepairReportMaterialBean> getMaterialList() {
        return mMaterialList;
    }

    public void setMaterialList(ArrayList<RepairReportMaterialBean> array) {
        this.mMaterialList = array;
    }
}
