/*
 * Holds the id of the to-do book appointment that its view shows; the id is fixed at construction
 * and only read back through getMalfunctionToDoBookId.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The presenter of one to-do book appointment, by its id.
 */
public class MalfunctionToDoBookDetailPresenter extends BasePresenter<MalfunctionToDoBookDetailView> {
    private final String mMalfunctionToDoBookId;

    public MalfunctionToDoBookDetailPresenter(String malfunctionToDoBookId) {
        mMalfunctionToDoBookId = malfunctionToDoBookId;
    }

    public String getMalfunctionToDoBookId() {
        return mMalfunctionToDoBookId;
    }
}
