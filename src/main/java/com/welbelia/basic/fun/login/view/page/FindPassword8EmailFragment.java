/*
 * Shows the page where a user asks for a lost password by entering an account name or email.
 * onCreateView inflates and binds the layout, onViewCreated then shows the toolbar with its title,
 * and a tap on the reset button passes the trimmed entry to the presenter. Of the view callbacks,
 * closePage goes back through the activity and showNotProvideEmailUiAction hands the tip back to
 * the presenter. A nested Builder creates the fragment with an empty argument bundle and supplies
 * its page tag.
 */
package com.welbelia.basic.fun.login.view.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.login.view.base.LoginBaseFragment;
import com.welbelia.basic.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.hkUtils.pc_hk.presenter.FindPassword8EmailPresenter;
import com.welbelia.hkUtils.pc_hk.view.FindPassword8EmailView;
import com.welbelia.utils.resource.SysRes;

/**
 *通过邮箱密码找回的问题
 */
public class FindPassword8EmailFragment
        extends LoginBaseFragment<FindPassword8EmailView, FindPassword8EmailPresenter>
        implements FindPassword8EmailView {

    /**
     * Page tag the Builder reports, taken from the simple class name so it matches the fragment
     * type.
     */
    public static final String PAGE_TAG = FindPassword8EmailFragment.class.getSimpleName();

    String mUserName;

    EditText mResetAccountEt; //UserName or Email

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before unbinding, because unbind sets mResetAccountEt to null and
        // the keyboard call needs the field.
        SysRes.showSoftInputOrNot(mResetAccountEt, false);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.login_fragment_forget_password,
                container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public FindPassword8EmailPresenter createPresenter() {
        return new FindPassword8EmailPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        //set toolBar manager
        mToolBarManager
                .show()
                .setTitle(com.welbelia.pc_hk.R.string.login_forget_password);
    }

    public void onClick() {
        // Whitespace around the entry is trimmed before it reaches the presenter, so " user1 " is
        // sent as "user1".
        presenter.findLostPassword8Email(
                mResetAccountEt.getText().toString().trim()
        );
    }

    @Override
    public void closePage() {
        // Delegates to the activity's back handling rather than removing the fragment itself.
        mActivity.onBackPressed();
    }

    @Override
    public void showNotProvideEmailUiAction() {
        presenter.tipOnlyAfterNotProvideEmail();
    }

    @Override
    public void callPsPhone() {
    }

    public static class Builder extends LoginFragmentBuilder<FindPassword8EmailFragment>{

        public Builder(final Context context) {
            super(context);
        }

        @Override
        public FindPassword8EmailFragment create() {
            final FindPassword8EmailFragment fragment = new FindPassword8EmailFragment();
            // An empty Bundle is set so code reading getArguments gets an object instead of null.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return FindPassword8EmailFragment.PAGE_TAG;
        }
    }
}
