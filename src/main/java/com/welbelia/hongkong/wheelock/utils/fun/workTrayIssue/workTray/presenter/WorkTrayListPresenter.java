/*
 * Loads the work trays for the logged-in user, keeps the list and the chosen position, and hands
 * the chosen tray's issues to an inner WorkIssueListPresenter. The inner presenter reports to this
 * object, and each of its callbacks is passed on to the WorkTrayListView, so one view sees both
 * lists. A load runs from the view's login observable to a server request, then into the list
 * field and on to the view. attachView must come first, and detachView cancels a pending load.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The work trays of the follow-up pages (the handover work tray list of the server) and the one
 * chosen; the chosen tray's issues go to the inner issue presenter, whose calls this forwards.
 */
public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> implements WorkIssueListView {
    /**
     * The pending load. It is replaced on each call and cancelled on reload and on detach.
     */
    private Subscription mSubscription;
    /** Null until the first load; the loading UI shows only then. */
    private List<WorkTrayBean> mWorkTrayBeanList;
    /** Null while none is chosen. */
    private Integer mSelectedPosition;
    private final WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        // Makes this presenter the inner one's view, which is what lets the four forwarding
        // methods at the end reach the real view.
        mWorkIssueListPresenter.attachView(this);
    }

    public void updateWorkTrayList() {
        // Shows the list UI and chooses no tray.
        updateWorkTrayList(true, null, null);
    }

    /** Loads the trays for the logged-in user; the tray and issues of the ids are chosen once. */
    public void updateWorkTrayList(final boolean isShowListUi, final String trayIdAtFirstTime, final String issueIdAtFirstTime) {
        // The chain starts from the view's login observable, so nothing can load without a view.
        if (!isViewAttached()) return;
        // The list is set only by a successful load. A failed first load therefore shows the
        // loading UI again next time, while reloads keep the old list on screen.
        if (mWorkTrayBeanList == null) {
            getView().showLoadingWorkTrayListUi();
        }
        // Cancelling the earlier request keeps its late result from overwriting a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface user) {
                        WorkTrayIssueModule module = WorkTrayIssueModule.getInstance();
                        HttpRequestable request = WorkTrayServerInterface.GetWorkTrayList.newInstance(module.getLanguageMode(),
                                new WorkTrayServerInterface.GetWorkTrayListArg(user, null));
                        return new ModelSource<List<WorkTrayBean>, HttpRequestable>(module.getContext(), module.getBgServerOption(),
                                request, new Func1<String, List<WorkTrayBean>>() {
                            @Override
                            public List<WorkTrayBean> call(String result) {
                                // the trays come as the issues of the one group of the class asked for
                                JsonArray groups = JsonParser.parseString(result).getAsJsonArray();
                                // For example, [{"IssueClass":[tray, tray]}, {...}] gives two
                                // trays and ignores the later groups, while [] gives an empty list
                                // instead of an index error.
                                return new Gson().fromJson(groups.size() == 0 ? new JsonArray() : groups.get(0).getAsJsonObject().get("IssueClass"),
                                        new TypeToken<ArrayList<WorkTrayBean>>() {
                                        }.getType());
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).Observable();
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> workTrayBeanList) {
                        // The response can arrive after the view has been detached.
                        if (!isViewAttached()) return;
                        mWorkTrayBeanList = workTrayBeanList;
                        // Runs before the list UI, so the chosen tray is already set when the list
                        // is shown.
                        setWorkTrayAtFirstTime(trayIdAtFirstTime, issueIdAtFirstTime);
                        // With false, the data and the selection update but the list is not
                        // redrawn.
                        if (isShowListUi) {
                            getView().showWorkTrayListUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // When the common handler reports it has dealt with the error, only the
                        // fail UI follows, with no showInfo call here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailWorkTrayListUi();
                        } else if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                                && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            // No data counts as empty rather than failed, so there is no showInfo
                            // call.
                            getView().showEmptyWorkTrayListUi();
                        } else {
                            // Any other error hands showInfo the server's message for an error
                            // code, or the generic failure string otherwise, then shows the fail
                            // UI.
                            if (throwable instanceof ErrorCodeException) {
                                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            } else {
                                showInfo(com.welbelia.hongkong.wheelock.utils.R.string.util_toast_failed_get_data);
                            }
                            getView().showFailWorkTrayListUi();
                        }
                    }
                });
    }

    private void setWorkTrayAtFirstTime(String workTrayId, String issueId) {
        // Acts at most once: it is skipped when there is no id or once a tray is chosen, so
        // reloads never undo the user's pick.
        if (TextUtils.isEmpty(workTrayId) || mSelectedPosition != null) return;
        // There is no break, so with duplicate ids each match is announced and the last one stays
        // chosen. The issue id goes to the inner presenter with false, whereas selectWorkTray
        // passes true and no id.
        for (int i = 0; i < mWorkTrayBeanList.size(); i++) {
            if (workTrayId.equals(mWorkTrayBeanList.get(i).getWorkTrayId())) {
                mSelectedPosition = i;
                getView().showSelectedWorkTrayUiAction(mWorkTrayBeanList.get(i));
                mWorkIssueListPresenter.updateWorkIssueList(mWorkTrayBeanList.get(i).getWorkIssue(), false, issueId);
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a load in flight so no callback runs after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        // Null before the first successful load.
        return mWorkTrayBeanList;
    }

    public void selectWorkTray(int position) {
        // The position must index the loaded list, as getTrayStrItems counts it. The issue list is
        // reloaded on every call, even for the same tray.
        mSelectedPosition = position;
        WorkTrayBean workTrayBean = mWorkTrayBeanList.get(position);
        getView().showSelectedWorkTrayUiAction(workTrayBean);
        mWorkIssueListPresenter.updateWorkIssueList(workTrayBean.getWorkIssue(), true);
    }

    /** The tray names in list order, as selectWorkTray counts them. */
    public String[] getTrayStrItems() {
        // Needs a loaded list.
        String[] items = new String[mWorkTrayBeanList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mWorkTrayBeanList.get(i).getName();
        }
        return items;
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        // Also returns null when a reload shrank the list: with position 4 chosen and three trays
        // loaded, it returns null instead of throwing.
        return mSelectedPosition == null || mSelectedPosition >= mWorkTrayBeanList.size() ? null : mWorkTrayBeanList.get(mSelectedPosition);
    }

    /** The chosen position, 0 while none is chosen. */
    public int getCheckedTrayItem() {
        return mSelectedPosition == null ? 0 : mSelectedPosition;
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }

    @Override
    public void showWorkIssueListUi() {
        // These four pass the inner issue presenter's callbacks straight to this presenter's view.
        getView().showWorkIssueListUi();
    }

    @Override
    public void showEmptyWorkIssueListUi() {
        getView().showEmptyWorkIssueListUi();
    }

    @Override
    public void showFailWorkIssueListUi() {
        getView().showFailWorkIssueListUi();
    }

    @Override
    public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeans) {
        getView().showSelectedWorkIssueUiAction(workIssueBeans);
    }
}
