/*
 * Runs the lookup of equipment tasks for a scanned QR code. It asks the attached view for the
 * logged-in user, puts that user on a request argument, fetches the result through OtherDataModel,
 * and reports success or failure back to the view. Both outcomes hand the same argument back so
 * the view knows which code was queried. The one stored subscription is cancelled when the view
 * detaches.
 */
package com.welbelia.fun.equipmentinspection.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.equipmentinspection.other.model.OtherDataModel;
import com.welbelia.fun.equipmentinspection.other.model.OtherServerInterface;
import com.welbelia.fun.equipmentinspection.other.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.other.view.inter.GetQRCodeEQTask4ListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetQRCodeEQTask4ListPresenter extends BasePresenter<GetQRCodeEQTask4ListView> {

    /**
     * Holds only the latest request; a second call overwrites it without unsubscribing the earlier
     * one.
     */
    private Subscription mSubscription;

    public void GetQRCodeEQTask4List(final String qrCode) {
        // Without an attached view there is no source for the user, so no request starts.
        if (!isViewAttached()) {
            return;
        }

        // Declared final so both callbacks below can read it; the user is filled in later, once
        // the view supplies it.
        final OtherServerInterface.GetQRCodeEQTask4ListArg arg = new OtherServerInterface.GetQRCodeEQTask4ListArg(qrCode);

        mSubscription = getView().showUserLoginUiAction()
            .flatMap(new Func1<UserInterface,Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                // The argument is changed here, before the data call, so the request built from it
                // carries the user.
                arg.setUser(user);
                return OtherDataModel.GetQRCodeEQTask4ListObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean result) {
                L.d("showGetQRCodeEQTask4ListSuccUi-返回成功！" );
                // The view may have detached while the request ran, so it is checked again before
                // use.
                if (!isViewAttached()) {
                    return;
                }
                getView().showGetQRCodeEQTask4ListSuccUi(arg,result);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The failure callback also runs when the user observable itself fails, not only
                // when the data call fails.
                L.d("showGetQRCodeEQTask4ListSuccUi-返回失败！" );
                if (!isViewAttached()) {
                    return;
                }
                getView().showGetQRCodeEQTask4ListFailUi(arg);
                throwable.printStackTrace();

            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops delivery to a view that is gone; the null check covers a detach
        // before any request was made.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
