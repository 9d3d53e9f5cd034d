/*
 * Loads a paged list of malfunction reports for one state through an RxJava chain that first waits
 * for the view's login action and then asks the data model for the requested page. The data
 * model's page cache keeps the loaded items and the next page number, and the view reads them back
 * through the list accessors. A single subscription field guards against overlapping requests: a
 * page request is dropped while one is running, and reLoadFirstPage cancels it, clears the cache
 * and starts again at page 1. detachView unsubscribes so no result reaches a view that has gone.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataModel;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户的申报的列表的分页式加载业务功能实现
 *
 *
 */

public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * Request argument built once from the state bean; the login callback sets its user before
     * each page request, so it always carries the user bound most recently.
     */
    private MalfunctionServerInterface.GetMalfunctionMultiListArg lGetBuzObjMultiListArg;
    /**
     * A live subscription here makes getMalfunctionList8Page return without requesting, so at most
     * one page load is running at a time.
     */
    private Subscription mSubscription; // 本页面都是这一个值订阅

    /**
     * Its state id selects the data model, and with it the page cache, that every method below
     * reads.
     */
    private MalfunctionStateBean mStatusBean;


    public MalfunctionMultiListPresenter(MalfunctionStateBean bean) {
        this.mStatusBean = bean;
        lGetBuzObjMultiListArg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(mStatusBean);
    }

    public MalfunctionServerInterface.GetMalfunctionMultiListArg getMultiMalfunctionListArg() {
        return lGetBuzObjMultiListArg;
    }

    /**
     * Cancelling first matters: if a request were still running, the guard in
     * getMalfunctionList8Page would drop the page-1 request made right after the cache is cleared.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getMalfunctionDataModel().destroyBuzObjMultiCache();
        getView().showMalfunctionListUi();
        loadFirstPage();
    }
    /**
     * Looked up from the state id on every call rather than stored, so each method sees whatever
     * model MalfunctionDataManager returns for that id at that moment.
     */
    private MalfunctionDataModel getMalfunctionDataModel(){
        return MalfunctionDataManager.getMalfunctionDataModel(mStatusBean.getMalfunctionStateId());
    }

    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    /**
     * Asks the cache for the next page number; once the cache reports the end, no request is made
     * at all.
     */
    public void loadNextPage() {

       MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = getMalfunctionDataModel().getMalfunctionMultiPageCache();
        if (cache.isReachEnd()) {
            return;
        }
        getMalfunctionList8Page(cache.getNextPagination());
    }

    /**
     * Returns without effect when the view is detached or a request is still running, so repeated
     * scroll triggers during a load do not stack requests.
     */
    public void getMalfunctionList8Page(final int page) {

        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // An empty cache marks this as the first page, which the view uses to choose its loading
        // display.
        boolean pIsFirstPage = getMalfunctionDataModel().getMalfunctionMultiPageCache().isEmpty();

        getView().showLoadingMalfunctionListUi(pIsFirstPage, true, false);

        // 这里使用flatMap联级操作，展示用户登录UI并等待执行结果，这个行为是阻塞性的
        // 如果未登录，就没有后面的联级，就不会再执行getMalfunctionList8Page
        mSubscription = getView().showUserLoginUiAction() // 展示UI并等待登录反馈
                .flatMap(new Func1<UserInterface, Observable<List<MalfunctionBean>>>() {
                             @Override
                             public Observable<List<MalfunctionBean>> call(UserInterface pResultBusinessObj) {
                                 // 绑定本次行为的用户对象
                                 lGetBuzObjMultiListArg.setUser(pResultBusinessObj);
                                 // The emitted list is not used by the success callback below; the
                                 // view gets items through getMalfunctionBeanList and the other
                                 // cache accessors.
                                 return getMalfunctionDataModel().getBuzObjMultiListObservable(page, lGetBuzObjMultiListArg).Observable();
                             }
                         }
                )
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> pMalfunctionBeans) {
                        // The view may have detached between sending the request and getting the
                        // answer, so every UI call is guarded.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // 再来分析各种错误
                        if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }

                        // 这里已经过flatMap被登录了，但是还是提示未登录，所以与后端同步状态，直接跳回登录吧
                        try {
                            // A UserNotLoginException here sends the view to its user-missing
                            // action instead of showing any list state.
                            getView().getUser();
                        } catch (UserNotLoginException pE) {
                            getView().showUserNoExistUiAction();
                            return;
                        }

                        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = getMalfunctionDataModel().getMalfunctionMultiPageCache();

                        // Running out of data ends loading with the third flag set; the empty view
                        // appears only if nothing was cached, so running out on a later page keeps
                        // the items already shown.
                        if (pThrowable instanceof NoSuchElementException) {
                            // 放在先展示加载页面
                            getView().showLoadingMalfunctionListUi(false, false, true);
                            if (cache.isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            }
                        } else if (pThrowable instanceof ErrorCodeException) { // 异常错误状态码
                            RequestStatus status = ((ErrorCodeException) pThrowable).getRequestStatus();
                            // Authority error codes that the shared utility handles end the
                            // processing here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();

                            // The no-data code is handled like NoSuchElementException; every other
                            // code shows the failure view plus the server's message.
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showLoadingMalfunctionListUi(false, false, true);
                                if (cache.isEmpty()) {
                                    getView().showEmptyMalfunctionListUi();
                                }
                            } else {
                                getView().showLoadingMalfunctionListUi(false, false, false);
                                getView().showFailMalfunctionListUi();
                                showInfo(stateMsg);
                            }

                        } else {
                            // Any other throwable shows the failure view and a generic load-failed
                            // message.
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            pThrowable.printStackTrace();
                        }

                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing here stops callbacks for a request that finishes after the view has left.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }


    /**
     * Returns an empty list when getUser throws, so a logged-out view shows no cached items.
     */
    public List<MalfunctionBean> getMalfunctionBeanList() {
        try {
            getView().getUser();
        } catch (UserNotLoginException pE) {
            return new ArrayList<>();
        }
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjList();
    }

    /**
     * Returns null when not logged in or when the cache yields none; selectMalfunction checks for
     * null before calling the view.
     */
    public MalfunctionBean getMalfunctionBean8Position(int pos) {
        try {
            getView().getUser();
        } catch (UserNotLoginException pE) {
            return null;
        }
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObj8Position(pos);
    }

    public void selectMalfunction(int pos) {
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(pos);
        if (malfunctionBean != null) {
            getView().showSelectedMalfunctionUiAction(malfunctionBean);
        }
    }

    /**
     * Reads the cache size directly, without the login check that the two accessors above make.
     */
    public int getMalfunctionBeanListCount() {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Only sets the manager's static flag; no cache is cleared in this method.
     */
    public void clearCache() {
        MalfunctionDataManager.sIsFirstIn = true;
    }

    /**
     * Joda's string constructor parses the server time as ISO-8601 and throws
     * IllegalArgumentException on other input; output keeps minutes and drops seconds.
     */
    public String formatTimeStr(String pServerTime){
        return new DateTime(pServerTime).toString("yyyy-MM-dd HH:mm");
    }
    /**
     * Same parse and pattern as formatTimeStr, so both return the same text for the same input.
     */
    public String formatTimeStr1(String pServerTime){
        return new DateTime(pServerTime).toString("yyyy-MM-dd HH:mm");
    }

    /**
     * Uses the title when it is non-empty; otherwise it joins the three class levels with dots,
     * e.g. a null or empty title with classes "A", "B", "C" gives "A.B.C".
     */
    public String getTitleStr4List(MalfunctionBean item) {
        String title = item.getTitle();
        String className = item.getMalfunctionClassOneContent() + "."
                + item.getMalfunctionClassTwoContent() + "."
                + item.getMalfunctionClassThreeContent();
        return TextUtils.isEmpty(title) ? className : title;
    }


}
