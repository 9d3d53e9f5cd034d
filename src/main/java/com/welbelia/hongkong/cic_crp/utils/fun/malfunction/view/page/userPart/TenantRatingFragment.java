/*
 * Fills the shared operation page for rating: it titles the page, shows the score bar and, on
 * submit, rounds the score and sends it with the remark as an UpdateMalfunction request from the
 * V2 interface. The report id reaches the fragment through its arguments Bundle under
 * ARG_MalfunctionId. The Builder is Parcelable and carries only the report id.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterfaceV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalOperationBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * The tenant rates a finished report (UpdateMalfunction, DoType 1: the score, with a remark).
 */
public class TenantRatingFragment extends MalOperationBaseFragment {
    public static final String PAGE_TAG = TenantRatingFragment.class.getSimpleName();
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    @Override
    protected int getTitleResId() {
        return R.string.malfunction_tenant_rating;
    }

    @Override
    protected void showFields() {
        // Only the score bar is made visible here; the remark is read in createRequest whatever it
        // holds, and may be empty.
        mScoreRb.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    protected HttpRequestable createRequest(UserInterface user) {
        // Math.round on the float rating rounds half up: 0.4 gives 0, 2.5 gives 3, 4.6 gives 5.
        int score = Math.round(mScoreRb.getRating());
        // A score of 0 is treated as not rated: the prompt is shown and null is returned instead
        // of a request.
        if (score == 0) {
            showInfo(R.string.malfunction_please_rate);
            return null;
        }
        // The remark is sent even when empty, unlike the other operation pages, which require it.
        MalfunctionServerInterfaceV2.UpdateMalfunctionArg arg = new MalfunctionServerInterfaceV2.UpdateMalfunctionArg(
                1, getArguments().getString(ARG_MalfunctionId), score, textOf(mRemarkEt), null, null);
        arg.setUser(user);
        return new MalfunctionServerInterfaceV2.UpdateMalfunction(arg);
    }

    public static class Builder extends MalfunctionFragmentBuilder<TenantRatingFragment> implements Parcelable {
        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public TenantRatingFragment create() {
            TenantRatingFragment fragment = new TenantRatingFragment();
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor must read this one string back in the same order.
            dest.writeString(mMalfunctionId);
        }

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
