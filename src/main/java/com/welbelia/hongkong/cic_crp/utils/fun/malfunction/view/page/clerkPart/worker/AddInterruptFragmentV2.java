/*
 * Fills the shared operation page for an interruption: it titles the page, puts the reason hint on
 * the remark field and, on submit, turns the report id and the remark into a ClerkUserDoMoreTime
 * request. The report id reaches the fragment through its arguments Bundle, set by the Builder, so
 * it survives the fragment being recreated. The Builder is Parcelable and writes only the report
 * id, so the page can be described inside an Intent.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker;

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
 * The worker interrupts the work on a report and asks for more working time, with the reason
 * (ClerkUserDoMoreTime); the work is started again later.
 */
public class AddInterruptFragmentV2 extends MalOperationBaseFragment {
    public static final String PAGE_TAG = AddInterruptFragmentV2.class.getSimpleName();
    /**
     * Shared by create() and createRequest; the two must use the same key.
     */
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";

    @Override
    protected int getTitleResId() {
        return R.string.malfunction_add_interrupt;
    }

    @Override
    protected void showFields() {
        mRemarkEt.setHint(R.string.malfunction_interrupt_reason);
    }

    @Override
    protected HttpRequestable createRequest(UserInterface user) {
        String remark = textOf(mRemarkEt);
        if (TextUtils.isEmpty(remark)) {
            // The hint text doubles as the prompt; an empty reason returns null rather than a
            // request.
            showInfo(R.string.malfunction_interrupt_reason);
            return null;
        }
        MalfunctionServerInterface.ClerkUserDoMoreTimeArg arg = new MalfunctionServerInterface.ClerkUserDoMoreTimeArg(
                getArguments().getString(ARG_MalfunctionId), remark);
        // The argument's constructor takes only the id and the remark, so the user is attached
        // afterwards.
        arg.setUser(user);
        return new MalfunctionServerInterface.ClerkUserDoMoreTime(arg);
    }

    public static class Builder extends MalfunctionFragmentBuilder<AddInterruptFragmentV2> implements Parcelable {
        private String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public AddInterruptFragmentV2 create() {
            AddInterruptFragmentV2 fragment = new AddInterruptFragmentV2();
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
            // The Parcel constructor reads back this single string in the same order.
            dest.writeString(mMalfunctionId);
        }

        /**
         * super() is called implicitly here, so the restored builder is built through the
         * no-argument constructor.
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
