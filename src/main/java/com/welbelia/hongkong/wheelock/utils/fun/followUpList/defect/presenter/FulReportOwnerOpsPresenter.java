/*
 * Collects a remark and a set of chosen remark images for a defect matter, then reports the matter
 * to its owner through DefectDataManager's model. The request argument lives in a static field
 * shared by every instance. The first constructor after clearCache creates it, and only clearCache
 * resets it. Picking images goes in three steps: onRemarkImageSelected toggles entries in the
 * argument's map, onPicSelectConfirm turns that map into the sorted image list, and submit reads
 * that list. On submit the current user is fetched, each image gets a local file copy (downloaded
 * with Glide on a new thread when missing), and the argument is sent; detachView cancels a
 * submission still in flight.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.ReportOwnerImage;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.StaffUpdateMalfunctionMatterArg;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatterRemarkBean.MalfunctionImageRemarkImage;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class FulReportOwnerOpsPresenter
        extends BaseUserPresenter<FulReportOwnerOpsView> {

    /**
     * Holds the running submission so detachView can cancel it; it is replaced on every submit
     * call.
     */
    private Subscription mSubscription;
    /**
     * Static, so it outlives any one presenter and is shared by all instances until clearCache
     * sets it to null.
     */
    private static StaffUpdateMalfunctionMatterArg mArg;

    public FulReportOwnerOpsPresenter(String matterId,
                                      String repairAddition
    ) {
        // A later constructor's matterId and repairAddition are ignored while an earlier argument
        // still exists.
        if (mArg == null) {
            ArrayList<ReportOwnerImage> reportOwnerImage =
                    new ArrayList<ReportOwnerImage>();
            // Starts with an empty image list, which onPicSelectConfirm later replaces with the
            // confirmed selection.
            mArg = new StaffUpdateMalfunctionMatterArg(
                    repairAddition,
                    3, "0", "0",
                    "", "0", "0",
                    matterId, "",
                    reportOwnerImage
            );
        }
    }

    @Override
    public void attachView(FulReportOwnerOpsView view) {
        super.attachView(view);
    }

    public StaffUpdateMalfunctionMatterArg getArg() {
        return mArg;
    }

    /**
     * The remark is read from the shared argument, so the view must have written it there before
     * this call.
     */
    public void submit() {
        String content = mArg.getRemark();
        if (TextUtils.isEmpty(content)) {
            showInfo(R.string.ful_matter_detail_input_remark_content);

            return;
        }

        if (!isViewAttached()) {
            return;
        }

        // Every result and error path below dismisses this dialog, but only while the view is
        // still attached.
        showLoadingDialog();
        // Data flows in this order: user, then the user is stored on the argument, then image
        // files are made local, then the report request is sent.
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fulUser) {
                        // This mutates the static argument, so the user stays set on it for any
                        // later submit.
                        mArg.setUser(fulUser);

                        return Observable.just(mArg)
                                .flatMap(getLocalImageArg())
                                .flatMap(new Func1<StaffUpdateMalfunctionMatterArg, Observable<ResultBean>>() {
                                    @Override
                                    public Observable<ResultBean> call(StaffUpdateMalfunctionMatterArg arg) {
                                        return DefectDataManager.sDefectDataModel.reportOwnerObservable(arg);
                                    }
                                });
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        // Only a result type of 1 counts as success; any other value shows the
                        // generic failure message.
                        if (resultBean.getResultType() != 1) {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                        }
                        else {
                            getView().showReportOwnerSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // When the shared utility reports that it handled the exception, no
                        // further UI is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // A NoSuchElementException ends the flow with the dialog dismissed and no
                        // failure UI.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // The failure UI is shown before the error-code checks, so it appears even
                        // when the authority handler takes over next.
                        getView().showReportOwnerFailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView, otherwise it throws ClassCastException here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {

                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }
                        else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns a step that swaps the argument's image list for the same images once each has a
     * local file, then passes the same argument instance on.
     */
    private Func1<StaffUpdateMalfunctionMatterArg, Observable<StaffUpdateMalfunctionMatterArg>> getLocalImageArg() {
        return new Func1<StaffUpdateMalfunctionMatterArg, Observable<StaffUpdateMalfunctionMatterArg>>() {
            @Override
            public Observable<StaffUpdateMalfunctionMatterArg> call(StaffUpdateMalfunctionMatterArg arg) {
                ArrayList<ReportOwnerImage> reportOwnerImage =
                        arg.getReportOwnerImage();

                return uploadMultiImages(reportOwnerImage)
                        .map(new Func1<ArrayList<ReportOwnerImage>, StaffUpdateMalfunctionMatterArg>() {
                            @Override
                            public StaffUpdateMalfunctionMatterArg call(ArrayList<ReportOwnerImage> reportOwnerImage) {
                                arg.setReportOwnerImage(reportOwnerImage);

                                return arg;
                            }
                        });
            }
        };
    }


    // Downloads the server image and copies it to a local temp file when no local copy exists yet.
    private Observable<ReportOwnerImage> createLocalImageFromServerObservable(
            ReportOwnerImage reportOwnerImage
    ) {
        Observable<ReportOwnerImage> observable =
                Observable.just(reportOwnerImage);
        String localImageUrl = reportOwnerImage.getLocalImageUrl();
        // An image that already has a local path is passed on as is, with no thread switch and no
        // download.
        if (!TextUtils.isEmpty(localImageUrl)) {
            return observable;
        }

        // observeOn moves the map below onto a new thread, so the blocking Glide get never runs on
        // the caller's thread.
        return observable
                .observeOn(Schedulers.newThread())
                .map(new Func1<ReportOwnerImage, ReportOwnerImage>() {
                    @Override
                    public ReportOwnerImage call(ReportOwnerImage reportOwnerImage) {
                        try {
                            String serverImageUrl =
                                    reportOwnerImage.getOriginalServiceImageUrl();
                            // downloadOnly at SIZE_ORIGINAL gives the full-size cached file, and
                            // get blocks until the download completes or fails.
                            FutureTarget<File> fileFutureTarget =
                                    Glide.with(getContext())
                                            .load(serverImageUrl)
                                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                            File file = fileFutureTarget.get();
                            // A null file makes this step emit null instead of the image, so a
                            // null entry reaches the zipped list.
                            if (file == null) {
                                return null;
                            }

                            // The copy, not Glide's own cached file, becomes the local path, so
                            // clearCache later deletes only the copy.
                            String copyFilePath = getCopyFilePath(file);
                            reportOwnerImage.setLocalImageUrl(copyFilePath);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }

                        return reportOwnerImage;
                    }
                });
    }

    /**
     * Builds the copy path by appending "-temp-" and the current millis to the name. For example,
     * /c/abc with millis 12345 becomes /c/abc-temp-12345. String.replace changes every occurrence
     * of the name in the path, including folder names that contain it.
     */
    private String getCopyFilePath(File file) throws IOException {
        String fileName = file.getName();
        String newFileName =
                fileName + "-temp-" + DateTime.now().getMillis();

        String newPath = file.getPath()
                .replace(fileName, newFileName);

        copy(file, new File(newPath));

        return newPath;
    }

    /**
     * Copies the whole source in one channel transfer from position 0; FileOutputStream truncates
     * or creates dst first.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }


    /**
     * Does not contact the server. It makes one localizing observable per image and zips them, so
     * the result is a single list emitted only after every image has emitted once.
     */
    public Observable<ArrayList<ReportOwnerImage>> uploadMultiImages(
            ArrayList<ReportOwnerImage> reportOwnerImage
    ) {

        ArrayList<Observable<ReportOwnerImage>> observables =
                new ArrayList<>();
        for (ReportOwnerImage ownerImage : reportOwnerImage) {
            Observable<ReportOwnerImage> observable =
                    createLocalImageFromServerObservable(ownerImage);

            observables.add(observable);
        }

        if (observables.isEmpty()) {
            return Observable.just(new ArrayList<ReportOwnerImage>());
        }

        return Observable.zip(observables,
                new FuncN<ArrayList<ReportOwnerImage>>() {
                    @Override
                    public ArrayList<ReportOwnerImage> call(Object... args) {
                        ArrayList<ReportOwnerImage> resultOwnerImage =
                                new ArrayList<ReportOwnerImage>();

                        // Zip passes values in the order of the source list, so the result keeps
                        // the input image order.
                        for (Object arg : args) {
                            resultOwnerImage.add((ReportOwnerImage) arg);
                        }

                        return resultOwnerImage;
                    }
                }
        );
    }

    /**
     * Only cancels the submission; the static argument and any local copies remain until
     * clearCache.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Deletes each image's local file and ignores delete failures, then drops the shared argument.
     * Any later call that reads mArg needs a new presenter to be constructed first.
     */
    public void clearCache() {
        for (ReportOwnerImage ownerImage : mArg.getReportOwnerImage()) {
            String localImageUrl = ownerImage.getLocalImageUrl();
            if (TextUtils.isEmpty(localImageUrl)) {
                continue;
            }

            File file = new File(localImageUrl);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        mArg = null;
    }

    /**
     * True once at least one remark image is in the selection map, whether or not it has been
     * confirmed yet.
     */
    public boolean isAnyImageSelected() {
        HashMap<Long, MalfunctionImageRemarkImage> imageRemarkImageHashMap =
                mArg.getRemarkImageHashMap();

        return imageRemarkImageHashMap.size() > 0;
    }

    /**
     * Toggles the image by its remark image id: a selected id is removed and an unselected one is
     * added.
     */
    public void onRemarkImageSelected(
            MalfunctionImageRemarkImage malfunctionImageRemarkImage) {

        long remarkImageId =
                malfunctionImageRemarkImage.getMalfunctionImageRemarkImageId();
        HashMap<Long, MalfunctionImageRemarkImage> imageRemarkImageHashMap =
                mArg.getRemarkImageHashMap();

        if (isRemarkImageSelected(malfunctionImageRemarkImage)) {
            imageRemarkImageHashMap.remove(remarkImageId);
        }
        else {
            imageRemarkImageHashMap.put(remarkImageId, malfunctionImageRemarkImage);
        }
    }

    public boolean isRemarkImageSelected(
            MalfunctionImageRemarkImage malfunctionImageRemarkImage) {

        HashMap<Long, MalfunctionImageRemarkImage> imageRemarkImageHashMap =
                mArg.getRemarkImageHashMap();
        Long remarkImageId =
                malfunctionImageRemarkImage.getMalfunctionImageRemarkImageId();

        return imageRemarkImageHashMap.containsKey(remarkImageId);
    }

    /**
     * Rebuilds the list from the map and reuses an existing ReportOwnerImage for the same id, so
     * local copies already made are kept.
     */
    public void onPicSelectConfirm() {
        HashMap<Long, MalfunctionImageRemarkImage> imageRemarkImageHashMap =
                mArg.getRemarkImageHashMap();

        ArrayList<ReportOwnerImage> reportOwnerImages =
                new ArrayList<>();
        for (MalfunctionImageRemarkImage image : imageRemarkImageHashMap
                .values()) {
            ReportOwnerImage reportOwnerImage =
                    getReportOwnerImage(image);

            reportOwnerImages.add(reportOwnerImage);
        }

        // Sorts by descending id. For example, ids 5, 9 and 7 end up as 9, 7, 5, because
        // compare(5, 9) returns 9 - 5 = 4, which puts 5 after 9.
        Collections.sort(reportOwnerImages, new Comparator<ReportOwnerImage>() {
            @Override
            public int compare(ReportOwnerImage lhs, ReportOwnerImage rhs) {
                return (int) (rhs.getMalfunctionImageRemarkImageId() -
                        lhs.getMalfunctionImageRemarkImageId());
            }
        });

        mArg.setReportOwnerImage(reportOwnerImages);
    }

    /**
     * Looks up a current list entry with the same remark image id and wraps the remark image in a
     * new ReportOwnerImage only when there is none.
     */
    private ReportOwnerImage getReportOwnerImage(
            MalfunctionImageRemarkImage resultImage) {

        ArrayList<ReportOwnerImage> reportOwnerImages =
                mArg.getReportOwnerImage();
        for (ReportOwnerImage reportOwnerImage : reportOwnerImages) {
            long remarkImageId =
                    reportOwnerImage.getMalfunctionImageRemarkImageId();
            long imageRemarkImageId =
                    resultImage.getMalfunctionImageRemarkImageId();

            if (remarkImageId == imageRemarkImageId) {
                return reportOwnerImage;
            }
        }

        return new ReportOwnerImage(resultImage);
    }

    /**
     * Emits the existing local path at once, otherwise downloads and copies the image first and
     * emits the path stored on it.
     */
    public Observable<String> getLocalImageUrl(ReportOwnerImage resultOwnerImage) {
        String localImageUrl = resultOwnerImage.getLocalImageUrl();
        if (TextUtils.isEmpty(localImageUrl)) {
            return createLocalImageFromServerObservable(resultOwnerImage)
                    .map(new Func1<ReportOwnerImage, String>() {
                        @Override
                        public String call(ReportOwnerImage reportOwnerImage) {
                            return reportOwnerImage.getLocalImageUrl();
                        }
                    });
        }

        return Observable.just(localImageUrl);
    }
}
