/*
 * Holds the visit appointment feature's settings in one lazily created singleton. A caller runs
 * init with the context, server options, estate and owner-side flag, and later code reads them
 * back through getters. The language is never stored here; it is read from BaseAppConfiguration on
 * every call and turned into a numeric id. The singleton also carries a submit-malfunction flag
 * and a DefectBean that callers set and read.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class VaModule
{
	public static final  long ClientType   = 2L;

	private static VaModule sVaModule;

	private ServerOption mServerOption;

	private Context mContext;

	private boolean      mIsOwnerSide;
	private EstateInterface     mEstate;
	private boolean mSubmitMalfunction;

	/**
	 * The languageMode argument is ignored, and the caller is always treated as owner side.
	 */
	@Deprecated
	public void init(Context context, ServerOption serverOption,
	                                Locale languageMode, EstateInterface estate)
	{
		init(context, serverOption, estate, true);
	}

	public void init(Context context, ServerOption serverOption,
	                 EstateInterface estate, boolean isOwnerSide)
	{
		mContext = context;
		mServerOption = serverOption;

		mEstate = estate;

		mIsOwnerSide = isOwnerSide;
	}

	/**
	 * The locale argument is unused. Switching language only drops VaDataManager's caches, because
	 * getLanguageMode already reads the current value.
	 */
	public void changeLanguageMode(Locale languageMode)
	{
		VaDataManager.destroyAllCache();
	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static VaModule getInstance()
	{
		if(sVaModule == null)
		{
			synchronized(VaModule.class)
			{
				if(sVaModule == null)
				{
					sVaModule = new VaModule();
				}
			}
		}

		return sVaModule;
	}

	public Context getContext()
	{
		return mContext;
	}

	public ServerOption getServerOption()
	{
		return mServerOption;
	}

	public Locale getLanguageMode()
	{
		return BaseAppConfiguration.getInstance()
				.getLanguageMode();
	}

	public long getLanguageId()
	{
		// Matching uses Locale.equals, so it is exact: Locale.ENGLISH gives 1, but an English
		// locale with a country such as en-US is not equal to it and falls through to 2.
		Locale languageMode = getLanguageMode();

		// 1: English, 3: Simplified Chinese, 2: Traditional Chinese
		if(languageMode.equals(Locale.ENGLISH))
		{
			return 1L;
		}
		else if(languageMode.equals(Locale.SIMPLIFIED_CHINESE))
		{
			return 3L;
		}
		else
		{
			return 2L;
		}
	}

	public String getDeviceInfo()
	{
		return SysRes.getDeviceInfo(mContext);
	}

	public boolean isOwnerSide()
	{
		return mIsOwnerSide;
	}

	/**
	 * Requires init to have supplied an estate first, because mEstate is null until then.
	 */
	public String getAppEstateId()
	{
		return mEstate.getAppEstateId();
	}

	public EstateInterface getEstate()
	{
		return mEstate;
	}

	public boolean isSubmitMalfunction() {
		return mSubmitMalfunction;
	}

	public void setSubmitMalfunction(boolean submitMalfunction) {
		this.mSubmitMalfunction = submitMalfunction;
	}

	private DefectBean mDefectBean;

	public DefectBean getDefectBean() {
		return mDefectBean;
	}

	public void setDefectBean(DefectBean defectBean) {
		mDefectBean = defectBean;
	}
}
