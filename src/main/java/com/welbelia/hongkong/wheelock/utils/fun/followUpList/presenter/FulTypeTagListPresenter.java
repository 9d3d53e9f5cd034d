/*
 * Loads the tag list of type 3 for the logged-in user and lets the view pick one tag by index.
 * updateFulTypeTagList shows the loading UI, waits for the view's login observable, fetches the
 * tags through FulDataManager and stores them in mFulTagBeanList before showing the list;
 * getFulTagBeanList and selectFulTypeTag both read that same stored list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTypeTagListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The defect types (tag type 3) to choose one from.
 */
public class FulTypeTagListPresenter extends BasePresenter<FulTypeTagListView> {
    /**
     * Starts empty and is replaced, not merged, on each successful load; the getter hands out this
     * instance.
     */
    private List<FulTagBean> mFulTagBeanList = new ArrayList<>();

    public void updateFulTypeTagList() {
        if (!isViewAttached()) return;
        getView().showLoadingFulTypeTagListUi();
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ArrayList<FulTagBean>>>() {
            @Override
            public Observable<ArrayList<FulTagBean>> call(UserInterface user) {
                return FulDataManager.GetFulTagListObservable(user, 3);
            }
        }).subscribe(new Action1<ArrayList<FulTagBean>>() {
            @Override
            public void call(ArrayList<FulTagBean> tags) {
                mFulTagBeanList = tags;
                if (isViewAttached()) getView().showFulTypeTagListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // If dealCommonException returns true the error counts as handled and neither the
                // empty nor the fail UI is shown.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                // A NoSuchElementException is shown as an empty list rather than a failure.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyFulTypeTagListUi();
                } else {
                    getView().showFailFulTypeTagListUi();
                }
            }
        });
    }

    public List<FulTagBean> getFulTagBeanList() {
        return mFulTagBeanList;
    }

    public void selectFulTypeTag(int position) {
        // position must lie in 0..size-1 of the last loaded list, or List.get throws
        // IndexOutOfBoundsException.
        if (isViewAttached()) getView().showSelectedFulTypeTagUiAction(mFulTagBeanList.get(position));
    }
}
