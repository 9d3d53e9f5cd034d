package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean;

/**
 * An appointment of the malfunction to-do book.
 */
public class MalfunctionToDoBookBean {
    private String MalfunctionOrderId;

    public String getMalfunctionOrderId() {
        return MalfunctionOrderId;
    }
}
