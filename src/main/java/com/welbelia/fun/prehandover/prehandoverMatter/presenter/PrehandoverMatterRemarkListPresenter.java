/*
 * Loads and holds the remark list of one matter for its view. updatePrehandoverMatterRemarkList1
 * shows loading, cancels any earlier request, waits for a user from the view's login action, and
 * fetches the list for mMatterId. A result replaces mRemarkList and shows the list, while an error
 * clears the list and picks the fail or empty UI. The view then reads rows through the size and
 * position getters, and detachView cancels any request still running.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatterRemarkBean;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterRemarkListView;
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
public class PrehandoverMatterRemarkListPresenter extends BasePresenter<PrehandoverMatterRemarkListView> {
    private final String mMatterId;
    /**
     * Starts empty, so the size is 0 before the first load. On success it is replaced wholesale,
     * and on any error it is reset to a new empty list, so stale rows never outlive a failed
     * reload.
     */
    private ArrayList<PrehandoverMatterRemarkBean> mRemarkList = new ArrayList<>();
    /**
     * The running request, kept so that a new load or detachView can cancel it.
     */
    private Subscription mSubscription;

    public PrehandoverMatterRemarkListPresenter(String matterId) {
        mMatterId = matterId;
    }

    public void updatePrehandoverMatterRemarkList1() {
        if (!isViewAttached()) return;
        getView().showLoadingPrehandoverMatterRemarkListUi();
        // Cancelling first stops an older response from arriving after a newer request and
        // overwriting mRemarkList.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The fetch in flatMap runs only after the login action emits a user. An error from the
        // login action goes to the same error branch as a fetch error.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverMatterRemarkBean>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverMatterRemarkBean>> call(UserInterface user) {
                        return PrehandoverDataManager.GetPrehandoverMatterRemarkListObservable(user, mMatterId);
                    }
                })
                .subscribe(new Action1<ArrayList<PrehandoverMatterRemarkBean>>() {
                    @Override
                    public void call(ArrayList<PrehandoverMatterRemarkBean> list) {
                        if (!isViewAttached()) return;
                        mRemarkList = list;
                        getView().showPrehandoverMatterRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        mRemarkList = new ArrayList<>();
                        // Branch order matters: when dealCommonException returns true, only the
                        // fail UI is shown and the empty checks are skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPrehandoverMatterRemarkListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPrehandoverMatterRemarkListUi();
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            // A server code equal to STATE_CODE_NO_DATA also shows the empty UI.
                            // Any other error code falls through to the final branch.
                            getView().showEmptyPrehandoverMatterRemarkListUi();
                        } else {
                            // This is the only branch that also shows a toast, in addition to the
                            // fail UI.
                            getView().showFailPrehandoverMatterRemarkListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public int getPrehandoverMatterRemarkListSize() {
        return mRemarkList.size();
    }

    /**
     * A position outside 0 to size minus one throws IndexOutOfBoundsException, so callers must
     * stay within getPrehandoverMatterRemarkListSize.
     */
    public PrehandoverMatterRemarkBean getPrehandoverMatterRemarkBean8Position(int position) {
        return mRemarkList.get(position);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps a late response from reaching a detached view. Each callback also
        // checks isViewAttached as a second guard.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
