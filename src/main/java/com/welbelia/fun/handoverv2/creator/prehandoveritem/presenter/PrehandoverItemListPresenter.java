/*
 * Loads the prehandover item list for a student, semester, type, origin and grade, and maps each
 * outcome onto a loading, list, empty or failure state of the attached view. A load can come from
 * the server after the view's login action supplies a user, or from a list handed in directly;
 * both feed one subscribing method. That method keeps a single live Subscription, stores the
 * latest list in mPrehandoverItemBeanList for the adapter-style getters, and sorts errors into
 * empty, failure or authority handling. detachView cancels any pending load.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemDataManager;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PrehandoverItemListPresenter extends BasePresenter<PrehandoverItemListView> {

    /**
     * Built once in the constructor and reused for every server load; the login step writes the
     * user into it before each request.
     */
    private PrehandoverItemServerInterface.GetPrehandoverItemListArg mGetBuzObjListArg;
    private Subscription mSubscription;

    public PrehandoverItemListPresenter(String studentId, String semesterId, String type, String origin, String gradeId) {
        mGetBuzObjListArg = new PrehandoverItemServerInterface.GetPrehandoverItemListArg(studentId, semesterId, type, origin, gradeId,gradeId);
    }

    public PrehandoverItemServerInterface.GetPrehandoverItemListArg getGetBuzObjListArg() {
        return mGetBuzObjListArg;
    }

    /**
     * Stays null until the first result or error arrives; null is what decides whether the loading
     * UI is shown.
     */
    List<PrehandoverItemBean> mPrehandoverItemBeanList;

    public void updatePrehandoverItemList(){
        if(!isViewAttached()){
            return;
        }
        // Loading UI appears only before the first outcome; a failure also sets the list to an
        // empty one, so later refreshes keep the current screen instead of showing loading again.
        if(null == mPrehandoverItemBeanList){
            getView().showLoadingPrehandoverItemListUi();
        }

        // The server request is only built after the login action emits a user, so it never runs
        // without setUser having been called on the shared argument.
        updatePrehandoverItemList(getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<PrehandoverItemBean>>>() {
            @Override
            public Observable<List<PrehandoverItemBean>> call(UserInterface userInterface) {
                mGetBuzObjListArg.setUser(userInterface);
                return PrehandoverItemDataManager.sPrehandoverItemDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable();
            }
        }));
    }

    public void updatePrehandoverItemList(List<PrehandoverItemBean> prehandoverItemBeanList) {
        if(!isViewAttached()){
            return;
        }
        if(null == mPrehandoverItemBeanList){
            getView().showLoadingPrehandoverItemListUi();
        }

        updatePrehandoverItemList(Observable.just(prehandoverItemBeanList));
    }

    public void updatePrehandoverItemList(Observable<List<PrehandoverItemBean>> listObservable) {
        // Cancels the previous load so only the most recent source can overwrite the list and
        // drive the view.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = listObservable.subscribe(
                new Action1<List<PrehandoverItemBean>>() {
                    @Override
                    public void call(List<PrehandoverItemBean> prehandoverItemBeen) {
                        // The view may have detached between subscribing and emission, so the
                        // result is dropped rather than touching a missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        mPrehandoverItemBeanList = prehandoverItemBeen;

                        getView().showPrehandoverItemListUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Set before the view check so getPrehandoverItemListSize returns 0 after
                        // a failure even when no view is attached.
                        mPrehandoverItemBeanList = new ArrayList<PrehandoverItemBean>();

                        if (!isViewAttached()) {
                            return;
                        }

                        // The shared handler is tried first; when it reports the error as handled,
                        // only the failure UI is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPrehandoverItemListUi();
                            return;
                        }

                        // A NoSuchElementException is treated as empty data, not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPrehandoverItemListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView;
                            // authority codes the helper handles end processing here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // Code 2002 or STATE_CODE_NO_DATA shows the empty UI with no toast;
                            // any other code falls through, shows the server's message, then the
                            // failure UI.
                            switch (stateCode) {
                                //获取数据空,空白UI
                                case 2002:
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyPrehandoverItemListUi();
                                    return;
                                default:
                                    break;
                            }
                            showInfo(stateMsg);
                            getView().showFailPrehandoverItemListUi();
                            return;
                        }

                        // Any other throwable gets the generic data-failure toast and the failure
                        // UI.
                        showInfo(com.welbelia.fun.handoverv2.R.string.util_toast_failed_get_data);
                        getView().showFailPrehandoverItemListUi();

                        throwable.printStackTrace();
                    }
                }
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling after detach means a late emission cannot reach the view or replace the
        // stored list.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PrehandoverItemBean> getPrehandoverItemBeanList() {
        return mPrehandoverItemBeanList;
    }

    /**
     * Requires a loaded list; throws when the list is still null or the position is out of range.
     */
    public PrehandoverItemBean getPrehandoverItemBean8Position(int position) {
        return mPrehandoverItemBeanList.get(position);
    }

    public void selectPrehandoverItem(int position) {

        PrehandoverItemBean selectedPrehandoverItem = getPrehandoverItemBean8Position(position);

        getView().showSelectedPrehandoverItemUiAction(selectedPrehandoverItem);

    }
    
    /**
     * Returns 0 while no result has arrived yet, because size() on the null list throws and is
     * caught.
     */
    public int getPrehandoverItemListSize(){
        try {
            return mPrehandoverItemBeanList.size();
        }catch (Exception e){
            return 0;
        }
    }
}
