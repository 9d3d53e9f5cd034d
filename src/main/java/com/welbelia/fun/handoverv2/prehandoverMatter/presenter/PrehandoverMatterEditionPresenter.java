/*
 * Presenter for creating or editing one pre-handover matter, keeping all of its state in a single
 * SubmitMatterArg that the view reads back through getSubmitMatterArg. Place choices are loaded
 * once the view supplies a logged-in user. They are kept in mPrehandoverPlaces and mapped to and
 * from list positions, so the chosen place is written into the argument. Submitting runs one
 * RxJava chain behind a loading dialog: get the user, upload the item images, then send the
 * matter. The shared local cache is pruned on attach, dropped on detach when no items remain or
 * after a successful submit, and saved on back press.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterEditionView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrehandoverMatterEditionPresenter extends AppBasePresenter<PrehandoverMatterEditionView> {
    /**
     * Holds the submit chain so that submitMatter can refuse to start a second one while this one
     * is still subscribed.
     */
    private Subscription mSubscription;

    /**
     * The one argument object for this screen. Every getSubmitMatterArg call, the upload step and
     * the submit step all read this same instance, so edits made through any method are what gets
     * sent.
     */
    private SubmitMatterArg mArg;
    /**
     * Floor id sent with the place-list request. The request reads this field only when the login
     * step emits, so setHouseFloorInfoId must run before that point to take effect.
     */
    private String HouseFloorInfoId = "1";
    /**
     * Last position passed to selectPrehandoverPosition. It starts at 0, and
     * getPrehandoverPlaceIndex never updates it.
     */
    private int mSelectedPrehandoverPosition;

    /**
     * Sets up an argument for a new matter: do type 2, fixed point location, point name and
     * class-list strings, and an empty content string.
     */
    public PrehandoverMatterEditionPresenter(String materId, String houseId){
        mArg = new SubmitMatterArg(materId,houseId);
        mArg.setDoType(2L);
        mArg.setPointLocation("200,250");
        mArg.setPointName("PointName");
        mArg.setIssueMalfunctionClassIdList("IssueMalfunctionClassIdList");
        mArg.setContentStr("");
    }

    /**
     * 修改预交楼事项
     * @param locationObj 位置信息
     */
    public PrehandoverMatterEditionPresenter(String malfunctionId, String houseId,String malfunctionClassId ,
                                             String pointLocation, String pointName,LocationObjInter locationObj) {
        // Uses the same do type and empty content as the other constructor, but the malfunction
        // class, point and location object come from the caller.
        mArg = new SubmitMatterArg(malfunctionId,houseId);
        mArg.setDoType(2L);
        mArg.setMalfunctionClassId(malfunctionClassId);
        mArg.setPointLocation(pointLocation);
        mArg.setPointName(pointName);
        mArg.setLocationObj(locationObj);
        mArg.setContentStr("");

    }

    public void setHouseFloorInfoId(String houseFloorInfoId){
        HouseFloorInfoId =houseFloorInfoId;
    }

    @Override
    public void attachView(PrehandoverMatterEditionView view) {
        // The cache pruning runs after super.attachView, so it repeats on every attach, including
        // a reattach.
        super.attachView(view);
        //清空空的条目
        HandoverV2DataManager.getCache().clearEmptyItem4LocalPrehandoverMatter();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Only an argument with no items makes the cached local matter get discarded; a matter
        // with at least one item stays cached. This check must run before super.detachView.
        SubmitMatterArg arg = getSubmitMatterArg();
        if (arg != null) {
            if (arg.getItemListCount() < 1) {
                HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();
            }
        }
        super.detachView(retainInstance);
    }

    /**
     * Hands the whole argument to the view, which draws the item list from it; the item reset
     * calls this after clearing an entry.
     */
    public void updateMatterItemList() {
        getView().updateMatterItemListUi(getSubmitMatterArg());
    }

    public void updatePlace() {
        // Waits for the view's login action to yield a user, then requests the places for
        // HouseFloorInfoId. The result is stored even after the view detaches, so later position
        // lookups still work.
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<PrehandoverPlace>>>() {
                    @Override
                    public Observable<ArrayList<PrehandoverPlace>> call(UserInterface user) {
                        return HandoverV2DataManager.getMatterPlaceListObservable(user, HouseFloorInfoId);
                    }
                })
                .subscribe(new Action1<ArrayList<PrehandoverPlace>>() {
                    @Override
                    public void call(ArrayList<PrehandoverPlace> arrayList) {
                        mPrehandoverPlaces = arrayList;
                        if (isViewAttached() == false) {
                            return;
                        }
                        // The preselected index is null when the argument has no place name or no
                        // loaded place matches it.
                        getView().showPositionUI(arrayList, getPrehandoverPlaceIndex());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached() == false) {
                            return;
                        }
                        // Any failure while loading places, including in the login step, switches
                        // the view to its empty detail UI.
                        getView().showEmptyMatterDetailUI();
                    }
                });
    }

    private void updateMatterEditionUi() {
        getSubmitMatterArg().getItemListCount();
        updateMatterItemList();
    }

    /**
     * Returns true as soon as one item has a selected subject bean. An empty list, or items
     * holding only images or text, give false.
     */
    public boolean isDataValid(){
        java.util.List<PrehandoverItemBean> list = getSubmitMatterArg().getRequestMatterList();
        for (PrehandoverItemBean bean:list) {
            if (bean.getSelectedSubjectBean() != null){
                return true;
            }
        }
        return false;
    }

    /**
     * While the previous chain is still subscribed, a new call returns silently and its arrayList
     * is dropped. Otherwise the list is stored in the argument before the loading dialog appears.
     */
    public void submitMatter(ArrayList<PrehandoverItemBean> arrayList) {
        //确保只存在一个事务
        if (mSubscription != null && mSubscription.isUnsubscribed() == false) {
            return;
        }

        // lSubmitMatterArg, mArg and getSubmitMatterArg() are the same object. So the user set in
        // the first step and the list set here both reach the upload and submit steps.
        final SubmitMatterArg lSubmitMatterArg = getSubmitMatterArg();
        lSubmitMatterArg.setRequestMatterList(arrayList);
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<SubmitMatterArg>>() {
                    @Override
                    public Observable<SubmitMatterArg> call(UserInterface user) {
                        mArg.setUser(user);
                        return Observable.just(lSubmitMatterArg);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SubmitMatterArg, Observable<SubmitMatterArg>>() {
                    // This step comes after observeOn(Schedulers.io()), so the image upload and the
                    // submit are emitted on the io scheduler; the callbacks below run on the main thread.
                    @Override
                    public Observable<SubmitMatterArg> call(SubmitMatterArg arg) {
                        return HandoverV2DataManager.<PrehandoverItemBean>uploadMatterImageObservable(getSubmitMatterArg());

                    }
                })
                .flatMap(new Func1<SubmitMatterArg, Observable<PrehandoverSubmitResultBean>>() {

                    @Override
                    public Observable<PrehandoverSubmitResultBean> call(SubmitMatterArg arg) {
                        // Ignores the emitted argument and submits mArg itself, relying on mArg
                        // being the object the upload step worked on.
                        return HandoverV2DataManager.submitMatterObservable(mArg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Action1<PrehandoverSubmitResultBean>() {
                    @Override
                    public void call(PrehandoverSubmitResultBean resultBean) {
                        if (isViewAttached() == false) {
                            return;
                        }
                        dismissLoadingDialog();

                        String msg = resultBean.getResultMessage();
                        // Result type 1 takes the success path: save the default place, then clear
                        // the cache and show the success UI. Any other type shows the server
                        // message when SysRes accepts it as a real string, otherwise the generic
                        // save-failed text.
                        if (resultBean.getResultType() == 1) {
                            saveDefaultPhoneAndPlace();

                            dealAfterSubmitSucc(lSubmitMatterArg, resultBean);
                        }else{
                            //错误
                            if(SysRes.isNotNAstring(msg)){
                                getView().showInfo(msg);
                            }else{
                                showInfo(R.string.utils_text_Save_Failed);
                            }
                        }
                    }


                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached() == false) {
                            return;
                        }
                        dismissLoadingDialog();

                        // Common exceptions end here once ModelSourceExceptionUtils handles them.
                        // An empty server response shows the save-failed text, an ErrorCodeException
                        // shows the generic failed-to-get-data text whatever its state code, and
                        // anything else is printed and shows the save-failed text.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            //服务器返回数据为空
                            showInfo(R.string.utils_text_Save_Failed);
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                        } else {
                            //捕获到未知的异常
                            throwable.printStackTrace();
                            showInfo(R.string.utils_text_Save_Failed);
                        }
                    }
                });
    }

    /**
     * The cached local matter is cleared before the success screen is given the submitted argument
     * and the server result.
     */
    private void dealAfterSubmitSucc(SubmitMatterArg arg,PrehandoverSubmitResultBean resultBean) {
        //删除对应的本地暂存数据
        HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();
        //显示成功界面
        getView().showSubmitMatterSuccUi(arg, resultBean);
    }

    /**
     * Stores the argument's current place as the default, which the list presenter reads back
     * through getDefaultMatterPlace when it creates a new record.
     */
    private void saveDefaultPhoneAndPlace() {
        PrehandoverPlace selectedPlace = getSubmitMatterArg().getMatterPlace();
        HandoverV2DataManager.saveDefaultMatterPlace(selectedPlace);
    }

    public void setMatterTel(String tel) {
    }

    public void editPictureItem8position(final int position) {
        getView().showItemEditionUi(getSubmitMatterArg(),position);
    }

    public int getSelectedPrehandoverPosition() {
        return mSelectedPrehandoverPosition;
    }

    /**
     * Records the position and copies the matching place into the argument. If places are not
     * loaded yet, the place written is null and replaces any earlier choice.
     */
    public void selectPrehandoverPosition(int selectedPrehandoverPosition) {
        this.mSelectedPrehandoverPosition = selectedPrehandoverPosition;
        final PrehandoverPlace place = getPrehandoverPlace8position(mSelectedPrehandoverPosition);

        SubmitMatterArg arg = getSubmitMatterArg();
        if (arg == null) {
            return;
        }
        arg.setMatterPlace(place);
    }

    /**
     * Returns null when places are unloaded or empty. Otherwise the position must lie within the
     * list, because ArrayList.get throws for an out-of-range index.
     */
    public PrehandoverPlace getPrehandoverPlace8position(int selectedPrehandoverPosition){
        if(mPrehandoverPlaces == null){
            return  null;
        }
        if (mPrehandoverPlaces.size() < 1) {
            return null;
        }
        return mPrehandoverPlaces.get(selectedPrehandoverPosition);
    }

    //删除条目
    public void deleteItem8Position(final int position) {
        // The reset waits for the user to confirm in a cancelable dialog; only the confirm
        // listener triggers it.
        showDialogWithCancel(getResourceString(R.string.prehandover_detail_confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem8Position1(position);
            }
        });
    }

    /**
     * Resets the item in place instead of removing it, so the list length and the other items'
     * positions stay the same. Image, defect count, text, subject and work issues are cleared, so
     * isDataValid no longer counts this item.
     */
    public void deleteItem8Position1(final int position) {
        PrehandoverItemBean item8position = getSubmitMatterArg().getRequestMatterList().get(position);
        item8position.setLocalImageUrl(null);
        item8position.setNoOfDefects(0);
        item8position.setContentStr(null);
        item8position.setSelectedSubjectBean(null);
        item8position.setSelectedMultiWorkIssueBeen(null);

        updateMatterItemList();
    }

    /**
     * Place list from the last successful updatePlace call; it is null until then.
     */
    private ArrayList<PrehandoverPlace> mPrehandoverPlaces;

    /**
     * Linear search by place name that returns the first match; for example, places named A, B, C
     * with the argument's place named B give 1. A null name, no match, or any exception (such as
     * no place set or places not loaded) gives null.
     */
    public Integer getPrehandoverPlaceIndex(){
        try {
            String matterPlaceName = getSubmitMatterArg().getMatterPlace().getMatterPlaceName();

            if(matterPlaceName == null){
                return null;
            }
            for (int i= 0; i < mPrehandoverPlaces.size(); i++) {
                PrehandoverPlace bean =  mPrehandoverPlaces.get(i);
                if(matterPlaceName.equals(bean.getMatterPlaceName())){
                    return i;
                }
            }
        } catch (Exception ex){

        }
        return null;
    }

    public void saveTextContent(String contentMsg) {
        SubmitMatterArg arg = getSubmitMatterArg();
        if (arg == null) {
            return;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one shows the prompt text
     * instead of a blank description.
     */
    public String getPicturePieceContent(PrehandoverItemBean matterBean){
        String probelmid = matterBean.getContentStr();
        return TextUtils.isEmpty(probelmid)?getView().getResourceString(R.string.prehandover_Please_enter_a_description):probelmid;
    }

    public void editPicture8position(int position) {

        PrehandoverItemBean matterBean = getPrehandoverMatterItem8position(position);
        // Reads the item straight from the request list, so an invalid position throws here,
        // unlike getPrehandoverMatterItem8position.
        getView().showPictureEditUi(getSubmitMatterArg().getRequestMatterList().get(position), position);
    }

    /**
     * Any failure, including a missing list or an out-of-range position, returns null instead of
     * throwing.
     */
    public PrehandoverItemBean getPrehandoverMatterItem8position(int position) {
        try {
            return getSubmitMatterArg().getRequestMatterList().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 whenever the list cannot be read.
     */
    public int getMatterListCount() {
        try {
            return getSubmitMatterArg().getRequestMatterList().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public SubmitMatterArg getSubmitMatterArg() {
        return mArg;
    }

    public ArrayList<PrehandoverPlace> getPrehandoverPlaces() {
        return mPrehandoverPlaces;
    }

    /**
     * Persists the cached local matter when leaving by back press; unlike detachView, this path
     * never discards it.
     */
    public void onBackPressed() {
        //保留本地必要的数据
        HandoverV2DataManager.getCache().saveLocalPrehandoverMatter();
    }

    /**
     * Callbacks for the three choices when adding to a matter: picture, text or cancel.
     */
    public interface AddMatterOperationListener {
        void selectAddPicture();
        void selectAddText();
        void selectCancel();
    }

    /**
     * Delivers only the paths of newly picked images.
     */
    public interface AddPictureListener {
        /**
         * 返回新的选择的图片路径列表
         */
        void onImgPathReturn(ArrayList<String> imgPaths);
    }
}
