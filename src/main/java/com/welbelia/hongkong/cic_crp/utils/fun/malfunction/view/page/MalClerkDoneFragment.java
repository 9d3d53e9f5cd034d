/*
 * Configures the shared operation page for finishing a report: it sets the title, makes the labour
 * and material cost fields visible, and turns the form into a ClerkUserDoneVJ request. The report
 * id travels from the Builder to the fragment through its arguments Bundle under
 * ARG_MalfunctionId, so it survives the fragment being recreated. The Builder is Parcelable so it
 * can be put in an Intent, and it writes only the report id.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalOperationBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * The worker finishes a report: labour and material costs and a remark (ClerkUserDoneVJ).
 */
public class MalClerkDoneFragment extends MalOperationBaseFragment {
    public static final String PAGE_TAG = MalClerkDoneFragment.class.getSimpleName();
    /**
     * Key under which the Builder stores the report id in the fragment's arguments; create() and
     * createRequest must use the same key.
     */
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    @Override
    protected int getTitleResId() {
        return R.string.malfunction_clerk_done;
    }

    @Override
    protected void showFields() {
        mLaborCostEt.setVisibility(android.view.View.VISIBLE);
        mMaterialCostEt.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Returns null, after showing the remark prompt, when the remark is empty; the two cost fields
     * are read as typed and may be empty strings, and the last argument is always an empty string.
     */
    @Override
    protected HttpRequestable createRequest(UserInterface user) {
        String remark = textOf(mRemarkEt);
        if (TextUtils.isEmpty(remark)) {
            showInfo(R.string.malfunction_done_remark);
            return null;
        }
        return MalfunctionServerInterface.ClerkUserDoneVJ.getInstance(new MalfunctionServerInterface.ClerkUserDoneVJArg(
                user.getUserId(), user.getUserToken(), getArguments().getString(ARG_MalfunctionId), remark,
                textOf(mLaborCostEt), textOf(mMaterialCostEt), ""));
    }

    /** rdsysid, the worker's record of the report, is not needed to finish it: the report id names it. */
    public static class Builder extends MalfunctionFragmentBuilder<MalClerkDoneFragment> implements Parcelable {
        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId, int rdsysid) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalClerkDoneFragment create() {
            MalClerkDoneFragment fragment = new MalClerkDoneFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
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
         * Writes only the report id; the Parcel constructor must read fields back in this same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mMalfunctionId);
        }

        /**
         * Calls the no-argument super constructor implicitly, so a builder restored from a Parcel
         * is built without a Context.
         */
        protected Builder(Parcel in) {
            mMalfunctionId = in.readString();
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
}
