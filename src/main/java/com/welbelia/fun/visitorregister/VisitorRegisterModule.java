/*
 * Singleton hub for the visitor-register feature: it keeps the context, background server option,
 * estate and owner-side flag, and init passes them on to the visitor management, other-info,
 * access reason, register record and other sub-modules. The nested Settings classes hold boolean
 * display flags in one MMKV store, each with an init_ writer and a getter that falls back to a
 * fixed default. Builder-style setters send some flags to RegisterRecordModule and also persist
 * them through Settings. Callers use getInstance(), then init, and only then are the context,
 * server option and estate getters non-null. Static helpers read the application type from a
 * fragment or activity Bundle.
 */
package com.welbelia.fun.visitorregister;

import android.content.Context;
import android.os.Bundle;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * Shared entry point; the setters return this so configuration calls can be chained after
 * getInstance().
 */
public class VisitorRegisterModule {

    /**
     * Created lazily by getInstance; it stays null until the first call.
     */
    private static VisitorRegisterModule sRegisterRecordModule = null;


    private Context mContext;
    private ServerOption mBgServerOption;
    private AppMerchantEstateInterface mEstate;
    /**
     * Only stored and passed on to every sub-module's init; nothing here reads it for its own
     * logic.
     */
    private boolean mIsOwnerSide;
    //是否多物業
    private boolean mMultiProperty;
    /**
     * In-memory flag only; it is false until its setter runs and is separate from the persisted
     * Settings.Common value of the same name.
     */
    private boolean mEndTimeAs235959WhenCreate;

    /**
     * Groups persisted display switches by screen; every group writes into the same MMKV id, so
     * two flags share a value whenever their key strings are equal.
     */
    public static class Settings {
        /**
         * The MMKV id used by every init_ writer and getter below, so all of these flags live in
         * one store.
         */
        public static final String MMAPID_GLOBAL_SETTINGS = "MMAPID_GLOBAL_SETTINGS_VisitorRegisterModule";

