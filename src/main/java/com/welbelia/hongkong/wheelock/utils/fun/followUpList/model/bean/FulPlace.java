package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A place of the unit that a follow-up matter is about.
 */
public class FulPlace implements Serializable {
    /** The place as the classes list gives it (its class id and name). */
    @SerializedName(value = "MatterPlaceId", alternate = "MalfunctionClassId")
    private String MatterPlaceId;
    @SerializedName(value = "MatterPlaceName", alternate = "Name")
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
