package com.welbelia.fun.handoverv2.defect.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.Locale;

/**
 * One item of GetStaffInfoList: a staff member that a defect can be passed on to, with the name of
 * the subject (AppStaffMalfunctionClassEntity) that the staff member works on.
 */
public class StaffInfoBean implements UserInterface {
    private String UserId;
    private String UserDisplayName;
    private ClassEntity AppStaffMalfunctionClassEntity;

    public static class ClassEntity {
        private String Name;

        public String getName() {
            return Name;
        }
    }

    public ClassEntity getAppStaffMalfunctionClassEntity() {
        return AppStaffMalfunctionClassEntity;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public String getUserToken() {
        return null;
    }

    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        return UserDisplayName;
    }

    @Override
    public String getMobilePhone() {
        return null;
    }
}
