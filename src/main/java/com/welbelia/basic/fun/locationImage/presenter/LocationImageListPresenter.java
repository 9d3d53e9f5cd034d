/*
 * For the building, floor and unit fixed at construction, each updateLocationImageList call asks
 * the server for the pictures of one place and replaces any request still in flight. The parsed
 * list is kept for the view to read through getLocationImageBeanList. The view is then told to
 * show the list, an empty state or a failure. The subscription is cancelled when the view
 * detaches.
 */
package com.welbelia.basic.fun.locationImage.presenter;

import com.welbelia.basic.fun.locationImage.LocationImageModule;
import com.welbelia.basic.fun.locationImage.model.bean.LocationImageBean;
import com.welbelia.basic.fun.locationImage.view.inter.LocationImageListView;
import com.welbelia.basic.fun.locationSelection.model.LocationRequest;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The pictures of one place (matter place) in the unit given at construction.
 */
public class LocationImageListPresenter extends BasePresenter<LocationImageListView> {
    private final String mBuilding;
    private final String mFloor;
    private final String mUnit;
    /**
     * Starts empty rather than null, and both a null reply and an error replace it with a new
     * empty list, so getLocationImageBeanList never returns null.
     */
    private List<LocationImageBean> mLocationImageBeanList = new ArrayList<>();
    private Subscription mSubscription;

    public LocationImageListPresenter(String building, String floor, String unit) {
        mBuilding = building;
        mFloor = floor;
        mUnit = unit;
    }

    public void updateLocationImageList(String placeId) {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown on every call, including reloads for another place.
        getView().showLoadingLocationImageListUi();
        LocationImageModule module = LocationImageModule.getInstance();
        LocationRequest request = new LocationRequest("GetLocationImageList", module.getContext(),
                module.getBgServerOption(), module.getEstate())
                .put("Building", mBuilding).put("Floor", mFloor).put("Unit", mUnit).put("PlaceId", placeId);
        // Cancelling the earlier request first stops a slower answer for a previous place from
        // overwriting the list for the new one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = new ModelSource<>(module.getContext(), module.getBgServerOption(), request,
                new Func1<String, List<LocationImageBean>>() {
                    @Override
                    public List<LocationImageBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<LocationImageBean>>() { }.getType());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable().subscribe(new Action1<List<LocationImageBean>>() {
                    @Override
                    public void call(List<LocationImageBean> list) {
                        // If the view has gone, the result is dropped and the stored list stays as
                        // it was.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null or empty reply shows the empty state through this success path; a
                        // no-data error reaches the same state through the error path below.
                        mLocationImageBeanList = list == null ? new ArrayList<LocationImageBean>() : list;
                        if (mLocationImageBeanList.isEmpty()) {
                            getView().showEmptyLocationImageListUi();
                        } else {
                            getView().showLocationImageListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Clears the pictures of the previous place before the view is told, so
                        // the view cannot read them after a failure.
                        mLocationImageBeanList = new ArrayList<>();
                        // For example, an ErrorCodeException carrying the no-data state code shows
                        // the empty state, while an ErrorCodeException with any other code shows
                        // the failure state.
                        if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            getView().showEmptyLocationImageListUi();
                        } else {
                            getView().showFailLocationImageListUi();
                        }
                    }
                });
    }

    public List<LocationImageBean> getLocationImageBeanList() {
        return mLocationImageBeanList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