        public static class Common {
            /**
             * Each getter below passes its default as text ("true" or "false"), and that default
             * applies while the key has never been written.
             */
            public static final String SETTINGS_KEY_EndTimeAs235959WhenCreate = "SETTINGS_KEY_EndTimeAs235959WhenCreate";
            public static void init_EndTimeAs235959WhenCreate(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_EndTimeAs235959WhenCreate, show);
            }
            //结束时间是否以23:59:59结尾
            public static boolean getEndTimeAs235959WhenCreate() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_EndTimeAs235959WhenCreate, Boolean.class, "false");
            }


            public static final String SETTINGS_KEY_ShowField_VisitorsNum = "SETTINGS_KEY_ShowField_VisitorsNum";
            public static void init_ShowField_VisitorsNum(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_VisitorsNum, show);
            }
            //显示伴随访客数量
            public static boolean getShowField_VisitorsNum() {
                // Unlike most flags here, this one defaults to true, so the companion-visitor
                // count shows unless it is turned off.
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_VisitorsNum, Boolean.class, "true");
            }


            /**
             * The key text includes "Common", which keeps it apart from the
             * RegisterRecordEditStaff license-plate key. VisitorRegisterModule.setShowLicensePlate
             * writes this one.
             */
            public static final String SETTINGS_KEY_Common_ShowField_LicensePlate = "SETTINGS_KEY_Common_ShowField_LicensePlate";
            public static void init_ShowField_LicensePlate(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ShowField_LicensePlate, show);
            }
            public static boolean getShowField_LicensePlate() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ShowField_LicensePlate, Boolean.class, "false");
            }

            /**
             * Written by VisitorRegisterModule.setShowColleagueNum. The edit-staff and
             * visitor-management-edit colleague flags use other keys and keep their own values.
             */
            public static final String SETTINGS_KEY_Common_ShowField_ColleagueNum = "SETTINGS_KEY_Common_ShowField_ColleagueNum";
            public static void init_ShowField_ColleagueNum(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ShowField_ColleagueNum, show);
            }
            public static boolean getShowField_ColleagueNum() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_Common_ShowField_ColleagueNum, Boolean.class, "false");
            }

        }

        /**
         * Field switches for the register record home list; all four default to false.
         */
        public static class RegisterRecordHome {

            /**
             * The stored key text lacks the "RegisterRecordHome" part that the constant name has;
             * any new key must still differ from it.
             */
            public static final String SETTINGS_KEY_RegisterRecordHome_ShowField_RegistrationMethod = "SETTINGS_KEY_ShowField_RegistrationMethod";
            public static void init_ShowField_RegistrationMethod(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_RegistrationMethod, show);
            }
            public static boolean getShowField_RegistrationMethod() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_RegistrationMethod, Boolean.class, "false");
            }


            public static final String SETTINGS_KEY_RegisterRecordHome_ShowField_Interviewer = "SETTINGS_KEY_RegisterRecordHome_ShowField_Interviewer";
            public static void init_ShowField_Interviewer(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_Interviewer, show);
            }
            //显示被访人
            public static boolean getShowField_Interviewer() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_Interviewer, Boolean.class, "false");
            }


            public static final String SETTINGS_KEY_RegisterRecordHome_ShowField_CarryingItems = "SETTINGS_KEY_RegisterRecordHome_ShowField_CarryingItems";
            public static void init_ShowField_CarryingItems(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_CarryingItems, show);
            }
            //显示随行物品
            public static boolean getShowField_CarryingItems() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_CarryingItems, Boolean.class, "false");
            }

            /**
             * Same key pattern as its siblings, with the class prefix in the stored text.
             */
            public static final String SETTINGS_KEY_RegisterRecordHome_ShowField_Visitors = "SETTINGS_KEY_RegisterRecordHome_ShowField_Visitors";
            public static void init_ShowField_Visitors(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_Visitors, show);
            }
            public static boolean getShowField_Visitors() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_RegisterRecordHome_ShowField_Visitors, Boolean.class, "false");
            }
        }

        /**
         * Field switches for the record detail screen; property and sub-status default to true,
         * main status to false.
         */
        public static class RegisterRecordDetail {
            public static final String SETTINGS_KEY_ShowField_Property = "SETTINGS_KEY_ShowField_Property";
            public static void init_ShowField_Property(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_Property, show);
            }
            public static boolean getShowField_Property() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_Property, Boolean.class, "true");
            }


            public static final String SETTINGS_KEY_ShowField_MainStatus = "SETTINGS_KEY_ShowField_MainStatus";
            public static void init_ShowField_MainStatus(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_MainStatus, show);
            }
            public static boolean getShowField_MainStatus() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_MainStatus, Boolean.class, "false");
            }

            public static final String SETTINGS_KEY_ShowField_SubStatus = "SETTINGS_KEY_ShowField_SubStatus";
            public static void init_ShowField_SubStatus(boolean show) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_SubStatus, show);
            }
            public static boolean getShowField_SubStatus() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_SubStatus, Boolean.class, "true");
            }

        }

        /**
         * Persisted copy of the share-dialog switch;
         * VisitorRegisterModule.setShowShareDialogAfterSubmit writes here and also keeps an
         * in-memory copy.
         */
        public static class RegisterRecordCreator {
            public static final String SETTINGS_KEY_ShowShareDialogAfterSubmit = "SETTINGS_KEY_ShowShareDialogAfterSubmit";
            public static void init_ShowShareDialogAfterSubmit(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowShareDialogAfterSubmit, enabled);
            }
            public static boolean getShowShareDialogAfterSubmit() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowShareDialogAfterSubmit, Boolean.class, "false");
            }

        }

        /**
         * Whether the upcoming/history filter is offered on the multi-record list; defaults to
         * false.
         */
        public static class RegisterRecordMultiList {
            public static final String SETTINGS_KEY_ShowFilter_UpcomingHistory = "SETTINGS_KEY_ShowFilter_UpcomingHistory";
            public static void init_ShowFilter_UpcomingHistory(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowFilter_UpcomingHistory, enabled);
            }
            public static boolean getShowFilter_UpcomingHistory() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowFilter_UpcomingHistory, Boolean.class, "false");
            }
        }

        public static class RegisterRecordEditStaff {
            /**
             * The key text has no "Common" part, so this flag is stored apart from
             * Settings.Common's license-plate flag and nothing in this class writes it.
             */
            public static final String SETTINGS_KEY_ShowField_LicensePlate = "SETTINGS_KEY_ShowField_LicensePlate";
            public static void init_ShowField_LicensePlate(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_LicensePlate, enabled);
            }
            public static boolean getShowField_LicensePlate() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_LicensePlate, Boolean.class, "false");
            }

            public static final String SETTINGS_KEY_ShowField_ColleagueNum = "SETTINGS_KEY_ShowField_ColleagueNum";
            public static void init_ShowField_ColleagueNum(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_ColleagueNum, enabled);
            }
            public static boolean getShowField_ColleagueNum() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_ShowField_ColleagueNum, Boolean.class, "false");
            }
        }
        /**
         * Switches for the visitor management edit screen; their keys carry the class prefix, so
         * they never share a value with the Common or edit-staff flags.
         */
        public static class VisitorManagementEdit {
            public static final String SETTINGS_KEY_VisitorManagementEdit_ShowField_LicensePlate = "SETTINGS_KEY_VisitorManagementEdit_ShowField_LicensePlate";
            public static void init_ShowField_LicensePlate(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_VisitorManagementEdit_ShowField_LicensePlate, enabled);
            }
            public static boolean getShowField_LicensePlate() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_VisitorManagementEdit_ShowField_LicensePlate, Boolean.class, "false");
            }

            public static final String SETTINGS_KEY_VisitorManagementEdit_ShowField_ColleagueNum = "SETTINGS_KEY_VisitorManagementEdit_ShowField_ColleagueNum";
            public static void init_ShowField_ColleagueNum(boolean enabled) {
                MMKVHelper.setObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_VisitorManagementEdit_ShowField_ColleagueNum, enabled);
            }
            public static boolean getShowField_ColleagueNum() {
                return MMKVHelper.getObj8Key(MMAPID_GLOBAL_SETTINGS, SETTINGS_KEY_VisitorManagementEdit_ShowField_ColleagueNum, Boolean.class, "false");
            }
        }


    }


    /**
     * Forwarded to RegisterRecordModule only; no Settings key is written, so the value is not
     * persisted here.
     */
    public VisitorRegisterModule setShowArrivalPlace(boolean show) {
        RegisterRecordModule.getInstance().setShowArrivalPlace(show);
        return this;
    }

     /**
      * Sets the value on RegisterRecordModule and persists it under the Common colleague key, so
      * later reads through Settings.Common see the same value.
      */
     public VisitorRegisterModule setShowColleagueNum(boolean show) {
        RegisterRecordModule.getInstance().setShowColleagueNum(show);
         Settings.Common.init_ShowField_ColleagueNum(show);
        return this;
    }

     /**
      * Same two steps as setShowColleagueNum: forward to RegisterRecordModule, then persist under
      * the Common license-plate key.
      */
     public VisitorRegisterModule setShowLicensePlate(boolean show) {
        RegisterRecordModule.getInstance().setShowLicensePlate(show);
         Settings.Common.init_ShowField_LicensePlate(show);
            return this;
    }
    /**
     * Forwarded only, with no persisted copy.
     */
    public VisitorRegisterModule setSubmitCertificateInformation(boolean show) {
        RegisterRecordModule.getInstance().setSubmitCertificateInformation(show);
        return this;
    }

    public boolean isMultiProperty() {
        return mMultiProperty;
    }

    /**
     * Stores the multi-property flag in memory; it is not persisted and not passed to sub-modules.
     */
    public VisitorRegisterModule setMultiProperty(boolean multiProperty) {
        mMultiProperty = multiProperty;
        return this;
    }

    private boolean mShowShareDialogAfterSubmit;
    /**
     * Keeps the value in mShowShareDialogAfterSubmit and writes it to the store, so the field and
     * Settings.RegisterRecordCreator agree after this call.
     */
    public VisitorRegisterModule setShowShareDialogAfterSubmit(boolean showShareDialogAfterSubmit){
        mShowShareDialogAfterSubmit = showShareDialogAfterSubmit;
        Settings.RegisterRecordCreator.init_ShowShareDialogAfterSubmit(showShareDialogAfterSubmit);
        return this;
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the first check from each creating an object.
     */
    public static VisitorRegisterModule getInstance() {
        if (sRegisterRecordModule == null) {
            synchronized (VisitorRegisterModule.class) {
                if (sRegisterRecordModule == null) {
                    sRegisterRecordModule = new VisitorRegisterModule();
                }
            }
        }
        return sRegisterRecordModule;
    }

    /**
     * Stores the four arguments, then initializes each sub-module with the same values in a fixed
     * order: visitor management, other info, access reason, register record, other. Calling it
     * again overwrites the fields and re-initializes all five. It returns this for chaining.
     */
    public VisitorRegisterModule init(Context context, ServerOption bgServerOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;

        mEstate = estate;

        mIsOwnerSide = isOwnerSide;

        //VisitorManagementModule
        com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule.getInstance().init(mContext, mBgServerOption, mEstate, mIsOwnerSide);
        //VisitorOtherInfoModule
        com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule.getInstance().init(mContext, mBgServerOption, mEstate, mIsOwnerSide);
        //AccessReasonModule
        com.welbelia.fun.visitorregister.accessreason.AccessReasonModule.getInstance().init(mContext, mBgServerOption, mEstate, mIsOwnerSide);
        //RegisterRecordModule
        RegisterRecordModule.getInstance().init(mContext, mBgServerOption, mEstate, mIsOwnerSide);
        //OtherModule
        OtherModule.getInstance().init(mContext, mBgServerOption, mEstate, mIsOwnerSide);


        return this;
    }

    /**
     * Clears only the data held by RegisterRecordDataManager; the context, estate and flags kept
     * here stay as they are.
     */
    public void destroyAllCache() {
        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Read from the app-wide configuration on each call rather than stored by init, so a change of
     * language is picked up at once.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public AppMerchantEstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Returns the in-memory value only: false in a new process until the setter runs, even if the
     * store still holds true from a previous run.
     */
    @Deprecated
    public boolean isShowShareDialogAfterSubmit(){
        return mShowShareDialogAfterSubmit;
    }

    /**
     * Casts to the merchant estate type and delegates to the overload below. A non-matching type
     * raises ClassCastException, which is wrapped in a RuntimeException whose message says the
     * argument must implement that interface. A null passes the cast and is applied as is.
     */
    @Deprecated
    public void setEstate(EstateInterface estate) {
        // The catch also wraps any exception thrown by the sub-module setters inside the delegated
        // call.
        try {
            setEstate((AppMerchantEstateInterface)estate);
        } catch (Exception e) {
            throw new RuntimeException("參數estate必須繼承自com.cardapp.Module.bean.AppMerchantEstateInterface", e);
        }
    }

    /**
     * Replaces the estate here and pushes it to the visitor management, other-info, access reason
     * and register record modules, so they agree without a new init.
     */
    public void setEstate(AppMerchantEstateInterface estate) {
        mEstate = estate;
        VisitorManagementModule.getInstance().setEstate(estate);
        VistorOtherInfoModule.getInstance().setEstate(estate);
        AccessReasonModule.getInstance().setEstate(estate);
        RegisterRecordModule.getInstance().setEstate(estate);
    }

    public boolean isEndTimeAs235959WhenCreate() {
        return mEndTimeAs235959WhenCreate;
    }

    /**
     * Changes only the in-memory field; the persisted value is written through
     * Settings.Common.init_EndTimeAs235959WhenCreate.
     */
    public VisitorRegisterModule setEndTimeAs235959WhenCreate(boolean endTimeAs235959WhenCreate) {
        this.mEndTimeAs235959WhenCreate = endTimeAs235959WhenCreate;
        return this;
    }


    /**
     * Bundle key holding the application type; 0 means visitor register and 1 visitor parking.
     */
    public static final String ARG_ApplicationType = "ARG_ApplicationType";
    public static final int APPLICATION_TYPE_0_VisitorRegister = 0;
    public static final int APPLICATION_TYPE_1_VisitorParking = 1;
    public static boolean isApplicationTypeAsVisitorRegister(Bundle argument) {
        return isApplicationTypeAsVisitorRegister(getApplicationType(argument));
    }
    /**
     * Bundle.getInt returns 0 when the key is missing, so a bundle without this argument is
     * treated as visitor register.
     */
    public static int getApplicationType(Bundle argument){
        return argument.getInt(ARG_ApplicationType);
    }

    /**
     * Compares the current estate's merchant id with a fixed id; getEstate() must be non-null, so
     * call it only after init or setEstate. With the literal on the left, a null merchant id gives
     * false.
     */
    public boolean isAppMerchantEstateGreatEagleOntolo() {
        return "B2E6A7773B6AEE2C".equals(getEstate().getAppMerchantId());
    }

    /**
     * Only 0 matches. For example, 1 (visitor parking) or any unknown value such as 5 returns
     * false.
     */
    public static boolean isApplicationTypeAsVisitorRegister(int applicationType) {
        return applicationType == APPLICATION_TYPE_0_VisitorRegister;
    }

    /**
     * Bundle key under which a register record result bean is passed between screens.
     */
    public static final String ARG_RegisterRecordResultBean = "ARG_RegisterRecordResultBean";
}
