/*
 * Drives the check-and-edit screen for a malfunction record that the shared data model holds under
 * a fixed key until it is submitted. Every read goes through getMalfunctionBean4Edit, so the view,
 * the nested item-list presenter and the upload all see the same cached bean. attachView must run
 * before the update and upload methods, because they call getView(). The item-list presenter is
 * attached and detached together with this one. The upload chains an image upload and a record
 * upload, then clears the cache and closes the page, or turns a failure into a message.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.presenter.BaseUserPresenter;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditorCheckView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***********************************************************
 * 报障清单编辑未提交时缓存在本地的操作
*************************************************************/
public class MalfunctionEditorCheckPresenter extends BaseUserPresenter<MalfunctionEditorCheckView>
{
    /**
     * Holds the upload chain started by startRequest. Each upload replaces it, and detachView
     * unsubscribes it so a pending upload stops once the page is gone.
     */
    private Subscription mSubscription;

    /**
     * MalfunctionId
     */
    private final String mMalfunctionId;

    /**
     * 返回一个实例对象
     */
    public static MalfunctionEditorCheckPresenter newAdditionInstance()
    {
        // Uses the fixed key LOCAL_Malfunction as the slot for a record that has not yet been
        // submitted to the server.
        return new MalfunctionEditorCheckPresenter("LOCAL_Malfunction");
    }



    /**
     *  创建实例
     *
     * @param malfunctionId  未成功提交时在本地存储的中心ID;
     */
    public MalfunctionEditorCheckPresenter(String malfunctionId)
    {
        this.mMalfunctionId = malfunctionId;

        // The item-list presenter is built here and gets this presenter's view in attachView, so
        // the list and the header render into one screen.
        mMalItemListPresenter = new MalItemListPresenter();
    }

    public MalItemListPresenter getMalItemListPresenter()
    {
        return mMalItemListPresenter;
    }

    @Override
    public void attachView(MalfunctionEditorCheckView baseView)
    {
        super.attachView(baseView);
        // The child is attached after super, so both presenters hold the same view before any
        // update call.
        mMalItemListPresenter.attachView(baseView);
    }

