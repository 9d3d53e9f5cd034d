/*
 * Holds the owner's name, phone and email as given to the constructor. The fields are final and
 * have no setters, so any change needs a new object.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * The owner's details of the handover booking just made.
 */
public class HandoverAppointmentBookInfo {
    private final String mOwnerName;
    private final String mTel;
    private final String mEmail;

    public HandoverAppointmentBookInfo(String ownerName, String tel, String email) {
        mOwnerName = ownerName;
        mTel = tel;
        mEmail = email;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getTel() {
        return mTel;
    }

    public String getEmail() {
        return mEmail;
    }
}
