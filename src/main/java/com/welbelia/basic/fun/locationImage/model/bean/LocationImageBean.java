package com.welbelia.basic.fun.locationImage.model.bean;

/**
 * A picture of a place within a unit, as the server lists them.
 */
public class LocationImageBean {
    private String UnitManageLocationImageId;
    private String Name;
    private String ImageUrl;

    public String getUnitManageLocationImageId() {
        return UnitManageLocationImageId;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
