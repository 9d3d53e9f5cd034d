/*
 * Loads the property list of the logged-in user and reports loading, list, empty and failed states
 * to its view. The view first supplies the user through showUserLoginUiAction. That user's id goes
 * into a GetMyPropertyList request built from LocationSelectionModule's context, server option and
 * estate, and the JSON reply is parsed with Gson. Only one load is kept at a time: a new call and
 * detachView both unsubscribe the one in flight. getMyPropertyBeanList returns the last list that
 * arrived while a view was attached.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.model.LocationRequest;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The properties of the logged-in user in the current estate (the location module's estate and
 * server).
 */
public class MyPropertyListPresenter extends BasePresenter<MyPropertyListView> {
    /**
     * Never null: it starts empty, and a null reply is stored as an empty list.
     */
    private List<MyPropertyBean> mMyPropertyBeanList = new ArrayList<>();
    private Subscription mSubscription;

    public void updateMyPropertyList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown on every reload too, before the old request is dropped.
        getView().showLoadingMyPropertyListUi();
        // Cancels a load still in flight so that its late result cannot overwrite this one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Nothing is sent until the view's user observable emits; an error from it reaches the
        // error handler below just like a request failure.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MyPropertyBean>>>() {
                    @Override
                    public Observable<List<MyPropertyBean>> call(UserInterface user) {
                        LocationSelectionModule module = LocationSelectionModule.getInstance();
                        // Each emitted user gets a new request: the UserId field is added on top
                        // of the common location fields.
                        LocationRequest request = new LocationRequest("GetMyPropertyList", module.getContext(),
                                module.getBgServerOption(), module.getEstate()).put("UserId", user.getUserId());
                        // ServerResultErrorCodePreHandler's function is set as the pre-handler;
                        // its STATE_CODE_NO_DATA is the code the error handler below maps to the
                        // empty state.
                        return new ModelSource<>(module.getContext(), module.getBgServerOption(), request,
                                new Func1<String, List<MyPropertyBean>>() {
                                    @Override
                                    public List<MyPropertyBean> call(String s) {
                                        // The TypeToken keeps the element type, so Gson builds
                                        // MyPropertyBean objects rather than generic maps.
                                        return new Gson().fromJson(s, new TypeToken<List<MyPropertyBean>>() { }.getType());
                                    }
                                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                                .Observable();
                    }
                }).subscribe(new Action1<List<MyPropertyBean>>() {
                    @Override
                    public void call(List<MyPropertyBean> list) {
                        // A result that arrives after the view has detached is dropped, and the
                        // stored list stays as it was.
                        if (!isViewAttached()) {
                            return;
                        }
                        mMyPropertyBeanList = list == null ? new ArrayList<MyPropertyBean>() : list;
                        if (mMyPropertyBeanList.isEmpty()) {
                            getView().showEmptyMyPropertyListUi();
                        } else {
                            getView().showMyPropertyListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // dealCommonException is checked first; when it returns true the fail
                        // state is shown and no further checks are made.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMyPropertyListUi();
                        } else if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            // NoSuchElementException and an ErrorCodeException carrying
                            // STATE_CODE_NO_DATA both count as an empty list, not a failure; an
                            // ErrorCodeException with any other code shows the fail state.
                            getView().showEmptyMyPropertyListUi();
                        } else {
                            getView().showFailMyPropertyListUi();
                        }
                    }
                });
    }

    public List<MyPropertyBean> getMyPropertyBeanList() {
        return mMyPropertyBeanList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Ends any pending load when the view goes, on top of the attached-view checks inside the
        // callbacks.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
