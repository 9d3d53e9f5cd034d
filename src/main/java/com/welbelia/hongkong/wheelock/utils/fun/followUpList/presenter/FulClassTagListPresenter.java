/*
 * Loads the malfunction classes of one tag type after the user is logged in, stores them, and
 * tells the view which of three list UIs to show. The stored list drives the position lookups, the
 * name array, the single selection and the check set. Checks are kept as ids, and
 * getMalfunctionClassIdList reports only checked ids that appear in the loaded list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The malfunction classes of one tag type (1 defect class, 2 position, 4 long-lead item), with
 * a set of checked ids (several can be checked) and one selected class.
 */
public class FulClassTagListPresenter extends BasePresenter<FulClassTagListView> {
    /**
     * Replaced as a whole by each successful load; the position getters index into it.
     */
    private List<FulTagBean> mFulTagBeanList = new ArrayList<>();
    /**
     * Holds ids rather than beans, so checks survive a reload and can include ids that are not in
     * the list.
     */
    private final Set<String> mCheckedIds = new HashSet<>();
    private FulTagBean mSelectedFulTagBean;

    public void updateFulClassTagList4DefectClass() {
        updateFulClassTagList(1);
    }

    public void updateFulClassTagList4Position() {
        updateFulClassTagList(2);
    }

    public void updateFulClassTagList4LongItem() {
        updateFulClassTagList(4);
    }

    private void updateFulClassTagList(final int tagType) {
        // Without an attached view nothing is loaded.
        if (!isViewAttached()) return;
        getView().showLoadingFulClassTagListUi();
        // The tag request is chained after the login action, so it runs with the logged-in user.
        getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ArrayList<FulTagBean>>>() {
            @Override
            public Observable<ArrayList<FulTagBean>> call(UserInterface user) {
                return FulDataManager.GetFulTagListObservable(user, tagType);
            }
        }).subscribe(new Action1<ArrayList<FulTagBean>>() {
            @Override
            public void call(ArrayList<FulTagBean> tags) {
                // Stored even when the view has detached, so the getters see the new list later.
                mFulTagBeanList = tags;
                if (!isViewAttached()) return;
                // Any type other than 1 or 2 (for example 4) shows the long-lead item UI.
                if (tagType == 1) {
                    getView().showFulClassTagListUi4DefectClass();
                } else if (tagType == 2) {
                    getView().showFulClassTagListUi4PositionClass();
                } else {
                    getView().showFulClassTagListUi4LongItem();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Exceptions handled by the common handler stop here; otherwise a
                // NoSuchElementException counts as an empty result and anything else as a failure.
                if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyFulClassTagListUi();
                } else {
                    getView().showFailFulClassTagListUi();
                }
            }
        });
    }

    public List<FulTagBean> getFulTagBeanList() {
        return mFulTagBeanList;
    }

    public int getFulClassTagListSize() {
        return mFulTagBeanList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public FulTagBean getFulTagBean8Position(int position) {
        return mFulTagBeanList.get(position);
    }

    public String[] getFulTagStrItems() {
        // Names are in list order, so index i of the array matches position i of
        // selectFulClassTag.
        String[] names = new String[mFulTagBeanList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mFulTagBeanList.get(i).getName();
        }
        return names;
    }

    public void selectFulClassTag(int position) {
        // The bean is kept, not the position, so a later reload does not change the selection.
        mSelectedFulTagBean = getFulTagBean8Position(position);
        if (isViewAttached()) getView().showSelectedFulClassTagUiAction(mSelectedFulTagBean);
    }

    public FulTagBean getSelectedFulTagBean8Position() {
        return mSelectedFulTagBean;
    }

    /**
     * The comma-separated ids that start checked.
     */
    public void setDefaultCheckedIdList(String idList) {
        // Earlier checks are cleared first. "1,3" checks ids 1 and 3, and null or "" leaves
        // nothing checked; spaces are kept, so "1, 3" stores " 3".
        mCheckedIds.clear();
        if (!TextUtils.isEmpty(idList)) {
            mCheckedIds.addAll(Arrays.asList(idList.split(",")));
        }
    }

    public boolean isClassCheck(FulTagBean bean) {
        return mCheckedIds.contains(bean.getMalfunctionClassId());
    }

    public void switchClassCheck(FulTagBean bean) {
        // Set.remove returns true when the id was present, so one call toggles the check off and
        // otherwise on.
        if (!mCheckedIds.remove(bean.getMalfunctionClassId())) {
            mCheckedIds.add(bean.getMalfunctionClassId());
        }
    }

    /**
     * The checked ids in the list's order, comma-separated.
     */
    public String getMalfunctionClassIdList() {
        // The order follows the list, not the order of checking: with list ids 1, 2, 3 and checks
        // {3, 1, 9}, the result is "1,3".
        List<String> ids = new ArrayList<>();
        for (FulTagBean bean : mFulTagBeanList) {
            if (isClassCheck(bean)) ids.add(bean.getMalfunctionClassId());
        }
        return TextUtils.join(",", ids);
    }
}
