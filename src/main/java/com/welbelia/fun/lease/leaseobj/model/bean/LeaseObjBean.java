package com.welbelia.fun.lease.leaseobj.model.bean;

/**
 * One lendable product (a single item of a product class), as the server sends it. Status 1: the
 * item is lent out now; 0: it is in stock.
 */
public class LeaseObjBean {
    private String ProductId;
    private String ProductClassId;
    private String Name;
    private String ImageURL;
    private int Status;

    public String getProductId() {
        return ProductId;
    }

    public String getProductClassId() {
        return ProductClassId;
    }

    public String getName() {
        return Name;
    }

    public String getImageURL() {
        return ImageURL;
    }

    /** Lent out already, so it cannot be lent again. */
    public boolean is2beLentState() {
        return Status == 1;
    }
}
