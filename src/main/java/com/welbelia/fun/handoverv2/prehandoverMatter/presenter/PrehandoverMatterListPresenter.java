/*
 * Presenter for the list of pre-handover matter records, each a MalfunctionClassBean. Once the
 * view supplies a logged-in user, it fetches the server records, puts the unsubmitted record from
 * the local cache in front, and stores the combined list that position lookups read. An empty
 * result either opens the add-record screen once on first entry, when committing is allowed, or
 * shows the empty UI. Tapping an unsubmitted record opens it for editing, or discards it when
 * committing is disabled; tapping a submitted record opens its detail screen. Adding a record
 * first offers to edit or delete an existing unsubmitted one.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataModel;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverMatterListView;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverTipDialogView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PrehandoverMatterListPresenter extends BasePresenter<PrehandoverMatterListView>{
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Passed unchanged to the matter-list request on every refresh, together with
     * malfunctionClassId.
     */
    private String malfunctionId;
    private String malfunctionClassId ;
    /**
     * When true, unsubmitted local records are cleared instead of edited and the automatic
     * add-record screen is suppressed. It defaults to false.
     */
    private boolean mIsPrehandoverUnAbleCommitMatter;
    /**
     * Backing list for getRecord8Position and getRecordListCount. It stays null until a load
     * succeeds or an empty-result path rebuilds it, so those two methods need a finished load
     * first.
     */
    private ArrayList<MalfunctionClassBean> mMalfunctionClassArrayList;

    public PrehandoverMatterListPresenter(String malfunctionId,String malfunctionClassId) {
        this.malfunctionId = malfunctionId;
        this.malfunctionClassId = malfunctionClassId;
    }

    /**
     * Returns this so that it can be chained onto the constructor.
     */
    public PrehandoverMatterListPresenter setPrehandoverUnAbleCommitMatter(boolean prehandoverUnAbleCommitMatter) {
        mIsPrehandoverUnAbleCommitMatter = prehandoverUnAbleCommitMatter;
        return this;
    }

    /**
     * 根据用户信息,更新列表
     */
    public void updateMatterListUI() {
        getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<MalfunctionClassBean>>>() {
                    @Override
                    public Observable<ArrayList<MalfunctionClassBean>> call(UserInterface user) {
                        return HandoverV2DataManager.getMatterListObservable(user,malfunctionId,malfunctionClassId);
                    }
                })
                .map(new Func1<ArrayList<MalfunctionClassBean>, ArrayList<MalfunctionClassBean>>() {
                    @Override
                    public ArrayList<MalfunctionClassBean> call(ArrayList<MalfunctionClassBean> items) {
                        // Builds a fresh list with the cached local record first, so an
                        // unsubmitted record always sits at position 0 when one exists. For
                        // example, one local record plus two server records give three entries,
                        // with the local one at index 0.
                        ArrayList<MalfunctionClassBean> allItem = new ArrayList<>();
                        MalfunctionClassBean localMalfunctionClass = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
                        if (localMalfunctionClass != null) {
                            allItem.add(localMalfunctionClass);
                        }
                        allItem.addAll(items);
                        return allItem;
                    }
                })
                .subscribe(new Action1<ArrayList<MalfunctionClassBean>>() {
                    @Override
                    public void call(ArrayList<MalfunctionClassBean> arrayList) {
                        // The list is stored before the attachment check, so position lookups
                        // match the latest load even if the view detached meanwhile.
                        mMalfunctionClassArrayList = arrayList;
                        if (isViewAttached() == false) {
                            return;
                        }
                        if (mMalfunctionClassArrayList.size() < 1) {
                            // The automatic add screen opens only once: disableFirstInTag clears
                            // the first-in flag before showAddNewRecordUi runs.
                            if (HandoverV2DataManager.getCache().isFirstIn() && mIsPrehandoverUnAbleCommitMatter == false) {
                                HandoverV2DataManager.getCache().disableFirstInTag();

                                showAddNewRecordUi();
                            } else {
                                getView().showEmptyUI();
                            }
                        } else {
                            getView().updateMatterList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached() == false) {
                            return;
                        }

                        // Common exceptions are reported by ModelSourceExceptionUtils, and the
                        // list then falls back to its empty UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showEmptyUI();

                            return;
                        }

                        PreDefectDataModel.PreDefectMultiPageBuzObjCache preDefectMultiPageBuzObjCache = PreDefectDataManager.sPreDefectDataModel.getPreDefectMultiPageCache();

                        // An empty server response and state code 2003 are handled alike. When the
                        // multi-page defect cache is empty, the list is rebuilt from the local
                        // record alone; otherwise nothing is shown and the stored list is kept.
                        if (throwable instanceof NoSuchElementException) {
                            //服务器返回数据为空
                            if (preDefectMultiPageBuzObjCache.isEmpty()) {
                                if (showEmptyUi()) {
                                    return;
                                }
                            }
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();


                            //暂无数据
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                if (preDefectMultiPageBuzObjCache.isEmpty()) {
                                    if (showEmptyUi()) {
                                        return;
                                    }
                                }
                            } else {
                                // Any other state code shows the empty UI together with the
                                // server's state message.
                                getView().showEmptyUI();
                                showInfo(stateMsg);
                            }
                        } else {
                            //捕获到未知的异常
                            getView().showEmptyUI();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the list with only the cached local record. With no local record, it applies the
     * same first-in choice as a successful load and returns true. With a local record, it shows
     * that single record and returns false.
     */
    private boolean showEmptyUi() {
        mMalfunctionClassArrayList = new ArrayList<>();
        MalfunctionClassBean localMalfunctionClass = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
        if (localMalfunctionClass != null) {
            mMalfunctionClassArrayList.add(localMalfunctionClass);
        }

        int size = mMalfunctionClassArrayList.size();
        if (size < 1) {
            //没有数据
            if (HandoverV2DataManager.getCache().isFirstIn() && mIsPrehandoverUnAbleCommitMatter == false) {
                HandoverV2DataManager.getCache().disableFirstInTag();

                showAddNewRecordUi();
            } else {
                getView().showEmptyUI();
            }
            return true;
        } else {
            getView().updateMatterList();
        }
        return false;
    }

    /**
     * The position must lie within the list stored by the last load.
     */
    public MalfunctionClassBean getRecord8Position(int position) {
        return mMalfunctionClassArrayList.get(position);
    }

    public int getRecordListCount() {
        return mMalfunctionClassArrayList.size();
    }

    /**
     * chooseObj8MatterState receives the string ids in the order unsubmitted, submitting,
     * processing, completed, and the id it returns is resolved through the view.
     */
    public String getStateStr(MalfunctionClassBean data) {
        int resId = MalfunctionClassBean.chooseObj8MatterState(data, R.string.prehandover_Unsubmitted, R.string.prehandover_submitting, R.string.prehandover_Processing, R.string.prehandover_Completed).intValue();

        return getView().getResourceString(resId);
    }

    /**
     * 获取事项条数
     */
    public String getMatterListCountStr(MalfunctionClassBean data) {
        // Unsubmitted records show the unsubmitted label. For example, 3 items with 1 still
        // processing give the Total N text with 3. With 0 processing, or with a single item, the
        // text is empty.
        if (data.isUnSubmitted()) {
            return getView().getResourceString(R.string.prehandover_Unsubmitted);
        } else {
            if(data.getMatterPrecessingAmount() == 0){//全部处理完
                return "";
            }
            int count = data.getItemListCount();
            if (count <= 1) {//一个可以不显示；

                return "";
            } else {
                return getView().getResourceString(R.string.prehandover_Total_N,count);
            }
        }
    }

    /**
     * Unsubmitted records get an empty string. A record counts as completed only when no item is
     * pending. Otherwise a single-item record shows plain processing, and larger ones show the
     * pending count: 5 items with 2 pending give X_Processing with 2.
     */
    public String getDealMatterListCountStr(MalfunctionClassBean data){
        if(data.isUnSubmitted()){
            return "";
        }
        int count = data.getItemListCount();//总条数
        int pendDealNum = data.getMatterPrecessingAmount();//未处理条数
        if (pendDealNum == 0 ) {//只有全部处理完才是完成
            return getView().getResourceString(R.string.prehandover_Completed);
        } else {
            if(count <= 1){
                return getView().getResourceString(R.string.prehandover_Processing);
            }
            return getView().getResourceString(R.string.prehandover_X_Processing, pendDealNum);
        }
    }

    public String getDatetimeStr(MalfunctionClassBean data) {
        String dateStr = "";

        return dateStr;
    }

    /**
     * Unsubmitted records open the editor, except when committing is disabled. In that case the
     * local cache is cleared first, and confirming the tip dialog reloads the list. Submitted
     * records go to the detail screen.
     */
    public void selectMatter8position(final int position) {
        final MalfunctionClassBean object8position = getRecord8Position(position);
        if (object8position.isUnSubmitted() == true) {
            if(mIsPrehandoverUnAbleCommitMatter == true){
                //清空数据
                HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();

                String message = getResourceString(R.string.prehandover_Follow_up_List_is_no_longer_available);
                getView().showPrehandoverTipDialog(message, new PrehandoverTipDialogView.PrehandoverTipDialogListener() {
                    @Override
                    public void onConfirmBanClick() {
                        updateMatterListUI();
                    }
                });
            }else {
                getView().showMatterEditUi(object8position);
            }
        } else {
            getView().show2RecordDetailUi(object8position);
        }
    }

    public void addNewRecord() {
        //判断是否存在未提交数据
        MalfunctionClassBean localMalfunctionObj = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
        // With a cached unsubmitted record, the user must choose edit, delete or cancel before
        // anything new is created; without one, a new record starts at once.
        if (localMalfunctionObj != null) {
            //有本地数据时，弹弹框提醒编辑或者删除当前数据
            String tipMsg = getView().getResourceString(R.string.prehandover_There_have_not_been_submitted);
            String editLable = getView().getResourceString(R.string.prehandover_Edit);
            String deleteLable = getView().getResourceString(R.string.prehandover_Delete);
            String cancelLable = getView().getResourceString(R.string.prehandover_Cancel);

            RecordOperationSelectListener recordOperationSelectListener = new RecordOperationSelectListener() {
                @Override
                public void selectEdit() {
                    // Reads the cache again at click time instead of reusing the record fetched
                    // when the dialog opened.
                    MalfunctionClassBean localMalfunctionObj = HandoverV2DataManager.getCache().getLocalMalfunctionClass();

                    getView().showMatterEditUi(localMalfunctionObj);
                }

                @Override
                public void selectDelete() {
                    // Delete clears the cached matter, then reloads the list so the display
                    // matches the cache.
                    HandoverV2DataManager.getCache().clearLocalPrehandoverMatter();

                    updateMatterListUI();
                }

                @Override
                public void selectCancel() {

                }
            };

            getView().showRecordOperationSelectUi(tipMsg, editLable, deleteLable, cancelLable, recordOperationSelectListener);
        } else {
            showAddNewRecordUi();
        }
    }

    /**
     * The phone lookup needs a logged-in user. UserNotLoginException is swallowed and leaves phone
     * null, so the new record is created without a default phone but still gets the default place.
     */
    private void showAddNewRecordUi() {
        String phone = null;
        try {
            phone = HandoverV2DataManager.getDefaultMobilePhone(getView().getUser());
        } catch (UserNotLoginException e) {
        }

        PrehandoverPlace defaultPlace = HandoverV2DataManager.getDefaultMatterPlace();
        MalfunctionClassBean newLocalEmptyObj = MalfunctionClassBean.newLocalEmptyInstance(phone, defaultPlace);

        //在本地缓存中创建一个空的不提交的数据
        HandoverV2DataManager.getCache().setLocalMalfunctionClass(newLocalEmptyObj);

        getView().showAddNewRecordUi(newLocalEmptyObj.getMatterId());
    }

    /**
     * 弹弹框提醒编辑或者删除当前的数据暂存
     */
    public interface RecordOperationSelectListener {
        void selectCancel();

        void selectEdit();

        void selectDelete();
    }
}
