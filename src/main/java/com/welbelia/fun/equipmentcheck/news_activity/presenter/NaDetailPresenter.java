/*
 * Fetches one news detail by id, using the user's token and the language from the app
 * configuration. The result is kept for getNaDetailBean and shown in the view. Errors follow a
 * fixed order: state code 2001 shows the invalid-data UI, then the common bad-authority handler
 * gets a chance, and anything left shows the generic failure.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaDetailBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

public class NaDetailPresenter extends BasePresenter <NaDetailView> {
    /**
     * The state code that is sent to showNaDetailInvalid instead of the general error handling.
     */
    public static final int ERROR_CODE_INVALID_DATA = 2001;

    private Subscription mSubscription;
    private NaDetailBean mNaDetailBean;

    /**
     * Null until a detail arrives while a view is attached.
     */
    public NaDetailBean getNaDetailBean() {
        return mNaDetailBean;
    }

    public void getNewsDetail(long newsId) {
        if (!isViewAttached()) {
            return;
        }
        // If the user is not logged in, the exception is caught and the request still goes out
        // with this empty token.
        String userToken = "";
        try {
            userToken = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        int languageType = AppConfiguration.getInstance().getLanguageType();
        // Kept so detachView can cancel the request.
        mSubscription = NaDataManager.sNaDataModel.getNaDetailObservable(userToken, newsId, languageType)
                .subscribe(new Action1<NaDetailBean>() {
                    @Override
                    public void call(NaDetailBean mNaDetailBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The bean is stored only when a view is attached, so a result that
                        // arrives after detaching is dropped.
                        NaDetailPresenter.this.mNaDetailBean = mNaDetailBean;
                        getView().showNaDetailSucc(mNaDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            // Code 2001 is handled by showNaDetailInvalid alone and does not
                            // reach the authority check or showNaDetailFail.
                            if (ERROR_CODE_INVALID_DATA == ((ErrorCodeException) e).getRequestStatus().getStateCode()) {
                                getView().showNaDetailInvalid();
                                return;
                            }
                            // This cast requires the view to implement UserBadAuthorityView. If
                            // the handler returns true, the failure UI is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    ((ErrorCodeException) e).getRequestStatus())) {
                                // 已经处理了错误码
                                return;
                            }
                        }
                        getView().showNaDetailFail();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a pending request so neither callback runs after detaching.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
