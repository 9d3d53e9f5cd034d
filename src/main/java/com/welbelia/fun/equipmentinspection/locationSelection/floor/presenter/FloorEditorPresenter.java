/*
 * Drives the floor editor by acting as the FloorDetailView of an inner FloorDetailPresenter.
 * updateFloorEditor asks that presenter to load the floor, and its success, empty and fail
 * callbacks land in the show...FloorDetailUi methods here, each of which passes the current
 * UploadFloorArg to showFloorModificationUi. uploadEditedFloor then sends that arg through
 * FloorDataManager.sFloorDataModel and closes the page when the result type is 1. attachView must
 * run before updateFloorEditor, because the inner presenter only loads while a view is attached.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.presenter;

import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorDetailView;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.view.inter.FloorEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorEditorPresenter extends BasePresenter<FloorEditorView> implements FloorDetailView {
    /**
     * Starts as an arg built from the floor id and is replaced by one built from the loaded bean
     * once the detail arrives; getUploadBuzObjArg exposes whichever is current.
     */
    private FloorServerInterface.UploadFloorArg mUploadBuzObjArg;
    private Subscription mSubscription;
    private final FloorDetailPresenter mFloorDetailPresenter;

    @Override
    public void attachView(FloorEditorView mvpView) {
        super.attachView(mvpView);
        // Attaching this presenter as the inner presenter's view is what routes its callbacks back
        // here.
        mFloorDetailPresenter.attachView(this);
    }

    public FloorEditorPresenter(String mFloorId){
        // Both objects are built from the same floor id, so the fallback arg and the detail
        // request refer to the same floor.
        mUploadBuzObjArg = new FloorServerInterface.UploadFloorArg(mFloorId);
        mFloorDetailPresenter = new FloorDetailPresenter(mFloorId);
    }

    public void updateFloorEditor(){
        mFloorDetailPresenter.updateFloorDetail();
    }

    private void updateFloorAddition(){
        if(!isViewAttached()){
            return;
        }

        getView().showFloorAdditionUi();
    }

    public void uploadEditedFloor(){
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingFloorDetailUi();

        mSubscription = FloorDataManager.sFloorDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A result type of exactly 1 counts as success and closes the page; any
                        // other value shows an edit-failure message and leaves the page open.
                        if(resultTypeBean.getType()!=1){
                            getView().showInfo("编辑失败");
                        }else {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Uses the same classification as the detail loader, except that errors
                        // without a server status only print their stack trace and show no
                        // message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFloorDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFloorDetailUi();
                            return;
                        }

                        getView().showFailFloorDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            status.getStateCode();
                            String msg = status.getStateMsg();

                            showInfo(msg);

                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, cancelling its load, before this presenter's own
        // view and upload subscription are released.
        mFloorDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingFloorDetailUi() {

    }

    @Override
    public void showFloorDetailUi() {
        // The arg is rebuilt from the loaded bean before the attached check, so it is current even
        // if the view has gone.
        FloorBean floor = mFloorDetailPresenter.getFloorBean();
        mUploadBuzObjArg = new FloorServerInterface.UploadFloorArg(floor);
        if(!isViewAttached()){
            return;
        }

        getView().showFloorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyFloorDetailUi() {
        if(!isViewAttached()){
            return;
        }
        getView().showFloorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailFloorDetailUi() {
        if(!isViewAttached()){
            return;
        }
        getView().showFloorModificationUi(mUploadBuzObjArg);
    }

    public FloorServerInterface.UploadFloorArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
