/*
 * Shows the page for creating or editing one pre-handover item. Builder stores an item id, which
 * is null for a new item, in the fragment's arguments, and the fragment reads it back once its
 * view exists. onAttach runs data setup. onCreateView inflates the layout. onViewCreated builds a
 * PrehandoverItemCreatorPresenter for the id, binds views, sets the toolbar title and then asks
 * the presenter to refresh the editor. onDestroyView releases the presenter, so each view lifetime
 * gets its own presenter.
 */
package com.welbelia.prehandover.creator.prehandoveritem.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.PrehandoverItemServerInterface;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.ResultBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemCreatorPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemCreatorView;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.prehandover.creator.prehandoveritem.view.base.PrehandoverItemBaseFragment;

/**
 * 预交车项条目的创建编辑页
 *
 */
public class PrehandoverItemCreatorFragment extends PrehandoverItemBaseFragment implements PrehandoverItemCreatorView{
    /**
     * Returned by Builder.getPageTag and taken from the simple class name, so it follows any
     * rename of this class.
     */
    public final static String PAGE_TAG = PrehandoverItemCreatorFragment.class.getSimpleName();
    /**
     * Created anew in every onViewCreated and detached in onDestroyView, so it belongs to a single
     * view lifetime.
     */
    private PrehandoverItemCreatorPresenter mPrehandoverItemCreatorPresenter;


    /**
     * Parcelable builder that turns an item id into a PrehandoverItemCreatorFragment carrying that
     * id in its arguments.
     */
    public static class Builder extends BasePrehandoverItemFragmentBuilder<PrehandoverItemCreatorFragment> implements Parcelable{
        /**
         * Parcelable factory: each parcel is turned into a Builder through the Parcel constructor,
         * and newArray only sizes an empty array.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**预交车项id，若为新增则为null*/
        private String mPrehandoverItemId;

        /**
         * 编辑信息*/
        public Builder(Context context,String id) {
            super(context);
            mPrehandoverItemId = id;
        }

        protected Builder(Parcel in) {
        }

        public static Builder newAdditionInstance()
        {
            Builder builder = new Builder(null);
            return builder;
        }

        @Override
        public PrehandoverItemCreatorFragment create()
        {

            // A fresh fragment is made on every call, so one builder can produce several
            // independent pages.
            PrehandoverItemCreatorFragment fragment = new PrehandoverItemCreatorFragment();

            // The key ARG_PrehandoverItemId must match the one onViewCreated reads. If only one
            // side changes, the presenter gets a null id and treats the page as a new item.
            Bundle args = new Bundle();
            args.putString("ARG_PrehandoverItemId",mPrehandoverItemId);
            fragment.setArguments(args);

            return fragment;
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
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Data setup runs at attach time, before any view exists, so it must not touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(com.welbelia.kdc.uppereast.fun.prehandover.R.layout.prehandoveritem_item_list, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are set only by Builder.create. A fragment made any other way has null
        // arguments, and this line then throws.
        String id = getArguments().getString("ARG_PrehandoverItemId");
        mPrehandoverItemCreatorPresenter = new PrehandoverItemCreatorPresenter(id);
        mPrehandoverItemCreatorPresenter.attachView(this);

        // Views are bound before the presenter refresh so that any UI callback it triggers finds
        // bound views. getView is non-null here because onCreateView returned the layout.
        uiAction();

        mPrehandoverItemCreatorPresenter.updatePrehandoverItemEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in findViews before the presenter is detached.
        ButterKnife.unbind(this);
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
        ButterKnife.bind(this,view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Runs after super.onViewCreated, so this title overrides whatever the base fragment set
        // on the toolbar.
        getToolBarManager().setTitle("New PrehandoverItem");
    }

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showPrehandoverItemEditorUI(PrehandoverItemServerInterface.UploadPrehandoverItemArg args) {

    }

    @Override
    public void showUploadEditedPrehandoverItemFailUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg args) {

    }

    @Override
    public void showUploadEditedPrehandoverItemSuccUi(PrehandoverItemServerInterface.UploadPrehandoverItemArg args, ResultBean result) {

    }
}
