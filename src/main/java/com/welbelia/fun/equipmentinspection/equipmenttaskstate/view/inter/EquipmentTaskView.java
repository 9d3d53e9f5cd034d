package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface EquipmentTaskView extends BaseView, UserBadAuthorityView<UserInterface> {
}
