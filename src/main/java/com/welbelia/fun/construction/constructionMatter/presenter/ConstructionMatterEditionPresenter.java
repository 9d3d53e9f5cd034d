/*
 * Drives the screen where a construction matter is composed and submitted, around one
 * SubmitMatterArg built from the matter and malfunction class ids. updatePlace loads the
 * selectable places, and the view edits, clears or deletes items through the position-based
 * methods. submitMatter first checks that a place is chosen, then keeps only the items with a
 * selected subject. It waits for login, uploads images on the io scheduler, submits, and reports
 * the result. The data manager's local cached matter is pruned of empty items on attach, cleared
 * on detach when no items remain, cleared after a successful submit, and saved on back press.
 */
package com.welbelia.fun.construction.constructionMatter.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionPlace;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionSubmitResultType;
import com.welbelia.fun.construction.constructionMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterEditionView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 业委沟通编辑界面
 */

public class ConstructionMatterEditionPresenter extends AppBasePresenter<ConstructionMatterEditionView> {

    public void updateMatterItemList() {
        getView().updateMatterItemListUi(getSubmitMatterArg());
    }

    /**
     * The place request is not stored in mSubscription, so it is not guarded against repeats. Any
     * error shows the empty state.
     */
    public void updatePlace() {
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<ConstructionPlace>>>() {
                    @Override
                    public Observable<ArrayList<ConstructionPlace>> call(UserInterface userInterface) {
                        return ConstructionDataManager.getMatterPlaceListObservable(userInterface);
                    }
                })
                .subscribe(new Action1<ArrayList<ConstructionPlace>>() {
                    @Override
                    public void call(ArrayList<ConstructionPlace> constructionPlaces) {
                        // The list is stored before the attachment check, so it is kept even if
                        // the view has gone. getConstructionPlace8position and
                        // getConstructionPlaceIndex rely on it.
                        mConstructionPlaces = constructionPlaces;
                        if (!isViewAttached()) {
                            return;
                        }
                        // The index may be null when no place is chosen yet or no loaded place
                        // matches it.
                        getView().showPositionUI(constructionPlaces, getConstructionPlaceIndex());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showEmptyMatterDetailUI();
                    }
                });
    }

    private void updateMatterEditionUi() {
        int matterCount = getSubmitMatterArg().getItemListCount();
        updateMatterItemList();
    }

    private Subscription mSubscription;
    /**
     * The argument that is submitted. submitMatter replaces its request list with only the
     * filtered items.
     */
    private SubmitMatterArg mArg;
    /**
     * Null until updatePlace succeeds.
     */
    private ArrayList<ConstructionPlace> mConstructionPlaces;

    public ConstructionMatterEditionPresenter(String matterId,String MalfunctionClassId) {
        mArg = new SubmitMatterArg(matterId,MalfunctionClassId);
    }

    @Override
    public void attachView(ConstructionMatterEditionView mvpView) {
        super.attachView(mvpView);
        ConstructionDataManager.getCache()
                //去除没有有内容的item
                .clearEmptyItem4LocalConstructionMatter();
    }

    @Override
    public void detachView(boolean retainInstance) {
        //如果当前没有内容，清除本地缓存
        SubmitMatterArg submitMatterArg = getSubmitMatterArg();
        // A draft with no items is cleared from the local cache, so an empty draft is not restored
        // later.
        if (submitMatterArg != null && submitMatterArg.getItemListCount() < 1) {
            ConstructionDataManager.getCache()
                    .clearLocalConstructionMatter();
        }
        super.detachView(retainInstance);

    }

    /**
     * True as soon as one item has a selected subject. An empty list gives false.
     */
    public boolean isDataValid() {
        SubmitMatterArg submitMatterArg = getSubmitMatterArg();
        for (ConstructionItem item : submitMatterArg.getRequestMatterList()) {
            if (item.getSelectedSubjectBean() != null) {
                //验证数据是否合格
                return true;
            }
        }
        return false;
    }

    public void submitMatter(String tel) {
        // A new submit is ignored while the stored subscription is still subscribed, which blocks
        // double taps during a running submission.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        final SubmitMatterArg lSubmitMatterArg = getSubmitMatterArg();

        // The place is checked before the content. With neither set, only the select-place message
        // appears.
        if (lSubmitMatterArg.getMatterPlace() == null) {
            String pleaseSelectPlace = getView().getResourceString(R.string.construction_Please_select_place);
            getView().showInfo(pleaseSelectPlace);
            return;
        }

        final ArrayList<ConstructionItem> list = new ArrayList<>();
        for (ConstructionItem item : lSubmitMatterArg.getRequestMatterList()) {
            if (item.getSelectedSubjectBean() != null) {
                //验证数据是否合格
                list.add(item);
            }
        }
        if (list.size() < 1) {
            String pleaseAddContent = getView().getResourceString(R.string.construction_Please_add_content);
            getView().showInfo(pleaseAddContent);
            return;
        }
        // lSubmitMatterArg is the same object as mArg, so items without a subject are dropped from
        // the argument itself, even if the request later fails.
        lSubmitMatterArg.setRequestMatterList(list);
        // The dialog is dismissed only by the callbacks below, and only while the view is
        // attached.
        showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<SubmitMatterArg>>() {
                    @Override
                    public Observable<SubmitMatterArg> call(UserInterface userInterface) {
                        // The user is set on mArg, the same object that is emitted next, so the
                        // later steps see it.
                        mArg.setUser(userInterface);
                        return Observable.just(lSubmitMatterArg);
                    }
                })

                //上传图片提交请求前的图片处理start
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SubmitMatterArg, Observable<SubmitMatterArg>>() {
                    @Override
                    public Observable<SubmitMatterArg> call(SubmitMatterArg arg) {
                        // The emitted argument is ignored. getSubmitMatterArg returns the same
                        // mArg instance.
                        return ConstructionDataManager.uploadMatterImageObservable(getSubmitMatterArg());
                    }
                })
                //end
                .flatMap(new Func1<SubmitMatterArg, Observable<ConstructionSubmitResultType>>() {
                    @Override
                    public Observable<ConstructionSubmitResultType> call(SubmitMatterArg arg4ConstructionSubmit) {
                        return ConstructionDataManager.submitMatterObservable(mArg);
                    }
                })
                .subscribe(new Action1<ConstructionSubmitResultType>() {
                    @Override
                    public void call(ConstructionSubmitResultType submitResult) {
                        if (!isViewAttached()) {
                            // Result type 1 means success. Even with no view, a successful submit
                            // saves the default place and clears the local draft.
                            if (submitResult.getResultType() == 1) {
                                saveDefaultPhoneAndPlace();
                                ConstructionDataManager.getCache()
                                        .clearLocalConstructionMatter();
                            }
                            return;
                        }
                        dismissLoadingDialog();
                        String lResultMessage = submitResult.getResultMessage();
                        // On failure the server message is shown when SysRes.isNotNAstring accepts
                        // it; otherwise the generic save-failed text is shown.
                        if (submitResult.getResultType() != 1) {
                            if (SysRes.isNotNAstring(lResultMessage)) {
                                getView().showInfo(lResultMessage);
                                return;
                            }
                            showInfo(R.string.utils_text_Save_Failed);
                            return;
                        }
                        if (SysRes.isNotNAstring(lResultMessage)) {
                            getView().showInfo(lResultMessage);
                        } else {
                            showInfo(R.string.utils_text_Save_successfully);
                        }
                        // On success the place is saved as a template, the local draft is cleared,
                        // and the view receives the new malfunction id.
                        saveDefaultPhoneAndPlace();
                        dealAfterSubmitSucc(submitResult.getMalfunctionId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // Exceptions handled by the shared utility, and empty-sequence errors, end
                        // silently after the dialog is dismissed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // An ErrorCodeException shows a fixed failed-to-get-data toast. Any other
                        // error is printed and shows save-failed.
                        if (throwable instanceof ErrorCodeException) {

                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int code = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();

                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            return;
                        }
                        throwable.printStackTrace();
                        showInfo(R.string.utils_text_Save_Failed);
                    }
                });

    }

    private void dealAfterSubmitSucc(String malfunctionId) {
        ConstructionDataManager.getCache()
                .clearLocalConstructionMatter();
        getView().showSubmitMatterSuccUi(malfunctionId);
    }

    /**
     * Only the place is stored as the template. The phone is not saved here.
     */
    private void saveDefaultPhoneAndPlace() {
        //本地保存一份作为模板
        ConstructionDataManager.saveDefaultMatterPlace(getSubmitMatterArg().getMatterPlace());
    }

    public void setMatterTel(String phone) {
    }

    public void editPictureItem8position(int position) {
        getView().showItemEditionUi(getSubmitMatterArg(), position);
    }

    private int mSelectedConstructionPosition;

    public int getSelectedConstructionPosition() {
        return mSelectedConstructionPosition;
    }

    /**
     * The position is stored first. The place taken from the loaded list, or null if none is
     * loaded, is then written into the argument.
     */
    public void selectConstructionPosition(int selectedConstructionPosition) {
        mSelectedConstructionPosition = selectedConstructionPosition;
        //同时更新item里面地址的数据
        ConstructionPlace Address8position = getConstructionPlace8position(mSelectedConstructionPosition);
        SubmitMatterArg arg4ConstructionSubmit = getSubmitMatterArg();
        if (arg4ConstructionSubmit == null) {
            return;
        }
        arg4ConstructionSubmit.setMatterPlace(Address8position);
    }

    /**
     * Returns null when the places are not loaded or the list is empty. Otherwise get() throws for
     * an out-of-range index.
     */
    public ConstructionPlace getConstructionPlace8position(int selectedConstructionPosition) {
        if (mConstructionPlaces == null) {
            return null;
        }
        if (mConstructionPlaces.size() < 1) {
            return null;
        }
        return mConstructionPlaces.get(selectedConstructionPosition);
    }

    /**
     * Asks the user to confirm first. Only the dialog's click listener performs the reset.
     */
    public void deleteItem8Position(final int position) {
        showDialogWithCancel(getResourceString(R.string.construction_detail_confirm_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem8Position1(position);
                    }
                });
    }

    public void deleteItem8Position1(final int position) {

        //改变item对应的状态，不用消耗网络就能更新图片状态
        ConstructionItem item = getSubmitMatterArg().getRequestMatterList().get(position);
        item.setLocalImageUrl(null);
        item.setNoOfDefects(0);
        item.setContentStr(null);
        item.setSelectedSubjectBean(null);
        item.setSelectedMultiWorkIssueBeen(null);
        updateMatterItemList();
    }

    /**
     * Matches by place name. For example, with loaded places named A and B and a chosen place
     * named B, it returns 1. It returns null when no place is chosen (the exception is caught),
     * when the places are not loaded, or when no name matches.
     */
    public Integer getConstructionPlaceIndex() {
        try {
            String matterPlaceId = getSubmitMatterArg().getMatterPlace().getMatterPlaceName();
            if (matterPlaceId == null) {
                return null;
            }
            for (int i = 0; i < mConstructionPlaces.size(); i++) {
                if (matterPlaceId.equals(mConstructionPlaces.get(i).getMatterPlaceName())) {
                    return i;
                }
            }
        } catch (Exception e) {
            //do nothing

        }
        return null;
    }

    public void saveTextContent(String text) {
        if (getSubmitMatterArg() == null) {
            return;
        }
    }

    public String getPicturePieceContent(ConstructionItem constructionItem) {
        String lContentStr = constructionItem.getContentStr();
        // A null or empty description is replaced by the enter-a-description prompt.
        return TextUtils.isEmpty(lContentStr)? getView().getResourceString(R.string.construction_Please_enter_a_description) :lContentStr;
    }

    public void editPicture8position(int position) {
        ConstructionItem matterItem8Position = getConstructionMatterItem8position(position);
        // Reads the request list directly, so an out-of-range position throws, unlike
        // getConstructionMatterItem8position.
        getView().showPictureEditUi(getSubmitMatterArg().getRequestMatterList().get(position), position);
    }

    public void onBackPressed() {
        //数据缓存
        ConstructionDataManager.getCache()
                .saveLocalConstructionMatter();
    }

    public ConstructionItem getConstructionMatterItem8position(int position) {
        try {
            // Returns null for a missing argument, a missing list or an out-of-range position.
            return getSubmitMatterArg().getRequestMatterList().get(position);
        } catch (Exception e) {

        }
        return null;
    }

    public int getMatterListCount() {
        try {
            // Counts every request item, including cleared ones, and falls back to 0.
            return getSubmitMatterArg().getRequestMatterList().size();
        } catch (Exception e) {

        }
        return 0;
    }

    public SubmitMatterArg getSubmitMatterArg() {
        return mArg;
    }

    public ArrayList<ConstructionPlace> getConstructionPlaces() {
        return mConstructionPlaces;
    }


    /**
     * Callbacks for the three choices in the add-matter menu: add text, add a picture, or cancel.
     */
    public interface AddMatterOperationListener {
        void selectAddText();

        void selectAddPicture();

        void selectCancel();
    }

    /**
     * Receives the list of image paths chosen by the user.
     */
    public interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> st);
    }

}
