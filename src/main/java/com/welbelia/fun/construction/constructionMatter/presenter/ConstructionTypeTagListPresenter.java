/*
 * Loads the type-3 tag list for the logged-in user and drives the view through its loading,
 * content, empty and failure states. updateConstructionTypeTagList gets a user from the view's
 * login observable and flatMaps it into the tag request. It then caches the emitted list in
 * mConstructionTagBeanList, which getConstructionTagBeanList and selectConstructionTypeTag read
 * afterwards. detachView cancels the request held in mSubscription. Selection should follow a
 * successful load, since positions index the cached list.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionTagBean;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTypeTagListView;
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
public class ConstructionTypeTagListPresenter extends BasePresenter<ConstructionTypeTagListView> {
    /**
     * Passed as the type argument to GetConstructionTagListObservable.
     */
    private static final int TYPE_TAG = 3;

    /**
     * Null until the first successful load. Because the loading UI is shown only while it is null,
     * a later refresh keeps the old list on screen.
     */
    private List<ConstructionTagBean> mConstructionTagBeanList;
    /**
     * Holds the request started by the latest update call, so detachView can cancel it.
     */
    private Subscription mSubscription;

    public void updateConstructionTypeTagList() {
        if (!isViewAttached()) return;
        if (mConstructionTagBeanList == null) {
            getView().showLoadingConstructionTypeTagListUi();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<ConstructionTagBean>>>() {
                    @Override
                    public Observable<ArrayList<ConstructionTagBean>> call(UserInterface user) {
                        return ConstructionDataManager.GetConstructionTagListObservable(user, TYPE_TAG);
                    }
                })
                .subscribe(new Action1<ArrayList<ConstructionTagBean>>() {
                    @Override
                    public void call(ArrayList<ConstructionTagBean> list) {
                        // The view may detach before the result arrives, so every callback checks
                        // before touching it.
                        if (!isViewAttached()) return;
                        mConstructionTagBeanList = list;
                        getView().showConstructionTypeTagListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Order matters. Exceptions that dealCommonException handles show failure
                        // without a toast. NoSuchElementException or a STATE_CODE_NO_DATA error
                        // code counts as an empty list. Anything else shows failure plus a toast.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailConstructionTypeTagListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyConstructionTypeTagListUi();
                        } else if (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            getView().showEmptyConstructionTypeTagListUi();
                        } else {
                            getView().showFailConstructionTypeTagListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public List<ConstructionTagBean> getConstructionTagBeanList() {
        // Returns a fresh empty list when nothing has loaded, so callers never get null, but
        // nothing added to that list is kept.
        return mConstructionTagBeanList == null ? new ArrayList<ConstructionTagBean>() : mConstructionTagBeanList;
    }

    public void selectConstructionTypeTag(int position) {
        if (!isViewAttached()) return;
        // Position indexes the cached list; with no list loaded, any position throws
        // IndexOutOfBoundsException.
        getView().showSelectedConstructionTypeTagUiAction(getConstructionTagBeanList().get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
