/*
 * Keeps the assignable staff in one list, created once and handed out directly, so changes made
 * through the getter are seen by lookups by position.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.presenter;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter.OtUserListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff a work order can be assigned to, by position.
 */
public class OtUserListPresenter extends BasePresenter<OtUserListView> {
    private final List<OtUserBean> mOtUserBeanList = new ArrayList<>();

    public List<OtUserBean> getOtUserBeanList() {
        return mOtUserBeanList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one, for example on
     * an empty list.
     */
    public OtUserBean getOtUserBean8Position(int position) {
        return mOtUserBeanList.get(position);
    }
}
