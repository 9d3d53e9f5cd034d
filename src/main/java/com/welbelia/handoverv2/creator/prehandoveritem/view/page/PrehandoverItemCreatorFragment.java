/*
 * Builds and drives the page for creating a pre-handover item. A Builder stores the item id in the
 * fragment's argument Bundle. At view creation the fragment reads that id back, creates a
 * PrehandoverItemCreatorPresenter for it, binds views with ButterKnife, sets the toolbar title and
 * then asks the presenter to fill the editor. When the view is destroyed the bindings are released
 * and the presenter is detached, so one presenter lives only as long as one view.
 */
package com.welbelia.handoverv2.creator.prehandoveritem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemCreatorPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemCreatorView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;

public class PrehandoverItemCreatorFragment extends PrehandoverItemBaseFragment implements PrehandoverItemCreatorView {

    /**
     * Simple class name, returned by Builder.getPageTag, so every instance of this page shares one
     * tag.
     */
    public static final String PAGE_TAG = PrehandoverItemCreatorFragment.class.getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs at attach time, before any view exists, so only work that needs no views belongs in
        // dataAction.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handoverv2_item_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the one Builder.create writes; a fragment made without setArguments
        // has null arguments, and this line then throws a NullPointerException.
        String prehandoverItemId = getArguments().getString("ARG_PrehandoverItemId");
        // A new presenter is made on every view creation, so a recreated view gets a fresh one
        // rather than the one detached in onDestroyView.
        mPrehandoverItemCreatorPresenter = new PrehandoverItemCreatorPresenter(prehandoverItemId);
        mPrehandoverItemCreatorPresenter.attachView(this);

        // Views are bound and the title is set before the presenter is asked to update the editor.
        uiAction();

        mPrehandoverItemCreatorPresenter.updatePrehandoverItemEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // The presenter is non-null here because onCreateView always returns a view, so
        // onViewCreated has already run and assigned it.
        mPrehandoverItemCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Null until the first onViewCreated; after onDestroyView it still holds the detached
     * presenter until the next view replaces it.
     */
    private PrehandoverItemCreatorPresenter mPrehandoverItemCreatorPresenter;


    private void initViews() {
        // The title is a fixed string rather than a string resource.
        getToolBarManager().setTitle("New PrehandoverItem");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }


    @Override
    public void showUploadEditedPrehandoverItemFailUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg requestBean) {

    }

    @Override
    public void showUploadEditedPrehandoverItemSuccUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg requestBean, ResultBean resultBean) {

    }

    @Override
    public void showPrehandoverItemEditorUI(PrehandoverItemServerInterface.UploadPrehandoverItemArg PrehandoverItemArg) {

    }

    /**
     * Carries the item id from the caller to the new fragment; create() is the only place the id
     * is written into the arguments.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemCreatorFragment>
            implements Parcelable {

        private String mPrehandoverItemId;

        public Builder(Context context, String prehandoverItemId) {
            super(context);

            mPrehandoverItemId = prehandoverItemId;
        }


        /**
         * ！！！注意此方法会返回一个非context的builder，在activity中使用需小心
         */
        public static Builder newAdditionInstance() {
            // With a single null argument this resolves to the only one-argument constructor,
            // Builder(Parcel), so no context is passed and mPrehandoverItemId stays null; create()
            // then stores null under the id key.
            Builder builder = new Builder(null);
            return builder;
        }

        @Override
        public PrehandoverItemCreatorFragment create() {
            PrehandoverItemCreatorFragment f = new PrehandoverItemCreatorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_PrehandoverItemId", mPrehandoverItemId);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public String getPageTag() {
            return PrehandoverItemCreatorFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * Rebuilds a Builder through the protected Parcel constructor.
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
