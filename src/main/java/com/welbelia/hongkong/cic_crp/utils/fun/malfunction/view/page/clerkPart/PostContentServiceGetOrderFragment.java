/*
 * Fills the shared operation page for handing a report over: it sets a hint on the remark field
 * and, on submit, turns the remark into a StaffUpdateMalfunction request. The report id comes from
 * the arguments Bundle that the Builder fills under ARG_MalfunctionId. Unlike the other builders
 * here, this one is not Parcelable, so it cannot be put in an Intent as a Parcelable extra.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalOperationBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.utils.serverrequest.HttpRequestable;

/**
 * The supervisor's action tab of a report: hands the report to customer service with a remark
 * (StaffUpdateMalfunction, DoType 3).
 */
public class PostContentServiceGetOrderFragment extends MalOperationBaseFragment {
    private static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    /**
     * The DoType value carried as the first argument of StaffUpdateMalfunctionArg for this action.
     */
    private static final int DO_TYPE_ASK_CUSTOMER_SERVICE = 3;

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void showFields() {
        mRemarkEt.setHint(R.string.malfunction_remark_to_customer_service);
    }

    @Override
    protected HttpRequestable createRequest(UserInterface user) {
        String remark = textOf(mRemarkEt);
        if (TextUtils.isEmpty(remark)) {
            // The same text as the field's hint serves as the prompt when the remark is empty, and
            // null is returned instead of a request.
            showInfo(R.string.malfunction_remark_to_customer_service);
            return null;
        }
        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg = new MalfunctionServerInterface.StaffUpdateMalfunctionArg(
                DO_TYPE_ASK_CUSTOMER_SERVICE, getArguments().getString(ARG_MalfunctionId), null, null, null, null, 0, remark);
        // The user is set after construction because the argument's constructor takes no user.
        arg.setUser(user);
        return new MalfunctionServerInterface.StaffUpdateMalfunction(arg);
    }

    public static class Builder extends MalfunctionFragmentBuilder<PostContentServiceGetOrderFragment> {
        private final String mMalfunctionId;

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public PostContentServiceGetOrderFragment create() {
            PostContentServiceGetOrderFragment fragment = new PostContentServiceGetOrderFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MalfunctionId, mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            // Built from the class name on each call, giving the same value a PAGE_TAG constant
            // would.
            return PostContentServiceGetOrderFragment.class.getSimpleName();
        }
    }
}
