/*
 * Represents a staff user behind many feature-role interfaces. Real data comes from its fields:
 * ids, token, names, labor unit, position type, floor plan, tags, a comma-separated permission
 * string and a list of malfunction classes. Most other interface methods return fixed values
 * (null, 0, true or empty arrays) or discard their input. Permission checks re-split the
 * permission string on each call and look for exact code matches. The localized user name is
 * chosen from three stored display names according to the given locale.
 */
package com.welbelia.basic.pub.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolUserBeanRole;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRoleHelper;
import com.welbelia.utils.resource.LanguageHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StaffBean implements UserInterface, OtRole, MalfunctionClerk
        , FulUserInterface, HoaUserInterface, HoaFulRole
, MalfunctionRole, PatrolUserBeanRole, ConstructionUserInterface
        ,PrehandoverUserInterface, HandoverV2UserInterface, BasicFunUserInterface{
    /**
     * Apart from UserId and UserToken, which have setters, these package-private fields are never
     * assigned by this class's own methods; it only reads them.
     */
    String UserId;
    String UserToken;
    String Alias;
    String UserName;
    String UserDisplayName;
    String Gender;
    /**
     * getLaborUnitPrice returns this value, and it stays null if it is never assigned.
     */
    BigDecimal LaborUnit;

    int StaffRole;

    int PositionType;

    private String FloorPlan;

    String TagsList;
    /**
     * This holds comma-separated permission codes. For example, "91,93" becomes ["91", "93"] in
     * getAppStaffPermission.
     */
    String AppStaffPermission;

    private String UserChiDisplayName;

    private String UserSimChiDisplayName;

    private String UserEngDisplayName;

    private List<AppStaffMalfunctionClassEntityBean> AppStaffMalfunctionClassEntity;

    @Override
    public BigDecimal getLaborUnitPrice() {
        return LaborUnit;
    }

    @Override
    public String getDisplayNameByLanguageMode(Locale languageMode) {
        return UserDisplayName;
    }

    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public void setUserType(int userType) {

    }

    @Override
    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String getUserToken() {
        return UserToken;
    }

    @Override
    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    @Override
    public int getMatterStatus() {
        return 1;
    }


    @Override
    public String getUserName8LanguageMode(Locale languageMode) {
        // The helper receives simplified Chinese, traditional Chinese and the English name twice,
        // so either of the last two slots yields the English name. It returns null when the chosen
        // field was never set.
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode,
                UserSimChiDisplayName,
                UserChiDisplayName,
                UserEngDisplayName,
                UserEngDisplayName);
    }

    @Override
    public void setUserName8LanguageMode(Locale languageMode, String userName) {

    }

    @Override
    public String getUserName() {
        return UserName;
    }


    @Override
    public String getGender() {
        // This always returns an empty string; the Gender field is not consulted.
        return "";
    }

    @Override
    public String getNickName8LanguageMode(Locale languageMode) {
        return null;
    }

    @Override
    public void setNickName8LanguageMode(Locale languageMode, String nickName) {

    }


    @Override
    public String getMobilePhone() {
        return null;
    }

    @Override
    public void setMobilePhone(String mobilePhone) {

    }

    /**
     * Every StaffBean reports itself as a manager.
     */
    @Override
    public boolean isManager() {
        return true;
    }

    @Override
    public String getBuilding() {
        return null;
    }

    @Override
    public String getUnit() {
        return null;
    }

    @Override
    public String getFloor() {
        return null;
    }

    @Override
    public String getAvator() {
        return null;
    }

    @Override
    public void setAvator(String avator) {

    }

    @Override
    public String getFloorPlan() {
        return FloorPlan;
    }


    @Override
    public String getLastLoginTime() {
        return null;
    }

    @Override
    public void setLastLoginTime(String lastLoginTime) {

    }

    @Override
    public String getRoleId() {
        return UserId;
    }

    @Override
    public String getHandoverFloorPlan() {
        return null;
    }

    @Override
    public int getHandoverFloorPlanX() {
        return 0;
    }

    @Override
    public int getHandoverFloorPlanY() {
        return 0;
    }

    @Override
    public ArrayList<HoaParkingPlaceBean> getParkingPlaceList() {
        return null;
    }

    /**
     * These feature permission lists are always empty, and each call returns a new zero-length
     * array.
     */
    @Override
    public String[] getHandoverV2AppStaffPermission() {
        return new String[0];
    }

    @Override
    public String[] getPrehandoverAppStaffPermission() {
        return new String[0];
    }

    @Override
    public String getHouseFloorInfoId() {
        return null;
    }

    @Override
    public String[] getConstructionAppStaffPermission() {
        return new String[0];
    }

    /**
     * These are fixed constants, identical for every instance and independent of any field.
     */
    @Override
    public int getReportProjectStatus() {
        return 2;
    }

    @Override
    public int getAddMatterStatus() {
        return 1;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getPayPassword() {
        return null;
    }

    @Override
    public void setPayPassword(String password) {

    }

    @Override
    public int getRoleType() {
        return 0;
    }

    @Override
    public int getCanHandoverHouseBook() {
        return 0;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getEmail2() {
        return null;
    }

    public String getTagsList() {
        return TagsList;
    }

    public String getAlias() {
        return Alias;
    }

    public boolean isStaffRole(){
        // This passes the bean as an OtRole to OtRoleHelper, which decides staff status.
        return OtRoleHelper.isStaff(this);
    }

    //for hoa and ful
    @Override
    public String[] getHoaFulAppStaffPermission() {
       // This parses the same string as getAppStaffPermission. Null gives an empty array, but an
       // empty string gives [""], which matches no code. Spaces are kept, so "91, 92" yields "
       // 92", which does not equal "92".
       return AppStaffPermission == null ? new String[0] : AppStaffPermission.split(",");
    }

    @Override
    public String getMalfunctionRoleType() {
        // Every staff instance reports the same fixed malfunction role code.
        return "2001";
    }

    @Override
    public int getPositionType() {
        return PositionType;
    }

    @Override
    public String[] getAppStaffPermission() {
        return AppStaffPermission == null ? new String[0] : AppStaffPermission.split(",");
    }


    public String getUserChiDisplayName() {
        return UserChiDisplayName;
    }

    public void setUserChiDisplayName(String userChiDisplayName) {
        UserChiDisplayName = userChiDisplayName;
    }

    public String getUserSimChiDisplayName() {
        return UserSimChiDisplayName;
    }

    public void setUserSimChiDisplayName(String userSimChiDisplayName) {
        UserSimChiDisplayName = userSimChiDisplayName;
    }

    public String getUserEngDisplayName() {
        return UserEngDisplayName;
    }

    public void setUserEngDisplayName(String userEngDisplayName) {
        UserEngDisplayName = userEngDisplayName;
    }

    /**
     * The list is returned as stored, without copying, and may be null if it was never set.
     */
    public List<AppStaffMalfunctionClassEntityBean> getAppStaffMalfunctionClassEntity() {
        return AppStaffMalfunctionClassEntity;
    }

    public void setAppStaffMalfunctionClassEntity(List<AppStaffMalfunctionClassEntityBean> appStaffMalfunctionClassEntity) {
        AppStaffMalfunctionClassEntity = appStaffMalfunctionClassEntity;
    }

    /**
     * This is a serializable malfunction class entry: a display name, an integer type and a class
     * id, each with a plain getter and setter.
     */
    public static class AppStaffMalfunctionClassEntityBean implements Serializable {

        private String Name;
        private int Type;
        private String MalfunctionClassId;

        public String getMalfunctionClassId() {
            return MalfunctionClassId;
        }

        public void setMalfunctionClassId(String malfunctionClassId) {
            MalfunctionClassId = malfunctionClassId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    //巡检权限. 巡检任务:91;巡检点设置:92;巡检监测:93
    public static final String APP_STAFF_PERMISSION_1_patrol_task = "91";
    public static final String APP_STAFF_PERMISSION_2_patrol_point_setting = "92";
    public static final String APP_STAFF_PERMISSION_3_patrol_monitor = "93";

    /**
     * The permission string is re-split on every call, and the loop stops at the first exact
     * match. For example, "90,91" returns true, while "911" or " 91" returns false. A null string
     * yields an empty array, so the result is false.
     */
    public boolean hasPatrolTaskPermission() {
        String[] appStaffPermission = getAppStaffPermission();
        for (String s : appStaffPermission) {
            if (APP_STAFF_PERMISSION_1_patrol_task.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This uses the same scan as the task check, looking for the point-setting code; it returns
     * false for null or empty permissions.
     */
    public boolean hasPatrolPointSettingPermission() {
        String[] appStaffPermission = getAppStaffPermission();
        for (String s : appStaffPermission) {
            if (APP_STAFF_PERMISSION_2_patrol_point_setting.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This uses the same scan, looking for the monitor code.
     */
    public boolean hasPatrolMonitorPermission() {
        String[] appStaffPermission = getAppStaffPermission();
        for (String s : appStaffPermission) {
            if (APP_STAFF_PERMISSION_3_patrol_monitor.equals(s)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean isHasPatrolPointSetting() {
        // The patrol interface's point-setting flag is derived from the permission string rather
        // than stored, so it always reflects the current AppStaffPermission.
        return hasPatrolPointSettingPermission();
    }
}
