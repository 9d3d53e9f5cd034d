/*
 * Loads the follow-up remarks of one matter for a list view and keeps the last result for the view
 * to read. updateFulMatterRemarkList1 gets a logged-in user from the view, fetches that matter's
 * remarks through FulDataManager, can drop remarks that have no images, and stores the list before
 * telling the view to redraw. The size, position and selection methods all read that stored list,
 * so they belong after a successful load. Failures are routed to empty, failure or authority
 * handling, and detachView ends the running request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.util.SparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterRemarkListView;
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

public class FulMatterRemarkListPresenter extends BasePresenter<FulMatterRemarkListView> {
    /**
     * Handle of the running load; kept so detachView can unsubscribe it.
     */
    private Subscription mSubscription;

    /**
     * Last loaded and possibly filtered remarks; stays null until the first successful load and is
     * replaced whole on each later one.
     */
    List<FulMatterRemarkBean> mFulMatterRemarkBeanList;
    private SparseArray<FulMatterRemarkBean> mFulMatterRemarkBeanSparseArray;

    private String mMatterId;

    /**
     * Read inside the map step when the result arrives, not when the load starts, so the value at
     * that moment decides the filtering.
     */
    private boolean mIfFilterNoImages;

    public FulMatterRemarkListPresenter(String matterId) {
        this.mMatterId = matterId;
        mFulMatterRemarkBeanSparseArray = new SparseArray<>();
    }

    public void setIfFilterNoImages(boolean ifFilterNoImages) {
        this.mIfFilterNoImages = ifFilterNoImages;
    }

    public void updateFulMatterRemarkList1() {
        if (!isViewAttached()) {
            return;
        }

        // Only the first load shows the loading state; a refresh keeps the current list on screen
        // until the new result replaces it.
        if (mFulMatterRemarkBeanList == null) {
            getView().showLoadingFulMatterRemarkListUi();
        }

        // The chain starts from the user the view supplies, so the remark request runs only once a
        // user is available.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FulMatterRemarkBean>>>() {
                    @Override
                    public Observable<ArrayList<FulMatterRemarkBean>> call(UserInterface user) {
                        return FulDataManager.GetFulMatterRemarkListObservable(user, mMatterId);
                    }
                })
                .map(new Func1<ArrayList<FulMatterRemarkBean>, ArrayList<FulMatterRemarkBean>>() {
                    @Override
                    public ArrayList<FulMatterRemarkBean> call(ArrayList<FulMatterRemarkBean> fulMatterRemarkBeens) {
                        // With filtering on, a remark is kept only if its image list is non-null
                        // and non-empty; e.g. remarks with 2, 0 and null images leave just the
                        // first.
                        if (mIfFilterNoImages) {
                            ArrayList<FulMatterRemarkBean> newfulMatterRemarkBeens = new ArrayList<>();
                            for (FulMatterRemarkBean fulMatterRemarkBean : fulMatterRemarkBeens) {
                                ArrayList<FulMatterRemarkBean.MalfunctionImageRemarkImage> malfunctionImageRemarkImages =
                                        fulMatterRemarkBean.getMalfunctionImageRemarkImage();
                                if (malfunctionImageRemarkImages != null && malfunctionImageRemarkImages.size() > 0) {
                                    newfulMatterRemarkBeens.add(fulMatterRemarkBean);
                                }
                            }
                            return newfulMatterRemarkBeens;
                        }
                        return fulMatterRemarkBeens;
                    }
                })
                .subscribe(new Action1<List<FulMatterRemarkBean>>() {
                    @Override
                    public void call(List<FulMatterRemarkBean> fulMatterRemarkBeens) {
                        // The view may have been detached while the request ran; the result is
                        // then dropped and the list is not updated.
                        if (!isViewAttached()) {
                            return;
                        }

                        mFulMatterRemarkBeanList = fulMatterRemarkBeens;
                        getView().showFulMatterRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Common exceptions are handled by the shared utility first; the failure
                        // state is still shown so the list does not stay in loading.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailFulMatterRemarkListUi();
                            return;
                        }

                        // A NoSuchElementException counts as no remarks at all, so the empty state
                        // is shown instead of an error.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFulMatterRemarkListUi();
                            return;
                        }

                        getView().showFailFulMatterRemarkListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // The view is cast to UserBadAuthorityView, so any view used with this
                            // presenter must implement it; authority codes handled here end the
                            // method without a toast.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    ((UserBadAuthorityView) getView()),
                                    requestStatus)) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String errMsg = requestStatus.getStateMsg();

                            // State code 2003 shows the empty state instead of the server message;
                            // every other code shows its message as a toast.
                            switch (errorCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyFulMatterRemarkListUi();
                                    break;
                                default:
                                    showInfo(errMsg);
                                    break;
                            }
                        } else {
                            // Errors with no server status get a generic toast and a stack trace
                            // in the log.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops the load so no callback reaches a view that is gone; the isViewAttached checks
        // cover results that still arrive.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<FulMatterRemarkBean> getFulMatterRemarkBeanList() {
        return mFulMatterRemarkBeanList;
    }

    /**
     * Throws if no load has succeeded yet, since the list is still null, or if the position is out
     * of range for the stored list.
     */
    public FulMatterRemarkBean getFulMatterRemarkBean8Position(int position) {
        return mFulMatterRemarkBeanList.get(position);
    }

    public void selectFulMatterRemark(int position) {
        FulMatterRemarkBean fulMatterRemarkBean = getFulMatterRemarkBean8Position(position);

        getView().showSelectedFulMatterRemarkUiAction(fulMatterRemarkBean);
    }

    /**
     * Sizes the stored list, which may be shorter than the server result when image filtering is
     * on.
     */
    public int getFulMatterRemarkListSize() {
        return mFulMatterRemarkBeanList.size();
    }
}
