/*
 * Loads the detail of one activity order by order id and drives the view's loading, success, empty
 * and failure states. The request runs through NaDataManager.sNaActivityOrderDataModel with the
 * user token and language. On success the bean is stored and the view is told to redraw. Because
 * showNaActivityOrderDetailUi passes nothing, the view reads the bean back through
 * getNaActivityOrderDetailBean. A child NaImageListPresenter shares the view and is attached and
 * detached together with this presenter.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaActivityOrderDetailBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityOrderDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityOrderDetailPresenter extends BasePresenter<NaActivityOrderDetailView> {
    private NaImageListPresenter mNaImageListPresenter = new NaImageListPresenter();
    private Subscription mSubscription;
    /**
     * Null until the first successful load; each later success replaces it.
     */
    private NaActivityOrderDetailBean mNaActivityOrderDetailBean;

    public NaImageListPresenter getNaImageListPresenter() {
        return mNaImageListPresenter;
    }

    public NaActivityOrderDetailBean getNaActivityOrderDetailBean() {
        return mNaActivityOrderDetailBean;
    }

    @Override
    public void attachView(NaActivityOrderDetailView view) {
        // The child is attached first, with the same view object as this presenter.
        mNaImageListPresenter.attachView(view);
        super.attachView(view);
    }

    public void updateNaActivityDetail(String ordersId) {
        if(!isViewAttached()) {
            return;
        }
        // The loading state is shown through the view rather than through a dialog.
        getView().showLoadingNaActivityOrderDetailUi();

        // A missing login is only printed; the request still goes out with the token as set here.
        String userToken = "";
        try {
            userToken = AppConfiguration.getInstance().getUserLoginBean().getUserToken();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        int languageType = AppConfiguration.getInstance().getLanguageType();
        mSubscription = NaDataManager.sNaActivityOrderDataModel.getOrderDetailObservable(userToken, 2, languageType, ordersId).subscribe(new Action1<NaActivityOrderDetailBean>() {
            @Override
            public void call(NaActivityOrderDetailBean naActivityOrderDetailBean) {
                dismissLoadingDialog();
                if(!isViewAttached()) {
                    return;
                }
                mNaActivityOrderDetailBean = naActivityOrderDetailBean;

                mNaActivityOrderDetailBean.getOrdersCreateTime();

                mNaActivityOrderDetailBean.getCurrentServerTime();
                mNaActivityOrderDetailBean.getOrdersStatus();

                getView().showNaActivityOrderDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()) {
                    return;
                }
                // If the shared handler claims the error, the failure UI still shows. Otherwise
                // NoSuchElementException is treated as no data and shows the empty UI. Anything
                // else shows the failure UI plus a toast.
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailNaActivityOrderDetailUi();
                } else {
                    if (throwable instanceof NoSuchElementException) {
                        getView().showEmptyNaActivityOrderDetailUi();
                    } else {
                        getView().showFailNaActivityOrderDetailUi();
                        Throwable e = throwable;
                        // A server error code gives its own state message as the toast. Any other
                        // error gives the generic failed-to-get-data text and prints the trace.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * super.detachView runs first. The pending request is then cancelled so a late response does
     * not reach the callbacks, and the child is detached with false regardless of retainInstance.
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
