/*
 * Loads one malfunction record for the current clerk and fills a detail screen from it, section by
 * section. updateMalfunctionDetail sets the title from the processing status and requests the
 * record through OfficeEntryDataManager. It then routes the result: type 0 goes to
 * dealMalfuncition, type 1 shows a kicked-out message, and any other type shows an empty screen.
 * dealMalfuncition keeps the bean and pushes images, score, order, contact, fee, service and
 * director data and button states to the view, picking per-status flags with the
 * chooseObj8ProcessingStatus overloads. addFeedBack and startWork hand the kept bean onward, so
 * they depend on an earlier successful load.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.OfficeEntryDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.MalfunctionDetailView;
import com.welbelia.utils.helper.PriceUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.Locale;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {

    /**
     * Id of the record to load; set once by the constructor and sent with every detail request.
     */
    String malfunctionId;

    /**
     * Both arguments are only stored. The field initializer for mPositionType runs before this
     * body and reads the module's current user, so a user must already be set when the presenter
     * is built.
     */
    public MalfunctionDetailPresenter(int mProcessingStatus, String malfunctionId) {
        super();
        this.mProcessingStatus = mProcessingStatus;
        this.malfunctionId = malfunctionId;
    }

    /**
     * Handle of the latest detail request; replaced on each refresh.
     */
    private Subscription mSubscription;
    /**
     * Last record that came back with result type 0; null until one arrives, and read by
     * getMalfunctionBean, addFeedBack and startWork.
     */
    private MalfunctionBean mMalfunctionBean;


    /*
    1.Will Do Post 2.Will Do Pre 3.Will Feedback 4.Working Post
    5.Post Feedback 6.Done
     */
    private int mProcessingStatus;
    /**
     * Captured once at construction, so later changes to the module's user are not seen here. It
     * is sent with each request and passed to showStartWorkUi.
     */
    private int mPositionType = MalfunctionModule.getInstance().getUser().getPositionType();
    /**
     * Does nothing when no view is attached. Otherwise the title and loading state show at once
     * and the record follows asynchronously.
     */
    public void updateMalfunctionDetail() {
        if(!isViewAttached())
            return;

        final MalfunctionClerk user = MalfunctionModule.getInstance().getUser();
        // With the six-slot overload, statuses 1–3 share the will-do title, 4 gives working, 5
        // gives feedback, and any other value gives done.
        int id = chooseObj8ProcessingStatus(mProcessingStatus,R.string.malfunction_will_do_post,
                R.string.malfunction_will_do_post,
                R.string.malfunction_will_do_post,
                R.string.malfunction_working_post,
                R.string.malfunction_post_feedback,
                R.string.malfunction_done_post);
        getView().showTitleUi(getView().getResourceString(id));

            getView().showLoadingMalfunctionDetailUi();
        // Each call ends the previous request and overwrites mSubscription with the newest one.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // The clerk fetched above goes into the request, but the position type comes from the
        // cached field rather than from this user.
        mSubscription = OfficeEntryDataManager.GetMalfunctionDetail(user,mPositionType,malfunctionId)
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean user) {
                        // The view may have detached while the request ran, so each callback
                        // checks again before touching it.
                        if (!isViewAttached())
                            return;
                        final int resultType = user.getResultType();
                        // 0: detail object returned, 1: account kicked out
                        switch (resultType) {
                            case 0:
                                dealMalfuncition(user);
                                break;
                            case 1:
                                // Result type 1 shows the account-past-due string through the
                                // kick-out action instead of the detail screen.
                                final String string = getResourceString(R.string.malfunction_account_past_due);
                                getView().showKickOutUiAction(string);
                                break;
                            // Any result type other than 0 or 1 is treated as no record.
                            default:
                                getView().showEmptyMalfunctionDetailUi();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached())
                            return;
                        // dealCommonException returns true when it has already reacted to the
                        // error, so nothing more is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(e, MalfunctionDetailPresenter.this.getView()))
                            return;
                        // A NoSuchElementException is taken to mean no record and gets the empty
                        // screen without a toast.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String string;
                            // The switch has only a default branch, so every state code gets the
                            // same failed-to-get-data toast; the empty screen is not shown on this
                            // path.
                            switch (stateCode) {
                                default:
                                    string = getView().getResourceString(R.string.util_toast_failed_get_data);
                                    getView().showInfo(string);
                            }
                        } else {
                            // Any other throwable is logged, and both the empty screen and the
                            // failure toast are shown.
                            e.printStackTrace();
                            getView().showEmptyMalfunctionDetailUi();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                        }
                    }
                });


    }


    /**
     * Stores the bean first so the hand-off methods can use it, then fills each section in a fixed
     * order. Every localized name is read with the fixed simplified-Chinese locale.
     */
    private void dealMalfuncition(final MalfunctionBean malfunctionBean  ) {
        mMalfunctionBean = malfunctionBean;
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        getView().showMalfunctionDetailUi();
        boolean managerFlag = malfunctionBean.isManager();
        malfunctionBean.getClerkUserName8LanguageMode(locale);
        //pic
        String[] imageUrlList = null;
        String imageList = malfunctionBean.getImageList();
        // If getImageList returns null, split throws, the exception is swallowed and the view gets
        // a null array. A value such as "a,b" becomes the two entries "a" and "b".
        try {
            imageUrlList = imageList.split(",");
        } catch (Exception e) {

        }
        getView().showImageListUi(imageUrlList);
        //aud
        malfunctionBean.getAudioList();

        //score
        boolean score_flag =  chooseObj8ProcessingStatus(mProcessingStatus,false,false,false,true);
        boolean score_system_flag = malfunctionBean.isSystemScore();
        int score = malfunctionBean.getScore();
        getView().showScoreInfoUi(score_flag, score_system_flag, score);

        //order info
        String malfunctionNo = malfunctionBean.getMalfunctionNo();
        String mTypeName = malfunctionBean.getMTypeName8LanguageMode(locale);
        String mClassifyName = malfunctionBean.getMClassifyName8LanguageMode(locale);
        String mCategoryName = malfunctionBean.getMCategoryName8LanguageMode(locale);
        malfunctionBean.getMClassify();
        getView().showOrderInfoUi(malfunctionNo, mTypeName, mClassifyName, mCategoryName);

        //contact
        String userName = malfunctionBean.getUserName8LanguageMode(locale);
        String contactName = malfunctionBean.getContactName();
        String roomNo = malfunctionBean.getRoomNo();
        String contact = malfunctionBean.getContact();
        String addTime = malfunctionBean.getAddTime().toString();
        String bookTime = malfunctionBean.getBookTime().toString();
        String uRemark = malfunctionBean.getURemark();
        boolean bookTime_flag = malfunctionBean.isShowBookTime();

        getView().showContactInfoUi(bookTime_flag, userName, contactName, roomNo,contact,bookTime, uRemark, addTime);
        //fee
        boolean fee_flag =  chooseObj8ProcessingStatus(mProcessingStatus,false,false,true,true);
        // The unit is set on PriceUtils before the three amounts below are formatted.
        PriceUtils.setmPriceUnit("$");
        String price  = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getPrice());
        String laborCost  = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getLaborCost());
        String materialCost  = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getMaterialCost());

        getView().showFeeInfoUi(fee_flag, price, laborCost, materialCost);

        //service and director
        String sUserName = malfunctionBean.getServiceUserName8LanguageMode(locale);
        String dUserName = malfunctionBean.getDirectorUserName8LanguageMode(locale);
        // The pattern joins a resource label and a name as label(name): label L with name N gives
        // "L(N)".
        String serviceName = String.format("%1$s(%2$s)",getView().getResourceString(R.string.malfunction_servicer_name),sUserName);
        String managerName = String.format("%1$s(%2$s)",getView().getResourceString(R.string.malfunction_manager_name),dUserName);
        String sRemark = malfunctionBean.getSRemark();
        String dRemark = malfunctionBean.getDRemark();
        // The first flag is the inverse of the bean's manager flag, so a manager record passes
        // false.
        getView().showServiceDirectorInfoUi(!managerFlag,
                serviceName,
                sRemark,
                managerName,
                dRemark);
        malfunctionBean.getPositionType();
            // Feedback is offered only for statuses 1–3, and work for every status except 1–3.
            // Complete, like fees, is offered for status 5 and any value outside 1–4.
            boolean feedback_flag =  chooseObj8ProcessingStatus(mProcessingStatus,true,false,false,false);
            boolean work_flag =  chooseObj8ProcessingStatus(mProcessingStatus,false,true,true,true);
            boolean complete_flag =  chooseObj8ProcessingStatus(mProcessingStatus,false,false,true,true);
            getView().showOperationBtnUi(work_flag, feedback_flag, complete_flag);
    }

    /**
     * Spreads four values over the six status slots. The first value fills slots 1–3 and the rest
     * each move down one place, so status 4 returns obj_normal_else, 5 returns obj_service and any
     * other value returns obj_director.
     */
    private <T> T chooseObj8ProcessingStatus(int status,
                                             T obj_normal,
                                             T obj_normal_else,
                                             T obj_service,
                                             T obj_director
                                             ){
        return  chooseObj8ProcessingStatus(status,
                obj_normal,
                obj_normal,
                obj_normal,
                obj_normal_else,
                obj_service,
                obj_director);
    }
    /**
     * Returns the value for statuses 1 to 5 by position. Zero, negatives and anything above 5 all
     * fall to obj_done.
     */
    private <T> T chooseObj8ProcessingStatus(int status,
                                             T obj_willdo_post,
                                             T obj_willdo_pre,
                                             T obj_willfeed_post,
                                             T obj_work_post,
                                             T obj_feed_post,
                                             T obj_done
                                             ){
        switch (status){
            case 1:
                return obj_willdo_post;
            case 2:
                return obj_willdo_pre;
            case 3:
                return obj_willfeed_post;
            case 4:
                return obj_work_post;
            case 5:
                return obj_feed_post;
            default:
                return obj_done;
        }
    }
    /**
     * Picks by index for 0 to 8; every other value, whether negative or above 8, returns obj_t9.
     */
    public static <T> T chooseObj8Type(int type,
                                               T obj_t0,
                                               T obj_t1,
                                               T obj_t2,
                                               T obj_t3,
                                               T obj_t4,
                                               T obj_t5,
                                               T obj_t6,
                                               T obj_t7,
                                               T obj_t8,
                                               T obj_t9){
        switch (type){
            case 0:{
                return obj_t0;
            }
            case 1:{
                return obj_t1;
            }
            case 2:{
                return obj_t2;
            }
            case 3:{
                return obj_t3;
            }
            case 4:{
                return obj_t4;
            }
            case 5:{
                return obj_t5;
            }
            case 6:{
                return obj_t6;
            }
            case 7:{
                return obj_t7;
            }
            case 8:{
                return obj_t8;
            }
            default:
                return obj_t9;
        }
    }
    /**
     * Same pattern for position types 0 to 3; any other value returns obj_t4.
     */
    private <T> T chooseObj8PositionType(int type,
                                           T obj_t0,
                                           T obj_t1,
                                           T obj_t2,
                                           T obj_t3,
                                           T obj_t4){
        switch (type){
            case 0:{
                return obj_t0;
            }
            case 1:{
                return obj_t1;
            }
            case 2:{
                return obj_t2;
            }
            case 3: {
                return obj_t3;
            }
            default:
                return obj_t4;
        }
    }

    /**
     * Null until a result of type 0 has been handled.
     */
    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    /**
     * Neither this method nor startWork checks that a view is attached or that a record has
     * loaded, so they belong after a successful refresh.
     */
    public void addFeedBack() {
        getView().showFeedBackUi(mMalfunctionBean, mProcessingStatus);
    }

    public void startWork() {
        getView().showStartWorkUi(mMalfunctionBean, mPositionType);
    }

}
