/*
 * Wraps a toolbar and the title, submit, confirm, save, guidance and floor-plan views inside it.
 * The constructor looks every child up once. init sets the title colour and then calls renew,
 * which hides every action view and disables submit and confirm, so each page reveals only what it
 * needs. The setters return this for chaining. The guidance and floor-plan setters return the
 * interface type, so a chain continuing from them reaches only interface methods.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTitleBarView;
import com.welbelia.greateagle.ontolo.staff.R;

public class ConstructionCreatorToolBarManager implements ConstructionTitleBarView{
    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private final TextView mConfirmTv;
    private TextView mSave;
    private ImageView mGuidancePage;
    private ImageView mFloorPlan;
    /**
     * Every id must exist in the toolbar's layout; a missing one leaves its field null, and the
     * first show or click call on it throws NullPointerException. The save view's id comes from a
     * different module's R class than the others.
     */
    public ConstructionCreatorToolBarManager(Context context, Toolbar toolbar){
        this.mContext = context;
        this.mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit_construction_creator_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.Confirm_construction_creator_title_bar);
        mSave = (TextView) mToolbar.findViewById(com.welbelia.fun.construction.R.id.save);
        mGuidancePage = (ImageView) mToolbar.findViewById(R.id.GuidancePage_construction_creator_title_bar);
        mFloorPlan = (ImageView) mToolbar.findViewById(R.id.FloorPlan_construction_creator_title_bar);
    }

    /**
     * Call this once after construction, before showing any buttons, because the renew call inside
     * it hides them all again.
     */
    public ConstructionCreatorToolBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Resets the toolbar to a default: back icon, every action view GONE, submit and confirm
     * disabled. Any visibility or enabled state set earlier is discarded, but click listeners are
     * kept.
     */
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.fun.lease.impl.R.mipmap.pub_back);
        showSubmitTv(false);
        setSubmitEnable(false);
        showSave(false);
        showConfirmTv(false);
        setConfirmEnable(false);
        showGuidancePage(false);
        showFloorPlan(false);
    }

    @Override
    public Toolbar getToolbar(){return this.mToolbar;}

    @Override
    public TextView getTitleView(){return this.mTitleTv;}

    @Override
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }
    /**
     * Uses GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
     */
    public void dismissToolBarView(){
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Resolves the string through the stored context and then follows the String overload,
     * including its visibility rule.
     */
    @Override
    public ConstructionCreatorToolBarManager setTitle(int stringResId) {
        return setTitle(mContext.getString(stringResId));
    }
    /**
     * A null title hides the title view. Any other string, including an empty one, makes it
     * visible again with that text.
     */
    @Override
    public ConstructionCreatorToolBarManager setTitle(String title){
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }
    public ConstructionCreatorToolBarManager clickTitleTx(View.OnClickListener listener){
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Hidden views are GONE, so neighbouring toolbar items shift into the freed space.
     */
    public ConstructionCreatorToolBarManager showSubmitTv(boolean show){
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    /**
     * Enabling does not change visibility. A page needs both showSubmitTv(true) and
     * setSubmitEnable(true) for a usable button, since renew turns both off.
     */
    public ConstructionCreatorToolBarManager setSubmitEnable(boolean enable){
        mSubmit.setEnabled(enable);
        return this;
    }
    public ConstructionCreatorToolBarManager clickSubmitTv(View.OnClickListener listener){
        mSubmit.setOnClickListener(listener);
        return this;
    }



    public ConstructionTitleBarView clickTitle(View.OnClickListener listener){
        return null;
    }
    /**
     * Same GONE/VISIBLE rule as the other show methods.
     */
    public ConstructionTitleBarView showGuidancePage(boolean show){
        mGuidancePage.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    public ConstructionTitleBarView clickGuidancePage(View.OnClickListener listener){
        mGuidancePage.setOnClickListener(listener);
        return this;
    }
    public ConstructionTitleBarView showFloorPlan(boolean show){
        mFloorPlan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    public ConstructionTitleBarView clickFloorPlan(View.OnClickListener listener){
        mFloorPlan.setOnClickListener(listener);
        return this;
    }


    public ConstructionCreatorToolBarManager showSave(boolean show){
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    public ConstructionCreatorToolBarManager clickSave(View.OnClickListener listener){
        mSave.setOnClickListener(listener);
        return this;
    }
    /**
     * Like submit, confirm starts hidden and disabled after renew, and each state must be set
     * separately.
     */
    public ConstructionCreatorToolBarManager showConfirmTv(boolean show){
        mConfirmTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
    public ConstructionCreatorToolBarManager setConfirmEnable(boolean enable){
        mConfirmTv.setEnabled(enable);
        return this;
    }
    public ConstructionCreatorToolBarManager clickConfirmTv(View.OnClickListener listener){
        mConfirmTv.setOnClickListener(listener);
        return this;
    }
}
