/*
 * Loads the image list for a sample id through the registration data model and shows it in the
 * view. An optional listener is told of success or failure before the view check, so it hears
 * results even when the view has gone. The errors follow the same routing as the ticket list.
 * dealCommonException may handle an error, a NoSuchElementException shows the empty state, and
 * other errors show the fail state with a message.
 */
package com.welbelia.fun.equipmentcheck.news_activity.presenter;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.ImageListBean;
import com.welbelia.fun.equipmentcheck.news_activity.view.inter.NaImageListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaImageListPresenter extends BasePresenter<NaImageListView> {

    private Subscription mSubscription;
    private String mSampleId;
    /**
     * Last list delivered while a view was attached, null until then.
     */
    ArrayList<ImageListBean> mImageListBeen;
    private OnSampleDetailListener mListener;

    public void getImageList(String userToken, long sampleId) {
        if (!isViewAttached())
            return;

        // The loading state is shown before the request so the view has something to display until
        // a callback arrives.
        getView().showLoadingImageListUi();

        int languageType = AppConfiguration.getInstance().getLanguageType();

        // The sample id is passed along with fixed arguments, and the subscription is kept for
        // detachView.
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.getImageListObservable(userToken, 2, languageType, sampleId, "ActiveDetailImg").subscribe(new Action1<ArrayList<ImageListBean>>() {
            @Override
            public void call(ArrayList<ImageListBean> mImageListBeen) {
                // The listener is notified before the view check, so it gets the images even
                // without an attached view.
                if (null != mListener) {
                    mListener.onGetSampleDetailSucc(mImageListBeen);
                }
                if (!isViewAttached())
                    return;
                // Stored only while attached, so getImageListBeen keeps the earlier value if the
                // view has gone.
                NaImageListPresenter.this.mImageListBeen = mImageListBeen;
                getView().showImageListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (null != mListener) {
                    mListener.onGetSampleDetailFail(e);
                }
                if (!isViewAttached())
                    return;
                // If the common handler took the error, only the fail UI is shown. Otherwise a
                // NoSuchElementException means an empty list, an ErrorCodeException shows the
                // server's message, and any other error shows a generic message and prints its
                // stack trace.
                if (!ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    if (e instanceof NoSuchElementException) {
                        getView().showEmptyImageListUi();
                    } else {
                        getView().showFailImageListUi();
                        if (e instanceof ErrorCodeException) {
                            int code = ((ErrorCodeException) e).getRequestStatus().getStateCode();
                            String error = ((ErrorCodeException) e).getRequestStatus().getStateMsg();
                            showInfo(error);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                } else {
                    getView().showFailImageListUi();
                }
            }
        });

    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Cancels a load still in flight when the view detaches.
            mSubscription.unsubscribe();
        }
    }


    /**
     * Unlike the ticket presenter's getter, this can return null before the first successful load.
     */
    public ArrayList<ImageListBean> getImageListBeen() {
        return mImageListBeen;
    }

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(ArrayList<ImageListBean> mImageListBeen);
        void onGetSampleDetailFail(Throwable e);
    }

    /**
     * Returns this so the listener can be set in a chained call.
     */
    public NaImageListPresenter setListener(OnSampleDetailListener listener) {
        this.mListener = listener;
        return this;
    }
}
