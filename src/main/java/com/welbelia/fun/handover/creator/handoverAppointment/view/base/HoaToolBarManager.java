/*
 * Wraps a support Toolbar and the title, submit and save text views found inside it, so pages
 * drive the bar through the HoaTitleBarView interface with chained calls. A caller constructs it
 * with the toolbar and calls init once. init applies the white title colour and the default state.
 * renew can be called later to return to that default: back icon shown, submit hidden and
 * disabled, save hidden. Every setter returns the same instance, so a call such as
 * setTitle(...).showSubmitTv(true) reads as one chain.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;

public class HoaToolBarManager implements HoaTitleBarView
{

    private Context mContext;

    private Toolbar mToolbar;

    /**
     * Looked up once in the constructor and never reassigned; all submit visibility, enabled state
     * and click handling go through this single view.
     */
    private final TextView mSubmit;

    private TextView mSave;

    @Override
    public HoaTitleBarView showReport( boolean report )
    {
        // Returns this unchanged, so calls chained after it still act on the same bar.
        return this;
    }

    @Override
    public HoaTitleBarView clickReport( View.OnClickListener listener )
    {
        return this;
    }

    private TextView mTitleTv;

    public HoaToolBarManager( Context context , Toolbar toolbar )
    {
        mContext = context;
        mToolbar = toolbar;
        // All three lookups search only inside the toolbar, so the toolbar passed in must contain
        // these ids. A missing id leaves its field null, and the first later call on that field
        // throws a NullPointerException.
        mTitleTv = mToolbar.findViewById( R.id.pageTitle_hoa_title_bar );
        mSubmit = mToolbar.findViewById( R.id.submit_hoa_title_bar );
        mSave = mToolbar.findViewById(R.id.save);
    }

    /**
     * initial
     */
    @Override
    public HoaToolBarManager init()
    {
        mToolbar.setTitleTextColor( mContext.getResources().getColor( android.R.color.white ) );
        // renew runs after the colour is set, so a freshly built bar starts in exactly the same
        // state as a reset one.
        renew();
        return this;
    }

    /**
     * reset the titlebar components
     */
    @Override
    public void renew()
    {
        mToolbar.setNavigationIcon( R.mipmap.pub_back );
        // Submit is both hidden and disabled, so a page that calls showSubmitTv(true) still needs
        // setSubmitEnable(true) before taps on it reach the click listener.
        showSubmitTv( false );
        setSubmitEnable( false );
        showSave(false);
    }

    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @Override
    public TextView getTitleView()
    {
        return mTitleTv;
    }

    /**
     * show the titlebar
     */
    @Override
    public void showToolBarView()
    {
        mToolbar.setVisibility( View.VISIBLE );
    }

    /**
     * dismiss the titlebar
     */
    @Override
    public void dismissToolBarView()
    {
        mToolbar.setVisibility( View.GONE );
    }

    /**
     * set the title of titlebar
     * @param stringId The resource id
     */
    @Override
    public HoaToolBarManager setTitle( int stringId )
    {
        String stringResource = mContext.getString( stringId );
        // The resource id is resolved here and then goes through the same null check as a plain
        // string, so both overloads show or hide the title the same way.
        return setTitle( stringResource );
    }

    /**
     * set the title of titlebar
     * @param stringResource The string value
     */
    @Override
    public HoaToolBarManager setTitle( String stringResource )
    {
        {
            // A null title hides the view with GONE; any non-null string makes it visible again
            // and replaces the text.
            if ( stringResource == null )
                mTitleTv.setVisibility( View.GONE );
            else
            {
                mTitleTv.setVisibility( View.VISIBLE );
                mTitleTv.setText( stringResource );
            }
        }
        return this;
    }

    /**
     * The action when clicking the title
     * @param onClickListener A onClickListener
     */
    @Override
    public HoaToolBarManager clickTitle( View.OnClickListener onClickListener )
    {
        mTitleTv.setOnClickListener( onClickListener );
        return this;
    }

    /**
     * set the visibility of submit button
     * @param bool The visibility
     */
    @Override
    public HoaToolBarManager showSubmitTv( boolean bool )
    {
        // GONE rather than INVISIBLE, so a hidden submit button gives its space back to the rest
        // of the toolbar.
        mSubmit.setVisibility( bool ? View.VISIBLE : View.GONE );
        return this;
    }

    /**
     * set the enable of submit button
     * @param bool The enable
     */
    @Override
    public HoaToolBarManager setSubmitEnable( boolean bool )
    {
        mSubmit.setEnabled( bool );
        return this;
    }

    /**
     * The action when clicking the submit button
     * @param onClickListener A onClickListener
     */
    @Override
    public HoaToolBarManager clickSubmitTv( View.OnClickListener onClickListener )
    {
        mSubmit.setOnClickListener( onClickListener );
        return this;
    }

    /**
     * set the visibility of save button
     * @param bool The visibility
     */
    @Override
    public HoaToolBarManager showSave( boolean bool )
    {
        mSave.setVisibility( bool ? View.VISIBLE : View.GONE );
        return this;
    }

    /**
     * The action when clicking the save button
     * @param onClickListener A onClickListener
     */
    @Override
    public HoaToolBarManager clickSave( View.OnClickListener onClickListener )
    {
        // Only the listener is set; the save view stays hidden after init or renew until
        // showSave(true) is called.
        mSave.setOnClickListener( onClickListener );
        return this;
    }

}
