/*
 * Loads the remark list of one matter once the view has confirmed a logged-in user, by
 * flat-mapping that user into the data manager's remark request. The result is kept in
 * mRemarkList, which the size and position getters read for the view's list. Only one load runs at
 * a time: starting a new one or detaching the view cancels the stored subscription. Every failure
 * empties the list and then shows either the empty state or the failure state.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatterRemarkBean;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterRemarkListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The repair progress (remarks) of one matter, from GetMalfunctionMatterRemarkList.
 */
public class ConstructionMatterRemarkListPresenter extends BasePresenter<ConstructionMatterRemarkListView> {
    private final String mMatterId;
    /**
     * Starts as an empty list, so the size getter returns 0 before the first load finishes.
     */
    private ArrayList<ConstructionMatterRemarkBean> mRemarkList = new ArrayList<>();
    private Subscription mSubscription;

    public ConstructionMatterRemarkListPresenter(String matterId) {
        mMatterId = matterId;
    }

    /**
     * Does nothing without a view. Otherwise it shows the loading state and cancels a load still
     * in progress, so an older answer can't overwrite a newer one.
     */
    public void updateConstructionMatterRemarkList1() {
        if (!isViewAttached()) return;
        getView().showLoadingConstructionMatterRemarkListUi();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Stored so that the next call or detachView can cancel it.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<ConstructionMatterRemarkBean>>>() {
                    @Override
                    public Observable<ArrayList<ConstructionMatterRemarkBean>> call(UserInterface user) {
                        return ConstructionDataManager.GetConstructionMatterRemarkListObservable(user, mMatterId);
                    }
                })
                .subscribe(new Action1<ArrayList<ConstructionMatterRemarkBean>>() {
                    @Override
                    public void call(ArrayList<ConstructionMatterRemarkBean> list) {
                        // An answer that arrives after detach is dropped, and the previous list
                        // stays in place.
                        if (!isViewAttached()) return;
                        mRemarkList = list;
                        getView().showConstructionMatterRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Cleared before the checks, so the getters report 0 entries whichever
                        // state is shown next.
                        mRemarkList = new ArrayList<>();
                        // Checks run in order: the shared handler shows the failure state; no
                        // data, as NoSuchElementException or the no-data code, shows the empty
                        // state; anything else shows failure plus a generic toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailConstructionMatterRemarkListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyConstructionMatterRemarkListUi();
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            getView().showEmptyConstructionMatterRemarkListUi();
                        } else {
                            getView().showFailConstructionMatterRemarkListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public int getConstructionMatterRemarkListSize() {
        return mRemarkList.size();
    }

    public ConstructionMatterRemarkBean getConstructionMatterRemarkBean8Position(int position) {
        // Throws for a position outside the current list, for example 2 when the list holds 2
        // remarks.
        return mRemarkList.get(position);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load still in flight so its callbacks stop once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
