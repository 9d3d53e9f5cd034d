/*
 * A page where a patrol point task is skipped: the user types a reason, capped at 500 through
 * setBytesLimit, may attach marked images, and then submits from the toolbar. The nested Builder
 * puts the patrol task and point task beans into the arguments. The submit handler reads them back
 * and hands them to the presenter together with the trimmed reason and the image paths. Changes to
 * the text and to the image count both recompute whether submit is enabled. When
 * showSubmitPatrolTaskWorkSucc is called, the page sets RESULT_OK, starts the cache upload worker
 * on its container view and closes.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.presenter.PatrolTaskOperationPresenter;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskOperationsView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.Observable;

/**
 * Serves both as the operations view handed to the presenter and as the ImageMarkView that the
 * image grid is given.
 */
public class PatrolPointTaskEditorSkipFragment
        extends PatrolTaskBaseFragment<PatrolTaskOperationsView, PatrolTaskOperationPresenter>
        implements PatrolTaskOperationsView, ImageMarkView {

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = PatrolPointTaskEditorSkipFragment.class.getSimpleName();
    /**
     * Bundle keys for the serialized beans; Builder.create writes them and the submit handler
     * reads them back.
     */
    public static final String ARG_PatrolTask = "ARG_PatrolTask";
    public static final String ARG_PatrolPointTask = "ARG_PatrolPointTask";

    EditTextByBytes mReasonEt;
    TextView mDescriptionTipsTv;

    MultiImageMarkView mMultiImageMarkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.patrol_task_fragment_editor_skip_task, container, false);
        return view;
    }

    @Override
    public PatrolTaskOperationPresenter createPresenter() {
        String patrolPointTaskDefUID = getArguments().getString(Builder.ARG_PatrolPointTaskId);
        return new PatrolTaskOperationPresenter();
    }

    /**
     * Argument handling runs at attach time, before any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * View setup waits until here because findViews and initMultiImageMarkView both search
     * getView(), which only exists once onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * findViews must run before initUI, since initViews configures mReasonEt and the listeners
     * attach to it.
     */
    void uiAction() {
        findViews(getView());
        initMultiImageMarkView(getView());
        initUI();
    }

    private void findViews(View view) {
        mReasonEt = (EditTextByBytes) view.findViewById(R.id.ReasonEt_ot_request_fragment_editor_reject);
        mDescriptionTipsTv = (TextView) view.findViewById(R.id.descriptionTipsTv_ot_request_fragment_editor_reject);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        this.getToolBarManager().setTitle(getString(R.string.patrol_skip_title));

        // The counter label shows cursorPosition/500, so this limit and the literal in the
        // EditTextByBytes listener must change together.
        this.mReasonEt.setMode2CalculateStringLength();
        this.mReasonEt.setBytesLimit(500);
    }

    private void setOnInteractListener() {
        // The beans are read from the arguments at click time, not cached in fields.
        OnDebouncedClickListener onSubmitTvClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                PatrolTaskBean patrolTaskBean =
                        (PatrolTaskBean) getArguments().getSerializable(ARG_PatrolTask);
                PatrolPointTaskBean patrolPointTaskBean =
                        (PatrolPointTaskBean) getArguments().getSerializable(ARG_PatrolPointTask);
                ArrayList<String> imagePathList = getImagePathList();
                presenter.submitPatrolTaskWork4Skip(patrolTaskBean, patrolPointTaskBean, getMessage(), imagePathList);
            }
        };
        this.getToolBarManager()
                .showSubmit(true)
                .clickSubmit(onSubmitTvClickListener);

        // Save is hidden here, so its cache-upload listener fires only if the save view is shown
        // again later.
        this.getToolBarManager()
                .showSave(false)
                .clickSave(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        presenter.uploadPatrolTaskWorkMapCache();
                    }
                });

        this.mReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });

        // Rewrites the counter each time the field reports a change; for example, a cursor
        // position of 42 shows 42/500.
        mReasonEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int cursorPosition) {
                String description = cursorPosition + "/" + 500;
                mDescriptionTipsTv.setText(description);
            }
        });
    }

    /**
     * Enabled when the trimmed reason is non-empty or at least one image path exists, because &&
     * binds tighter than ||. A reason of only spaces with two images gives false || true = true,
     * while no text and a null or empty list gives false.
     */
    private void setBtnEnable() {
        boolean canSubmit = true;
        String message = getMessage();
        canSubmit = canSubmit && !TextUtils.isEmpty(message);

        ArrayList<String> imagePathList = getImagePathList();
        canSubmit = canSubmit || imagePathList != null && imagePathList.size() > 0;
        getToolBarManager().setSubmitEnabled(canSubmit);
    }

    private String getMessage() {
        String message = this.mReasonEt.getText().toString().trim();
        return message;
    }

    /**
     * The activity result is set before the page closes, so RESULT_OK is already recorded when the
     * page goes away.
     */
    @Override
    public void showSubmitPatrolTaskWorkSucc() {
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().startUploadPatrolPointsCacheWorker();
        closePage();
    }

    private void initMultiImageMarkView(View view) {
        this.mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageMarkView_patrol_task_fragment_editor_skip_task);
        this.mMultiImageMarkView.initView(3, 9);
        this.mMultiImageMarkView.updateRv();
        // Passes this fragment as the ImageMarkView, giving the grid access to startImageMark and
        // createImageMarkResultObservable.
        this.mMultiImageMarkView.setImageMarkView(this);
        // Adding or removing images re-evaluates submit, since images alone can enable it.
        this.mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int imageCntBefore) {
                setBtnEnable();
            }
        });
    }

    /**
     * Refreshes the image grid whenever the page resumes, such as on return from the
     * ImageMarkActivity that startImageMark launches.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mMultiImageMarkView.updateRv();
    }

    /**
     * Any exception from the grid yields null, which setBtnEnable counts as no images and which is
     * passed unchanged to the presenter on submit.
     */
    private ArrayList<String> getImagePathList() {
        try {
            return mMultiImageMarkView.getLocalBitmapPathList();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void startImageMark(String path) {
        ImageMarkActivity.start(getActivity(), path);
    }

    /**
     * Emits a single newly built ImageMarkResultObj and then completes.
     */
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        return Observable.just(new ImageMarkResultObj());
    }

    private void initArgs() {
    }

    /**
     * Collects either a task id or the beans and turns them into the fragment's argument bundle;
     * being Parcelable, the builder itself can be written to a Parcel.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolPointTaskEditorSkipFragment>
            implements Parcelable {

        public static final String ARG_PatrolPointTaskId = "ARG_PatrolPointTaskId";

        private String mPatrolPointTaskId;

        PatrolTaskBean mPatrolTaskBean;
        PatrolPointTaskBean mPatrolPointTaskBean;

        /**
         * Passes a null Parcel, which the Parcel constructor treats as empty, so every field stays
         * null.
         */
        public static Builder newAdditionInstance() {
            return new Builder((Parcel) null);
        }

        /**
         * Each constructor fills only some fields; the rest remain null and are written to the
         * bundle as null.
         */
        public Builder(Context context, String patrolPointTaskDefUID) {
            super(context);
            this.mPatrolPointTaskId = patrolPointTaskDefUID;
        }

        public Builder(Context context, PatrolTaskBean patrolTaskBean, PatrolPointTaskBean patrolPointTaskBean) {
            super(context);
            mPatrolTaskBean = patrolTaskBean;
            mPatrolPointTaskBean = patrolPointTaskBean;
        }

        public Builder(Context context, PatrolPointTaskBean patrolPointTaskBean) {
            super(context);
            mPatrolPointTaskBean = patrolPointTaskBean;
        }

        /**
         * All three values are put even when null, so a fragment built from only an id reads null
         * beans on submit.
         */
        @Override
        public PatrolPointTaskEditorSkipFragment create() {
            PatrolPointTaskEditorSkipFragment fragment = new PatrolPointTaskEditorSkipFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_PatrolPointTaskId, mPatrolPointTaskId);
            bundle.putSerializable(ARG_PatrolTask, mPatrolTaskBean);
            bundle.putSerializable(ARG_PatrolPointTask, mPatrolPointTaskBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PatrolPointTaskEditorSkipFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in Builder(Parcel): task bean, then point task
         * bean, then id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mPatrolTaskBean);
            dest.writeSerializable(mPatrolPointTaskBean);
            dest.writeString(this.mPatrolPointTaskId);
        }

        protected Builder(Parcel in) {
            if (in == null) {
                return;
            }
            this.mPatrolTaskBean = (PatrolTaskBean) in.readSerializable();
            this.mPatrolPointTaskBean = (PatrolPointTaskBean) in.readSerializable();
            this.mPatrolPointTaskId = in.readString();
        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the protected Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
