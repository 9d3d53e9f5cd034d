package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The visit appointments' house setting presenter, under the handover appointments.
 */
public class HoaHouseSettingPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaHouseSettingPresenter {
    /**
     * The same request for a handover appointment user (only the user id and token are read).
     */
    public void getHouseSetting(final HoaUserInterface hui, String handOverHouseRecordId) {
        getHouseSetting((FulUserInterface) Proxy.newProxyInstance(FulUserInterface.class.getClassLoader(),
                new Class[]{FulUserInterface.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return method.getDeclaringClass().isInstance(hui) ? method.invoke(hui, args) : null;
                    }
                }), handOverHouseRecordId);
    }
}
