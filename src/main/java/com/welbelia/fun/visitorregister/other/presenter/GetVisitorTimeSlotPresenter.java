/*
 * Loads the time slots for a query date and then tracks which of them the user has selected.
 * GetVisitorTimeSlot caches the returned list and passes the same list object to the view, so
 * selection flags set later by isTimeSeleted change the beans the view holds. setSurplus supplies
 * the two limits the selection rule checks. Both stay 0 until it is called, and while the
 * remaining count is 0 no slot can be newly selected. Selection keeps the chosen slots in one
 * contiguous run no longer than the remaining units.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorTimeSlotView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取某日访客车位时段,并按剩余可预订节数管理所选的连续时段
 */
public class GetVisitorTimeSlotPresenter extends BasePresenter<GetVisitorTimeSlotView> {
    private Subscription mSubscription;
    /**
     * Null until the first successful load; every selection call reads and changes the flags on
     * this list in place.
     */
    private ArrayList<VisitorTimeSlotBean> mVisitorTimeSlotBeans;
    /**
     * Longest run allowed: a new slot is refused once the current run already has this many slots.
     */
    private int mSurplusUnit;
    /**
     * Must be at least 1 for any slot to be newly selected; unselecting works regardless.
     */
    private int mSurplusNum;

    public void GetVisitorTimeSlot(String queryDate) {
        if (!isViewAttached()) {
            return;
        }
        final OtherServerInterface.GetVisitorTimeSlotArg lArg = new OtherServerInterface.GetVisitorTimeSlotArg(queryDate);
        // Cancels a load still running, so only the latest date's slots are stored.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<VisitorTimeSlotBean>>>() {
                    @Override
                    public Observable<ArrayList<VisitorTimeSlotBean>> call(UserInterface pUserInterface) {
                        lArg.setUser(pUserInterface);
                        return OtherDataModel.GetVisitorTimeSlotObservable(lArg);
                    }
                })
                .subscribe(new Action1<ArrayList<VisitorTimeSlotBean>>() {
                    @Override
                    public void call(ArrayList<VisitorTimeSlotBean> beans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaces the list, so flags set on the old list no longer affect
                        // selection.
                        mVisitorTimeSlotBeans = beans;
                        getView().showGetVisitorTimeSlotSuccUi(lArg, beans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetVisitorTimeSlotFailUi(lArg);
                        throwable.printStackTrace();
                    }
                });
    }

    public void setSurplus(int surplusUnit, int surplusNum) {
        mSurplusUnit = surplusUnit;
        mSurplusNum = surplusNum;
    }

    /**
     * 点选某时段:已选则取消(位于所选中间时连同其后的已选时段一并取消);未选则在可预订(该时段有余额、仍有剩余次数、未超过剩余节数)时选中.
     * 所选时段须相连,与已选时段不相邻时改为只选该时段.
     *
     * @return 所选时段是否有变化
     */
    public boolean isTimeSeleted(int position) {
        // A list not yet loaded or an out-of-range position reports no change.
        if (mVisitorTimeSlotBeans == null || position < 0 || position >= mVisitorTimeSlotBeans.size()) {
            return false;
        }
        VisitorTimeSlotBean clicked = mVisitorTimeSlotBeans.get(position);
        // Clicking a selected slot always unselects it and reports a change.
        if (clicked.isSelected()) {
            clicked.setSelected(false);
            // If the slot before is also selected, the clicked slot was inside or at the end of
            // the run, so the selected slots after it are cleared too and the rest stays
            // contiguous. Example: with 2, 3 and 4 selected, clicking 3 leaves only 2; clicking 2
            // leaves 3 and 4 because slot 1 is not selected; clicking 4 leaves 2 and 3.
            if (position > 0 && mVisitorTimeSlotBeans.get(position - 1).isSelected()) {
                for (int i = position + 1; i < mVisitorTimeSlotBeans.size() && mVisitorTimeSlotBeans.get(i).isSelected(); i++) {
                    mVisitorTimeSlotBeans.get(i).setSelected(false);
                }
            }
            return true;
        }
        // A slot with nothing left to book, or no remaining count, cannot be selected.
        if (clicked.getSurplusCanBookNum() <= 0 || mSurplusNum < 1) {
            return false;
        }
        // While selection changes only through this method, the selected slots form one run, so
        // first and last bound it and count equals last - first + 1.
        int first = -1, last = -1, count = 0;
        for (int i = 0; i < mVisitorTimeSlotBeans.size(); i++) {
            if (mVisitorTimeSlotBeans.get(i).isSelected()) {
                if (first < 0) first = i;
                last = i;
                count++;
            }
        }
        // A click next to either end extends the run; a click anywhere else clears it and starts
        // again. Example: with 5 and 6 selected, clicking 4 or 7 extends, while clicking 9 clears
        // both and continues with count 0.
        if (count > 0 && position != first - 1 && position != last + 1) {
            for (VisitorTimeSlotBean bean : mVisitorTimeSlotBeans) {
                bean.setSelected(false);
            }
            count = 0;
        }
        // Example: with mSurplusUnit 2 and slots 5 and 6 selected, clicking 7 is refused; after a
        // reset count is 0, so the slot is accepted whenever mSurplusUnit is above 0.
        if (count >= mSurplusUnit) {
            return false;
        }
        clicked.setSelected(true);
        return true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the live list with its selection flags, or null before a load succeeds.
     */
    public ArrayList<VisitorTimeSlotBean> getVisitorTimeSlotBeans() {
        return mVisitorTimeSlotBeans;
    }
}
