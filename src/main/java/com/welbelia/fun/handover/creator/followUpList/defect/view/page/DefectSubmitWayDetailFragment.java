/*
 * Shows a defect's follow-up method page. Once the view exists, it sets the title and asks a
 * GetOtherInfoPresenter for the other-info entry of type TYPE_9_HO_KEY_NOTICE. When the
 * showOtherInfoUi callback arrives, the entry's content is loaded as HTML into a web view. The
 * loading, empty and failure callbacks do nothing, so in those cases the web view stays blank. The
 * Builder creates the fragment with no arguments and writes nothing to its parcel.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * The follow-up method (how a defect is submitted), as the HTML of other info 9.
 */
public class DefectSubmitWayDetailFragment extends RepairBaseFragment<GetOtherInfoView, GetOtherInfoPresenter>
        implements GetOtherInfoView {
    public static final String PAGE_TAG = DefectSubmitWayDetailFragment.class.getSimpleName();
    private CaBaseWebview mMsgWv;

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.construction_creator_fragment_submit_way_detail, container, false);
        // Set here in onCreateView, which runs before onViewCreated sends the request, so the
        // field is ready when showOtherInfoUi uses it.
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.ContentWv_construction_creator_fragment_submit_way_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBarManager.setTitle(getString(com.welbelia.fun.lease.impl.R.string.fua_Follow_up_Method));
        // Issued after super.onViewCreated, so the title and the request both run once the view
        // and its web view exist.
        presenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_9_HO_KEY_NOTICE);
    }

    @Override
    public void showOtherInfoUi(int type) {
        // Reads the entry held by the presenter rather than a parameter. The type argument is not
        // checked because this page asks for only one type.
        mMsgWv.loadHtmlContent(presenter.getOtherInfoBean().getContent());
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {
    }

    @Override
    public void showEmptyOtherInfoUi(int type) {
    }

    @Override
    public void showFailOtherInfoUi(int type) {
    }

    public static class Builder extends RepairFragmentBuilder<DefectSubmitWayDetailFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public DefectSubmitWayDetailFragment create() {
            return new DefectSubmitWayDetailFragment();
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
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                // A parcel carries no Context, so the rebuilt builder gets null.
                return new Builder(null);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
