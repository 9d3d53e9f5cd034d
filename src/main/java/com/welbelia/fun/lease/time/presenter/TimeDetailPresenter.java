/*
 * Fetches a day's slots through LeaseModule and keeps the parsed TimeBean. When the page taps a
 * slot, it edits the selected flags on that bean's own slot objects. The choice lives only in
 * those flags, so a new load replaces the bean and the choice with it. The page reads both slots
 * and choice back through getTimeBean.
 */
package com.welbelia.fun.lease.time.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The time slots of the day in its argument, and the user's choice among them: the chosen slots
 * always form one unbroken run.
 */
public class TimeDetailPresenter extends LeaseLoadPresenter<TimeDetailView> {
    private final TimeServerInterface.GetTimeDetailArg mArg;
    private TimeBean mTimeBean;

    public TimeDetailPresenter(String productClassId) {
        mArg = new TimeServerInterface.GetTimeDetailArg(productClassId);
    }

    public TimeServerInterface.GetTimeDetailArg getTimeDetailArg() {
        return mArg;
    }

    public void updateTimeDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingTimeDetailUi();
        load(new Func1<UserInterface, Observable<TimeBean>>() {
            @Override
            public Observable<TimeBean> call(UserInterface user) {
                // Values are read when load runs this function; a time still null is sent as a
                // JSON null.
                JsonObject o = LeaseModule.newJsonData(user);
                o.addProperty("ProductClassId", mArg.getProductClassId());
                o.addProperty("StartTime", mArg.getStartTime());
                o.addProperty("EndTime", mArg.getEndTime());
                o.addProperty("BrorrowWay", mArg.getBrorrowWay());
                return LeaseModule.request("GetLeaseTimeList", o, new Func1<String, TimeBean>() {
                    @Override
                    public TimeBean call(String s) {
                        return new Gson().fromJson(s, TimeBean.class);
                    }
                });
            }
        }, new Action1<TimeBean>() {
            @Override
            public void call(TimeBean bean) {
                mTimeBean = bean;
                getView().showTimeDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showEmptyTimeDetailUi();
            }
        }, new Runnable() {
            @Override
            public void run() {
                getView().showFailTimeDetailUi();
            }
        });
    }

    public TimeBean getTimeBean() {
        return mTimeBean;
    }

    /**
     * Toggles the slot at the position. A slot with nothing free cannot be chosen; a slot that
     * does not touch the chosen run starts a new run; unchoosing a slot inside the run ends the
     * run before it. Returns whether the choice changed.
     */
    public boolean isTimeSeleted(int position) {
        // Needs a loaded bean with a slot list; the flags are changed in place on that list's
        // objects.
        List<TimeBean.PeriodOfAmount> slots = mTimeBean.getPeriodOfAmountEntity();
        // A position outside the list changes nothing.
        if (position < 0 || position >= slots.size()) return false;
        TimeBean.PeriodOfAmount slot = slots.get(position);
        if (slot.isSelected()) {
            // Clears from the tapped slot to the end of the list. With slots 1 to 3 chosen,
            // tapping 2 leaves only 1; the slots past the run are already clear.
            for (int i = position; i < slots.size(); i++) {
                slots.get(i).setSelected(false);
            }
            return true;
        }
        // A chosen slot is unchosen above whatever its count; this check only stops new choices.
        if (slot.getNum() <= 0) {
            showInfo(R.string.lease_staff_no_item_free);
            return false;
        }
        // Because the run is unbroken, a chosen neighbour means the slot sits at one of its ends.
        // With 1 and 2 chosen, tapping 3 or 0 extends the run.
        boolean touchesRun = (position > 0 && slots.get(position - 1).isSelected())
                || (position + 1 < slots.size() && slots.get(position + 1).isSelected());
        if (!touchesRun) {
            // With 1 and 2 chosen, tapping 4 touches neither neighbour, so 1 and 2 are cleared and
            // 4 alone is chosen.
            for (TimeBean.PeriodOfAmount s : slots) {
                s.setSelected(false);
            }
        }
        slot.setSelected(true);
        return true;
    }
}
