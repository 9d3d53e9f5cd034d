package com.welbelia.basic.fun.unitInfo.model.bean;

import org.joda.time.DateTime;

/**
 * Who held the unit's door key from when: the holder role (6: other, named in KeyHoldRoleName).
 */
public class KeyRecordBean {
    private int KeyHoldRole;
    private String KeyHoldRoleName;
    private String AddTime;

    public int getKeyHoldRole() {
        return KeyHoldRole;
    }

    public String getKeyHoldRoleName() {
        return KeyHoldRoleName;
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }
}
