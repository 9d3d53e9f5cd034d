/*
 * Fetches the detail of one activity notice and reports it to the view. A loading dialog is shown,
 * then the request runs through NaDataManager.sNaDataModel with the user token and language. The
 * result ends in a success, invalid or failure call on the view. The last successful bean is kept
 * for later reads through getNaDetailBean. A child NaImageListPresenter is attached to the same
 * view and detached along with this presenter.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaDetailBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityDetailPresenter extends BasePresenter<NaActivityDetailView> {
    private NaImageListPresenter mNaImageListPresenter = new NaImageListPresenter();
    private Subscription mSubscription;

    public NaImageListPresenter getNaImageListPresenter() {
        return mNaImageListPresenter;
    }

    /**
     * Null until the first successful load; each later success replaces it.
     */
    private NaDetailBean mNaDetailBean;
    public NaDetailBean getNaDetailBean() {
        return mNaDetailBean;
    }

    /**
     * The child is attached before this presenter, and both share one view object.
     */
    @Override
    public void attachView(NaActivityDetailView view) {
        mNaImageListPresenter.attachView(view);
        super.attachView(view);
    }

    public void getNaActivityDetail(long noticeId) {
        if(!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // When the user is not logged in, the exception is only printed and the request still goes
        // out with the token as set here.
        String userToken = "";
        try {
            userToken = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        int languageType = AppConfiguration.getInstance().getLanguageType();
        mSubscription = NaDataManager.sNaDataModel.getNaDetailObservable(userToken, noticeId, languageType)
                .subscribe(new Action1<NaDetailBean>() {
                    @Override
                    public void call(NaDetailBean naDetailBean) {
                        // dismissLoadingDialog runs before the attached check, so it is called on
                        // every response, even after the view has detached.
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        mNaDetailBean = naDetailBean;
                        getView().showNaActivityDetailSucc(naDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached()) {
                            return;
                        }
                        Throwable e = throwable;
                        // Error-code failures get two chances to be handled before the generic
                        // failure. The first is the 2001 case; the second is the shared
                        // bad-authority handler, which returns true when it has dealt with the
                        // status itself.
                        if (e instanceof ErrorCodeException) {
                            ErrorCodeException e1 = (ErrorCodeException) e;
                            // Code 2001 shows the invalid screen and ends the handling there.
                            if(2001 == e1.getRequestStatus().getStateCode()) {
                                getView().showNaActivityDetailInvalid();
                                return;
                            }
                            // The view is cast to UserBadAuthorityView, so a view that does not
                            // implement it throws ClassCastException here.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), e1.getRequestStatus())) {
                                return;
                            }
                        }
                        getView().showNaActivityDetailFail();
                    }
                });
    }
    /**
     * Cancelling the pending request keeps a late response from reaching the callbacks. The child
     * is always detached with false, whatever retainInstance was.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(mSubscription != null
                && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mNaImageListPresenter.detachView(false);
    }
}
