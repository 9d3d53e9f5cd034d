package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.io.Serializable;

/**
 * A place of the unit that a follow-up matter is about.
 */
public class FulPlace implements Serializable {
    private String MatterPlaceId;
    private String MatterPlaceName;

    public FulPlace(String matterPlaceName) {
        MatterPlaceName = matterPlaceName;
    }

    public String getMatterPlaceId() {
        return MatterPlaceId;
    }

    public String getMatterPlaceName() {
        return MatterPlaceName;
    }
}
