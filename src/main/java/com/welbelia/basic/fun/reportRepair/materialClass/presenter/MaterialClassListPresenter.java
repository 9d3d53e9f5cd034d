/*
 * Loads the material class list for a view and tracks which entry is selected.
 * updateMaterialClassList gets the current user from the view and subscribes to the shared data
 * model's list observable. On success it stores the list, shows it and selects index 0. On failure
 * it sends the error to the fail, empty, authority or info UI. The stored list and selected index
 * back the getters, which return null for a missing or out-of-range entry, and the saved
 * subscription lets detachView cancel a pending request.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.reportRepair.materialClass.model.MaterialClassDataManager;
import com.welbelia.basic.fun.reportRepair.materialClass.model.MaterialClassServerInterface;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.basic.fun.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Explanation：材料类型列表的Presenter层
 */
public class MaterialClassListPresenter extends BasePresenter<MaterialClassListView> {
    /**
     * Stays null until the first successful load, so it also decides whether the loading UI is
     * shown.
     */
    List<MaterialClassBean> mMaterialClassBeanList;
    private Subscription mSubscription;
    /**
     * Index into mMaterialClassBeanList; it is stored even when out of range, and lookups then
     * give null.
     */
    private int mSelectMaterialClassPosition;
    private int mSelectMalfunctionClassPosition;


    public void updateMaterialClassList(){
        if (!isViewAttached()) {
            return;
        }



        // The loading UI appears only before the first successful load; later refreshes keep the
        // current list on screen.
        if (mMaterialClassBeanList==null) {
            getView().showLoadingMaterialClassListUi();
        }
        UserInterface user;
        try {
            MaterialClassListView view = getView();
            user = view.getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        MaterialClassServerInterface.GetMaterialClassListArg arg=new MaterialClassServerInterface.GetMaterialClassListArg(user);
        // Kept so detachView can cancel the request if the view goes away first.
        mSubscription= MaterialClassDataManager.sMaterialClassDataModel.getBuzObjListObservable(arg).Observable()
                .subscribe(new Action1<List<MaterialClassBean>>() {
                    @Override
                    public void call(List<MaterialClassBean> mMaterialClassBeanList) {
                        // The response can arrive after detachView, so each callback checks
                        // attachment before touching the view.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly; assigning the bare name would only change the parameter.
                        MaterialClassListPresenter.this.mMaterialClassBeanList=mMaterialClassBeanList;
                        getView().showMaterialClassListUi();
                        // Pushes the first entry to the view; on an empty list the lookup gives
                        // null and nothing is shown.
                        selectMaterialClass(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the shared helper recognises end with the fail UI; the checks
                        // below only see what it left unhandled.
                        if(ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                            getView().showFailMaterialClassListUi();
                            return;//1、通用异常
                        }
                        //2、空数据
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMaterialClassListUi();
                            return;
                        }
                        // Reached for error-code and other failures: the fail UI is shown first,
                        // then the more specific handling below runs.
                        getView().showFailMaterialClassListUi();

                        //3、数据异常
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            //3.1 用户权限异常
                            UserBadAuthorityView userBadAuthorityView = (UserBadAuthorityView) getView();
                            // The cast holds because MaterialClassListView extends
                            // UserBadAuthorityView; if the helper treats the code as an authority
                            // problem, nothing more is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(userBadAuthorityView,requestStatus)) {
                                return;
                            }


                            //3.2 其他异常，业务不一样
                            int errorCode = requestStatus.getStateCode();
                            String errorText = requestStatus.getStateMsg();

                            // Only the no-data code leads to the empty UI; any other code shows
                            // the server's message text as info.
                            switch(errorCode) {
                                default: {
                                    showInfo(errorText);
                                    return;
                                }
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:{
                                    //显示空列表
                                    getView().showEmptyMaterialClassListUi();
                                    break;
                                }


                            }
                            return;
                        }



                        //4、其他异常
                        showInfo(R.string.util_toast_failed_get_data);
                        e.printStackTrace();


                    }
                });
    }

    public List<MaterialClassBean> getMaterialClassBeanList() {
        return mMaterialClassBeanList;
    }

    /**
     * Any exception from the lookup, such as a null list before loading or an index past the end,
     * yields null; with three entries, position 5 returns null.
     */
    public MaterialClassBean getMaterialClassBean8Position(int position){
        try {
            return mMaterialClassBeanList.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The position is saved before the lookup, so getSelectedMaterialClassBean reflects it even
     * when the view is not updated.
     */
    public void selectMaterialClass(int position) {
        mSelectMaterialClassPosition = position;
        MaterialClassBean bean = getSelectedMaterialClassBean();
        if (bean==null) {
            return;
        }
        getView().showSelectedMaterialClassUiAction(bean);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling keeps the pending request from delivering to a view that is gone.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Reads the list directly, so call it only after a successful load; before that the list is
     * null.
     */
    public int getMaterialClassListSize() {
        return mMaterialClassBeanList.size();
    }

    public MaterialClassBean getSelectedMaterialClassBean() {
        return getMaterialClassBean8Position(mSelectMaterialClassPosition);
    }

}
