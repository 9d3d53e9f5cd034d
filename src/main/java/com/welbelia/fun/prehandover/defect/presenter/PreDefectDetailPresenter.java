/*
 * Loads one defect for a user the view signs in and caches it, then answers the detail pages'
 * queries from that cache. updatePreDefectDetail fills mPreDefectBean, and the matter, point, id
 * and PDF helpers all read it, so they give null, 0 or empty results until a load succeeds.
 * selectPosition fills mPointList, which checkIfHasUnPassItem reads, so that check is false until
 * a place has been chosen. Each load cancels the one before it, and detachView cancels the current
 * one.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectPdfBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one pre-handover defect for the signed-in user and serves its matters (the places of the
 * defect), the points of the place picked in the spinner (position 0 is "all places") and its PDF
 * list to the detail pages.
 */
public class PreDefectDetailPresenter extends BasePresenter<PreDefectDetailView> {

    /**
     * Built once from the constructor's id and role; each load sets a new user on this same object
     * before the request.
     */
    private final PreDefectServerInterface.GetPreDefectDetailArg mGetPreDefectDetailArg;
    private Subscription mSubscription;
    /**
     * Set only on success, so a failed reload leaves the previous bean in place.
     */
    private PreDefectBean mPreDefectBean;
    /**
     * Points of the place chosen by selectPosition; null until it has run once.
     */
    private ArrayList<PrehandoverPointBean> mPointList;

    public PreDefectDetailPresenter(String preDefectId, String appStaffRole) {
        mGetPreDefectDetailArg = new PreDefectServerInterface.GetPreDefectDetailArg(preDefectId, appStaffRole);
    }

    public PreDefectServerInterface.GetPreDefectDetailArg getGetPreDefectDetailArg() {
        return mGetPreDefectDetailArg;
    }

    public void updatePreDefectDetail() {
        updatePreDefectDetail(false);
    }

    public void updatePreDefectDetail(boolean bRefresh) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingPreDefectDetailUi();
        // bRefresh selects mode 1, otherwise mode 4; the number goes to setMode unchanged.
        final int mode = bRefresh ? 1 : 4;
        // Cancelling the earlier load stops its callbacks, so an older response cannot overwrite
        // the bean after a newer request has started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<PreDefectBean>>() {
                    @Override
                    public Observable<PreDefectBean> call(UserInterface user) {
                        mGetPreDefectDetailArg.setUser(user);
                        return PreDefectDataManager.sPreDefectDataModel.getBuzObjDetailObservable(mGetPreDefectDetailArg)
                                .setMode(mode).Observable();
                    }
                })
                .subscribe(new Action1<PreDefectBean>() {
                    @Override
                    public void call(PreDefectBean preDefectBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mPreDefectBean = preDefectBean;
                        getView().showPreDefectDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The order matters. A common exception is handled first and only marks
                        // the page as failed. A missing element and the no-data state code both
                        // count as empty. Any other server code shows its message, and the rest
                        // show the generic toast and print the stack trace.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailPreDefectDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPreDefectDetailUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            if (((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyPreDefectDetailUi();
                            } else {
                                getView().showFailPreDefectDetailUi();
                                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            }
                        } else {
                            getView().showFailPreDefectDetailUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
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
    }

    public PreDefectBean getPreDefectBean() {
        return mPreDefectBean;
    }

    public ArrayList<PrehandoverMatter> getPrehandoverMatterList() {
        return mPreDefectBean == null ? null : mPreDefectBean.getPrehandoverMatterList();
    }

    /**
     * Needs a loaded bean and 0 <= position < getPreDefectBeanListSize(); the null list before a
     * load or an index out of range throws instead of returning null.
     */
    public PrehandoverMatter getPreDefectBean8Position(int position) {
        return getPrehandoverMatterList().get(position);
    }

    public int getPreDefectBeanListSize() {
        ArrayList<PrehandoverMatter> list = getPrehandoverMatterList();
        return list == null ? 0 : list.size();
    }

    public void selectPreDefect(int position) {
        PrehandoverMatter matter = getPreDefectBean8Position(position);
        // This only catches a null entry in the list, not a missing list or a bad index.
        if (matter == null) {
            return;
        }
        getView().showSelectedPreDefectUiAction(matter);
    }

    /**
     * The points of the spinner position: 0 joins the points of every place, i the place i - 1,
     * each stamped with its place's MalfunctionClassId (its item list asks for that place's
     * items). An empty list when there is no such place.
     */
    public ArrayList<PrehandoverPointBean> getPrehandoverBySelectSpinnaPosMatterList(int position) {
        // Example: with place A holding 2 points and place B holding 1, position 0 gives 3 points,
        // position 2 gives B's single point and position 3 gives an empty list.
        ArrayList<PrehandoverPointBean> points = new ArrayList<>();
        ArrayList<PrehandoverMatter> matters = getPrehandoverMatterList();
        if (matters == null) {
            return points;
        }
        for (int i = 0; i < matters.size(); i++) {
            if ((position == 0 || position - 1 == i) && matters.get(i).getMatterList() != null) {
                for (PrehandoverPointBean point : matters.get(i).getMatterList()) {
                    // The id is set on the bean's own point objects, so the stamp stays on the
                    // cached data after this list is dropped.
                    point.setMalfunctionClassId(matters.get(i).getMalfunctionClassId());
                    points.add(point);
                }
            }
        }
        return points;
    }

    public void selectPosition(int position) {
        // Replaces the chosen place's points before the view redraws, so the view reads the new
        // list.
        mPointList = getPrehandoverBySelectSpinnaPosMatterList(position);
        getView().showMatterListUi8Position();
    }

    /**
     * True when a point of the chosen place holds an item that has not passed.
     */
    public boolean checkIfHasUnPassItem() {
        // No place has been selected yet, so there is nothing to check.
        if (mPointList == null) {
            return false;
        }
        for (PrehandoverPointBean point : mPointList) {
            if (point.isHasNotPassItem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids of the checked items of every point, joined with commas ("" for none).
     */
    public String getMatterIdList() {
        StringBuilder sb = new StringBuilder();
        // Position 0 walks every place, so the ids ignore the spinner choice. For example, checked
        // items "a" in one place and "b" in another give "a,b".
        for (PrehandoverPointBean point : getPrehandoverBySelectSpinnaPosMatterList(0)) {
            if (point.getMalfunctionPoint() == null) {
                continue;
            }
            for (PrehandoverItemBean item : point.getMalfunctionPoint()) {
                if (item.isStatusChecked()) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(item.getMatterId());
                }
            }
        }
        return TextUtils.isEmpty(sb) ? "" : sb.toString();
    }

    public PreDefectPdfBean getPreDefectPdfBean8Position(int position) {
        // A null bean, a null PDF list or an index out of range all end here and give null.
        try {
            return mPreDefectBean.getMalfunctionPDF().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public int getPreDefectPdfListSize() {
        // As above, a missing bean or PDF list counts as zero entries.
        try {
            return mPreDefectBean.getMalfunctionPDF().size();
        } catch (Exception e) {
            return 0;
        }
    }
}
