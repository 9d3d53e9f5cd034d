/*
 * Loads a list of tags of a chosen numeric type and tracks which of them are checked. Each load
 * first obtains the user from the view's login observable, fetches the tags for that type, applies
 * any preset checked ids, then calls the view method matching the type. Checked tags live in a
 * SparseArray keyed by the integer form of their class id, and getMalfunctionClassIdList joins
 * those ids into one comma-separated string. The presenter keeps the last subscription and cancels
 * it on detach.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverClassTagListView;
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
     * Last tag picked through selectPrehandoverClassTag; it is separate from the checked set kept
     * in the SparseArray.
     */
    private PrehandoverTagBean mSelectedPrehandoverTagBean8Position;
    /**
     * Null until the first successful load, so the position-based getters need a load to finish
     * first.
     */
    List<PrehandoverTagBean> mPrehandoverTagBeanList;
    /**
     * Checked tags keyed by parseInt of their class id, so each id can be checked only once.
     */
    private SparseArray<PrehandoverTagBean> mPrehandoverTagBeanSparseArray = new SparseArray<>();
    /**
     * Comma-separated ids to check after every load, e.g. "2,3,5,6" as in the setter's note.
     */
    private String mDefaultCheckedIdList;
    /**
     * Kept so detachView can cancel a load that is still running.
     */
    private Subscription mSubscription;

    /**
     * @通用更新PrehandoverClassTagList
     */
    public void updatePrehandoverClassTagList4Position() {
        // Type 2 is passed to the data manager and picks
        // showPrehandoverClassTagListUi4PositionClass in the switch below.
        updatePrehandoverClassTagList1(2);
    }

    /**
     * @通用更新PrehandoverClassTagList
     */
    public void updatePrehandoverClassTagList4PreDefectClass() {
        // Type 1 matches showPrehandoverClassTagListUi4PreDefectClass in the result switch.
        updatePrehandoverClassTagList1(1);
    }

    /**
     * @通用 更新存分项
     */
    public void updatePrehandoverClassTagList4LongItem() {
        // Type 4 matches showPrehandoverClassTagListUi4LongItem in the result switch.
        updatePrehandoverClassTagList1(4);
    }

    /**
     * @通用更新PrehandoverClassTagList
     */
    public void updatePrehandoverClassTagList1(final int type) {
        // Returns before showing a loading state when no view is attached, so the loading UI is
        // never left without a result.
        if (!isViewAttached()) return;
        getView().showLoadingPrehandoverClassTagListUi();
        // The tag request starts only after the login observable emits a user; if it completes
        // empty, neither callback below runs.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverTagBean>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverTagBean>> call(UserInterface user) {
                        return PrehandoverDataManager.GetPrehandoverTagListObservable(user, type);
                    }
                })
                .subscribe(new Action1<List<PrehandoverTagBean>>() {
                    @Override
                    public void call(List<PrehandoverTagBean> prehandoverTagBeanList) {
                        // The result arrives asynchronously, so the view may have detached in the
                        // meantime.
                        if (!isViewAttached()) return;
                        mPrehandoverTagBeanList = prehandoverTagBeanList;
                        // Preset ids are applied on every load; "2,3,5,6" splits into four ids,
                        // each matched against the new list, and ids not found in it are skipped.
                        if (!TextUtils.isEmpty(mDefaultCheckedIdList)) {
                            String[] tempArray = mDefaultCheckedIdList.split(",");
                            for (String defaultId : tempArray) {
                                PrehandoverTagBean selectedObj = getSelectedObj(defaultId, mPrehandoverTagBeanList);
                                if (selectedObj != null) {
                                    // SparseArray.append with a key already present overwrites
                                    // that entry, so reloading does not duplicate checked tags.
                                    addPrehandoverClassTag(selectedObj);
                                }
                            }
                        }
                        // A type other than 1, 2 or 4 stores the list but tells the view nothing.
                        switch (type) {
                            case 1:
                                getView().showPrehandoverClassTagListUi4PreDefectClass();
                                break;
                            case 2:
                                getView().showPrehandoverClassTagListUi4PositionClass();
                                break;
                            case 4:
                                getView().showPrehandoverClassTagListUi4LongItem();
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Common exceptions are handled by the shared utility first; only
                        // otherwise does an empty result (NoSuchElementException) count as an
                        // empty list.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPrehandoverClassTagListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPrehandoverClassTagListUi();
                        } else {
                            getView().showFailPrehandoverClassTagListUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorCode = requestStatus.getStateCode();
                                String msg = requestStatus.getStateMsg();
                                // State code 2003 shows the empty state after the failure state;
                                // any other code shows the server's message.
                                if (errorCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                    getView().showEmptyPrehandoverClassTagListUi();
                                } else {
                                    showInfo(msg);
                                }
                            } else {
                                showInfo(com.welbelia.fun.prehandover.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Linear scan returning the first tag whose class id equals Id, or null if none does.
     */
    private PrehandoverTagBean getSelectedObj(String Id, List<PrehandoverTagBean> sourceList) {
        for (PrehandoverTagBean object : sourceList) {
            if (object.getMalfunctionClassId().equals(Id)) {
                return object;
            }
        }
        return null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops both callbacks from running for a load that completes after the view
        // has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PrehandoverTagBean> getPrehandoverTagBeanList() {
        return mPrehandoverTagBeanList;
    }

    public PrehandoverTagBean getPrehandoverTagBean8Position(int position) {
        // Throws if the list has not loaded yet or the position is out of range.
        return mPrehandoverTagBeanList.get(position);
    }

    public void selectPrehandoverClassTag(int position) {
        this.mSelectedPrehandoverTagBean8Position = getPrehandoverTagBean8Position(position);
        // Calls getView without checking attachment, so it must only run while the view is
        // attached.
        getView().showSelectedPrehandoverClassTagUiAction(mSelectedPrehandoverTagBean8Position);
    }

    public PrehandoverTagBean getSelectedPrehandoverTagBean8Position() {
        return mSelectedPrehandoverTagBean8Position;
    }

    public int getPrehandoverClassTagListSize() {
        return mPrehandoverTagBeanList.size();
    }

    /**
     * 获取检查到的类型编号
     *
     * @return ID LIST
     */
    public String getMalfunctionClassIdList() {
        StringBuilder tempStr = new StringBuilder("");
        // SparseArray iterates in ascending key order, so checking 5 then 2 yields "2,5"; the
        // trailing comma is cut off and an empty set yields "".
        for (int i = 0; i < mPrehandoverTagBeanSparseArray.size(); i++) {
            int key = mPrehandoverTagBeanSparseArray.keyAt(i);
            tempStr.append(mPrehandoverTagBeanSparseArray.get(key).getMalfunctionClassId());
            tempStr.append(",");
        }
        String str = tempStr.toString();
        return TextUtils.isEmpty(str) ? "" : str.substring(0, str.length() - 1);
    }

    public boolean isClassCheck(PrehandoverTagBean object) {
        // Compares by MalfunctionClassId, so a reloaded instance of a checked tag counts as checked.
        for (int index = 0; index < mPrehandoverTagBeanSparseArray.size(); index++) {
            if (TextUtils.equals(mPrehandoverTagBeanSparseArray.valueAt(index).getMalfunctionClassId(),
                    object.getMalfunctionClassId())) {
                return true;
            }
        }
        return false;
    }

    public void addPrehandoverClassTag(PrehandoverTagBean object) {
        // A class id that is not an integer makes parseInt throw NumberFormatException.
        int key = Integer.parseInt(object.getMalfunctionClassId());
        mPrehandoverTagBeanSparseArray.append(key, object);
    }

    public void deletePrehandoverClassTag(PrehandoverTagBean object) {
        int key = Integer.parseInt(object.getMalfunctionClassId());
        mPrehandoverTagBeanSparseArray.remove(key);
    }

    /**
     * Toggles membership: an unchecked tag is added, a checked one removed by its id key.
     */
    public void switchClassCheck(PrehandoverTagBean prehandoverTagBean) {
        if (!isClassCheck(prehandoverTagBean)) {
            addPrehandoverClassTag(prehandoverTagBean);
        } else {
            deletePrehandoverClassTag(prehandoverTagBean);
        }
    }

    /**
     * 设置默认检查的类Id
     *
     * @param checkedIdList "2,3,5,6"
     */
    public void setDefaultCheckedIdList(String checkedIdList) {
        // Stored only; it takes effect when the next load result arrives.
        this.mDefaultCheckedIdList = checkedIdList;
    }

    /**
     * 如果数据为空，将会返回一个空的数组 != NullPointerException
     *
     * @return Str [] tagsItems
     */
    public String[] getPrehandoverTagStrItems() {
        // One name per loaded tag, in list order, for use as selectable items.
        String[] result = new String[mPrehandoverTagBeanList.size()];
        for (int i = 0; i < mPrehandoverTagBeanList.size(); i++) {
            result[i] = mPrehandoverTagBeanList.get(i).getName();
        }
        return result;
    }

}
