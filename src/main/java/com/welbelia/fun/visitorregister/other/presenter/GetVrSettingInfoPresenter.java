/*
 * Fetches the visitor registration settings and passes the result to the attached view. Unlike the
 * other presenters here, it does not wait for a logged-in user. It subscribes to the model
 * observable directly, with an argument that has no user set. Success and failure both go to the
 * view with the same argument. Detaching cancels the request held in mSubscription.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVrSettingInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 获取访客登记设置(证件类型单次/多次选择、必填栏位)
 */
public class GetVrSettingInfoPresenter extends BasePresenter<GetVrSettingInfoView> {
    private Subscription mSubscription;

    public void getVrSettingInfo() {
        if (!isViewAttached()) {
            return;
        }
        // Built with no parameters; it is passed back to the view with either outcome so the view
        // can match the reply to this request.
        final OtherServerInterface.GetVrSettingInfoArg lArg = new OtherServerInterface.GetVrSettingInfoArg();
        mSubscription = OtherDataModel.GetVrSettingInfoObservable(lArg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Callbacks may arrive after the view has gone, so each checks attachment
                        // first.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetVrSettingInfoSuccUi(lArg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetVrSettingInfoFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