    /**
     * 更新ui界面
     */
    public void updateMalfunctionEditor()
    {
        if(!isViewAttached())
        {
            return;
        }
        //从保存在模型中对象
        MalfunctionBean malfunctionBean = getMalfunctionBean4Edit();

        getView().showMalfunctionDetailUi(malfunctionBean);

        // The bean is handed over before updateMalItemList, so the list is built from the same
        // cached record that the header shows.
        mMalItemListPresenter.setMalfunctionBean(malfunctionBean);
        mMalItemListPresenter.updateMalItemList();

        getView().showMalfunctionEditor1Ui();
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        // The child is detached first, then this presenter. Unsubscribing afterwards stops the
        // upload chain, and the callbacks also check isViewAttached in case one is already
        // running.
        mMalItemListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * 继续创建报障信息第二步。
     */
    public void check()
    {
        //让主容器切换到直接的第二部界面
        String malfunctionId = getMalfunctionBean4Edit().getMalfunctionId();
        // Passes the cached record's id to the view, which opens the second editor step.
        getView().showEditor2Page(malfunctionId);
    }

    /**
     * Writes the given text into the record's title, the same field that saveTitleStr sets. When
     * no record is cached, nothing happens.
     */
    public void changeContent(String contentStr){
        if(getMalfunctionBean4Edit()!=null){
            getMalfunctionBean4Edit().setTitle(contentStr);
        }
    }

    /**
     * 保存标题
     * @param titleStr
     */
    public void saveTitleStr(String titleStr){
        if(getMalfunctionBean4Edit()!=null){
            getMalfunctionBean4Edit().setTitle(titleStr);
        }
    }

    /**
     * 获取正在编辑的Malfunction数据对象
     */
    private MalfunctionBean getMalfunctionBean4Edit()
    {
        // Queries the static data model on every call instead of keeping a reference, so the next
        // read sees edits made through any path.
        return MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionArg4Check(mMalfunctionId);
    }

    /**
     * 清除正在编辑报障清单数据缓存
     */
    public void clearEditingMalfunction()
    {
        // Drops the cached record through the model's own method, which takes no key.
        MalfunctionDataManager.sMalfunctionDataModel.destroyMalfunctionArg4Check();
    }



    private final MalItemListPresenter mMalItemListPresenter;

    /**
     * 重置报障项信息，重设并更新adapter
     */
    public void reSetMalItemDataAndView(int index, MalfunctionBean.MalItemBean malItemBean)
    {
        // Replaces the item at index in the cached record, then rebuilds the list so the view
        // shows the new item. The cached record must exist, because it is dereferenced directly.
        getMalfunctionBean4Edit().refreshMalItem(index, malItemBean);

        mMalItemListPresenter.updateMalItemList();
    }

    /**
     * 上传巡检信息数据。
     */
    public void uploadCheckInfo()
    {
        try
        {
            UserInterface user = getView().getUser();

            startRequest(user);
        }
        catch (UserNotLoginException e)
        {
            // A user who is not logged in gets the no-user UI, and no request is sent.
            getView().showUserNoExistUiAction();
        }
    }

    /**
     * 开始请求服务器，上传巡检记录信息。
     */
    private void startRequest(final UserInterface user)
    {
        // The network check runs before the loading dialog appears, so an offline attempt only
        // shows a toast and leaves no dialog to dismiss.
        if(!SysRes.isConnected(getView().getContext()))
        {
            showInfo(com.welbelia.fun.repairreport.R.string.util_toast_network_fail);
            return;
        }


        showLoadingDialog();
        // just() reads the cached record right away, when the chain is built. The delay and the io
        // scheduler move the upload steps off the calling thread.
        mSubscription = Observable.just(getMalfunctionBean4Edit())

                        .delay(100, TimeUnit.MILLISECONDS)

                        .subscribeOn(Schedulers.io())

                        //上传图片资源数据
                        .flatMap(new Func1<MalfunctionBean, Observable<MalfunctionBean>>()
                        {
                            @Override
                            public Observable<MalfunctionBean> call(MalfunctionBean malfunctionBean)
                            {
                                // First stage: uploads the record's images and passes a record on
                                // to the next stage.
                                return MalfunctionDataManager.uploadMatterImageObservable(user, malfunctionBean);
                            }
                        })
                        .flatMap(new Func1<MalfunctionBean, Observable<ResultBean>>()
                        {
                            @Override
                            public Observable<ResultBean> call(MalfunctionBean malfunctionBean)
                            {
                                // The second stage builds its argument from the record held in the
                                // model under mMalfunctionId, not from the value emitted by the
                                // image stage.
                                MalfunctionBean malfunctionArg4Check = getMalfunctionBean4Edit();

                                MalfunctionServerInterface.UploadCheckInfoArg arg=
                                        new MalfunctionServerInterface.UploadCheckInfoArg(user, malfunctionArg4Check);
                                return MalfunctionDataManager.sMalfunctionDataModel
                                        .uploadCheckInfoResultObservable(arg).Observable();
                            }
                        })
                        .subscribe(new Action1<ResultBean>()
                        {
                            @Override
                            public void call(ResultBean resultBean)
                            {

                                String recordId = getMalfunctionBean4Edit().getMalfunctionId();
                                // Cleared under mMalfunctionId. It also runs before the view check, so the cache
                                // is cleared even when the page is already gone.
                                MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(mMalfunctionId);

                                if(!isViewAttached())
                                {
                                    return;
                                }

                                dismissLoadingDialog();

                                getView().returnSuccAndClosePage();
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                // Errors that arrive after detach are ignored, because every later
                                // branch needs the view.
                                if(!isViewAttached())
                                {
                                    return;
                                }

                                // The shared utility handles common errors first. When it returns
                                // true, this code only closes the dialog.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                                {
                                    dismissLoadingDialog();
                                    return;
                                }

                                //如果为空抛出Exception为NoSuchElementException
                                if(throwable instanceof  NoSuchElementException)
                                {
                                    dismissLoadingDialog();
                                    return;
                                }

                                // From here on, every remaining branch has the dialog closed
                                // before any message is shown.
                                dismissLoadingDialog();
                                if (throwable instanceof ErrorCodeException)
                                {
                                    ErrorCodeException e = (ErrorCodeException) throwable;

                                    RequestStatus reStatus=e.getRequestStatus();
                                    int stateCode = reStatus.getStateCode();

                                    String stateMsg=reStatus.getStateMsg();
                                    // State code 20007 selects the emoji-failure message. Any
                                    // other server state code gets the generic failed-to-get-data
                                    // message.
                                    if(stateCode==20007){
                                        showInfo(getResourceString(com.welbelia.fun.repairreport.R.string.util_toast_failed_because_emoji));

                                    }else{
                                        getView().showInfo(getView().getResourceString(com.welbelia.fun.repairreport.R.string.util_toast_failed_get_data));
                                    }
                                }
                                else
                                {
                                    // A throwable that is not a common error, an empty stream or
                                    // an ErrorCodeException only has its stack trace printed, and
                                    // the user sees no message.
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }
}
