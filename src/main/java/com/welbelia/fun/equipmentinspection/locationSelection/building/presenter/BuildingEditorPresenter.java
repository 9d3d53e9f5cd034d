/*
 * Edits a building by holding a BuildingDetailPresenter and acting as that presenter's view. Its
 * detail callbacks turn a loaded building into an UploadBuildingArg and give it to the editor
 * view. When the load is empty or fails, the arg built from the id alone is kept and shown
 * instead. uploadEditedBuilding sends the current arg and closes the page when the result type is
 * 1. attachView must come before updateBuildingEditor, because the inner presenter only sends its
 * request once it has a view.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.presenter;

import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingDetailView;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingEditorPresenter extends BasePresenter<BuildingEditorView>  implements BuildingDetailView {

    /**
     * The inner presenter's view is this object, so its results come back through the
     * BuildingDetailView methods below.
     */
    private final BuildingDetailPresenter mBuildingDetailPresenter;
    private Subscription mSubscription;

    /**
     * Starts as an arg built from the id alone. It is replaced by one built from the loaded bean
     * when the detail succeeds.
     */
    private BuildingServerInterface.UploadBuildingArg mUploadBuzObjArg;

    public BuildingEditorPresenter(String buildingId){
        mUploadBuzObjArg = new BuildingServerInterface.UploadBuildingArg(buildingId);
        mBuildingDetailPresenter = new BuildingDetailPresenter(buildingId);
    }

    @Override
    public void attachView(BuildingEditorView view) {
        super.attachView(view);
        // The inner presenter is attached with this presenter as its view. Only then can
        // updateBuildingEditor start a request.
        mBuildingDetailPresenter.attachView(this);
    }

    /**
     * The result comes back through showBuildingDetailUi, showEmptyBuildingDetailUi or
     * showFailBuildingDetailUi.
     */
    public void updateBuildingEditor(){
        //update from network
        mBuildingDetailPresenter.updateBuildingDetail();
    }

    private void updateBuildingAddition(){
        if (!isViewAttached()) {
            return;
        }
        getView().showBuildingAdditionUi();
    }

    public void uploadEditedBuilding() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingBuildingDetailUi();

        // An earlier upload still running is cancelled, so only the latest upload reports back.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = BuildingDataManager.sBuildingDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A result type of 1 counts as success and closes the page. Any other
                        // value keeps the page open and shows a failure message.
                        if(resultTypeBean.getType() != 1){
                            getView().showInfo("编辑失败");
                        }else {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Errors follow the same order as the detail load: common exceptions
                        // first, then empty, then a server code message. Other exceptions only
                        // print a stack trace and show no toast.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailBuildingDetailUi();
                            return;
                        }

                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptyBuildingDetailUi();
                        }else {
                            getView().showFailBuildingDetailUi();

                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            }else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so its request is cancelled before this presenter
        // drops its own view.
        mBuildingDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingBuildingDetailUi() {
        // loading of the detail is not shown in the editor
    }

    @Override
    public void showBuildingDetailUi() {
        // The arg is replaced even when no view is attached, so getUploadBuzObjArg still reflects
        // the loaded building.
        BuildingBean buildingBean = mBuildingDetailPresenter.getBuildingBean();
        mUploadBuzObjArg = new BuildingServerInterface.UploadBuildingArg(buildingBean);
        if (!isViewAttached()) {
            return;
        }
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyBuildingDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailBuildingDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showBuildingModificationUi(mUploadBuzObjArg);
    }

    public BuildingServerInterface.UploadBuildingArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
