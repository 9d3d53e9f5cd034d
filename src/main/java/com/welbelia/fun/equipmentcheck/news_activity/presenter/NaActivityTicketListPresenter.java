/*
 * Drives a ticket-selection screen. It loads a ticket list through the shared registration data
 * model and keeps the fetched list in this presenter. The selected position and the order count
 * are stored in the shared news data cache, not here. After a successful load it selects the first
 * ticket, which resets the count to one when the selected position changes. The increase and
 * decrease methods then adjust that count and push button state to the view through
 * updateOperationUi. An optional listener hears each load result before the view check, and
 * detachView cancels the running request.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaTicketListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaActivityTicketListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityTicketListPresenter extends BasePresenter<NaActivityTicketListView> {
    public static final int SELECTED_POSITION_DEFAULT = -1;
    /**
     * Last list delivered while a view was attached; it stays null until then, so each reader
     * below guards against null in its own way.
     */
    ArrayList<NaTicketListBean> mNaTicketListBeen;
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;

    /**
     * The count lives in the submit argument of the shared cache, so any other code reading that
     * cache sees the same value.
     */
    public int getOrderCnt() {return getSubmitPropertyContentArg().getNum();}

    private NaServerInterface.SubmitPropertyContentArg getSubmitPropertyContentArg() {
        return NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg();
    }

    public void setOrderCnt(int orderCnt) {getSubmitPropertyContentArg().setNum(orderCnt);}

    public int getSelectedPosition() {
        return NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSelectedTicketPosition();
    }

    public void setSelectedPosition(int position) {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setSelectedTicketPosition(position);
    }

    /******************** 门票列表 ******************/
    public void reloadTicketList(String userToken, NaServerInterface.GetTicketListArg arg) {
        // Discards the model's ticket-list cache bean first; updateTicketList alone does not do
        // this.
        NaDataManager.sNaActivityRegisterDataModel.destroyTicketListCacheBean();
        updateTicketList(userToken, arg);
    }

    public void updateTicketList(String userToken, NaServerInterface.GetTicketListArg arg) {
        // Without a view nothing is requested, so the listener is not called either.
        if (!isViewAttached())
            return;

        getView().showLoadingTicketListUi();

        int languageType = AppConfiguration.getInstance().getLanguageType();
        // The reference is kept so detachView can cancel the request if it is still running.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel
                .getTicketListObservable(userToken, 2, languageType, arg)
                .subscribe(new Action1<ArrayList<NaTicketListBean>>() {
                    @Override
                    public void call(ArrayList<NaTicketListBean> mNaTicketListBeen) {
                        // The listener runs before the view check, so it still gets the list when
                        // the view has gone.
                        if (null != mListener) {
                            mListener.onGetTicketListSucc(mNaTicketListBeen);
                        }
                        if (!isViewAttached())
                            return;
                        NaActivityTicketListPresenter.this.mNaTicketListBeen = mNaTicketListBeen;
                        getView().showTicketListUi();
                        // Selects the first ticket unless the list is empty or that ticket is sold
                        // out. If position 0 was already selected in the cache, the count is kept,
                        // for example 3 stays 3. Otherwise the count is reset to 1.
                        selectTicket(0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (null != mListener) {
                            mListener.onGetSampleDetailFail(e);
                        }
                        if (!isViewAttached())
                            return;
                        // dealCommonException returns true when it handled the error, and then
                        // only the fail UI is shown. Otherwise a NoSuchElementException shows the
                        // empty state with no toast. An ErrorCodeException shows the server's
                        // message, and any other error shows a generic message and prints its
                        // stack trace.
                        if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            if (e instanceof NoSuchElementException) {
                                getView().showEmptyTicketListUi();
                            } else {
                                getView().showFailTicketListUi();
                                if (e instanceof ErrorCodeException) {
                                    int code = ((ErrorCodeException) e).getRequestStatus().getStateCode();
                                    String error = ((ErrorCodeException) e).getRequestStatus().getStateMsg();
                                    showInfo(error);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            getView().showFailTicketListUi();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a load still in flight so its callbacks do not run after detaching.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ArrayList<NaTicketListBean> getNaTicketListBeen() {
        // Never returns null, but when a list is loaded it hands back that same list object, not a
        // copy.
        return null == mNaTicketListBeen ? new ArrayList<NaTicketListBean>() : mNaTicketListBeen;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public NaActivityTicketListPresenter setListener(OnSampleDetailListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Needs a count above zero and a selected position that indexes a loaded ticket.
     */
    public boolean isNextBtnEnable() {
        boolean hasCntSelected = getOrderCnt() > 0;
        boolean hasSelectedTicket = getSelectedNaTicketListBean() != null;

        return hasCntSelected && hasSelectedTicket;
    }

    /**
     * No bounds check here; the limits exist only as the button state that updateOperationUi sends
     * to the view.
     */
    public void increaseOrderCnt() {
        setOrderCnt(getOrderCnt() + 1);
        updateOperationUi();
    }

    public void decreaseOrderCnt() {
        setOrderCnt(getOrderCnt() - 1);
        updateOperationUi();
    }

    /**
     * Decrease is enabled while the count is above zero, increase follows isIncreaseBtnEnable, and
     * the count is sent as text.
     */
    public void updateOperationUi() {
        boolean isDecreaseEnable = getOrderCnt() > 0;
        boolean isIncreaseEnable = isIncreaseBtnEnable();
        String cntStr = String.valueOf(getOrderCnt());
        boolean isNextBtnEnable = isNextBtnEnable();
        getView().showCntOperationUi(isDecreaseEnable, isIncreaseEnable, cntStr, isNextBtnEnable);
    }
    private boolean isIncreaseBtnEnable() {
        // 判断已被选择的剩余库存
        NaTicketListBean bean = getSelectedNaTicketListBean();
        if (null == bean) {
            return false;
        }
        int cnt = getOrderCnt();

        // Stock limit: with 5 left, the count can grow only while it is below 5.
        if (cnt >= bean.getSurplusInventory()) {
            return false;
        }

        // 判断限购
        if (cnt + bean.getAlreadyPurchase() >= bean.getLimitedBuy()) {
            return false;
        }

        return true;
    }

    public NaTicketListBean getSelectedNaTicketListBean() {
        try {
            // Any failure to look up the position, such as the default -1 or an index past the
            // end, gives null.
            return getNaTicketListBeen().get(getSelectedPosition());
        } catch (Exception e) {

        }
        return null;
    }

    public NaTicketListBean getNaTicketListBeen8Position(int position) {
        try {
            // Reads the field directly, so a list that was never loaded throws here and yields
            // null.
            return mNaTicketListBeen.get(position);
        } catch (Exception e) {

        }
        return null;
    }

    public void selectTicket(int position) {
        if (position < 0) {
            return;
        }

        NaTicketListBean mSelectTicket = getNaTicketListBeen8Position(position);
        // Sold-out or missing tickets cannot be selected, and the current selection and count stay
        // unchanged.
        if (mSelectTicket == null || mSelectTicket.isSaleOut())
            return;

        // Choosing the same ticket again keeps the current count. Only a switch to a different
        // ticket resets the count to 1.
        if (!isTicketSelected(position)) {  // 选择了不同的票种，要执行重置
            setSelectedPosition(position);
            getSubmitPropertyContentArg().setNum(1);
        }
        // The view is refreshed even when the ticket was already selected.
        getView().showTicketListUi();
        getView().showSelectedTicketUiAction(mSelectTicket);
        getView().setSubmitPropertyContentData();
    }

    public int getNaTicketListSize() {
        return mNaTicketListBeen != null ? mNaTicketListBeen.size() : 0;
    }

    public boolean isTicketSelected(int position) {
        return getSelectedPosition() == position;
    }

    public interface OnSampleDetailListener {
        void onGetTicketListSucc(ArrayList<NaTicketListBean> mNaTicketListBeen);
        void onGetSampleDetailFail(Throwable e);
    }
}
