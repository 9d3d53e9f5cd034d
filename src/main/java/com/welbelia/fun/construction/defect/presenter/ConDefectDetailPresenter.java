/*
 * Loads one defect record for a given id and staff role once the view's login action supplies a
 * user, caches it, and serves it to list adapters. The cached bean holds construction matters
 * (places), each with its own items, plus attached PDFs. selectPosition builds the current tab's
 * item list, which the item getters and checkIfHasUnPassItem then read. A successful
 * updateConDefectDetail must come first, because the matter methods read the bean without a null
 * check. An optional listener hears every load outcome, even after the view has detached.
 */
package com.welbelia.fun.construction.defect.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ConDefectPdfBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConDefectDetailPresenter extends BasePresenter<ConDefectDetailView> {
    /**
     * Id and role are fixed at construction and sent, with the logged-in user, in every detail
     * request.
     */
    private final String mConDefectId;
    private final String mAppStaffRole;
    private Subscription mSubscription;
    /**
     * Null until a load succeeds while a view is attached; the matter getters below dereference it
     * without checking.
     */
    ConDefectBean mConDefectBean;
    /**
     * Items of the currently selected tab, built by selectPosition; null until it has run once.
     */
    private ArrayList<ConstructionItem> mConstructionItems;
    private OnConDefectDetailListener mListener;

    public ConDefectDetailPresenter(String conDefectId, String appStaffRole) {
        super();
        mConDefectId = conDefectId;
        mAppStaffRole = appStaffRole;
    }

    public void updateConDefectDetail() {
        updateConDefectDetail(false);
    }

    public void updateConDefectDetail(boolean bRefresh) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingConDefectDetailUi();
        // data source mode: 1 when refreshing, 4 otherwise
        final int lMode = (bRefresh) ? 1 : 4;
        // The detail request is built only after the login UI action emits a user, so no request
        // is made until one is supplied; the subscription is kept so detachView can cancel it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ConDefectBean>>() {
                    @Override
                    public Observable<ConDefectBean> call(UserInterface loginUiInterface) {
                        ConDefectServerInterface.GetConDefectDetailArg lArg = new ConDefectServerInterface.GetConDefectDetailArg(loginUiInterface,
                                mConDefectId, mAppStaffRole);
                        return ConDefectDataManager.sConDefectDataModel.getBuzObjDetailObservable(lArg)
                                .setMode(lMode).Observable();
                    }
                })
                .subscribe(new Action1<ConDefectBean>() {
                               @Override
                               public void call(ConDefectBean conDefectBean) {
                                   // The listener is told before the attach check, so it still
                                   // gets the result with no view; the bean is cached only while a
                                   // view is attached.
                                   if (mListener != null) {
                                       mListener.onGetConDefectDetailSucc(conDefectBean);
                                   }
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   mConDefectBean = conDefectBean;
                                   getView().showConDefectDetailUi();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null) {
                                    mListener.onGetConDefectDetailFail(throwable);
                                }
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Errors are sorted in order: one the common handler consumes
                                // shows only the fail state, NoSuchElementException shows the
                                // empty state, an ErrorCodeException shows the server's message,
                                // and anything else shows a generic toast and prints its trace.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailConDefectDetailUi();
                                } else if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyConDefectDetailUi();
                                } else {
                                    getView().showFailConDefectDetailUi();

                                    if (throwable instanceof ErrorCodeException) {
                                        final RequestStatus lStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        lStatus.getStateCode();
                                        String stateMsg = lStatus.getStateMsg();

                                        showInfo(stateMsg);
                                    } else {
                                        showInfo(com.welbelia.fun.construction.R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }

                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean bRetainInstance) {
        super.detachView(bRetainInstance);
        // Cancels a pending load so its callbacks no longer reach this presenter after the view is
        // gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ConDefectBean getConDefectBean() {
        return mConDefectBean;
    }

    public ConDefectDetailPresenter setListener(OnConDefectDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Throws if i is outside the matter list; the null check in selectConDefect only catches null
     * entries.
     */
    public ConstructionMatter getConDefectBean8Position(int i) {
        return getConstructionMatterList().get(i);
    }

    // 选择 buzObj item
    public void selectConDefect(int i) {
        final ConstructionMatter lBean = getConDefectBean8Position(i);
        if (lBean == null) {
            return;
        }
        getView().showSelectedConDefectUiAction(lBean);
    }

    public int getConDefectBeanListSize() {
        return getConstructionMatterList().size();
    }

    public ArrayList<ConstructionMatter> getConstructionMatterList() {
        return mConDefectBean.getConstructionMatterList();
    }

    /**
     * Position 0 is an all-places tab that joins the items of every matter; any other position i
     * shows the matter at i - 1, so i = 2 selects the second matter. Each item is stamped with its
     * matter's place name and id, so a flat list still shows where each item belongs.
     */
    public void selectPosition(int i) {
        if (i == 0) {
            mConstructionItems = new ArrayList<>();
            for (ConstructionMatter matter : mConDefectBean.getConstructionMatterList()) {
                ArrayList<ConstructionItem> matterList = matter.getMatterList();
                for (ConstructionItem constructionItem : matterList) {
                    constructionItem.setMatterPlaceName(matter.getMatterPlaceName());
                    constructionItem.setMatterPlaceId(matter.getMatterPlaceId());
                }
                mConstructionItems.addAll(matterList);
            }
        } else {
            try {
                // An index past the list is caught and ignored, leaving the previous items in
                // place while the view is still asked to redraw.
                ConstructionMatter matter = mConDefectBean.getConstructionMatterList().get(i - 1);
                ArrayList<ConstructionItem> matterList = matter.getMatterList();
                for (ConstructionItem constructionItem : matterList) {
                    constructionItem.setMatterPlaceName(matter.getMatterPlaceName());
                    constructionItem.setMatterPlaceId(matter.getMatterPlaceId());
                }
                // This is the matter's own list, while position 0 builds a new list holding the
                // same item objects; either way, changes made to an item are seen through the
                // cached bean.
                mConstructionItems = matterList;
            } catch (Exception e) {
            }
        }
        getView().showMatterListUi8Position();
    }

    public ConstructionItem getMatterItemBean8Position(int i) {
        if (mConstructionItems == null) {
            return null;
        }
        return mConstructionItems.get(i);
    }

    /**
     * Joins the ids of checked items across all matters with commas and drops the trailing one:
     * checked ids A and C build "A,C," and return "A,C"; with nothing checked the result is empty.
     */
    public String getMatterIdList() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ConstructionMatter constructionMatter : mConDefectBean.getConstructionMatterList()) {
            for (ConstructionItem constructionItem : constructionMatter.getMatterList()) {
                if (constructionItem.isStatusChecked()) {
                    stringBuilder.append(constructionItem.getMatterId());
                    stringBuilder.append(",");
                }
            }
        }
        String lMatterIdList = stringBuilder.toString();

        if (TextUtils.isEmpty(lMatterIdList)) {
            return "";
        } else {
            return lMatterIdList.substring(0, lMatterIdList.length() - 1);
        }
    }

    // 选择 MatterItem
    public void selectMatterItem(int i) {
        getMatterItemBean8Position(i);
    }

    /**
     * Scans only the current tab's items, so selectPosition must have run first; true as soon as
     * one item's long-lead status is 2.
     */
    public boolean checkIfHasUnPassItem() {
        for (ConstructionItem mConstructionItem : mConstructionItems) {
            if (mConstructionItem.getLongLeadItemStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    public int getMatterItemBeanListSize() {
        if (mConstructionItems == null) {
            return 0;
        } else {
            return mConstructionItems.size();
        }
    }

    /**
     * Any failure while reading the PDF list, such as a null list or an index out of range, gives
     * null instead of an exception; the size method below gives 0 in the same cases.
     */
    public ConDefectPdfBean getConDefectPdfBean8Position(int i) {
        if (mConDefectBean == null) {
            return null;
        }
        try {
            return mConDefectBean.getMalfunctionPDF().get(i);
        } catch (Exception e) {
            return null;
        }
    }

    public int getConDefectPdfListSize() {
        if (mConDefectBean == null) {
            return 0;
        }
        try {
            return mConDefectBean.getMalfunctionPDF().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Optional observer of load outcomes, called whether or not a view is attached.
     */
    public interface OnConDefectDetailListener {
        void onGetConDefectDetailSucc(ConDefectBean bean);

        void onGetConDefectDetailFail(Throwable throwable);
    }
}
