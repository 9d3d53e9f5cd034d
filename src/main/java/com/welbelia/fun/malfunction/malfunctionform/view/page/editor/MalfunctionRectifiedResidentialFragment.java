/*
 * Drives the page where staff record a malfunction as rectified: it shows the fault's subject,
 * issue and unit price, lets the user adjust the quantity and see the running total, attach
 * materials, add a remark and sign, then submits. All edits go into one shared request object,
 * mEditMalfunctionArg, which createPresenter builds from the id in the arguments. initViews then
 * seeds its quantity from the MalfunctionBean, the listeners change it, and the submit button
 * hands it to the presenter. initViews and every listener dereference that object, so
 * createPresenter must have run before onViewCreated reaches uiAction. Submit stays disabled until
 * a signature has been returned, and a successful update closes the host activity with RESULT_OK.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionOperationPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionOperationsView;
import com.welbelia.fun.malfunction.other.model.bean.RepairReportMaterialBean;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Besides the page logic, it implements the image-mark hooks and the callbacks that report whether
 * the staff update succeeded or failed.
 */
public class MalfunctionRectifiedResidentialFragment extends MalfunctionBaseFragment<MalfunctionOperationsView, MalfunctionOperationPresenter>
        implements ImageMarkView, MalfunctionOperationsView {
    /**
     * Uses the simple class name, which Builder.getPageTag returns to identify this page.
     */
    public static final String PAGE_TAG= MalfunctionRectifiedResidentialFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the malfunction id string; createPresenter and
     * getMalfunctionId read it back.
     */
    public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
    public static final String ARG_MalfunctionBean = "ARG_MalfunctionBean";
    public static final String ARG_appStaffRole = "ARG_appStaffRole";
    TextView mSubjectTv;
    TextView mIssueTv;
    TextView mUnitPriceTv;
    ImageView mSubQuantity;
    TextView mQuantityTv;
    ImageView mAddQuantity;
    ImageView mAddMaterial;
    RecyclerView mMaterialRv;
    TextView mTotalTv;
    TextView mCountTv1;
    EditTextByBytes mRemarkEt1;
    TextView mSignHereTv;
    ImageView mSignHereIv;
    Button mSubmitBtn1;
    ViewAnimator mViewAnimator;

    /**
     * The one request object this page edits, holding quantity, trimmed remark, local signature
     * path and material list; it is null until createPresenter runs.
     */
    private MalfunctionServerInterface.StaffUpdateMalfunctionArg mEditMalfunctionArg;
    /**
     * Assigned in initViews before the adapter is attached, because
     * MaterialListAdapter.onCreateViewHolder inflates rows with it.
     */
    private LayoutInflater mLayoutInflater;
    public static final String KEY_SCROLL_VIEW_Y ="key_scrollView_y";

    /**
     * Carries the id, staff role and MalfunctionBean; create() copies them into the fragment's
     * arguments under the ARG_ keys, and Parcelable lets the builder itself be passed in a Parcel.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionRectifiedResidentialFragment> implements Parcelable{
        private String mMalfunctionId;
        private String appStaffRole;
        private MalfunctionBean mMalfunctionBean;

        /**
         * The second parameter is the malfunction id that create() stores under
         * ARG_MALFUNCTION_ID.
         */
        public Builder(Context context, String string, String appStaffRole, MalfunctionBean malfunctionBean) {
            super(context);
            mMalfunctionId = string;
            this.appStaffRole = appStaffRole;
            this.mMalfunctionBean = malfunctionBean;
        }

        @Override
        public MalfunctionRectifiedResidentialFragment create() {
            MalfunctionRectifiedResidentialFragment malfunctionRectifiedResidentialFragment = new MalfunctionRectifiedResidentialFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            bundle.putSerializable(ARG_MalfunctionBean, mMalfunctionBean);
            bundle.putString(ARG_appStaffRole, appStaffRole);
            malfunctionRectifiedResidentialFragment.setArguments(bundle);
            return malfunctionRectifiedResidentialFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order (id, role, bean) must match the read order in the Parcel
            // constructor, or fields will be restored into the wrong slots.
            parcel.writeString(mMalfunctionId);
            parcel.writeString(appStaffRole);
            parcel.writeSerializable(mMalfunctionBean);
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
            appStaffRole = in.readString();
            mMalfunctionBean = (MalfunctionBean) in.readSerializable();
        }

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
    }
    @Override
    public void startImageMark(String string) {
        ImageMarkActivity.start(getActivity(), string);
    }

    /**
     * Emits a single new, empty ImageMarkResultObj as soon as it is subscribed to.
     */
    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        return Observable.just(new ImageMarkResultObj());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing it calls may touch the views.
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.malfunction_fragment_rectified_residential_unit, viewGroup, false);
    }

    /**
     * Requires arguments set by Builder.create; without them getArguments() is null and this
     * throws. The request is built with the id plus a fixed 4 and an empty string before the
     * presenter is returned.
     */
    @Override
    public MalfunctionOperationPresenter createPresenter() {
        Bundle bundle = getArguments();
        String string = bundle.getString(ARG_MALFUNCTION_ID);
        mEditMalfunctionArg=new MalfunctionServerInterface.StaffUpdateMalfunctionArg(string,4,"");
        return new MalfunctionOperationPresenter();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so getView() already returns the inflated layout that findViews
        // searches.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mSubjectTv = (TextView) view.findViewById(R.id.SubjectTv_malfunction_fragment_rectified_residential_unit);
        mIssueTv = (TextView) view.findViewById(R.id.IssueTv_malfunction_fragment_rectified_residential_unit);
        mUnitPriceTv = (TextView) view.findViewById(R.id.UnitPriceTv_malfunction_fragment_rectified_residential_unit);
        mSubQuantity = (ImageView) view.findViewById(R.id.SubQuantity_malfunction_fragment_rectified_residential_unit);
        mQuantityTv = (TextView) view.findViewById(R.id.quantityTv_malfunction_fragment_rectified_residential_unit);
        mAddQuantity = (ImageView) view.findViewById(R.id.addQuantity_malfunction_fragment_rectified_residential_unit);
        mAddMaterial = (ImageView) view.findViewById(R.id.addMaterial_malfunction_fragment_rectified_residential_unit);
        mMaterialRv = (RecyclerView) view.findViewById(R.id.materialRv_malfunction_fragment_rectified_residential_unit);
        mTotalTv = (TextView) view.findViewById(R.id.totalTv_malfunction_fragment_rectified_residential_unit);
        mCountTv1 = (TextView) view.findViewById(R.id.countTv1_malfunction_fragment_rectified_residential_unit);
        mRemarkEt1 = (EditTextByBytes) view.findViewById(R.id.RemarkEt1_malfunction_fragment_rectified_residential_unit);
        mSignHereTv = (TextView) view.findViewById(R.id.SignHereTv_malfunction_fragment_rectified_residential_unit);
        mSignHereIv = (ImageView) view.findViewById(R.id.SignHereIv_malfunction_fragment_rectified_residential_unit);
        mSubmitBtn1 = (Button) view.findViewById(R.id.SubmitBtn1_malfunction_fragment_rectified_residential_unit);
        // Disabled from the start; only signCallBack enables it, so a submission always carries a
        // signature path.
        mSubmitBtn1.setEnabled(false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_rectified_residential_unit);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    /**
     * Sets the toolbar title, fills the static labels and seeds the editable quantity from the
     * bean before the quantity row is drawn.
     */
    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_string_1);
        MalfunctionBean malfunctionBean = getMalfunctionBean();
        long quantity = malfunctionBean.getQuantity();
        // The bean's long quantity is narrowed to int, so values outside the int range would wrap.
        mEditMalfunctionArg.setQuantity((int) quantity);
        BigDecimal unitPrice = malfunctionBean.getUnitPrice();
        mUnitPriceTv.setText("$"+ Helper_BigDecimal.getDecimalString(unitPrice));
        mSubjectTv.setText(malfunctionBean.getTypeParentMalfunctionClassName());
        mIssueTv.setText(malfunctionBean.getTypeMalfunctionClassName() );
        initQuantityUi();

        mMaterialRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so the list scrolls together with its surrounding layout
        // rather than on its own.
        mMaterialRv.setNestedScrollingEnabled(false);
        // Must be assigned before setAdapter, since the adapter may create view holders as soon as
        // it is attached.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mMaterialRv.setAdapter(new MaterialListAdapter());
    }

    /**
     * Reads the bean from the arguments again on every call instead of caching it.
     */
    private MalfunctionBean getMalfunctionBean() {
        return (MalfunctionBean) getArguments().getSerializable(ARG_MalfunctionBean);
    }

    /**
     * Recomputes both the quantity label and the total from the request's current quantity; e.g. a
     * unit price of 12.50 and quantity 3 give a total of 37.50.
     */
    private void initQuantityUi(){
        MalfunctionBean malfunctionBean = getMalfunctionBean();
        long quantity = mEditMalfunctionArg.getQuantity();
        mQuantityTv.setText(quantity+"");
        BigDecimal unitPrice = malfunctionBean.getUnitPrice();
        BigDecimal bigDecimal = unitPrice.multiply(BigDecimal.valueOf(quantity));
        mTotalTv.setText("$"+Helper_BigDecimal.getDecimalString(bigDecimal));
    }
    private void setOnInteractListener() {
        // The remark is capped at 500 by the edit text's own length rules; each change updates the
        // "(n/500)" counter and stores the trimmed text in the request.
        mRemarkEt1.setBytesLimit(500);
        mRemarkEt1.setMode2CalculateStringLength();
        mRemarkEt1.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int count) {
                String string ="(" +count + "/500)";
                mCountTv1.setText(string);
                mEditMalfunctionArg.setProcessedRemark(mRemarkEt1.getText().toString().trim());
            }
        });
        // A debounced click first opens a confirmation dialog; the request goes to the presenter
        // only when that dialog's positive button is pressed.
        View.OnClickListener onClickListener=new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                presenter.showDialogWithCancel(getString(R.string.malfunction_string_14),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.constructionFinishMalfunction(mEditMalfunctionArg);
                    }
                });
            }
        };
        mSubmitBtn1.setOnClickListener(onClickListener);
        // The 100 ms debounce allows quick repeated taps; no upper limit is placed on the quantity
        // here.
        mAddQuantity.setOnClickListener(new OnDebouncedClickListener(100L) {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                int quantity=mEditMalfunctionArg.getQuantity();
                quantity++;
                mEditMalfunctionArg.setQuantity(quantity);
                initQuantityUi();
            }
        });
        // Example: quantity 3 with materials totalling 2 gives 3 - 2 = 1, so it drops to 2; a
        // further tap gives 2 - 2 = 0 and is refused. With no materials, quantity 1 passes the
        // first check but is stopped by the second.
        mSubQuantity.setOnClickListener(new OnDebouncedClickListener(100L) {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                int quantity=mEditMalfunctionArg.getQuantity();
                int totalQuantity=getTotalQuantity();
                // quantity may not drop below the materials already assigned, nor below 1
                if (quantity-totalQuantity<=0){
                    return;
                }
                if (quantity==1){
                    return;
                }
                quantity--;
                mEditMalfunctionArg.setQuantity(quantity);
                initQuantityUi();
            }
        });
        mAddMaterial.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                showRepairReportMaterialSelect();
            }
        });
        // One listener is shared by the prompt text and the signature image, so a user can sign
        // again by tapping the image after a first signature.
        View.OnClickListener imageOnClickListener=new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                sign();
            }
        };
        mSignHereTv.setOnClickListener(imageOnClickListener);
        mSignHereIv.setOnClickListener(imageOnClickListener);
        // The prompt starts visible and the image hidden; signCallBack swaps them once a signature
        // exists.
        SysRes.setVisibleOrGone(mSignHereTv,true);
        SysRes.setVisibleOrGone(mSignHereIv,false);

    }

    /**
     * The result is delivered through result.targetUI(), the fragment instance current when the
     * result arrives, instead of the captured this. Results other than RESULT_OK are ignored, and
     * errors are only printed.
     */
    private void sign() {
        getContainerView().showMalfunctionSignaturePage(getActivity(), this)
                .subscribe(new Action1<Result<MalfunctionRectifiedResidentialFragment>>() {
                    @Override
                    public void call(Result<MalfunctionRectifiedResidentialFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            result.targetUI().signCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shows the returned signature file, stores its local path in the request, swaps the prompt
     * for the image and enables submit.
     */
    private void signCallBack(Intent intent) {
        String stringExtra = intent.getStringExtra("EXTRA_Signature_path");
        new ImageBuilder().display(mSignHereIv,stringExtra);
        mEditMalfunctionArg.setLocalProcessedSignature(stringExtra);
        SysRes.setVisibleOrGone(mSignHereTv,false);
        SysRes.setVisibleOrGone(mSignHereIv,true);
        mSubmitBtn1.setEnabled(true);
    }
    /**
     * Opens the material picker with the quantity still unassigned; e.g. quantity 5 with materials
     * of 2 and 1 passes a surplus of 2, while a surplus of 0 or less opens nothing.
     */
    private void showRepairReportMaterialSelect(){
        int quantity = mEditMalfunctionArg.getQuantity();
        int totalQuantity=getTotalQuantity();
        int surplusQuantity=quantity-totalQuantity;
        if (surplusQuantity<=0){
            return;
        }
        getContainerView().showRepairReportMaterialSelect(getActivity(),this,getMalfunctionBean(),getAppStaffRole(),surplusQuantity)
                .subscribe(new Action1<Result<MalfunctionRectifiedResidentialFragment>>() {
                    @Override
                    public void call(Result<MalfunctionRectifiedResidentialFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            result.targetUI().showRepairReportMaterialSelectCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Sums the quantities of all attached materials; an empty list gives 0.
     */
    private int getTotalQuantity() {
        int totalQuantity=0;
        ArrayList<RepairReportMaterialBean> list = mEditMalfunctionArg.getMaterialList();
        for (RepairReportMaterialBean repairReportMaterialBean : list) {
            totalQuantity+=repairReportMaterialBean.getQuantity();
        }
        return totalQuantity;
    }

    /**
     * Appends the chosen material to the request's list and redraws the whole list.
     */
    private void showRepairReportMaterialSelectCallBack(Intent intent) {
        RepairReportMaterialBean repairReportMaterialBean = (RepairReportMaterialBean) intent.getSerializableExtra("ARG_RepairReportMaterial");
        ArrayList<RepairReportMaterialBean> list = getMaterialList();
        list.add(repairReportMaterialBean);
        mMaterialRv.getAdapter().notifyDataSetChanged();
    }

    private String getRemarkStr() {
        return  mRemarkEt1.getText().toString();
    }

    @Override
    public void showStaffUpdateMalfunctionFailUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg) {

    }

    /**
     * Marks the host activity's result as RESULT_OK and closes it, ending the page.
     */
    @Override
    public void showStaffUpdateMalfunctionSuccUi(MalfunctionServerInterface.StaffUpdateMalfunctionArg staffUpdateMalfunctionArg, ResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Holds a material row's name label and its delete control.
     */
    static class MaterialVh extends RecyclerView.ViewHolder {
        TextView mMaterialName;
        TextView mDeleteMaterialTv;

        MaterialVh(View view) {
            super(view);
            mMaterialName = (TextView) view.findViewById(R.id.materialName_repairreport_material_item_list);
            mDeleteMaterialTv = (TextView) view.findViewById(R.id.deleteMaterialTv_repairreport_material_item_list);
        }

        private static MaterialVh newHolder(LayoutInflater layoutInflater,ViewGroup viewGroup) {
            return new MaterialVh(layoutInflater.inflate(R.layout.repairreport_material_item_list, viewGroup, false));
        }
    }
    /**
     * Keeps no list of its own; every call reads the request's material list, so changes made
     * elsewhere show up after a notify.
     */
    public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public MaterialListAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return MaterialVh.newHolder(mLayoutInflater,viewGroup);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            MaterialVh materialVh = (MaterialVh) viewHolder;
            ArrayList<RepairReportMaterialBean> materialList = getMaterialList();
            RepairReportMaterialBean repairReportMaterialBean = materialList.get(i);
            // Each row reads "name * quantity", e.g. a material of quantity 2 shows as its name
            // followed by " * 2".
            materialVh.mMaterialName.setText(repairReportMaterialBean.getName() + " * " + repairReportMaterialBean.getQuantity());
            materialVh.mDeleteMaterialTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    ArrayList<RepairReportMaterialBean> materialList = getMaterialList();
                    // The position is read when the click happens, not taken from the bound index
                    // i, because earlier removals shift rows. Removing a material frees its
                    // quantity for the subtract button and the picker.
                    materialList.remove(viewHolder.getAdapterPosition());
                    mMaterialRv.getAdapter().notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return getMaterialList().size();
        }
    }
    private ArrayList<RepairReportMaterialBean> getMaterialList() {
        return mEditMalfunctionArg.getMaterialList();
    }
    /**
     * Falls back to "0" when no role was stored in the arguments.
     */
    @Override
    protected String getAppStaffRole() {
        return getArguments().getString(ARG_appStaffRole,"0");
    }

    private void initArgs() {

    }

    private void reqDatas(){

    }

    /**
     * Falls back to "0" when no id was stored in the arguments.
     */
    protected String getMalfunctionId() {
        return getArguments().getString(ARG_MALFUNCTION_ID,"0");
    }
}
