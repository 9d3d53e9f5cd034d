/*
 * Loads one of two visitor lists for a VisitorManagementListView and keeps the last result for the
 * view to read back. Both public update methods funnel into updateList. It first asks the view for
 * a logged-in user through showUserLoginUiAction, then flatMaps that user into a request built
 * from one of two reusable argument objects. A success is stored in mVisitorManagementBeanList and
 * the view is told to redraw. A failure is sorted into common-error, empty, authority or
 * generic-failure handling. At most one request is live, because each update and detachView cancel
 * the previous subscription.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VisitorManagementListPresenter extends BasePresenter<VisitorManagementListView> {
    /**
     * Both argument objects are created once and reused; each request only sets the current user
     * on them before sending.
     */
    private final VisitorManagementServerInterface.GetVisitorManagementListArg mArg = new VisitorManagementServerInterface.GetVisitorManagementListArg();
    private final VisitorManagementServerInterface.GetVisitorManagementMultiListArg mMultiListArg = new VisitorManagementServerInterface.GetVisitorManagementMultiListArg(0);
    private Subscription mSubscription;
    /**
     * Null until the first successful load. Each later success replaces it, and a failure leaves
     * it unchanged, so the view can still read the previous list after an error.
     */
    private List<VisitorManagementBean> mVisitorManagementBeanList;

    /** The remark presets. */
    public void updateVisitorManagementList() {
        updateList(false);
    }

    /** The estate's stored visitors. */
    public void updateVisitorManagementMultiList() {
        updateList(true);
    }

    /**
     * isVisitors true picks mMultiListArg and the multi-list request; false picks mArg and the
     * plain list request.
     */
    private void updateList(final boolean isVisitors) {
        // Without a view there is nothing to show loading on and no login to ask for, so the call
        // is dropped rather than queued.
        if (!isViewAttached()) {
            return;
        }
        // Cancelling an unfinished earlier request keeps its late result from overwriting the list
        // of this newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getView().showLoadingVisitorManagementListUi();
        // The server request starts only after the view's login observable emits a user; if it
        // never emits, no request is made.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<VisitorManagementBean>>>() {
                    @Override
                    public Observable<List<VisitorManagementBean>> call(UserInterface userInterface) {
                        if (isVisitors) {
                            mMultiListArg.setUser(userInterface);
                            return VisitorManagementDataModel.getVisitorManagementMultiListObservable(mMultiListArg);
                        }
                        mArg.setUser(userInterface);
                        return VisitorManagementDataModel.getVisitorManagementListObservable(mArg);
                    }
                })
                .subscribe(new Action1<List<VisitorManagementBean>>() {
                    @Override
                    public void call(List<VisitorManagementBean> list) {
                        // The view may have detached while the request ran; the result is then
                        // dropped without being stored.
                        if (!isViewAttached()) return;
                        mVisitorManagementBeanList = list;
                        getView().showVisitorManagementListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // The shared utility gets the first chance at the error and returns true
                        // when it handled it. Only then is NoSuchElementException read as an empty
                        // list, and anything else as a failure.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailVisitorManagementListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyVisitorManagementListUi();
                        } else {
                            getView().showFailVisitorManagementListUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // The cast holds because VisitorManagementListView extends
                                // UserBadAuthorityView. When the utility reports that it dealt
                                // with the status code, the server message is not toasted.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;
                                showInfo(requestStatus.getStateMsg());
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
        // Detaching and then cancelling the running request means no result from this presenter is
        // delivered to the view afterwards.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the list stored by the last successful load, or null before any.
     */
    public List<VisitorManagementBean> getVisitorManagementBeanList() {
        return mVisitorManagementBeanList;
    }
}
