/*
 * Gathers what a matter submission needs: the user, the place, the record ID, the work tray ID and
 * the item list. The constructor fixes the record ID and tray and starts an empty list. The user
 * and place are set afterwards, and getUserToken, getUserId and getMalfunctionClassId dereference
 * them, so they must be set before those calls.
 */
package com.welbelia.fun.construction.constructionMatter.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitMatterArg implements Serializable{
    private UserInterface mUser;
    /**
     * MatterPlace
     */
    private ConstructionPlace MatterPlace;
    /**
     * 新增传0，修改保存传本身ID
     */
    private String MalfunctionId;
    /**
     * 层楼工作托盘ID(WorkFloor.WorkTrayId）
     */
    private final String mWorkTrayId;
    /**
     * 所有你添加的事项，必须传
     */
    private List<ConstructionItem> RequestMatterList;

    public SubmitMatterArg(String malfunctionId,
                           String mWorkTrayId) {
        MalfunctionId = malfunctionId;
        RequestMatterList = new ArrayList<>();
        this.mWorkTrayId = mWorkTrayId;
    }

    public UserInterface getUser() {
        return mUser;
    }
    public String getUserToken(){
        return mUser.getUserToken();
    }
    public String getUserId(){
        return mUser.getUserId();
    }
    public String getMalfunctionClassId(){return MatterPlace.getMatterPlaceId();}
    public String getWorkTrayId() {
        return mWorkTrayId;
    }
    public List<ConstructionItem> getRequestMatterList() {
        return RequestMatterList;
    }

    public void setRequestMatterList(List<ConstructionItem> requestMatterList) {
        RequestMatterList = requestMatterList;
    }
    public void setUser(UserInterface user) {
        mUser = user;
    }

    public ConstructionPlace getMatterPlace() {
        return MatterPlace;
    }

    public void setMatterPlace(ConstructionPlace MatterPlace) {
        this.MatterPlace = MatterPlace;
    }
    /**
     * Returns 0 rather than failing when the list was set to null through setRequestMatterList.
     */
    public int getItemListCount(){
        try {
            return RequestMatterList.size();
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * An empty or null ID reads as "0", the value the field note gives for a new entry, so callers
     * never get null or an empty string.
     */
    public String getMalfunctionId() {
        if (TextUtils.isEmpty(MalfunctionId)){
            return "0";
        }
        return MalfunctionId;
    }
}
