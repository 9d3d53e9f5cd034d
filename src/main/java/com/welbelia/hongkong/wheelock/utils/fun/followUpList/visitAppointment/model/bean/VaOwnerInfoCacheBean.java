/*
 * Owner contact details as a LitePal entity; extending DataSupport gives it LitePal's save and
 * query methods, so these five fields map to a local table. Only plain getters and setters follow,
 * and none of them checks its value.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean;

import org.litepal.crud.DataSupport;

/**
 * The owner's contact details last typed into a visit appointment, kept on the device.
 */
public class VaOwnerInfoCacheBean extends DataSupport {
    /**
     * Fields have no initial values, so each is null on a fresh instance until its setter runs.
     */
    private String OwnerName;
    private String Tel1;
    private String Tel2;
    private String Email1;
    private String Email2;

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getTel1() {
        return Tel1;
    }

    public void setTel1(String tel1) {
        Tel1 = tel1;
    }

    public String getTel2() {
        return Tel2;
    }

    public void setTel2(String tel2) {
        Tel2 = tel2;
    }

    public String getEmail1() {
        return Email1;
    }

    public void setEmail1(String email1) {
        Email1 = email1;
    }

    public String getEmail2() {
        return Email2;
    }

    public void setEmail2(String email2) {
        Email2 = email2;
    }
}
