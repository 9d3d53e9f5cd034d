/*
 * Page for editing one inspection item's exception record: a remark of up to 500 bytes and at most
 * one photo. The Builder carries the task item bean and the item entity into fragment arguments.
 * On view creation, initViews reads them back, fills the title bar, location text, remark and
 * image widget. Save writes the remark and first image path back into the entity, returns it to
 * the host activity as an OK result and finishes that activity. Back shows a confirm dialog
 * instead of leaving directly.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.widget.EquipmentDetialDialog;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.Observable;

public class EQTaskItemCreatorFragment extends EquipmentTaskBaseFragment implements
        ImageMarkView {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = EQTaskItemCreatorFragment.class.getSimpleName();

    /**
     * Key for the task item bean in the fragment arguments. The entity uses the public key below,
     * which also names the extra in the result Intent.
     */
    private static final String ARG_EQTaskItemBean = "ARG_EQTaskItemBean";

    /**
     * These package-visible fields are assigned by the ViewBinder. They are null before findViews
     * runs and after onDestroyView unbinds them.
     */
    TextView unitTv;
    TextView TaskNameTv;
    TextView TextSumTv;
    EditTextByBytes remarkEt;
    MultiImageMarkView mMultiImageCv;
    TextView SaveTv;

    /**
     * Read from the arguments in initViews. The save handler mutates it in place and sends it back
     * as the result.
     */
    private EQEquipmentItemEntity eqEquipmentItemEntity;
    public static final String ARG_EQEquipmentItemEntity = "ARG_EQEquipmentItemEntity";

    /**
     * Parcelable so the builder itself can be passed along. Only the two beans are parceled, not
     * the context.
     */
    public static class Builder extends EquipmentTaskBaseFragmentBuilder<EQTaskItemCreatorFragment> implements
            Parcelable {

        private EQTaskItemBean equipmentTaskBean;

        private EQEquipmentItemEntity eqEquipmentItemEntity;

        public static Builder newAdditionInstance() {
            // Every argument is null. A fragment built from this gets null for both argument keys.
            return new Builder(null, null, null);
        }

        public Builder(Context context, EQTaskItemBean taskBean, EQEquipmentItemEntity eqEquipmentItemEntity) {
            super(context);
            equipmentTaskBean = taskBean;
            this.eqEquipmentItemEntity = eqEquipmentItemEntity;
        }

        @Override
        public EQTaskItemCreatorFragment create() {
            EQTaskItemCreatorFragment fragment = new EQTaskItemCreatorFragment();

            Bundle args = new Bundle();
            // The beans travel in the arguments Bundle, which the fragment framework restores when
            // it recreates the fragment.
            args.putParcelable(ARG_EQTaskItemBean, equipmentTaskBean);
            args.putParcelable(ARG_EQEquipmentItemEntity, eqEquipmentItemEntity);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Rebuilds a Builder through the Parcel constructor below.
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

        protected Builder(Parcel in) {
            // Reads fields in the same order writeToParcel writes them. Changing one order without
            // the other mismatches the fields. The context is not restored because the implicit
            // super() is the no-argument constructor.
            this.equipmentTaskBean = in.readParcelable(EQTaskItemBean.class.getClassLoader());

            this.eqEquipmentItemEntity = in.readParcelable(EQEquipmentItemEntity.class .getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.equipmentTaskBean, flags);

            dest.writeParcelable(this.eqEquipmentItemEntity, flags);

        }
    }

    /*#########################################系统方法#################################################*/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so the host is already known. No views exist yet at this
        // point.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.equipmenttask_item_submit_creator,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first renews the title bar and registers the page before uiAction sets
        // this page's title on that bar.
        super.onViewCreated(view, savedInstanceState);
        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after super has torn down the view.
        ButterKnife.unbind(this);
    }

    // # 逻辑结构
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the view from onCreateView. Binding must come before initUI, which
        // dereferences the bound fields.
        findViews(getView());
        initUI();
    }

    // # 方法职责


    // findViews()
    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }


    // initUI()
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed by returning true. Confirm dismisses the dialog and calls
        // AppApplication.goBackPage(1) without saving the remark. Cancel only dismisses, leaving
        // the user on the page.
        final EquipmentDetialDialog dialog =new EquipmentDetialDialog(requireActivity());
        EquipmentDetialDialog.OnConfirmClickListener onConfirmClickListener = new EquipmentDetialDialog.OnConfirmClickListener() {
            @Override
            public void onDebouncedClick(View page) {
                dialog.dismiss();
                AppApplication.goBackPage(1);
            }
        };
        EquipmentDetialDialog.OnCancelClickListener onCancelClickListener = new EquipmentDetialDialog.OnCancelClickListener() {
            @Override
            public void onDebouncedClick(View page) {
                dialog.dismiss();
            }
        };
        dialog.setContent(R.string.Please_save_the_data_before_leaving);
        dialog.showCancelBtn(true);
        dialog.showTitleTv(false);
        dialog.setOnCancelClickListener(onCancelClickListener);
        dialog.setOnConfirmClickListener(onConfirmClickListener);
        dialog.show();
        return true;
    }

    /**
     * Picks the most specific non-empty location. For example, building "A", floor "3" and unit ""
     * give "A_3", while a non-empty unit "2" would give "A_3_2". unit and floor must be non-null,
     * since isEmpty is called on them.
     */
    public String budlingFloorUnitStr(String building, String floor, String unit) {
        String BuildingFloorUnit = String.format("%s_%s_%s", building, floor, unit);
        String BuildingFloor = String.format("%s_%s", building, floor);
        String Building = String.format("%s", building);
        if (!unit.isEmpty()) {
            return BuildingFloorUnit;
        } else if (!floor.isEmpty()) {
            return BuildingFloor;
        } else {
            return Building;
        }
    }

    private void initViews() {
        // The arguments are read every time the view is created, so a recreated view starts again
        // from the beans the Builder passed in.
        EQTaskItemBean eqTaskItemBeen = getArguments().getParcelable(ARG_EQTaskItemBean);
        eqEquipmentItemEntity=getArguments().getParcelable(ARG_EQEquipmentItemEntity);
        // The info button on the title bar opens a web page that renders the entity's content as
        // HTML.
        getToolBarManager().setTitle(eqTaskItemBeen.getName())
                .showEqInfoTv(true)
                .clickEqInfoTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View page) {
                        WebViewActivity.start4htmlContent(
                                getActivity(),
                                eqEquipmentItemEntity.getContent(),
                                getString(R.string.equipmenttask_Benchmark)
                        );
                    }
                });
        //          设置标题
        TaskNameTv.setText(eqEquipmentItemEntity.getName());
        unitTv.setText(budlingFloorUnitStr(eqTaskItemBeen.getBuilding(), eqTaskItemBeen.getFloor(), eqTaskItemBeen.getUnit()));
        remarkEt.setMode2CalculateStringLength();
        // The counter shows the byte count the widget reports. For example, 120 bytes displays
        // "(120/500)".
        remarkEt.setBytesLimit(500);
        remarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                String length ="("+bytes+"/500"+")";
                TextSumTv.setText(length);
            }
        });
        // Prefills the remark with any description saved earlier on the entity.
        remarkEt.setText(eqEquipmentItemEntity.getDescription());
        //////// 初始化图片列表组件
        mMultiImageCv.initView(1, 1);
        mMultiImageCv.setAddImgResId(R.drawable.check_add_to_ic);
        mMultiImageCv.updateRv();
        mMultiImageCv.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int newCnt) {
            }
        });
        mMultiImageCv.setImageMarkView(this);
        // Starts the widget with at most one image: the entity's stored local path, if it is
        // non-empty.
        ArrayList<String> strings = new ArrayList<>();
        String url=eqEquipmentItemEntity.getLocalImageUrl();
        if (!TextUtils.isEmpty(url)) {
            strings.add(url);
        }
        mMultiImageCv.setInitImgs(strings);
    }


    private void setOnInteractListener() {
        SaveTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View page) {
                // The trimmed remark must be non-empty. Otherwise a message is shown and nothing
                // on the entity changes.
                String remark = remarkEt.getText().toString().trim();
                ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();
                if (TextUtils.isEmpty(remark)) {
                    showInfo(R.string.equipmenttask_Please_exception_description);
                    return;
                }
                eqEquipmentItemEntity.setDescription(remark);
                String imgPath = null;
                // Only the first picked image is kept. ["a.jpg","b.jpg"] stores "a.jpg", and an
                // empty or null list stores null, which clears any earlier path.
                if (localBitmapPathList != null && localBitmapPathList.size() > 0) {
                    imgPath = localBitmapPathList.get(0);
                }
                eqEquipmentItemEntity.setLocalImageUrl(imgPath);
                Intent intent = new Intent();
                intent.putExtra(ARG_EQEquipmentItemEntity, eqEquipmentItemEntity);
                // The result goes to the host activity, which then finishes entirely rather than
                // popping just this fragment.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void startImageMark(String imagePath) {
        // Called by the image widget, which received this page through setImageMarkView, to open
        // the marking screen for one image path.
        ImageMarkActivity.start(getActivity(), imagePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single freshly constructed ImageMarkResultObj and completes.
        return Observable.just(new ImageMarkResultObj());
    }

    // dataAction()
    private void initArgs() {

    }
}
