/*
 * Drives an edit screen for one unit by reusing a detail presenter. It attaches itself as that
 * presenter's view, so the loaded, empty and failed states of the detail load arrive as calls on
 * this object. This object turns them into an upload argument and hands it to its own view. The
 * argument starts as one built from the id alone and is replaced by one built from the loaded bean
 * when the load succeeds. uploadEditedUnit sends whatever argument is held at that moment.
 * attachView must run before updateUnitEditor, because the detail presenter returns without
 * loading when it has no view.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.unit.presenter;

import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.ResultTypeBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitDetailView;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.view.inter.UnitEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitEditorPresenter extends BasePresenter<UnitEditorView> implements UnitDetailView{
    /**
     * Starts as an id-only argument, so an empty or failed detail load still gives the view
     * something to edit. A successful load replaces it rather than updating it.
     */
    private UnitServerInterface.UploadUnitArg mUploadBuzObjArg;
    private Subscription mSubscription;
    /**
     * Owned by this presenter, which attaches it in attachView and detaches it in detachView.
     */
    private final UnitDetailPresenter mUnitDetailPresenter;

    public UnitEditorPresenter(String unitId) {
        super();
        mUploadBuzObjArg = new UnitServerInterface.UploadUnitArg(unitId);
        mUnitDetailPresenter = new UnitDetailPresenter(unitId);
    }

    @Override
    public void attachView(UnitEditorView view) {
        super.attachView(view);
        // This object, not the outer view, becomes the detail presenter's view, which is how the
        // detail results are intercepted.
        mUnitDetailPresenter.attachView(this);
    }

    /**
     * 通过详情Presenter加载巡逻地点信息，结果回调到本类的UnitDetailView实现
     */
    public void updateUnitEditor(){
        mUnitDetailPresenter.updateUnitDetail();
    }

    private void updateUnitAddition(){
        if (!isViewAttached()) {
            return;
        }
        getView().showUnitAdditionUi();
    }
    
    /**
     * 上传用户编辑的巡逻地点
     */
    public void uploadEditedUnit(){
        if (!isViewAttached()) {
            return;
        }

        // The loading state goes to the editor's own view, because the upload is not routed
        // through the detail presenter.
        getView().showLoadingUnitDetailUi();
        mSubscription = UnitDataManager.sUnitDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only a type of 1 closes the page. Any other type leaves the page open
                        // and shows an edit-failed message.
                        if(resultTypeBean.getType() != 1){
                            getView().showInfo("编辑失败");
                        }else{
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors taken by the shared handler end in the failed state, as do all
                        // others except NoSuchElementException, which shows the empty state.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showFailUnitDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUnitDetailUi();
                        } else {
                            getView().showFailUnitDetailUi();
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // Only server errors show a message here. Other errors are printed
                                // to the stack trace with no message.
                                showInfo(stateMsg);
                            }else{
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, so its pending load is cancelled before this presenter
        // releases its own view.
        mUnitDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingUnitDetailUi() {
        //不显示加载额外内容，利用getUnitDetail接口获取数据
    }

    /**
     * 从该View保存着的getUnitDetail接口获取到巡逻地点的信息，设置到UploadUnitArg
     */
    @Override
    public void showUnitDetailUi() {
        // Called by the detail presenter right after it stores its bean, so getUnitBean returns
        // the bean just loaded.
        UnitBean UnitBean = mUnitDetailPresenter.getUnitBean();
        // The argument is rebuilt before the attachment check, so getUploadBuzObjArg and
        // uploadEditedUnit see it even when no view is attached.
        mUploadBuzObjArg = new UnitServerInterface.UploadUnitArg(UnitBean);

        if (!isViewAttached()) {
            return;
        }
        getView().showUnitModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyUnitDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        // Empty and failed loads both fall back to the argument held so far. That is the id-only
        // one unless an earlier load succeeded.
        getView().showUnitModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailUnitDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showUnitModificationUi(mUploadBuzObjArg);
    }

    /**
     * Returns the argument that uploadEditedUnit would send. It is set in the constructor and only
     * ever replaced, so it is never null.
     */
    public UnitServerInterface.UploadUnitArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
