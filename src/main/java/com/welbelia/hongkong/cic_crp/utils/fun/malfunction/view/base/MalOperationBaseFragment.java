/*
 * Runs one operation on a repair report from a shared form page. Subclasses choose the title,
 * which fields appear and the request to send. onViewCreated binds the rating bar and three text
 * fields, hides score, labor cost and material cost, then calls showFields so a subclass turns on
 * only what it needs. The debounced submit button calls submit, which gets the user from the host,
 * asks createRequest for a request and sends it through the report model's operation observable. A
 * ResultType of 1 sets RESULT_OK on the host activity and goes back a page. Any other answer or
 * error shows a message and leaves the form open.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A page that runs one operation on a repair report from a small form (score, costs, remark):
 * on success it returns RESULT_OK and closes, otherwise it shows the server's message.
 */
public abstract class MalOperationBaseFragment extends MalfunctionBaseFragmentV2<BaseView, BasePresenter<BaseView>> {
    /**
     * Bound in onViewCreated, so they are null before it; subclasses read them in showFields and
     * createRequest.
     */
    protected RatingBar mScoreRb;
    protected EditText mLaborCostEt;
    protected EditText mMaterialCostEt;
    protected EditText mRemarkEt;
    private Subscription mSubscription;

    /** The page's title; 0 leaves the title bar as it is (a page shown inside another). */
    protected abstract int getTitleResId();

    /** Shows the fields the operation needs. */
    protected abstract void showFields();

    /** The request from what was entered, or null after telling the user what is missing. */
    protected abstract HttpRequestable createRequest(UserInterface user);

    @Override
    public BasePresenter<BaseView> createPresenter() {
        // A bare presenter: this page sends its request itself and keeps the subscription in
        // mSubscription.
        return new BasePresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_operation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScoreRb = (RatingBar) view.findViewById(R.id.scoreRb_malfunction_fragment_operation);
        mLaborCostEt = (EditText) view.findViewById(R.id.laborCostEt_malfunction_fragment_operation);
        mMaterialCostEt = (EditText) view.findViewById(R.id.materialCostEt_malfunction_fragment_operation);
        mRemarkEt = (EditText) view.findViewById(R.id.remarkEt_malfunction_fragment_operation);
        // A title of 0 skips the call, so a page shown inside another does not change the host's
        // title.
        if (getTitleResId() != 0)
            getToolBarManager().setTitle(getTitleResId());
        // Score, labor cost and material cost start hidden and the remark stays visible;
        // showFields must come after these lines or its choices would be hidden again.
        SysRes.setVisibleOrGone(mScoreRb, false);
        SysRes.setVisibleOrGone(mLaborCostEt, false);
        SysRes.setVisibleOrGone(mMaterialCostEt, false);
        showFields();
        // Debounced, so a quick double tap is meant to send the operation once.
        view.findViewById(R.id.submitBtn_malfunction_fragment_operation).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submit();
            }
        });
    }

    /**
     * Trimmed text of a field, so "  12 " gives "12" and spaces alone give "".
     */
    protected String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void submit() {
        // Order matters: user first, then the request, and the loading dialog only once there is
        // something to send.
        UserInterface user;
        try {
            user = getUser();
        } catch (UserNotLoginException e) {
            // With no logged-in user the host shows its prompt and no request is built.
            showUserNoExistUiAction();
            return;
        }
        HttpRequestable request = createRequest(user);
        // A null request means the subclass has already told the user what is missing; no dialog
        // is shown.
        if (request == null)
            return;
        showLoadingDialog();
        mSubscription = MalfunctionDataManager.sMalfunctionDataModel.operationObservable(request)
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean result) {
                        dismissLoadingDialog();
                        // Any ResultType other than 1 shows the server's message and keeps the
                        // page open for another try.
                        if (result.getResultType() != 1) {
                            showInfo(result.getResultMessage());
                            return;
                        }
                        // The result is set on the host activity before going back, so whoever
                        // started it can see the operation succeeded.
                        getActivity().setResult(Activity.RESULT_OK);
                        getContainerView().pageBack();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        dismissLoadingDialog();
                        // Errors the common handler takes end here; authority codes go to the
                        // host's prompts, and other codes show the server's state message.
                        if (ModelSourceExceptionUtils.dealCommonException(th, MalOperationBaseFragment.this))
                            return;
                        if (th instanceof ErrorCodeException) {
                            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(MalOperationBaseFragment.this,
                                    ((ErrorCodeException) th).getRequestStatus()))
                                showInfo(((ErrorCodeException) th).getRequestStatus().getStateMsg());
                        } else {
                            // Any other failure shows the generic failure toast.
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the callbacks of a running operation once the view is gone, since they touch the
        // dialog and the host.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }
}
