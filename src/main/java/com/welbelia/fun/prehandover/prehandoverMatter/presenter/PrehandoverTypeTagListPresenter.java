/*
 * Loads the type tags for a page. The view supplies the user, the user is turned into a tag
 * request, and the loaded list is kept here for the view to read back. Errors are sorted into the
 * view's empty and fail states. Selection picks from the kept list by position, and detachView
 * ends the running subscription.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverTypeTagListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The "Type" tags (GetMalfunctionClass Type 3) that a check or an evaluation of a defect picks.
 */
public class PrehandoverTypeTagListPresenter extends BasePresenter<PrehandoverTypeTagListView> {
    /**
     * Sent as the tag type of every request this presenter makes.
     */
    private static final int TYPE_TAG = 3;

    /**
     * Null until the first load succeeds; a later failed or empty load leaves it unchanged.
     */
    private List<PrehandoverTagBean> mPrehandoverTagBeanList;
    private Subscription mSubscription;

    public void updatePrehandoverTypeTagList() {
        if (!isViewAttached()) return;
        // Only the first load shows the loading UI; a reload leaves the view in its current state
        // until the result arrives.
        if (mPrehandoverTagBeanList == null) {
            getView().showLoadingPrehandoverTypeTagListUi();
        }
        // Each user emitted by the view's login action starts one tag request through flatMap.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverTagBean>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverTagBean>> call(UserInterface user) {
                        return PrehandoverDataManager.GetPrehandoverTagListObservable(user, TYPE_TAG);
                    }
                })
                .subscribe(new Action1<ArrayList<PrehandoverTagBean>>() {
                    @Override
                    public void call(ArrayList<PrehandoverTagBean> list) {
                        if (!isViewAttached()) return;
                        // Stored before the view is told, since showPrehandoverTypeTagListUi
                        // carries no data and the view reads the list back through
                        // getPrehandoverTagBeanList.
                        mPrehandoverTagBeanList = list;
                        getView().showPrehandoverTypeTagListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // When dealCommonException returns true, the fail UI is shown without the
                        // toast of the last branch.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPrehandoverTypeTagListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPrehandoverTypeTagListUi();
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            getView().showEmptyPrehandoverTypeTagListUi();
                        } else {
                            getView().showFailPrehandoverTypeTagListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public List<PrehandoverTagBean> getPrehandoverTagBeanList() {
        // Never null: before the first load it returns a new empty list.
        return mPrehandoverTagBeanList == null ? new ArrayList<PrehandoverTagBean>() : mPrehandoverTagBeanList;
    }

    public void selectPrehandoverTypeTag(int position) {
        if (!isViewAttached()) return;
        // With no list loaded, the empty list makes any position throw IndexOutOfBoundsException.
        getView().showSelectedPrehandoverTypeTagUiAction(getPrehandoverTagBeanList().get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
