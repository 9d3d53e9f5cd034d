/*
 * Holds the shared setup for the equipment type feature in one lazily created instance. It stores
 * the context, background server option, estate and owner-side flag given to init. It forwards
 * language lookup to BaseAppConfiguration and cache clearing to EquipmentTypeDataManager. Call
 * init before the getters are used, because until then they return null or false.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.EquipmentTypeDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class EquipmentTypeModule {
	private static EquipmentTypeModule sEquipmentTypeModule;

	private Context mContext;
	private ServerOption mBgServerOption;
	private EstateInterface mEstate;
	private boolean mIsOwnerSide;

	public static EquipmentTypeModule getInstance() {
		if (sEquipmentTypeModule == null) {
			synchronized (EquipmentTypeModule.class) {
				// The second null check inside the lock stops two threads that both saw null
				// outside it from each creating an instance.
				if (sEquipmentTypeModule == null)
					sEquipmentTypeModule = new EquipmentTypeModule();
			}
		}
		return sEquipmentTypeModule;
	}

	/**
	 * Each call overwrites all four values, so the latest init wins for every later getter.
	 */
	public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
		this.mContext = context;
		this.mBgServerOption = bgServerOption;
		this.mEstate = estate;
		this.mIsOwnerSide = isOwnerSide;
	}

	public void destroyAllCache() {
		EquipmentTypeDataManager.destroyAllCache();
	}

	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}

	public Locale getLanguageMode() {
		return BaseAppConfiguration.getInstance().getLanguageMode();
	}

	public EstateInterface getEstate() {
		return mEstate;
	}

	public boolean isOwnerSide() {
		return mIsOwnerSide;
	}
}
