/*
 * Loads one malfunction's details for a detail screen and plays its voice recording.
 * updateMalfunctionDetail asks MalfunctionDataManager for the bean with the id given at
 * construction, keeps it in mMalfunctionBean and tells the view which state to show. An optional
 * listener hears each success or failure before the view is checked. playVoice then reads the
 * first voice URL from that bean and drives one lazily built MediaPlayer whose callbacks switch
 * the play button between busy and ready. detachView cancels the request held in mSubscription and
 * releases the player.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionDetailView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.io.IOException;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionDetailPresenter extends BasePresenter<MalfunctionDetailView> {
    private String mMalfunctionId;
    private Subscription mSubscription;
    /**
     * Set only by a successful detail load, and playVoice expects it to be set.
     */
    MalfunctionBean mMalfunctionBean;
    /**
     * Created on the first playback and reused across plays; it is null again after detachView.
     */
    MediaPlayer player;

    public MalfunctionDetailPresenter(String mMalfunctionId) {
        this.mMalfunctionId = mMalfunctionId;
    }

    public void updateMalfunctionDetail() {
        if (!isViewAttached()) return;

        // The loading state is shown before the user lookup, so a missing user goes straight from
        // loading to the no-user UI and no request is made.
        getView().showLoadingMalfunctionDetailUi();


        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(user, mMalfunctionId);

        // Each call replaces mSubscription, so detachView cancels the most recent request.
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<MalfunctionBean>() {
                    @Override
                    public void call(MalfunctionBean buzObj) {
                        // The listener is told before the attachment check, so it still learns the
                        // outcome after the view has gone.
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailSucc(buzObj);
                        }
                        if (!isViewAttached()) return;
                        mMalfunctionBean = buzObj;
                        getView().showMalfunctionDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetMalfunctionDetailFail(throwable);
                        }
                        if (!isViewAttached()) return;
                        // Failures that the shared helper recognises get only the generic fail UI.
                        // The rest are sorted below: NoSuchElementException means there is no such
                        // record and shows the empty UI. An ErrorCodeException is first offered to
                        // the bad-authority handler, which ends processing when it returns true;
                        // otherwise its server message is shown as info.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionDetailUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionDetailUi();
                        } else {
                            getView().showFailMalfunctionDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }

                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
                                // Any other error gets the fixed failed-to-load toast and a logged
                                // stack trace.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The player is released here and created again by the next prepareMedia.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public MalfunctionBean getMalfunctionBean() {
        return mMalfunctionBean;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 監聽器
    ///////////////////////////////////////////////////////////////////////////
    private OnMalfunctionDetailListener mListener;

    /**
     * Returns the presenter so the call can be chained after construction; a null listener turns
     * notifications off.
     */
    public MalfunctionDetailPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        void onGetMalfunctionDetailFail(Throwable throwable);
    }


    public void playVoice() {
        String url = mMalfunctionBean.getMalfunctionVoice();
        if (url != null) {
            prepareMedia(url);
        } else {
            showInfo("無錄音文件!");
        }
    }

    private void prepareMedia(String url) {
        // The button stays disabled with the readying text until prepare finishes, completes or
        // fails.
        getView().setPlayBtnUi(false, getResourceString(com.welbelia.fun.malfunction.impl.R.string.record_readying));

        Log.d("mediaPlayer", "初始化");
        // Listeners are attached once, when the player is built, and are reused for every later
        // URL.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // If the view detached during the async prepare, playback never starts and the
                    // button is left as it is.
                    if (!isViewAttached()) return;
                    Log.d("播放录音", "准备完毕，开始播放录音");
                    getView().setPlayBtnUi(false, getResourceString(com.welbelia.fun.malfunction.impl.R.string.record_playing));
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d("结束播放", "录音播放结束");
                    // Stop followed by reset returns the player to its idle state, which
                    // setDataSource needs before the next prepareMedia can reuse it.
                    player.stop();
                    player.reset();
                    if (!isViewAttached()) return;
                    getView().setPlayBtnUi(true, getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.tap_to_listen));
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.d("播放出错", "播放出错，无法播放");
                    getView().setPlayBtnUi(true, getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.tap_to_listen));
                    // Returning false marks the error as unhandled, so MediaPlayer then calls the
                    // completion listener, which stops and resets the player for reuse.
                    return false;
                }
            });
        }


        try {

            // A failure here resets the player and re-enables the button without preparing.
            player.setDataSource(url);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            player.reset();
            getView().setPlayBtnUi(true, getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.tap_to_listen));
            return;
        }

        // Returns at once; preparing continues in the background and playback begins in
        // onPrepared.
        player.prepareAsync();
    }


}
