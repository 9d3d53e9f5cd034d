/*
 * Holds settings for the visitor register record feature in one lazily created instance: display
 * flags for optional fields, a flag for submitting certificate data, and the context, server
 * option, estate and owner-side flag given to init. init also initializes the visitor management,
 * other-info and access-reason modules with the same four values. The record data model reads its
 * context and server option back from here on every request, so init must run before any request
 * is built. Setters return the instance so calls can be chained.
 */
package com.welbelia.fun.visitorregister.registerrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class RegisterRecordModule {

    /**
     * Created by getInstance on first use and kept for the process lifetime.
     */
    private static RegisterRecordModule sRegisterRecordModule;

    private boolean mIsSubmitCertificateInformation = true; // 是否提交证件信息

    /**
     * The three display flags start false until a setter turns them on.
     */
    private boolean isShowLicensePlate = false;
    private boolean isShowArrivalPlace = false;
    private boolean isShowColleagueNum = false;

    public boolean isShowLicensePlate() {
        return isShowLicensePlate;
    }
    public boolean isShowArrivalPlace() {
        return isShowArrivalPlace;
    }
    /**
     * Unlike the other two display setters, this one only stores the flag and does not forward it
     * to VisitorRegisterModule settings.
     */
    public RegisterRecordModule setShowArrivalPlace(boolean isShowArrivalPlace) {
        this.isShowArrivalPlace = isShowArrivalPlace;
        return this;
    }
    public boolean isShowColleagueNum() {
        return isShowColleagueNum;
    }
    /**
     * Besides storing the flag, it pushes the same value into the shared VisitorRegisterModule
     * settings, so both places stay in step.
     */
    public RegisterRecordModule setShowColleagueNum(boolean showColleagueNum) {
        isShowColleagueNum = showColleagueNum;
        VisitorRegisterModule.Settings.Common.init_ShowField_ColleagueNum(showColleagueNum);
        return this;
    }

    public RegisterRecordModule setShowLicensePlate(boolean isShowLicensePlate) {
        this.isShowLicensePlate = isShowLicensePlate;
        VisitorRegisterModule.Settings.Common.init_ShowField_LicensePlate(isShowLicensePlate);
        return this;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RegisterRecordModule getInstance() {
        if (sRegisterRecordModule == null)
            synchronized (RegisterRecordModule.class) {
                if (sRegisterRecordModule == null)
                    sRegisterRecordModule = new RegisterRecordModule();
            }
        return sRegisterRecordModule;
    }


    private Context mContext;
    private ServerOption mBgServerOption;

    private EstateInterface mEstate;

    private boolean mIsOwnerSide;

    /**
     * Every sub-module receives the same four values, so calling init again replaces them
     * everywhere at once.
     */
    public RegisterRecordModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        this.mContext = context;
        this.mBgServerOption = bgServerOption;

        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;

        // 如果Register模块初始化了,则下面的子模块也初始化了.
        VisitorManagementModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        VistorOtherInfoModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        AccessReasonModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        return this;
    }


    public boolean isSubmitCertificateInformation() {
        return mIsSubmitCertificateInformation;
    }

    public RegisterRecordModule setSubmitCertificateInformation(boolean isSubmitCertificateInformation) {
        this.mIsSubmitCertificateInformation = isSubmitCertificateInformation;
        return this;
    }

    /**
     * Clears both static record models held by RegisterRecordDataManager, the current one and the
     * history one.
     */
    public void destroyAllCache() {
        RegisterRecordDataManager.destroyAllCache();
    }

    /**
     * 子模块部分需要公共属性时,为了方便可以从该模块重新获取,避免每次变更每个模块都要变更,这里进行存储
     */
    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored here; it is read live from the app configuration, so a language change takes
     * effect on the next request.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Changes only this module's estate; the sub-modules keep the estate they were given in init.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
    }
}
