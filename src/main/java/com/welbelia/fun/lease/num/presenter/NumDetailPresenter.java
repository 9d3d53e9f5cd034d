/*
 * Asks the server, through LeaseModule, how many items are free. The page sets the times and
 * borrow way on the argument from getNumDetailArg, then calls updateNumDetail, and on success
 * reads the parsed result through getNumBean.
 */
package com.welbelia.fun.lease.num.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Asks how many items of a product class are free for the period in its argument.
 */
public class NumDetailPresenter extends LeaseLoadPresenter<NumDetailView> {
    private final NumServerInterface.GetNumDetailArg mArg;
    private NumBean mNumBean;

    public NumDetailPresenter(String productClassId) {
        mArg = new NumServerInterface.GetNumDetailArg(productClassId);
    }

    public NumServerInterface.GetNumDetailArg getNumDetailArg() {
        return mArg;
    }

    public void updateNumDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingNumDetailUi();
        // The argument's values are read inside this function when load runs it, so whatever the
        // setters held by then is what is sent.
        load(new Func1<UserInterface, Observable<NumBean>>() {
            @Override
            public Observable<NumBean> call(UserInterface user) {
                // Starts from the body LeaseModule builds for the user and adds the four request
                // values; a value still null is added as a JSON null.
                JsonObject o = LeaseModule.newJsonData(user);
                o.addProperty("ProductClassId", mArg.getProductClassId());
                o.addProperty("StartTime", mArg.getStartTime());
                o.addProperty("EndTime", mArg.getEndTime());
                o.addProperty("BrorrowWay", mArg.getBrorrowWay());
                return LeaseModule.request("GetLeaseNum", o, new Func1<String, NumBean>() {
                    @Override
                    public NumBean call(String s) {
                        // A new Gson is made per response; JSON keys are matched to NumBean's
                        // field names.
                        return new Gson().fromJson(s, NumBean.class);
                    }
                });
            }
        }, new Action1<NumBean>() {
            @Override
            public void call(NumBean bean) {
                // Stored before the page is told, so getNumBean returns the new result when the
                // page reads it.
                mNumBean = bean;
                getView().showNumDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyNumDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailNumDetailUi();
            }
        });
    }

    /**
     * Null before the first success, and unchanged by empty or failed loads.
     */
    public NumBean getNumBean() {
        return mNumBean;
    }
}
