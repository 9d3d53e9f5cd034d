/*
 * Fetches one building's detail by id from the shared building data model. On success it stores
 * the result and tells the view. On failure it picks the empty or failed view state and shows a
 * message. An optional listener hears every outcome, even after the view has gone. attachView must
 * be called before updateBuildingDetail, because a request made with no view attached returns at
 * once and nothing is sent.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.building.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildingDetailPresenter extends BasePresenter<BuildingDetailView> {

    private String mBuildingId;
    private Subscription mSubscription;
    /**
     * Null until a detail arrives while a view is attached. BuildingEditorPresenter reads it
     * through getBuildingBean.
     */
    BuildingBean mBuildingBean;
    private OnBuildingDetailListener mListener;

    public BuildingDetailPresenter(String buildingId) {
        mBuildingId = buildingId;
    }

    public void updateBuildingDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingBuildingDetailUi();

        BuildingServerInterface.GetBuildingDetailArg arg = new BuildingServerInterface.GetBuildingDetailArg(mBuildingId);

        // The subscription is kept so detachView can cancel a request still in flight.
        mSubscription = BuildingDataManager.sBuildingDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<BuildingBean>() {
                    @Override
                    public void call(BuildingBean buildingBean) {
                        // The listener is told before the view check, so it still hears the result
                        // after the view has been detached.
                        if (mListener != null) {
                            mListener.onGetBuildingDetailSucc(buildingBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored only while a view is attached, so a result that arrives after
                        // detaching leaves the previous bean in place.
                        mBuildingBean = buildingBean;
                        getView().showBuildingDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetBuildingDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Common exceptions are handled by the shared utility first. When it
                        // reports them handled, only the failed state is shown, and the checks
                        // below are skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailBuildingDetailUi();
                            return;
                        }

                        // An empty result comes back as NoSuchElementException and is shown as an
                        // empty state, not as an error.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyBuildingDetailUi();
                        } else {
                            getView().showFailBuildingDetailUi();

                            // For server error codes the server's own message is shown. Any other
                            // exception gets the generic toast and a stack trace.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here keeps the callbacks from running against a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public BuildingBean getBuildingBean() {
        return mBuildingBean;
    }

    /**
     * Returns this so the listener can be set when the presenter is built.
     */
    public BuildingDetailPresenter setListener(OnBuildingDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnBuildingDetailListener {
        void onGetBuildingDetailSucc(BuildingBean buildingBean);

        void onGetBuildingDetailFail(Throwable throwable);
    }
}
