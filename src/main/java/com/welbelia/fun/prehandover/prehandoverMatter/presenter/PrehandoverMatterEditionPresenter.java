/*
 * Holds the draft of one prehandover submission in a single SubmitMatterArg and drives the edit
 * screen through it. The constructors seed that argument, and attachView and detachView tidy the
 * locally cached draft. updatePlace loads the place list that the place lookups by index and by
 * name later read. The item methods read or clear entries of the argument's request list and then
 * ask the view to redraw. submitMatter replaces the request list, waits for a logged-in user,
 * uploads images and submits on the io scheduler, and on success saves the chosen place as default
 * and clears the local draft.
 */
package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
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
 * Every async callback checks isViewAttached before touching the view, because a result can arrive
 * after detachView.
 */
public class PrehandoverMatterEditionPresenter extends AppBasePresenter<PrehandoverMatterEditionView> {


    /**
     * Callbacks a view can use to report the choice to add a text entry, add a picture entry, or
     * cancel.
     */
    public interface AddMatterOperationListener{
        void selectAddText();
        void selectAddPicture();
        void selectCancel();
    }
    /**
     * Callback carrying the local paths of picked images.
     */
    public interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> imgLocalPathList);
    }

    /**
     * Place list from the last successful updatePlace. It is null until then, and both the
     * index-based and the name-based place lookups read it.
     */
    private ArrayList<PrehandoverPlace> mPrehandoverPlaces;
    /**
     * Subscription of the submission in flight. submitMatter refuses to start another while this
     * one is still subscribed.
     */
    private Subscription mSubscription;
    /**
     * Last index passed to selectPrehandoverPosition; it is not checked against the size of the
     * place list.
     */
    private int mSelectedPrehandoverPosition;

    /**
     * The one request argument every method shares. getSubmitMatterArg returns this same object,
     * so edits made through it change what submitMatter sends.
     */
    private SubmitMatterArg mArg;

    /**
     * Builds an argument for id and platformId with do type 2 and the given class id, then fills
     * image id, point location, point name and content with fixed values.
     */
    public PrehandoverMatterEditionPresenter(String id, String platformId, String prehandoverItemClassId) {
        //请求 请求参数初始化
        this.mArg = new SubmitMatterArg(id, platformId);
        this.mArg.setDoType(2L);
        this.mArg.setMalfunctionClassId(prehandoverItemClassId);

        //调试参数
        mArg.setMalfunctionImageId("0");
        mArg.setPointLocation("200,250");
        mArg.setPointName("PointName");
        mArg.setContentStr("ContentStr");
    }

    /**
     * Works like the other constructor but takes no class id; it sets a fixed issue class id list
     * string instead of an image id.
     */
    public PrehandoverMatterEditionPresenter(String id, String platformId) {

        this.mArg = new SubmitMatterArg(id, platformId);
        this.mArg.setDoType(2L);

        //测试参数
        mArg.setPointLocation("200,250");
        mArg.setPointName("PointName");
        mArg.setIssueMalfunctionClassIdList("IssueMalfunctionClassIdList");
        mArg.setContentStr("ContentStr");
    }

    /**
     * Each time a view attaches, blank items left in the cached draft are dropped before the
     * screen uses it.
     */
    @Override
    public void attachView(PrehandoverMatterEditionView view) {
        super.attachView(view);

        //清除本地资料中的空条目
        PrehandoverDataManager.getCache().clearEmptyItem4LocalPrehandoverMatter();
    }

    //没有条目时把本地缓存清掉
    @Override
    public void detachView(boolean retainInstance) {
        SubmitMatterArg arg = getSubmitMatterArg();
        if(arg!=null){
            // A draft with no items is cleared from the cache before the view detaches; a draft
            // with one or more items stays for later.
            if(arg.getItemListCount()<1){
                PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
            }
        }
        super.detachView(retainInstance);
    }

    /**
     * Passes the whole argument rather than just its list, so the view redraws every entry; many
     * edit methods end by calling this.
     */
    public void updateMatterItemList() {
        //更新的是明细
        getView().updateMatterItemListUi(getSubmitMatterArg());
    }

    /**
     * Waits for the view to yield a logged-in user, then loads the places for that user.
     */
    public void updatePlace() {
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverPlace>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverPlace>> call(UserInterface user) {
                        return PrehandoverDataManager.getMatterPlaceListObservable(user);
                    }
                })
                .subscribe(new Action1<ArrayList<PrehandoverPlace>>() {
                    @Override
                    public void call(ArrayList<PrehandoverPlace> prehandoverPlaces) {
                        // The list is stored before the attach check, so the place lookups work
                        // even if the view was detached when the list came back.
                        mPrehandoverPlaces = prehandoverPlaces;

                        if (!isViewAttached()) return;

                        //地点查询成功后。显示UI
                        getView().showPositionUI(prehandoverPlaces, getPrehandoverPlaceIndex());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Any failure of login or place loading shows the empty detail state
                        // instead of the place picker.
                        getView().showEmptyMatterDetailUI();
                    }
                });
    }

    private void updateMatterEditionUi() {

        int count = this.getSubmitMatterArg().getItemListCount();

        updateMatterItemList();
    }

    /**
     * Returns true as soon as any entry has a selected subject; images and text are not required.
     * For example, entries [no subject, subject A] give true on the second entry, and an empty
     * list gives false.
     */
    public boolean isDataValid() {
        //数据检查
        SubmitMatterArg matterArg = getSubmitMatterArg();

        for (PrehandoverItemBean edition : matterArg.getRequestMatterList()) {
            // 只要有一个条目有完整数据就可提交 (没有图 也可以)
            if (null != edition.getSelectedSubjectBean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the argument's request list with prehandoverItems, then runs login, image upload
     * and submit as one chain. A second call while the first is still subscribed returns at once
     * and shows no dialog.
     */
    public void submitMatter(ArrayList<PrehandoverItemBean> prehandoverItems) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        //更新请求数据
        final SubmitMatterArg submitMatterArg = getSubmitMatterArg();
        submitMatterArg.setRequestMatterList(prehandoverItems);

        // The loading dialog is dismissed only in the two subscriber callbacks, and only when the
        // view is still attached.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<SubmitMatterArg>>() {
                    // Stores the user on the shared argument so the later upload and submit steps
                    // carry it.
                    @Override
                    public Observable<SubmitMatterArg> call(UserInterface user) {
                        //user赋值
                        mArg.setUser(user);
                        return Observable.just(submitMatterArg);
                    }
                })
                .observeOn(Schedulers.io())
                //上传资料图片
                .flatMap(new Func1<SubmitMatterArg, Observable<SubmitMatterArg>>() {
                    // This step and the submit after it run on the io scheduler because of the
                    // observeOn above. The argument this upload emits is not used, because submit
                    // reads mArg, which is the same object.
                    @Override
                    public Observable<SubmitMatterArg> call(SubmitMatterArg matterArg) {
                        return PrehandoverDataManager.uploadMatterImageObservable(getSubmitMatterArg());
                    }
                })
                //提交资料
                .flatMap(new Func1<SubmitMatterArg, Observable<PrehandoverSubmitResultBean>>() {
                    @Override
                    public Observable<PrehandoverSubmitResultBean> call(SubmitMatterArg matterArg) {
                        return PrehandoverDataManager.submitMatterObservable(mArg);
                    }
                })
                .subscribe(new Action1<PrehandoverSubmitResultBean>() {
                    @Override
                    public void call(PrehandoverSubmitResultBean prehandoverSubmitResultBean) {

                        // If the view is gone, the result is dropped: the dialog stays, no default
                        // place is saved and the cache is not cleared.
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();

                        String prompt = prehandoverSubmitResultBean.getResultMessage();

                        // Result type 1 takes the success path and any other value is reported as
                        // a failure. A server message that SysRes.isNotNAstring accepts takes
                        // priority over the built-in save-failed or save-success text.
                        if (prehandoverSubmitResultBean.getResultType()!= 1) {
                            if (SysRes.isNotNAstring(prompt)) {
                                getView().showInfo(prompt);
                            } else {
                                showInfo(R.string.utils_text_Save_Failed);
                            }
                        } else {
                            if (SysRes.isNotNAstring(prompt)) {
                                getView().showInfo(prompt);
                            } else {
                                showInfo(R.string.utils_text_Save_successfully);
                            }

                            // The place is saved as default before dealAfterSubmitSucc clears the
                            // cached draft, and both steps run only on success.
                            saveDefaultPhoneAndPlace();
                            dealAfterSubmitSucc(submitMatterArg, prehandoverSubmitResultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (!isViewAttached()) return;
                        dismissLoadingDialog();

                        // dealCommonException handles the shared cases itself and returns true
                        // when it did, which ends handling here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        // NoSuchElementException (an empty server response) shows the save-failed
                        // text; the dialog has already been dismissed.
                        if (throwable instanceof NoSuchElementException) {
                            showInfo(R.string.utils_text_Save_Failed);
                            return;
                        }

                        // Every error code gets the same generic failed-to-get-data message.
                        if (throwable instanceof ErrorCodeException) {
                            // 错误码的处理...
                            RequestStatus prompt = ((ErrorCodeException) throwable).getRequestStatus();

                            prompt.getStateCode();
                            prompt.getStateMsg();

                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));

                            return;
                        }

                        // Other errors are printed and show the save-failed text.
                        throwable.printStackTrace();
                        showInfo(R.string.utils_text_Save_Failed);
                    }
                });
    }

    /**
     * Clears the cached draft so the list no longer shows it, then lets the view show the success
     * screen with the submitted argument and the server result.
     */
    private void dealAfterSubmitSucc(SubmitMatterArg mAdapter, PrehandoverSubmitResultBean bean) {
        //清除本地缓存资料
        PrehandoverDataManager.getCache().clearLocalPrehandoverMatter();
        getView().showSubmitMatterSuccUi(mAdapter,bean);
    }

    /**
     * Only the argument's place is saved as the default; no phone is stored here.
     */
    private void saveDefaultPhoneAndPlace() {
        PrehandoverDataManager.saveDefaultMatterPlace(getSubmitMatterArg().getMatterPlace());
    }


    /**
     * Opens the item edit screen for position and passes the whole argument.
     */
    public void editPictureItem8position(int position) {
        SubmitMatterArg arg = getSubmitMatterArg();

        getView().showItemEditionUi(arg,position);
    }

    /*-----------------------编辑界面-------------------------*/
    public void setMatterTel(String tel) {
        //validate 无效果
    }

    //地点记录
    public int getSelectedPrehandoverPosition() {
        return mSelectedPrehandoverPosition;
    }

    /**
     * Stores the index and copies the matching place into the argument. Before the places load,
     * the stored place becomes null, and an index outside the list throws.
     */
    public void selectPrehandoverPosition(int selectedPrehandoverPosition) {
        mSelectedPrehandoverPosition = selectedPrehandoverPosition;
        //更改选择值，更改保存的位置
        PrehandoverPlace matterPlace = getPrehandoverPlace8position(mSelectedPrehandoverPosition);

        SubmitMatterArg arg = getSubmitMatterArg();
        if(arg==null){
            return;
        }
        arg.setMatterPlace(matterPlace);
    }

    /**
     * Returns null while the list is unloaded or empty. Otherwise it indexes directly, so an
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public PrehandoverPlace getPrehandoverPlace8position(int selectedPrehandoverPosition) {
        if(mPrehandoverPlaces==null){
            return null;
        }
        if (mPrehandoverPlaces.size() < 1) {
            return null;
        }
        PrehandoverPlace prehandoverPlace = mPrehandoverPlaces.get(selectedPrehandoverPosition);
        return prehandoverPlace;
    }

    //明细项 删除前确认
    public void deleteItem8Position(final int pos) {

        String prompt = getResourceString(R.string.prehandover_detail_confirm_delete);

        // The entry is cleared only when the user confirms; cancelling leaves it as it is.
        showDialogWithCancel(prompt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem8Position1(pos);
            }
        });
    }

    //清空该条目的内容
    public void deleteItem8Position1(int pos) {
        // Clears the entry in place rather than removing it, so later entries keep their
        // positions, and the defect count resets to 0. The list is then redrawn.
        PrehandoverItemBean item = this.getSubmitMatterArg().getRequestMatterList().get(pos);
        item.setLocalImageUrl(null);
        item.setNoOfDefects(0);
        item.setContentStr(null);
        item.setSelectedSubjectBean(null);
        item.setSelectedMultiWorkIssueBeen(null);

        updateMatterItemList();
    }

    /**
     * Returns the index of the first place whose name equals the argument's place name; for
     * example, places [A, B, C] with B selected give 1. A null name, no match, or any exception,
     * such as no place set or no loaded list, gives null, which updatePlace passes to the view.
     */
    public Integer getPrehandoverPlaceIndex() {
        try {
            //prehandoverPlaceName     可能为空
            String prehandoverPlaceName = getSubmitMatterArg().getMatterPlace().getMatterPlaceName();
            if (prehandoverPlaceName == null) return null;
            for (int i = 0; i < mPrehandoverPlaces.size(); i++) {
                if (prehandoverPlaceName.equals(mPrehandoverPlaces.get(i).getMatterPlaceName())) {
                    return i;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void saveTextContent(String pieceTextContent) {

        SubmitMatterArg matterArg = getSubmitMatterArg();
        if (matterArg == null) {

        }

    }

    /**
     * Returns the entry's text, or the enter-a-description resource when the text is null or
     * empty, so the view always has something to show.
     */
    public String getPicturePieceContent(PrehandoverItemBean item) {
        String content = item.getContentStr();

        if (TextUtils.isEmpty(content)) {
            return getView().getResourceString(R.string.prehandover_Please_enter_a_description);
        }

        return content;
    }


    /**
     * Shows the picture editor for the entry at position; an out-of-range position throws from the
     * list get.
     */
    public void editPicture8position(int position) {
        PrehandoverItemBean prehandoverItem = getPrehandoverMatterItem8position(position);

        getView().showPictureEditUi(getSubmitMatterArg().getRequestMatterList().get(position),position);
    }

    /**
     * Persists the cached draft when the user navigates back.
     */
    public void onBackPressed() {
        PrehandoverDataManager.getCache().saveLocalPrehandoverMatter();
    }

    /**
     * Works like a plain list get, but any exception, such as a null list or a bad position,
     * yields null.
     */
    public PrehandoverItemBean getPrehandoverMatterItem8position(int position) {
        try {
            return getSubmitMatterArg().getRequestMatterList().get(position);
        }catch (Exception e){
            return null;
        }
    }

    //list为null时返回0
    public int getMatterListCount() {
        // Any exception, such as a null list, gives 0.
        try {
            return getSubmitMatterArg().getRequestMatterList().size();
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Always returns the same mArg instance that the constructor created.
     */
    public SubmitMatterArg getSubmitMatterArg() {
        return mArg;
    }

    //地点
    public ArrayList<PrehandoverPlace> getPrehandoverPlaces() {
        // Returns the live list, not a copy; it is null before updatePlace succeeds.
        return mPrehandoverPlaces;
    }

}
