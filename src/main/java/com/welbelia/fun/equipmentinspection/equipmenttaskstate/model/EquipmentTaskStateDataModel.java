/*
 * Supplies the equipment task state specifics to the generic business-object manager it extends.
 * The module singleton gives context, server options and locale, each request kind maps to a
 * request object from the server interface, and Gson turns beans to and from JSON. A single
 * multi-page cache of page size 10 is shared by the list calls and remembers the last multi-list
 * argument; resetting replaces it with a new instance. A separate method returns fixed state lists
 * chosen by a type code, without any server request.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentcheck.EquipmentCheckModule;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class EquipmentTaskStateDataModel
		extends
		BaseBuzObjDataManager<EquipmentTaskStateBean, ResultTypeBean, EquipmentTaskStateServerInterface.UploadEquipmentCheckStateArg, EquipmentTaskStateServerInterface.DeleteEquipmentCheckStateArg, EquipmentTaskStateServerInterface.GetEquipmentCheckStateDetailArg, EquipmentTaskStateServerInterface.GetEquipmentCheckStateDetail4EditingArg, EquipmentTaskStateServerInterface.GetEquipmentCheckStateListArg, EquipmentTaskStateServerInterface.GetEquipmentCheckStateMultiListArg, EquipmentTaskStateServerInterface.ModifyEquipmentCheckStateArg> {

    private static final String TAG = EquipmentTaskStateDataModel.class.getSimpleName();

	/**
	 * Public and replaceable: the destroy methods swap in a new object, so anyone holding the old
	 * reference keeps its old pages.
	 */
	public EquipmentCheckStateMultiPageBuzObjCache mEquipmentCheckStateMultiPageCache = new EquipmentCheckStateMultiPageBuzObjCache(
			10);

    /**
     * Clears the base class caches, then replaces the multi-page cache with an empty one of the
     * same page size, dropping its stored argument.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mEquipmentCheckStateMultiPageCache = new EquipmentCheckStateMultiPageBuzObjCache(
                10);
    }

    /**
     * Context, server option and locale all come from the EquipmentCheckModule singleton on each
     * call, so this model follows the module's current settings.
     */
    @Override
	protected Context getContext() {
		return EquipmentCheckModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return EquipmentCheckModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return EquipmentCheckModule.getInstance().getLanguageMode();
	}

	/**
	 * Resets only the multi-page cache and leaves the base class caches untouched.
	 */
	public void destroyBuzObjMultiCache() {
		mEquipmentCheckStateMultiPageCache = new EquipmentCheckStateMultiPageBuzObjCache(
				10);
	}

	public EquipmentCheckStateMultiPageBuzObjCache getEquipmentCheckStateMultiPageCache() {
		return mEquipmentCheckStateMultiPageCache;
	}

    /**
     * startAt is not passed on; the requester is built from arg and locale alone.
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode,
                                                                    int startAt, EquipmentTaskStateServerInterface.GetEquipmentCheckStateMultiListArg arg) {
        return EquipmentTaskStateServerInterface.GetMultiEquipmentCheckStateList.getInstance(arg, mode);
    }

    /**
     * Every call overwrites the argument on the one shared cache, so it serves only the most
     * recent list query. Nothing is cleared here when the argument changes.
     */
    @Override
    protected MultiPageBuzObjDataSet<EquipmentTaskStateBean> getBuzObjMultiPageCache(
        EquipmentTaskStateServerInterface.GetEquipmentCheckStateMultiListArg arg) {
        mEquipmentCheckStateMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mEquipmentCheckStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale mode,
                                                             EquipmentTaskStateServerInterface.GetEquipmentCheckStateListArg arg) {
        return EquipmentTaskStateServerInterface.GetEquipmentCheckStateList.newInstance(mode, arg);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<EquipmentTaskStateBean> type at
     * runtime, which Gson needs in order to build beans rather than plain maps.
     */
    @Override
    protected List<EquipmentTaskStateBean> parseBuzObjListFromResult(String result) {
        TypeToken<ArrayList<EquipmentTaskStateBean>> typeToken =
                new TypeToken<ArrayList<EquipmentTaskStateBean>>() {};
        return new Gson().fromJson(result, typeToken.getType());
    }

    /**
     * The editing argument is ignored; every new edit starts from a fresh addition bean.
     */
    @Override
    protected EquipmentTaskStateBean createDefaultBuzObjObservable(
        EquipmentTaskStateServerInterface.GetEquipmentCheckStateDetail4EditingArg arg) {
        return EquipmentTaskStateBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(EquipmentTaskStateBean equipmentcheckstateBean) {
        return new Gson().toJson(equipmentcheckstateBean);
    }

    @Override
    protected EquipmentTaskStateBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, EquipmentTaskStateBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode,
                                                               EquipmentTaskStateServerInterface.GetEquipmentCheckStateDetailArg arg) {
        return EquipmentTaskStateServerInterface.GetEquipmentCheckStateDetail.newInstance(mode, arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String s) {
        return new Gson().fromJson(s, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale mode,
                                                            EquipmentTaskStateServerInterface.UploadEquipmentCheckStateArg arg) {
        return EquipmentTaskStateServerInterface.UploadEquipmentCheckState.newAdditionInstance(mode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale mode,
                                                            EquipmentTaskStateServerInterface.DeleteEquipmentCheckStateArg arg) {
        return EquipmentTaskStateServerInterface.DeleteEquipmentCheckState.newInstance(mode, arg);
    }

    /**
     * Modification reuses the upload request type through its modification factory, passing null
     * as the first argument.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mode,
                                                            EquipmentTaskStateServerInterface.ModifyEquipmentCheckStateArg arg) {
        return EquipmentTaskStateServerInterface.UploadEquipmentCheckState.newModificationInstance(null, mode, arg);
    }

    /**
     * Builds the list locally and wraps it in an Observable that emits it once; userInterface is
     * not used. A null type throws NullPointerException at the switch. For example, "1013" or
     * "1014" gives four states in the order Abnormal, Report_Already, Normaled, Normal.
     */
    public Observable<List<EquipmentTaskStateBean>> getEquipmentCheckStateListObservable(
            String type, UserInterface userInterface) {
        List<EquipmentTaskStateBean> equipmentTaskStateBeanList = new ArrayList<>();
        // The page type code decides which states are offered; unknown codes give an empty list
        switch (type) {
            case "1013":
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Abnormal);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Report_Already);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Normaled);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Normal);
                break;
            case "1014":
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Abnormal);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Report_Already);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Normaled);
                equipmentTaskStateBeanList.add(EquipmentTaskStateBean.STATEBEAN_Normal);
                break;
        }
        return Observable.just(equipmentTaskStateBeanList);
    }

    /**
     * An inner, non-static class, so it can call the outer model's locale getter and request
     * factory.
     */
    public class EquipmentCheckStateMultiPageBuzObjCache extends
            MultiPageBuzObjDataSet<EquipmentTaskStateBean> {

		private EquipmentTaskStateServerInterface.GetEquipmentCheckStateMultiListArg mGetBuzObjMultiListArg;

		public EquipmentCheckStateMultiPageBuzObjCache(int multiPageSize) {
			super(multiPageSize);
		}

		public void setGetBuzObjMultiListArg(
				EquipmentTaskStateServerInterface.GetEquipmentCheckStateMultiListArg arg) {
			mGetBuzObjMultiListArg = arg;
		}

		/**
		 * Always requests page 1 with the argument set most recently. If setGetBuzObjMultiListArg
		 * was never called, that argument is null.
		 */
		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale mode = EquipmentTaskStateDataModel.this.getLanguageMode();
			return EquipmentTaskStateDataModel.this.createGetBuzObjMultiListRequestable(mode,
					1,
					mGetBuzObjMultiListArg);
		}
	}


}
