/*
 * Base fragment for repair screens that passes user, authority and date/time picker requests to
 * its host activity. onAttach requires the host to implement RepairContainerView and stores it, so
 * every later delegation, including getFulUser used by RepairMultiListPresenter, depends on that
 * step. onViewCreated renews the host toolbar and registers this fragment as the current one.
 * Subclasses read unit, floor, building and defect id from the fragment arguments. A helper copies
 * a single file with a byte buffer.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.resource.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Subclasses fix the view and presenter types; this class adds only host wiring and the interfaces
 * it implements by delegation.
 */
public abstract class RepairBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends
        CaBaseMvpFragment<V,P> implements UserBadAuthorityView<UserInterface>,FulUserView,DateTimePickerView1{
    /**
     * Stays null until onAttach runs, so delegating methods must not be called before attachment.
     */
    protected RepairContainerView mContainerView;
    protected RepairTitleBarView mToolBarManager;

    /**
     * getDefectId reads the string stored under this key's value, so callers must build the
     * arguments with these constants.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    public static final  String ARG_Building="ARG_Building";
    public static final  String ARG_Floor="ARG_Floor";
    public static final   String ARG_Unit="ARG_Unit";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a RuntimeException whose message states that the host must implement
        // RepairContainerView.
        if (!(activity instanceof RepairContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RepairContainerView接口");
        }
        mContainerView = (RepairContainerView) activity;
        // mFragmentManager is an inherited field, set here from the host's support fragment
        // manager.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host may return no toolbar; when present it is renewed before the fragment registers
        // itself and before the superclass handles the view.
        mToolBarManager = mContainerView.getRepairToolBarView();
        if(mToolBarManager!=null){
            mToolBarManager.renew();
        }
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RepairContainerView getContainerView(){
        return mContainerView;
    }

    public RepairTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Passes on the host's UserNotLoginException unchanged when no user is logged in.
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String info) {
        mContainerView.showKickOutUiAction(info);
    }

    @Override
    public void showPermissionRejectUiAction(String info) {
        mContainerView.showPermissionRejectUiAction(info);
    }

    @Override
    public void showIdentityInvalidationUiAction(String info) {
        mContainerView.showIdentityInvalidationUiAction(info);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String username) {
        mContainerView.toSaveUser(username);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDatePickerUiAction(defaultTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showTimePickerUiAction(defaultTime, minTime, maxTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime defaultTime, DateTime minTime, DateTime maxTime) {
        return mContainerView.showDateTimePickerUiAction(defaultTime, minTime, maxTime);
    }

    protected String getDefectId(){
        // Needs non-null arguments; Bundle.getString returns null when the key was never set.
        return getArguments().getString(ARG_DefectId);
    }
    protected String getUnit(){
        return getArguments().getString(ARG_Unit);
    }
    protected String getFloor(){
        return getArguments().getString(ARG_Floor);
    }
    protected String getBuilding(){
        return getArguments().getString(ARG_Building);
    }
    /**
     * 复制文件filesFolder到目标文件targetFolder
     * @param filesFolder 源文件
     * @param targetFolder 目标文件
     * @param reWrite 目标文件已存在时是否先删除
     */
    public void copyfile(File filesFolder, File targetFolder,Boolean reWrite) {
        // Missing sources and directories show a short toast and return; a file that cannot be
        // read returns with no message.
        if(!filesFolder.exists()){
            Toast.Short(getContext(),"没有文件夹 "+filesFolder.getAbsolutePath());
            return ;}
        if(!filesFolder.isFile()){Toast.Short(getContext(),"没有文件  "+filesFolder.getAbsolutePath());return ;}
        if(!filesFolder.canRead()){return ;}
        if (!targetFolder.getParentFile().exists()){
            targetFolder.getParentFile().mkdirs();
        }
        // With reWrite true an existing target is deleted before the copy; when its parent folder
        // is missing, mkdirs creates it.
        if(targetFolder.exists()&&reWrite){
            targetFolder.delete();
        }
        // 读取时要保存的文件内容
        try (InputStream in = new FileInputStream(filesFolder);
             // 写入文件, 如果没有文件，创建新的文件
             OutputStream out = new FileOutputStream(targetFolder)) {
            int byteread=0;

            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is written as
            // 1024, 1024 and 452 bytes.
            byte[]buffer = new byte[1024];

            while ((byteread=in.read(buffer))> 0){
                out.write(buffer,0,byteread);
            }
        } catch (Exception e) {
            // Any I/O error is only logged under the tag "readfile"; the caller gets no result or
            // exception.
            Log.e("readfile",e.getMessage());
        }
    }


}
