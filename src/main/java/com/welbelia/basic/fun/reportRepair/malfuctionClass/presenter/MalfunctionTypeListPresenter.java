/*
 * Loads the malfunction type list for the logged-in user and keeps a two-level selection: a type
 * by position, then a class by position within that type. After a successful load it shows the
 * list and selects type 0, which shows that type's classes and selects class 0. So with a view
 * attached, the first type and its first class end up selected when both exist. Selections are
 * stored as positions rather than beans, and the getters check each position against the current
 * list, returning null when it is out of range. Errors are sorted into empty and failed states,
 * and some failures also show a message.
 */
package com.welbelia.basic.fun.reportRepair.malfuctionClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.MalfunctionClassServerInterface;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Explanation：故障类型列表的Presenter层. Selecting a type shows its classes and selects the first.
 */
public class MalfunctionTypeListPresenter extends BasePresenter<MalfunctionTypeListView> {
    /**
     * Null until the first successful load; updateMalfunctionTypeList relies on this to show the
     * loading state only the first time, and the getters treat null as no selection.
     */
    private List<MalfunctionTypeBean> mMalfunctionTypeBeanList;
    private Subscription mSubscription;
    /**
     * Both positions start at 0 and are stored exactly as given, even when out of range; the range
     * check happens in the getters.
     */
    private int mSelectMalfunctionTypePosition;
    private int mSelectMalfunctionClassPosition;

    public void updateMalfunctionTypeList() {
        if (!isViewAttached()) {
            return;
        }
        // On a reload the old list stays on screen instead of being replaced by the loading state.
        if (mMalfunctionTypeBeanList == null) {
            getView().showLoadingMalfunctionTypeListUi();
        }
        UserInterface user;
        try {
            // getUser throws when no one is logged in; the view is then told, and no request is
            // made.
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MalfunctionClassServerInterface.GetMalfunctionTypeList request = new MalfunctionClassServerInterface.GetMalfunctionTypeList(
                user, AppConfiguration.getInstance().getLanguageMode());
        mSubscription = new ModelSource<List<MalfunctionTypeBean>, MalfunctionClassServerInterface.GetMalfunctionTypeList>(
                AppConfiguration.getContext(), ServerUtil.getBgServerOption(), request,
                new Func1<String, List<MalfunctionTypeBean>>() {
                    @Override
                    public List<MalfunctionTypeBean> call(String result) {
                        return new Gson().fromJson(result, new TypeToken<ArrayList<MalfunctionTypeBean>>() {
                        }.getType());
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<List<MalfunctionTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MalfunctionTypeBean> list) {
                        // Only a non-null, non-empty list counts as valid data for ModelSource.
                        return list != null && !list.isEmpty();
                    }
                })
                .setMode(2)
                .Observable()
                .subscribe(new Action1<List<MalfunctionTypeBean>>() {
                    @Override
                    public void call(List<MalfunctionTypeBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The list is stored before selecting, because selectMalfunctionType reads
                        // it through getSelectedMalfunctionTypeBean.
                        mMalfunctionTypeBeanList = list;
                        getView().showMalfunctionTypeListUi();
                        // Every load resets to the first type; if that type has no classes, class
                        // 0 is out of range and no class callback fires.
                        selectMalfunctionType(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When dealCommonException returns true, the fail state is shown and no
                        // further checks or messages follow.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMalfunctionTypeListUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionTypeListUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // A no-data code from the server counts as an empty list, just like
                            // the NoSuchElementException above.
                            if (requestStatus.getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyMalfunctionTypeListUi();
                                return;
                            }
                            getView().showFailMalfunctionTypeListUi();
                            // The server's state message is shown only when dealErrorCodeNeedView
                            // returns false for this status.
                            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                showInfo(requestStatus.getStateMsg());
                            }
                            return;
                        }
                        // Any other error shows the fail state and the util_toast_failed_get_data
                        // text, and prints the stack trace.
                        getView().showFailMalfunctionTypeListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }

    public List<MalfunctionTypeBean> getMalfunctionTypeBeanList() {
        return mMalfunctionTypeBeanList;
    }

    /** Null before the list loads or for a position out of range. */
    public MalfunctionTypeBean getSelectedMalfunctionTypeBean() {
        if (mMalfunctionTypeBeanList == null || mSelectMalfunctionTypePosition < 0
                || mSelectMalfunctionTypePosition >= mMalfunctionTypeBeanList.size()) {
            return null;
        }
        return mMalfunctionTypeBeanList.get(mSelectMalfunctionTypePosition);
    }

    /**
     * E.g. with three types, selectMalfunctionType(5) stores 5; the getter returns null, so
     * nothing is shown, and the class position keeps its old value.
     * getSelectedMalfunctionClassBean then also returns null, because the class list for no type
     * is empty.
     */
    public void selectMalfunctionType(int position) {
        mSelectMalfunctionTypePosition = position;
        MalfunctionTypeBean bean = getSelectedMalfunctionTypeBean();
        if (bean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedMalfunctionTypeUiAction(bean);
        getView().showMalfunctionClassListUi();
        // Every successful type selection resets the class selection to position 0.
        selectMalfunctionClass(0);
    }

    /** The classes of the selected type; empty while no type is selected. */
    public ArrayList<MalfunctionClassBean> getSelectedMalfunctionClassList() {
        MalfunctionTypeBean type = getSelectedMalfunctionTypeBean();
        // For no selected type this is a new empty list on each call; for a real type it is the
        // bean's own list, so changing it changes the bean.
        return type == null ? new ArrayList<MalfunctionClassBean>() : type.getMalfunctionClassList();
    }

    public MalfunctionClassBean getSelectedMalfunctionClassBean() {
        // E.g. a type with two classes and position 2 gives null, because 2 >= size.
        ArrayList<MalfunctionClassBean> list = getSelectedMalfunctionClassList();
        if (mSelectMalfunctionClassPosition < 0 || mSelectMalfunctionClassPosition >= list.size()) {
            return null;
        }
        return list.get(mSelectMalfunctionClassPosition);
    }

    public void selectMalfunctionClass(int position) {
        // Stored before the check, so later getter calls reflect it even when no view is attached.
        mSelectMalfunctionClassPosition = position;
        MalfunctionClassBean bean = getSelectedMalfunctionClassBean();
        if (bean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedMalfunctionClassUiAction(bean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The isUnsubscribed check skips a subscription that has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
