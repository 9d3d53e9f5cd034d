/*
 * updateFloorPlanDetail asks the server for the plan of one building, floor and unit, keeps the
 * parsed bean and tells the attached view to show the plan, an empty state or a failure. The view
 * then reads the bean through getFloorPlanBean and can pass it to
 * createLocalImageFromServerObservable, which downloads the image on the io scheduler and delivers
 * the bean on the main thread. saveImageLocally names the cached file after the URL's hash code,
 * so a later request for the same URL reuses the file. The request subscription is cancelled when
 * the view detaches.
 */
package com.welbelia.basic.fun.floorplan.presenter;

import android.text.TextUtils;

import com.welbelia.basic.fun.floorplan.FloorPlanModule;
import com.welbelia.basic.fun.floorplan.model.bean.FloorPlanBean;
import com.welbelia.basic.fun.floorplan.view.inter.FloorPlanDetailView;
import com.welbelia.basic.fun.locationSelection.model.LocationRequest;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the floor plan of a unit, and copies its image to a local file for the marker pages.
 */
public class FloorPlanDetailPresenter extends BasePresenter<FloorPlanDetailView> {
    /**
     * The last plan received; it is null until a request succeeds and is not cleared by a later
     * failure.
     */
    private FloorPlanBean mFloorPlanBean;
    private Subscription mSubscription;

    /**
     * The context, server option and estate all come from FloorPlanModule, so its init must have
     * run before this is called.
     */
    public void updateFloorPlanDetail(String building, String floor, String unit) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingFloorPlanDetailUi();
        FloorPlanModule module = FloorPlanModule.getInstance();
        LocationRequest request = new LocationRequest("GetFloorPlanDetail", module.getContext(),
                module.getBgServerOption(), module.getEstate())
                .put("Building", building).put("Floor", floor).put("Unit", unit);
        mSubscription = new ModelSource<>(module.getContext(), module.getBgServerOption(), request,
                new Func1<String, FloorPlanBean>() {
                    @Override
                    public FloorPlanBean call(String s) {
                        return new Gson().fromJson(s, FloorPlanBean.class);
                    }
                }).setIsDataValidFun(new Func1<FloorPlanBean, Boolean>() {
                    @Override
                    public Boolean call(FloorPlanBean bean) {
                        return bean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable().subscribe(new Action1<FloorPlanBean>() {
                    @Override
                    public void call(FloorPlanBean floorPlanBean) {
                        // Stored even when the view has detached meanwhile, so getFloorPlanBean
                        // still returns it.
                        mFloorPlanBean = floorPlanBean;
                        if (isViewAttached()) {
                            getView().showFloorPlanDetailUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Missing data, either a NoSuchElementException or a server error whose
                        // state code is the no-data code, shows the empty state; any other
                        // throwable shows the failure state.
                        if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            getView().showEmptyFloorPlanDetailUi();
                        } else {
                            getView().showFailFloorPlanDetailUi();
                        }
                    }
                });
    }

    public FloorPlanBean getFloorPlanBean() {
        return mFloorPlanBean;
    }

    /**
     * Emits the plan with its image saved in the app's cache folder (the local path set on it;
     * none when the plan has no image).
     */
    public Observable<FloorPlanBean> createLocalImageFromServerObservable(final FloorPlanBean floorPlanBean) {
        // fromCallable defers the download until subscription. The bean passed in is changed in
        // place and emitted again, so the caller's own instance also gets the local path, and an
        // IOException from saveImageLocally reaches the subscriber's error callback.
        return Observable.fromCallable(new Callable<FloorPlanBean>() {
            @Override
            public FloorPlanBean call() throws Exception {
                floorPlanBean.setLocalImageUrl(saveImageLocally(floorPlanBean.getHandoverFloorPlan()));
                return floorPlanBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Copies the image at the URL into the app's cache folder once and gives the file's path; null
     * for no URL.
     */
    public static String saveImageLocally(String url) throws IOException {
        // A URL rejected by SysRes.isNotNAstring also gives null, so no file is created for it.
        if (TextUtils.isEmpty(url) || !SysRes.isNotNAstring(url)) {
            return null;
        }
        // The file name is "floorplan_" followed by the hex form of url.hashCode(); for example, a
        // hash of 255 gives "floorplan_ff".
        File file = new File(FloorPlanModule.getInstance().getContext().getCacheDir(),
                "floorplan_" + Integer.toHexString(url.hashCode()));
        // An existing file is reused without its contents being checked, so each file name is
        // downloaded only once.
        if (!file.exists()) {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The closes sit in finally so that they run even when read or write throws.
                in.close();
                out.close();
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancels the pending detail request so its callbacks stop once the view has gone.
        super.detachView(retainInstance);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
