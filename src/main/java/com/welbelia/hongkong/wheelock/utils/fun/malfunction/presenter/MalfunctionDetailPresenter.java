/*
 * Loads one malfunction's detail and turns its fields into view calls, choosing what the screen
 * shows from the processing status given at construction. doGetMalfunctionDetail sets the title,
 * shows a loading state and subscribes to OfficeEntryDataManager.GetMalfunctionDetail; a result
 * type of 0 goes to dealMalfuncition, which fills each section and stores the bean. addFeedBack
 * and startWork later hand that stored bean back to the view. The chooseObj8ProcessingStatus
 * helpers map a status of 1 to 5 onto one of the given values, with any other status taking the
 * last one.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.OfficeEntryDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.MalfunctionDetailView;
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
     * Passed to the detail request and to startWork unchanged.
     */
    private int mPositionType;
    /**
     * Drives the title, the rate and fee visibility, and which operation buttons appear.
     */
    private final int mProcessingStatus;

    private String malfunctionId;
    private Subscription mSubscription;
    /**
     * Stays null until a reply with result type 0 arrives; addFeedBack and startWork pass whatever
     * is held at the time.
     */
    private MalfunctionBean mMalfunctionBean = null;

    public MalfunctionDetailPresenter(int mProcessingStatus, int mPositionType, String malfunctionId) {
        super();
        this.mProcessingStatus = mProcessingStatus;
        this.mPositionType = mPositionType;
        this.malfunctionId = malfunctionId;
    }

    public void doGetMalfunctionDetail(){
        // Nothing is requested or shown without an attached view.
        if(!isViewAttached()){
            return;
        }

        // The clerk comes from the module singleton and is sent with the request.
        MalfunctionClerk clerkUser = MalfunctionModule.getInstance().getUser();

        //显示一个标题
        int titleRes = chooseObj8ProcessingStatus(mProcessingStatus,
                R.string.malfunction_will_do_post,
                R.string.malfunction_will_do_post,
                R.string.malfunction_will_do_post,
                R.string.malfunction_working_post, R.string.malfunction_post_feedback, R.string.malfunction_done_post);
        // Title by status: 1 to 3 give malfunction_will_do_post, 4 working, 5 feedback, and any
        // other value, such as 0 or 6, gives malfunction_done_post.
        getView().showTitleUi(getView().getResourceString(titleRes));

        getView().showLoadingMalfunctionDetailUi();

        // The same request chain feeds both handlers below; the result handler reads resultType
        // and the error handler sorts exceptions.
        mSubscription = OfficeEntryDataManager.GetMalfunctionDetail(clerkUser, mPositionType, malfunctionId)
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean malfunctionBean) {

                        // The view may have detached while the request ran, so each callback
                        // checks again before touching it.
                        if (!isViewAttached()) {
                            return;
                        }

                        int res = malfunctionBean.getResultType();
                        switch (res) {
                            case 0:
                                dealMalfuncition(malfunctionBean);
                                break;
                            // Type 1 sends the user to the kick-out flow with the account-past-due
                            // message.
                            case 1:
                                String str = getResourceString(R.string.malfunction_account_past_due);
                                getView().showKickOutUiAction(str);
                                break;
                            // Types 2, 3 and any unknown value all fall to the empty state.
                            case 2:
                            case 3:
                            default:
                                getView().showEmptyMalfunctionDetailUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Common exceptions are handled by the shared helper first; when it
                        // reports them handled, nothing else runs.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                            return;
                        }

                        // No element from the source is treated as a record that does not exist,
                        // not as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                            return;
                        }

                        // Authority error codes are handled by the helper, which needs the view to
                        // implement UserBadAuthorityView; any other code shows only the
                        // failed-to-get-data message.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            UserBadAuthorityView userBadAuthorityView = (UserBadAuthorityView) getView();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(userBadAuthorityView,requestStatus)) {
                                return;
                            }

                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            return;
                        }

                        // Any other error is printed, then the empty state and a failure message are shown.
                        throwable.printStackTrace();
                        getView().showEmptyMalfunctionDetailUi();
                        getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    }
                });
    }


    /**
     * Called only for result type 0; stores the bean first so addFeedBack and startWork can use
     * it.
     */
    private void dealMalfuncition(MalfunctionBean malfunctionBean) {
        this.mMalfunctionBean = malfunctionBean;

        // Every localized name below is read with simplified Chinese, whatever the device locale.
        Locale locale = Locale.SIMPLIFIED_CHINESE;

        getView().showMalfunctionDetailUi();

        //显示管理员列 /显示个人列
        boolean showManagerColumn = malfunctionBean.isManager();

        //显示服务人员信息
        String clerkUserName = malfunctionBean.getClerkUserName8LanguageMode(locale);

        //显示image
        String[] images = null;
        String imageListStr = malfunctionBean.getImageList();
        // If the image list is null the split throws, the catch swallows it, and the view receives
        // null for images.
        try{
            images = imageListStr.split(",");
        }catch (Exception e){

        }
        getView().showImageListUi(images);
        String audios = malfunctionBean.getAudioList();

        //显示评分
        boolean showRate = chooseObj8ProcessingStatus(mProcessingStatus, false, false, false, true);
        // In the four-value form, status 1 to 5 all give false here, so the rate shows only for
        // other statuses, such as 0.
        boolean systemScore = malfunctionBean.isSystemScore();
        int score = malfunctionBean.getScore();
        getView().showScoreInfoUi(showRate, systemScore, score);

        //显示报障流水号
        String malfunctionNo = malfunctionBean.getMalfunctionNo();
        //显示报障专业模块
        String mTypeName = malfunctionBean.getMTypeName8LanguageMode(locale);
        //显示报障类别 /显示项目名称
        String mClassifyName = malfunctionBean.getMClassifyName8LanguageMode(locale);
        //显示报障项目
        String mCategoryName = malfunctionBean.getMCategoryName8LanguageMode(locale);
        //显示订单号
        int mClassify = malfunctionBean.getMClassify();
        getView().showOrderInfoUi(malfunctionNo, mTypeName, mClassifyName, mCategoryName);

        //显示联系人姓名
        String userName = malfunctionBean.getUserName8LanguageMode(locale);


        //显示住客名字
        String contactName = malfunctionBean.getContactName();
        //显示房间号
        String roomNo = malfunctionBean.getRoomNo();
        //显示联系电话
        String contact = malfunctionBean.getContact();
        //显示报障时间
        String addtime = malfunctionBean.getAddTime();
        //显示预约时间
        String bookTime = malfunctionBean.getBookTime();
        //显示住客描述
        String uRemark = malfunctionBean.getURemark();
        //是否显示预约时间
        boolean showBookTime = malfunctionBean.isShowBookTime();
        getView().showContactInfoUi(showBookTime, userName, contactName, roomNo, contact, bookTime, uRemark, addtime);

        //显示费用
        boolean showPrice = chooseObj8ProcessingStatus(mProcessingStatus,
                false, false, true, true);
        // The currency unit is set on PriceUtils before the three amounts are formatted, so all of
        // them use "$".
        PriceUtils.setmPriceUnit("$"); //币种写死为 $

        String priceAll = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getPrice());
        String priceLabor = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getLaborCost());
        String priceMaterial = PriceUtils.getPriceSymbolStr2show(malfunctionBean.getMaterialCost());
        getView().showFeeInfoUi(showPrice, priceAll, priceLabor, priceMaterial);

        //显示服务人员备注
        String repairman = malfunctionBean.getServiceUserName8LanguageMode(locale);
        String managerName = malfunctionBean.getDirectorUserName8LanguageMode(locale);
        // Gives "label(name)", the resource label followed by the servicer's name in parentheses.
        String repairmanStr = String.format("%1$s(%2$s)",getView().getResourceString(R.string.malfunction_servicer_name),repairman);
        String managerNameStr = String.format("%1$s(%2$s)",getView().getResourceString(R.string.malfunction_manager_name),managerName);
        String sRemark = malfunctionBean.getSRemark();
        String dRemark = malfunctionBean.getDRemark();

        // The service column is shown when the bean says the user is not a manager.
        getView().showServiceDirectorInfoUi(!showManagerColumn, repairmanStr, sRemark, managerNameStr, dRemark);

        //显示指派按钮
        int positionTypeServer = malfunctionBean.getPositionType();
        int positionType = mPositionType;
        // Assign shows only for statuses 1 to 3, withdraw for every status except 1 to 3, reject
        // only for 5 and others; for status 4 that gives withdraw true, assign false, reject
        // false.
        boolean givem = chooseObj8ProcessingStatus(mProcessingStatus, true, false, false, false);
        //显示退单按钮
        boolean withdraw = chooseObj8ProcessingStatus(mProcessingStatus, false, true, true, true);
        boolean reject = chooseObj8ProcessingStatus(mProcessingStatus, false, false, true, true);


        getView().showOperationBtnUi(withdraw, givem, reject);

    }

    /**
     * Passes position1To3 for statuses 1, 2 and 3, so one value covers all three.
     */
    private <T> T chooseObj8ProcessingStatus(int position, T position1To3, T position4,T position5, T otherPosition){
        return chooseObj8ProcessingStatus(position,position1To3,position1To3,position1To3, position4,position5, otherPosition);
    }

    /**
     * Maps position types 0 to 3 onto their arguments; any other type returns otherPosition.
     */
    private <T> T chooseObj8PositionType(int position, T position1, T position2,T position3, T position0, T otherPosition){
        T obj = otherPosition;
        switch (position){
            case 0:
                obj = position0;
                break;
            case 1:
                obj = position1;
                break;
            case 2:
                obj = position2;
                break;
            case 3:
                obj = position3;
                break;
        }
        return obj;
    }

    /**
     * Starts from otherPosition and replaces it only when the status is 1 to 5.
     */
    private <T> T chooseObj8ProcessingStatus(int position, T position1,T position2,T position3, T position4, T position5, T otherPosition){
        T obj = otherPosition;
        switch (position){
            case 1:
                obj = position1;
                break;
            case 2:
                obj = position2;
                break;
            case 3:
                obj = position3;
                break;
            case 4:
                obj = position4;
                break;
            case 5:
                obj = position5;
                break;
        }
        return obj;
    }

    /**
     * Null until a successful load.
     */
    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }

    public void addFeedBack() {
        // Gives the view the stored bean and the processing status so the feedback screen can be
        // opened for it.
        getView().showFeedBackUi(mMalfunctionBean,mProcessingStatus);
    }


    public void startWork() {
        // Gives the view the stored bean with the position type, not the status.
        getView().showStartWorkUi(mMalfunctionBean,mPositionType);
    }
}
