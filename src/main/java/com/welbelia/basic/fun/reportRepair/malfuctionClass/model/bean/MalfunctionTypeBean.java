package com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 故障类型, with the malfunction classes under it.
 */
public class MalfunctionTypeBean implements Serializable {
    private String MalfunctionTypeId;
    private String Name;
    private ArrayList<MalfunctionClassBean> MalfunctionClassList;

    public String getName() {
        return Name;
    }

    /** Never null: a type without classes gives an empty list. */
    public ArrayList<MalfunctionClassBean> getMalfunctionClassList() {
        if (MalfunctionClassList == null) {
            MalfunctionClassList = new ArrayList<>();
        }
        return MalfunctionClassList;
    }
}
