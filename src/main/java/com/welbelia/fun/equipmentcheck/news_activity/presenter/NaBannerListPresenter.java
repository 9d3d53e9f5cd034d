/*
 * Loads the promotion poster list from the shared data model and passes it to the banner view.
 * Errors that carry an error code go first to the common bad-authority handler, and if it handles
 * them nothing more is shown. Any other error reaches showBannerFail. detachView cancels the
 * request if it is still running.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaBannerListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaHomeBannerListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class NaBannerListPresenter extends BasePresenter<NaHomeBannerListView> {
    private Subscription mSubscription;

    public void getBannerList() {
        if (!isViewAttached())
            return;

        mSubscription = NaDataManager.sNaDataModel.getPromotionPosterListObservable()
                .subscribe(new Action1<ArrayList<NaBannerListBean>>() {
                    @Override
                    public void call(ArrayList<NaBannerListBean> mNaBannerListBeen) {
                        // The view may have detached while the request ran, so the result is
                        // dropped in that case.
                        if (!isViewAttached())
                            return;
                        getView().showBannerSucc(mNaBannerListBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;

                        if (e instanceof ErrorCodeException) {

                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView. If it does not, a ClassCastException is thrown
                            // inside this error callback.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                    ((ErrorCodeException) e).getRequestStatus())) {
                                // 已经处理了错误码
                                return;
                            }
                        }
                        getView().showBannerFail(e);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load so its callbacks do not run after detaching.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
