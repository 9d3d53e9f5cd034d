/*
 * Runs the screen that edits a draft follow-up matter and submits it. It owns a
 * FulMatterDetailPresenter, registers itself as that presenter's view, and forwards the detail
 * callbacks to its own FulMatterEditionView. All matter reads go through the inner presenter's
 * getFulMatter. The user adds picture or text items and picks a place from a list loaded after
 * login. submitMatter validates the draft, saves it locally, uploads the images and item data on
 * the io scheduler, then stores the default phone and place and clears the local draft.
 * attachView, detachView and onBackPressed keep the cached local draft in step with the screen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulSubmitResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterEditionView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implementing FulMatterDetailView lets this class act as the inner presenter's view.
 */
public class FulMatterEditionPresenter extends AppBasePresenter<FulMatterEditionView>
        implements FulMatterDetailView {

    /**
     * Built with defect id "0" and an empty malfunction class id; setMalfunctionClassId can
     * replace the latter before a load.
     */
    private FulMatterDetailPresenter<FulMatterDetailView> mFulMatterDetailPresenter = new FulMatterDetailPresenter<>("0", "");
    /**
     * Holds the in-flight submission so a second tap is ignored while it runs.
     */
    private Subscription mSubscription;
    private final String mMalfunctionId;
    private String mBuilding;
    private String mFloor;
    private String mUnit;
    /**
     * Places from the latest successful place load, null before one. getFulPlaceIndex and
     * getFulPlace8position index into this list.
     */
    private ArrayList<FulPlace> mPositionStrList;
    /**
     * Captured in the first step of the submit chain, so the upload and submit steps on the io
     * scheduler use the same user.
     */
    private UserInterface mUserInterface;

    /**
     * The client variant sends empty building, floor and unit with the submission.
     */
    public static FulMatterEditionPresenter getClientInstance(String malfunctionId) {
        return new FulMatterEditionPresenter(malfunctionId, "", "", "");
    }

    public FulMatterEditionPresenter(String malfunctionId, String building,
                                     String floor, String unit) {
        mMalfunctionId = malfunctionId;
        mBuilding = building;
        mFloor = floor;
        mUnit = unit;
    }

    @Override
    public void attachView(FulMatterEditionView view) {
        super.attachView(view);

        // Empty items are removed from the local draft before the inner presenter starts reading
        // the matter.
        FulDataManager.sCache.clearEmptyItem4LocalFulMatter();

        // Own view first, then the inner presenter, so forwarded callbacks find this view
        // attached.
        mFulMatterDetailPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, which cancels its pending load before this
        // presenter lets go of its view.
        mFulMatterDetailPresenter.detachView(retainInstance);

        FulMatter fulMatter = getFulMatter();
        if (fulMatter != null) {
            int count = fulMatter.getItemListCount();
            // A draft with no items is dropped from the cache; one with at least one item is kept
            // for next time.
            if (count < 1) {
                FulDataManager.sCache.clearLocalFulMatter();
            }
        }

        super.detachView(retainInstance);
    }

    public void updateAddMatterUI() {
        // Results come back through the FulMatterDetailView methods below and are forwarded to
        // this view.
        mFulMatterDetailPresenter.updateMatterUI();
    }

    /*************** FulMatterDetailView ****************/
    @Override
    public void updateMatterInfoUi(String dateTime, String positionStr, String tel) {
        // Each forwarder checks this presenter's own view, because the inner presenter checks only
        // that this object is attached.
        if (isViewAttached()) {
            getView().updateMatterInfoUi(dateTime, positionStr, tel);
        }
    }

    @Override
    public void showEmptyMatterDetailUI() {
        if (isViewAttached()) {
            getView().showEmptyMatterDetailUI();
        }
    }

    @Override
    public void showLoadingMatterItemListUi() {
        if (isViewAttached()) {
            getView().showLoadingMatterItemListUi();
        }
    }

    @Override
    public void updateMatterItemListUi(FulMatter fulMatter) {
        // A finished detail load refetches the places, resets the edition toggle and redraws the
        // item list, in that order.
        updatePlace();

        updateMatterEditionUi();

        updateMatterItemList();
    }

    @Override
    public void showLoadingMatterDetailUi() {
        if (isViewAttached()) {
            getView().showLoadingMatterDetailUi();
        }
    }

    @Override
    public void showFailMatterDetailUi() {
        if (isViewAttached()) {
            getView().showFailMatterDetailUi();
        }
    }

    private void updatePlace() {
        // The place list is fetched per login emission; both callbacks check attachment before
        // touching the view.
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FulPlace>>>() {
                    @Override
                    public Observable<ArrayList<FulPlace>> call(UserInterface userInterface) {
                        return FulDataManager.getMatterPlaceListObservable(userInterface);
                    }
                }).subscribe(new Action1<ArrayList<FulPlace>>() {
            @Override
            public void call(ArrayList<FulPlace> positionStrList) {
                // The list is kept even when the view is gone, so later place selections can still
                // index into it.
                mPositionStrList = positionStrList;
                if (!isViewAttached()) {
                    return;
                }

                // The index of the matter's current place, or null, lets the view preselect the
                // stored place.
                getView().showPositionUI(mPositionStrList, getFulPlaceIndex());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // A failed place load shows the empty detail state.
                getView().showEmptyMatterDetailUI();
            }
        });
    }

    private void updateMatterEditionUi() {
        int count = getFulMatter().getItemListCount();
        // Editing stays available below ten items: nine shows the edition UI, ten hides it.
        boolean isShowMatterEditionUi = count < FulMatter.INT_MAX_ITEM_COUNT;

        if (isViewAttached()) {
            getView().showMatterEditionUi(isShowMatterEditionUi);
        }
    }

    /** 判断点击发送按钮合适否，提交图片数据和文本数据不为空，都是有效数据 **/
    public boolean isDataValid(String ownerTel) {
        // A phone number is always required.
        if (TextUtils.isEmpty(ownerTel)) {
            return false;
        }
        FulMatter fulMatter = getFulMatter();
        int matterDetailType = fulMatter.getMatterDetailType();

        // Only detail type 2 needs text. For example, type 1 with no text is valid, while type 2
        // with empty text returns false.
        if (matterDetailType != 2) {
            return true;
        }else if (!TextUtils.isEmpty(fulMatter.getTextDetail())){
            return true;
        }
        return false;
    }

    /** 提交图片修改项到服务器 **/
    public void submitMatter(final String ownerTel) {
        // While an earlier submission is still subscribed, this call does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        FulMatter lFulMatter = getFulMatter();
        // The phone is written to the matter before validation, so it stays set even if a check
        // below stops the submit.
        lFulMatter.setOwnerPhone(ownerTel);
        FulPlace matterPlace = lFulMatter.getMatterPlace();
        // Checks run in order: place chosen, detail type not 0, text present for type 2, at least
        // one item, then per-item selections. The first failure shows its message and returns.
        if (matterPlace==null){
            String string = getView().getResourceString(R.string.ful_Please_select_place);
            getView().showInfo(string);
            return;
        }
        int matterDetailType = lFulMatter.getMatterDetailType();
        if (matterDetailType==0){
            String string = getView().getResourceString(R.string.ful_Please_add_content);
            getView().showInfo(string);
            return;
        }
        if (matterDetailType==2&&TextUtils.isEmpty(lFulMatter.getTextDetail())){
            String string = getView().getResourceString(R.string.ful_Please_add_content);
            getView().showInfo(string);
            return;
        }
        int itemListCount = lFulMatter.getItemListCount();
        if (itemListCount ==0){
            String string = getView().getResourceString(R.string.ful_Please_add_content);
            getView().showInfo(string);
            return;
        }

        // Every item needs a work tray and at least one work issue; one incomplete item blocks the
        // whole submit.
        for (FulItem matter : lFulMatter.getMatterList()) {
            if (matter.getSelectedWorkTrayBean() == null || matter.getSelectedMultiWorkIssueBeen() == null
                    || matter.getSelectedMultiWorkIssueBeen().size() <= 0){
                showInfo(R.string.batch2_Please_select_work_tray_for_all_items);
                return;
            }
        }

        // The dialog is dismissed in either callback, but only when the view is still attached.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(UserInterface userInterface) {
                        mUserInterface = userInterface;

                        // The matter read before the chain started is emitted, so later steps work
                        // on that object.
                        return Observable.just(lFulMatter);
                    }
                })
                .doOnNext(new Action1<FulMatter>() {
                    @Override
                    public void call(FulMatter fulMatter) {
                        // The draft is saved locally before the upload, so it is kept in the cache
                        // if the upload or submit fails.
                        FulDataManager.sCache.saveLocalFulMatter();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<FulMatter, Observable<FulMatter>>() {
                    @Override
                    public Observable<FulMatter> call(FulMatter fulMatter) {
                        return FulDataManager.uploadMatterImageObservable(mUserInterface, getFulMatter());
                    }
                })
                .flatMap(new Func1<FulMatter, Observable<FulSubmitResultType>>() {
                    @Override
                    public Observable<FulSubmitResultType> call(FulMatter fulMatter) {
                        // Takes the matter emitted by the upload and sends it with building,
                        // floor, unit and malfunction id.
                        return FulDataManager.submitMatterObservable(mUserInterface, fulMatter, mBuilding, mFloor, mUnit, mMalfunctionId);
                    }
                })
                .subscribe(new Action1<FulSubmitResultType>() {
                    @Override
                    public void call(FulSubmitResultType fulSubmitResultType) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // Result type 1 is success, 3 shows the server's own message, and any
                        // other value shows the generic failure text.
                        int resultType = fulSubmitResultType.getResultType();

                        if (resultType == 1) {
                            /** 上传到服务器成功，需要转到 故障报修进度 界面，并保存数据 **/
                            saveDefaultPhoneAndPlace();

                            // Defaults are saved from the matter before dealAfterSubmitSucc clears
                            // the local draft.
                            dealAfterSubmitSucc(fulSubmitResultType.getMalfunctionId());
                        } else if (resultType == 3) {
                            getView().showInfo(fulSubmitResultType.getResultMessage());
                        } else {
                            getView().showInfo(getView().getResourceString(R.string.ful_Submit_Failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // Exceptions the common helper recognises need no further UI here.
                        boolean isSupport = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (isSupport) {
                            return;
                        }

                        // A NoSuchElementException ends silently once the dialog is closed.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // When the authority helper handles the status itself, the generic
                            // toast is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                        }else {
                            throwable.printStackTrace();
                            return;
                        }

                    }
                });
    }

    /** 上传成功后，需要转到 故障报修进度 界面，并保存数据 **/
    private void dealAfterSubmitSucc(String malfunctionId) {
        // Clearing the draft means the next edition starts empty; the view then moves on with the
        // id the server returned.
        FulDataManager.sCache.clearLocalFulMatter();

        getView().showSubmitMatterSuccUi(malfunctionId);
    }

    /** 保存 地址 和 手机号码 **/
    private void saveDefaultPhoneAndPlace() {
        FulMatter fulMatter = getFulMatter();

        FulPlace matterPlace = fulMatter.getMatterPlace();
        // The place and phone are stored as defaults, read back through FulDataManager.
        FulDataManager.saveDefaultMatterPlace(matterPlace);

        String ownerPhone = fulMatter.getOwnerPhone();
        FulDataManager.saveDefaultMobilePhone(ownerPhone);
    }

    public void addMatter() {
        // The view calls back into this listener when the user picks an option.
        final AddMatterOperationListener addMatterOperationListener = new AddMatterOperationListener() {
            @Override
            public void selectAddPicture() {
                FulMatter fulMatter = getFulMatter();
                // Both the picture and the text option set detail type 1, so isDataValid and
                // submitMatter do not ask for text detail afterwards.
                fulMatter.setMatterDetailType(1);

                addPictureItem();
            }

            @Override
            public void selectAddText() {
                FulMatter fulMatter = getFulMatter();
                fulMatter.setMatterDetailType(1);

                FulItem fulItem = FulItem.newLocalTextInstance();
                // addFulMatter returns the new item's position, which opens the item editor on it.
                int position = fulMatter.addFulMatter(fulItem);

                if (isViewAttached()) {
                    FulMatter fulMatter1 = getFulMatter();
                    getView().showItemEditionUi(fulMatter1, position);
                }
            }

            @Override
            public void selectCancel() {
            }
        };

        // The labels are resolved here, and the view only displays them.
        String addPictureStr =  getView().getResourceString(R.string.ful_Add_picture);
        String addTextStr =  getView().getResourceString(R.string.ful_Add_Text);
        String addCancelStr =  getView().getResourceString(R.string.ful_Cancel);
        getView().showAddMatterOperationUi(addPictureStr, addTextStr, addCancelStr, addMatterOperationListener);
    }

    /**
     * Callbacks from the add-choice UI built in addMatter.
     */
    public interface AddMatterOperationListener {
        void selectAddPicture();

        void selectAddText();

        void selectCancel();
    }

    // 添加 图片 listener
    public interface AddPictureListener {
        /** 返回 选择的 地址 **/
        void onImgPathReturn(ArrayList<String> resultPathList);
    }

    /** 添加 图片项 **/
    public void addPictureItem() {
        FulMatter fulMatter = getFulMatter();
        int itemListCount = fulMatter.getItemListCount();

        // The matter's remaining item slots are passed to the picker as its limit.
        int leftCount = fulMatter.getSurplusItemNum();
        getView().showPickMultiPictureUi(leftCount, new AddPictureListener() {
            @Override
            public void onImgPathReturn(ArrayList<String> resultPathList) {
                if (isViewAttached()) {
                    // The loading state is shown before the chosen pictures become items.
                    getView().showLoadingMatterItemListUi();
                }

                editPictureMatter4NewMulti(resultPathList);
            }
        });

    }

    /** 添加 图片项 **/
    private void editPictureMatter4NewMulti(ArrayList<String> pathList) {
        // A null or empty selection adds nothing.
        if (pathList == null || pathList.size() <= 0) {
            return;
        }

        // One picture opens its editor at once. Several are added in bulk and only the list is
        // refreshed; for example, three paths make three new items and no editor opens.
        if (pathList.size() == 1) {
            String path = pathList.get(0);
            editPictureMatter4NewOne(path);
            return;
        }

        for (String path : pathList) {
            FulMatter fulMatter = getFulMatter();
            FulDataManager.createPicture2Matter(fulMatter, path);
        }

        updateMatterItemList();
    }

    /** 更新 matter item 列表 **/
    private void updateMatterItemList() {
        // The list is redrawn only when the view is attached, and the edition toggle is then
        // updated from the new count.
        if (isViewAttached()) {
            FulMatter fulMatter = getFulMatter();
            getView().updateMatterItemListUi(fulMatter);
        }

        updateMatterEditionUi();
    }

    /** 添加 图片项 **/
    public void editPictureMatter4NewOne(String path) {
        FulMatter fulMatter = getFulMatter();

        // Registers this matter as the cache's local draft before the picture is added to it.
        FulDataManager.sCache.setLocalFulMatter(fulMatter);

        // Returns the index of the new item, which opens the editor on that item.
        int itemIndex = FulDataManager.createPicture2Matter(fulMatter, path);

        if (!isViewAttached()) {
            return;
        }

        getView().showItemEditionUi(fulMatter, itemIndex);
    }

    public void editPictureItem8position(int itemPosition) {
        FulMatter fulMatter = getFulMatter();
        getView().showItemEditionUi(fulMatter, itemPosition);
    }

    /**
     * A null place from getFulPlace8position is still stored, which submitMatter later rejects.
     */
    public void selectFulPosition(int position) {
        FulPlace fulPlace = getFulPlace8position(position);

        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null) {
            return;
        }
        fulMatter.setMatterPlace(fulPlace);
    }

    private FulPlace getFulPlace8position(int position) {
        // Returns null when places have not loaded or the list is empty.
        if (mPositionStrList == null) {
            return null;
        }
        if (mPositionStrList.size() < 1) {
            return null;
        }

        return mPositionStrList.get(position);
    }

    public void deleteItem8Position(final int position) {
        // The item is deleted only after the user confirms in the dialog.
        String confimStr = getResourceString(R.string.ful_detail_confirm_delete);

        showDialogWithCancel(confimStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem8Position1(position);
            }
        });

    }

    public void deleteItem8Position1(final int position) {
        FulMatter fulMatter = getFulMatter();
        FulDataManager.removePicture4Matter(fulMatter, position);

        // Removing the last item resets the record type, so the next add chooses its type again.
        if (fulMatter.getItemListCount() == 0) {
            fulMatter.clearRecordType();
        }

        updateMatterItemList();
    }

    /**
     * Integer, so null can mean no stored place, no match, or an exception such as a null place
     * list.
     */
    public Integer getFulPlaceIndex() {
        try {
            FulMatter fulMatter = getFulMatter();
            String matterPlaceName = fulMatter.getMatterPlaceName();
            if (matterPlaceName == null) {
                return null;
            }

            // The first place whose name equals the matter's place name wins.
            for (int i = 0; i < mPositionStrList.size(); i++) {
                FulPlace fulPlace = mPositionStrList.get(i);
                if (matterPlaceName.equals(fulPlace.getMatterPlaceName())) {
                    return i;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveTextContent(String content) {
        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null) {
            return;
        }
        // Text is stored only for detail type 2; for other types it is ignored.
        if (fulMatter.getMatterDetailType() == 2) {
            getFulMatter().setTextDetail(content);
        }
    }

    public String getPicturePieceContent(FulItem fulItem) {
        String contentStr = fulItem.getContentStr();
        if (TextUtils.isEmpty(contentStr)){
            // An item with empty content shows the description prompt instead.
            return getView().getResourceString(R.string.ful_Please_enter_a_description);
        }

        return contentStr;
    }

    public void editPicture8position(int itemPosition) {
        FulItem fulItem = mFulMatterDetailPresenter.getFulMatterItem8position(itemPosition);

        String fulMatterId = getFulMatter().getMatterId();
        // The view opens the picture editor from the matter id and the item position.
        getView().showPictureEditUi(fulMatterId, itemPosition);
    }

    public void onBackPressed() {
        // Leaving by back discards the local draft, whatever it contains.
        FulDataManager.sCache.clearLocalFulMatter();
    }

    public void setMatterTel(String tel) {
        FulMatter fulMatter = getFulMatter();
        if (fulMatter == null) {
            return;
        }

        fulMatter.setOwnerPhone(tel);
    }

    /**************************** Presenter 数据操作 ********************/
    public FulItem getFulMatterItem8position(int itemPosition) {
        // Returns null for a missing matter or an out-of-range position.
        return mFulMatterDetailPresenter.getFulMatterItem8position(itemPosition);
    }

    public int getMatterListCount() {
        return mFulMatterDetailPresenter.getMatterListCount();
    }

    public FulMatter getFulMatter() {
        return mFulMatterDetailPresenter.getFulMatter();
    }


    public void setMalfunctionClassId(String malfunctionClassId) {
        // Affects only the next detail load started through updateAddMatterUI.
        mFulMatterDetailPresenter.setMalfunctionClassId(malfunctionClassId);
    }
}
