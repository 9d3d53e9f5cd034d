/*
 * Pairs each server status id of a handover record with the string resource that names it, and
 * STATES fixes the order of the tabs. getObj8StateId picks one of three caller values by status id
 * and does not use STATES.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.hongkong.wheelock.utils.R;

/**
 * A state tab of the handover appointment records: status 2 booked, 3 handed over, 1 cancelled.
 */
public class HoaStateBean implements java.io.Serializable {
    /**
     * Array order is tab order, so position 0 holds status 2 and the ids do not match the indices.
     */
    public static final HoaStateBean[] STATES = {
            new HoaStateBean(2, R.string.hoa_record_book_status_2_book_succ),
            new HoaStateBean(3, R.string.hoa_record_book_status_3_ho_complete),
            new HoaStateBean(1, R.string.hoa_record_book_status_1_cancel_book)};

    private final int mHoaRecordStatusId;
    private final int mHoaRecordStateNameResId;

    public HoaStateBean(int hoaRecordStatusId, int hoaRecordStateNameResId) {
        mHoaRecordStatusId = hoaRecordStatusId;
        mHoaRecordStateNameResId = hoaRecordStateNameResId;
    }

    public int getHoaRecordStatusId() {
        return mHoaRecordStatusId;
    }

    public int getHoaRecordStateNameResId() {
        return mHoaRecordStateNameResId;
    }

    /**
     * Any id other than 3 or 1 falls to the booked value, so 0, 2 or 5 all return booked.
     */
    public static <T> T getObj8StateId(int statusId, T booked, T handedOver, T cancelled) {
        switch (statusId) {
            case 3: return handedOver;
            case 1: return cancelled;
            default: return booked;
        }
    }
}
