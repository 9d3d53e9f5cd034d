package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * A handover time slot, with the shuttle buses that serve it.
 */
public class HoaSlotBean extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean {
    private ArrayList<HandoverFeederVehicleBean> HandoverFeederVehicle;

    public ArrayList<HandoverFeederVehicleBean> getHandoverFeederVehicle() {
        return HandoverFeederVehicle;
    }

    /**
     * A shuttle bus: its pick-up address, minutes before the slot, and the people it carries.
     */
    public static class HandoverFeederVehicleBean {
        private int HandoverFeederVehicleId;
        private String Add;
        private int AdvanceMinutes;
        private long ShuttleBusPeopleCnt;

        public int getHandoverFeederVehicleId() {
            return HandoverFeederVehicleId;
        }

        public String getAdd() {
            return Add;
        }

        public long getShuttleBusPeopleCntStr() {
            return ShuttleBusPeopleCnt;
        }

        public String getShuttleBusArriveTimeStr(DateTime slotStartTime) {
            return slotStartTime.minusMinutes(AdvanceMinutes).toString("yyyy-MM-dd'T'HH:mm:ss");
        }
    }
}
