/*
 * Hosts the page for adding a pre-handover point. The nested Builder stores a point id in the new
 * fragment's arguments. onViewCreated reads that id back, builds a
 * PrehandoverPointCreatorPresenter with it, binds views, sets the toolbar title, and then asks the
 * presenter to update the editor. The PrehandoverPointCreatorView callbacks for showing the editor
 * and the upload result have empty bodies, so nothing on screen reacts to them. The presenter
 * lives only between onViewCreated and onDestroyView.
 */
package com.welbelia.handoverv2.creator.prehandoverpoint.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.ResultBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.presenter.PrehandoverPointCreatorPresenter;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointCreatorView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.BasePrehandoverPointFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoverpoint.view.base.PrehandoverPointBaseFragment;

public class PrehandoverPointCreatorFragment extends PrehandoverPointBaseFragment implements PrehandoverPointCreatorView {
    /**
     * Assigned in onViewCreated, so it is null until the view exists; onDestroyView dereferences
     * it and so depends on onViewCreated having run first.
     */
    private PrehandoverPointCreatorPresenter mPrehandoverPointCreatorPresenter;

    public static final String PAGE_TAG = PrehandoverPointCreatorFragment.class.getSimpleName();

    /**
     * create() copies mPrehandoverPointId into the arguments bundle under
     * "ARG_PrehandoverPointId", which is the same key onViewCreated reads.
     */
    public static class Builder extends BasePrehandoverPointFragmentBuilder<PrehandoverPointCreatorFragment> implements Parcelable {
        private String mPrehandoverPointId;

        /**
         * A single null argument resolves to the one-argument Parcel constructor. That constructor
         * passes no Context to the base builder and leaves mPrehandoverPointId null, so the
         * created fragment receives a null id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        public Builder(Context context, String prehandoverPointId) {
            super(context);
            mPrehandoverPointId = prehandoverPointId;
        }

        @Override
        public PrehandoverPointCreatorFragment create() {
            PrehandoverPointCreatorFragment prehandoverPointCreatorFragment = new PrehandoverPointCreatorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_PrehandoverPointId", mPrehandoverPointId);
            prehandoverPointCreatorFragment.setArguments(bundle);
            return prehandoverPointCreatorFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the id here and Builder(Parcel) reads it back, so a Builder rebuilt from a
         * parcel carries the same id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPrehandoverPointId);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        protected Builder(Parcel in) {
            if (in != null) {
                mPrehandoverPointId = in.readString();
            }
        }
    }

    public PrehandoverPointCreatorFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists; only arguments-level setup belongs here, and initArgs
        // currently has an empty body.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handoverv2_point_item_list, container, false);
    }

    @Override
    public void onViewCreated(View viewToSave, Bundle savedInstanceState) {
        super.onViewCreated(viewToSave, savedInstanceState);

        // get PrehandoverPointId from built
        String prehandoverPointId = getArguments().getString("ARG_PrehandoverPointId");

        // init Presenter
        mPrehandoverPointCreatorPresenter = new PrehandoverPointCreatorPresenter(prehandoverPointId);

        uiAction();
        // Comes after uiAction so the views are bound before the presenter calls back into this
        // fragment.
        mPrehandoverPointCreatorPresenter.updatePrehandoverPointEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind views
        ButterKnife.unbind(this);

        // Pairs with the presenter built in onViewCreated; a recreated view builds a fresh
        // presenter there.
        mPrehandoverPointCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() returns the inflated view only from onViewCreated onward, so calling this earlier
     * would bind against null.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View parentView) {
        ButterKnife.bind(this, parentView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("New PrehandoverPoint");
    }

    private void initArgs() {}

    private void setOnInteractListener() {
    }

    @Override
    public void showPrehandoverPointEditorUI(PrehandoverPointServerInterface.UploadPrehandoverPointArg prehandoverPoint) {

    }

    @Override
    public void showUploadEditedPrehandoverPointFailUi(PrehandoverPointServerInterface.UploadPrehandoverPointArg prehandoverPoint) {

    }

    @Override
    public void showUploadEditedPrehandoverPointSuccUi(PrehandoverPointServerInterface.UploadPrehandoverPointArg prehandoverPoint, ResultBean resultBean) {
    }
}
