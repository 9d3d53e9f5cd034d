/*
 * Loads a list of class tags for a numeric type code and tracks two kinds of selection: one
 * single-selected tag chosen by position, and a multi-check set keyed by the integer form of each
 * tag's class id. A load first obtains the user through the view's login observable and then
 * requests the tag list for that user and type. On success it stores the list, pre-checks any ids
 * from the default list that match a loaded tag, and calls the display method for the type.
 * Failures are sorted into empty and failed states. The list accessors assume a load has already
 * succeeded.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverClassTagListView;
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

public class PrehandoverClassTagListPresenter extends BasePresenter<PrehandoverClassTagListView> {
    /**
     * Holds the in-flight load; it is cancelled before a new load starts and on detach, so only
     * the latest request can update the view.
     */
    private Subscription mSubscription;
    /**
     * The single tag chosen through selectPrehandoverClassTag; it is separate from the multi-check
     * set.
     */
    private PrehandoverTagBean mSelectedPrehandoverTagBean8Position;
    /**
     * Stays null until the first successful load, so the position, size and name accessors throw
     * before then.
     */
    List<PrehandoverTagBean> mPrehandoverTagBeanList;
    /**
     * The multi-check set; SparseArray keeps its keys in ascending order, which fixes the order of
     * the joined id string.
     */
    private SparseArray<PrehandoverTagBean> mPrehandoverTagBeanSparseArray = new SparseArray<>();
    /**
     * A comma-separated list of class ids that are pre-checked after each successful load.
     */
    private String mDefaultCheckedIdList;

    public void updatePrehandoverClassTagList4Position() {
        updatePrehandoverClassTagList1(2);
    }

    public void updatePrehandoverClassTagList4PreDefectClass() {
        updatePrehandoverClassTagList1(1);
    }

    public void updatePrehandoverClassTagList4LongItem() {
        updatePrehandoverClassTagList1(8);
    }

    /**
     * The type code goes unchanged to the data manager and picks the display callback; only 8, 2
     * and 1 have one, so any other code stores the list but calls no display method.
     */
    public void updatePrehandoverClassTagList1(final int type) {
        if (!isViewAttached()) return;
        getView().showLoadingPrehandoverClassTagListUi();
        // Cancels any earlier load, so a slower earlier response cannot overwrite the result of
        // this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Goes through the view's login observable, so the request runs only after a user is
        // emitted; an empty observable completes without any request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverTagBean>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverTagBean>> call(UserInterface userInterface) {
                        return HandoverV2DataManager.GetPrehandoverTagListObservable(userInterface, type);
                    }
                })
                .subscribe(new Action1<List<PrehandoverTagBean>>() {
                    @Override
                    public void call(List<PrehandoverTagBean> prehandoverTagList) {
                        // The view may detach before the response arrives, so the result is
                        // dropped in that case.
                        if (!isViewAttached()) return;
                        mPrehandoverTagBeanList = prehandoverTagList;
                        // The checked set is never cleared here, so entries added by earlier
                        // checks or loads remain; re-adding an id already present overwrites its
                        // entry rather than duplicating it. For example, the default list "3,7,9"
                        // against loaded tags 3 and 9 checks 3 and 9 and skips 7.
                        if (!TextUtils.isEmpty(mDefaultCheckedIdList)) {
                            String[] strings = mDefaultCheckedIdList.split(",");
                            for (String id : strings) {
                                PrehandoverTagBean item = getSelectedObj(id, mPrehandoverTagBeanList);
                                if (item != null) addPrehandoverClassTag(item);
                            }
                        }

                        switch (type) {
                            case 8:
                                getView().showPrehandoverClassTagListUi4LongItem();
                                break;
                            case 2:
                                getView().showPrehandoverClassTagListUi4PositionClass();
                                break;
                            case 1:
                                getView().showPrehandoverClassTagListUi4PreDefectClass();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // 普通错误处理
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Errors that the shared handler recognises get only the failed state,
                            // with no further message shown here.
                            getView().showFailPrehandoverClassTagListUi();
                            return;
                        }
                        // 不是普通错误
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException is treated as an empty result, not as a
                            // failure.
                            getView().showEmptyPrehandoverClassTagListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String errorString = requestStatus.getStateMsg();
                            // The server's no-data code counts as empty; any other error code
                            // shows the server's own message and then the failed state.
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyPrehandoverClassTagListUi();
                            } else {
                                // Any other error shows the generic failed-to-get-data message,
                                // switches to the failed state and prints the stack trace.
                                showInfo(errorString);
                                getView().showFailPrehandoverClassTagListUi();
                            }
                        } else {
                            // 不明错误
                            showInfo(com.welbelia.fun.handoverv2.R.string.util_toast_failed_get_data);
                            getView().showFailPrehandoverClassTagListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the first tag whose class id equals the given string exactly, or null if none
     * matches; the match is between strings, so " 7" does not match "7".
     */
    private PrehandoverTagBean getSelectedObj(String id, List<PrehandoverTagBean> prehandoverTagItemInterList) {
        for (PrehandoverTagBean prehandoverTagItemInter : prehandoverTagItemInterList) {
            if (prehandoverTagItemInter.getMalfunctionClassId().equals(id)) {
                return prehandoverTagItemInter;
            }
        }
        return null;
    }

    /**
     * Unsubscribing on detach stops the pending load, in addition to the attachment checks inside
     * the callbacks.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PrehandoverTagBean> getPrehandoverTagBeanList() {
        return mPrehandoverTagBeanList;
    }

    public PrehandoverTagBean getPrehandoverTagBean8Position(int position) {
        return mPrehandoverTagBeanList.get(position);
    }

    /**
     * Requires a loaded list and a valid position, and tells the view about the newly selected tag
     * straight away.
     */
    public void selectPrehandoverClassTag(int position) {
        mSelectedPrehandoverTagBean8Position = getPrehandoverTagBean8Position(position);
        getView().showSelectedPrehandoverClassTagUiAction(mSelectedPrehandoverTagBean8Position);
    }

    public PrehandoverTagBean getSelectedPrehandoverTagBean8Position() {
        return mSelectedPrehandoverTagBean8Position;
    }

    public int getPrehandoverClassTagListSize() {
        return mPrehandoverTagBeanList.size();
    }

    /**
     * 以此获取特色缺陷ID列表
     */
    public String getMalfunctionClassIdList() {
        // Joins the checked class ids in ascending numeric order and removes the trailing comma;
        // for example, checking 12 and then 5 gives "5,12", and an empty set gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < mPrehandoverTagBeanSparseArray.size(); index++) {
            int key = mPrehandoverTagBeanSparseArray.keyAt(index);
            stringBuilder.append(mPrehandoverTagBeanSparseArray.get(key).getMalfunctionClassId());
            stringBuilder.append(",");
        }
        String singleStr = stringBuilder.toString();
        return TextUtils.isEmpty(singleStr) ? "" : singleStr.substring(0, singleStr.length() - 1);
    }

    /**
     * 判断选项是否处于选中状态
     */
    public boolean isClassCheck(PrehandoverTagBean prehandoverClassTagInter) {
        // Compares by MalfunctionClassId, so a reloaded instance of a checked tag counts as checked.
        for (int index = 0; index < mPrehandoverTagBeanSparseArray.size(); index++) {
            if (TextUtils.equals(mPrehandoverTagBeanSparseArray.valueAt(index).getMalfunctionClassId(),
                    prehandoverClassTagInter.getMalfunctionClassId())) {
                return true;
            }
        }
        return false;
    }

    public void addPrehandoverClassTag(PrehandoverTagBean prehandoverClassTagInter) {
        // The class id must be a decimal integer string; any other value makes parseInt throw a
        // NumberFormatException. Deleting a tag uses the same key.
        int id = Integer.parseInt(prehandoverClassTagInter.getMalfunctionClassId());
        mPrehandoverTagBeanSparseArray.append(id, prehandoverClassTagInter);
    }

    public void deletePrehandoverClassTag(PrehandoverTagBean prehandoverClassTagInter) {
        int id = Integer.parseInt(prehandoverClassTagInter.getMalfunctionClassId());
        mPrehandoverTagBeanSparseArray.remove(id);
    }

    /**
     * Toggles the check by comparing class ids, so checking a tag twice removes it again.
     */
    public void switchClassCheck(PrehandoverTagBean prehandoverClassTagInter) {
        if (!isClassCheck(prehandoverClassTagInter)) {
            addPrehandoverClassTag(prehandoverClassTagInter);
        } else {
            deletePrehandoverClassTag(prehandoverClassTagInter);
        }
    }

    /**
     * Takes effect only at the next successful load, when matching ids are added to the checked
     * set.
     */
    public void setDefaultCheckedIdList(String defaultCheckedIdList) {
        mDefaultCheckedIdList = defaultCheckedIdList;
    }

    /**
     * Returns the tag names in list order, one for each loaded tag.
     */
    public String[] getPrehandoverTagStrItems() {
        String[] prehandoverTagStrList = new String[mPrehandoverTagBeanList.size()];
        for (int index = 0; index < mPrehandoverTagBeanList.size(); index++) {
            prehandoverTagStrList[index] = mPrehandoverTagBeanList.get(index).getName();
        }
        return prehandoverTagStrList;
    }
}
