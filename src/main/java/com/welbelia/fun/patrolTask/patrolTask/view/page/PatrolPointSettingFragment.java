/*
 * Lets the user bind an NFC tag, a location photo and a remark to a patrol point, picked through
 * four cascading spinners (estate, area, range, point) or jumped to from a scanned tag. Start-up
 * copies the area, range and point ids from the arguments into the main presenter and then reloads
 * the estate list. The show… callbacks rebuild each spinner from the presenters' current lists,
 * and each selection goes back with the ids kept for the levels below, so the cascade can land on
 * a target point. A received tag that is already bound to a point overwrites those kept ids and
 * reloads the estates. Submit and clear hand the selected point, tag, photo paths and remark to
 * the operation presenter; on success a dialog either restarts for another point or closes the
 * page.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.fun.patrolTask.patrolArea.model.bean.PatrolAreaBean;
import com.welbelia.fun.patrolTask.patrolArea.presenter.PatrolAreaListPresenter;
import com.welbelia.fun.patrolTask.patrolArea.view.inter.PatrolAreaListView;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.fun.patrolTask.patrolEstate.presenter.PatrolEstateMultiListPresenter;
import com.welbelia.fun.patrolTask.patrolEstate.view.inter.PatrolEstateMultiListView;
import com.welbelia.fun.patrolTask.patrolNfc.presenter.PatrolNfcPresenter;
import com.welbelia.fun.patrolTask.patrolNfc.view.inter.PatrolNfcView;
import com.welbelia.fun.patrolTask.patrolPoint.model.PatrolPointServerInterface;
import com.welbelia.fun.patrolTask.patrolPoint.model.bean.PatrolPointBean;
import com.welbelia.fun.patrolTask.patrolPoint.presenter.PatrolPointOperationPresenter;
import com.welbelia.fun.patrolTask.patrolPoint.view.inter.PatrolPointOperationsView;
import com.welbelia.fun.patrolTask.patrolRange.model.bean.PatrolRangeBean;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkLayout;
import com.welbelia.utils.widget.MultiImageMarkView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * 设置巡更点页面
 * 获取Nfc标签根据标签设置巡更点
 * 支持手动选择
 */
public class PatrolPointSettingFragment
        extends PatrolTaskBaseFragment<PatrolAreaListView, PatrolAreaListPresenter>
        implements PatrolAreaListView, PatrolNfcView,
        PatrolPointOperationsView, MultiImageMarkLayout.ContainerView,
        PatrolEstateMultiListView,
        ImageMarkView {


    /**
     * Tag reported by the Builder through getPageTag: the simple class name.
     */
    public static final String PAGE_TAG = PatrolPointSettingFragment.class.getSimpleName();

    /**
     * Helper presenters beside the main area-list presenter: built in createPresenter, attached in
     * onViewCreated and detached in onDestroyView, so none may be touched before createPresenter
     * has run.
     */
    private PatrolNfcPresenter mPatrolNfcPresenter;
    private PatrolPointOperationPresenter mPatrolPointOperationPresenter;


    /**
     * Switches page states: child 0 is the form, child 3 the empty-estate view and child 4 the
     * load-failure view, as set by initViews, showReceiveNfcTagAction and the estate callbacks.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv, mFailTv;

    LinearLayout mOldNfcLl;
    TextView mOldNfcTv;//旧的Nfc标签
    private TextView mTipsTv;
    LinearLayout mNfcLl;
    TextView mNfcTv;//新的Nfc标签
    TextView mAreaTitleTv, mRangeTitleTv, mPointTitleTv;
    TextView mNfcPointFocusTv;//关注按钮
    TextView mNfcPointTv;//Nfc对应的巡更点
    LinearLayout mNfcPointL;
    Spinner mEstateSpinner, mAreaSpinner, mRangeSpinner, mPointSpinner;
    /**
     * Remark field; its 500 limit, counter listener and text are set again on every point
     * selection in showSelectedPatrolPointUiAction.
     */
    EditTextByBytes mTextContentEt;
    TextView mContentCountTv;

    /**
     * Photo grid holding both local paths of newly added photos and server paths of the point's
     * stored image; submit reads the local list, getNetWorkImage the server list.
     */
    MultiImageMarkView mMultiImageMarkLayout;
    Button mSubmitBtn;
    View mClearBtn;
    NestedScrollView mNestedScrollView;

    private PatrolEstateMultiListPresenter mPatrolEstateMultiListPresenter;

    private boolean mIsGetIntent;//收到NFC

    public PatrolPointSettingFragment() {
    }

    /**
     * Each id getter falls back to "0" when the key is missing; Bundle.getString with a default
     * also returns the default for a stored null, so a Builder given null ids yields "0" here.
     */
    public String getPatrolAreaId() {
        return getArguments().getString("ARG_patrolAreaId", "0");
    }

    public String getPatrolRangeId() {
        return getArguments().getString("ARG_patrolRangeId", "0");
    }
    public String getPatrolPointId() {
        return getArguments().getString("ARG_patrolPointId", "0");
    }
    public boolean isFromTaskDetial() {
        return getArguments().getBoolean("ARG_isFromTaskDetial", false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.patrol_fragment_point_setting, container, false);
    }


    /**
     * Builds the three helper presenters as a side effect before returning the main one;
     * onViewCreated, onResume and onPause dereference them, so this must run first.
     */
    @Override
    public PatrolAreaListPresenter createPresenter() {
        mPatrolNfcPresenter = new PatrolNfcPresenter();
        mPatrolPointOperationPresenter = new PatrolPointOperationPresenter();
        mPatrolEstateMultiListPresenter = new PatrolEstateMultiListPresenter();
        return new PatrolAreaListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);//must
        L.e("nnnnnn_PatrolPointSettingFragment--onCreate");
        // Views are found before any presenter is attached, so the fields exist by the time a
        // presenter can call back into this view.
        uiAction();

        // Ids from the arguments become the initial targets of the cascade; without arguments each
        // is "0".
        presenter.setNetworkEveryTime(true);
        presenter.setPatrolAreaId(getPatrolAreaId());
        presenter.setPatrolRangeId(getPatrolRangeId());
        presenter.setPatrolPointId(getPatrolPointId());


        mPatrolNfcPresenter.attachView(this);
        mPatrolNfcPresenter.init();
        // Only when opened from a task detail is the NFC presenter preset with the tag from the
        // arguments; the same setter is called with "" to forget the tag after a successful
        // submit.
        if (isFromTaskDetial()) {
            mPatrolNfcPresenter.setNfcTagStr(getArguments().getString("ARG_NFCTag"));
        }

        mPatrolPointOperationPresenter.attachView(this);
        mPatrolEstateMultiListPresenter.attachView(this);
        // Loading estates starts the whole cascade; every later reload (retry, NFC jump, continue
        // after submit) goes through this same call.
        mPatrolEstateMultiListPresenter.reLoadFirstPage();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The NFC presenter is resumed and paused in step with the fragment; updateRv refreshes
        // the photo grid each time the page returns to the foreground.
        mPatrolNfcPresenter.onResume();
        mMultiImageMarkLayout.updateRv();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPatrolNfcPresenter.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // mIsGetIntent records that an intent arrived and is cleared after a successful submit;
        // the intent itself goes to the NFC presenter to read a tag.
        mIsGetIntent = true;
        mPatrolNfcPresenter.resolveNfcIntent(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e("nnnnnn_PatrolPointSettingFragment--onDestroy");
        // The helpers are detached here because the views they would write into are destroyed with
        // this call.
        mPatrolNfcPresenter.detachView(false);
        mPatrolPointOperationPresenter.detachView(false);
        mPatrolEstateMultiListPresenter.detachView(false);
    }

    private void findViews(View view) {
        mViewAnimator = view.findViewById(R.id.viewAnimator_patrol_fragment_point_setting);
        mEmptyTv = view.findViewById(R.id.emptyTv_patrol_fragment_point_setting);
        mFailTv = view.findViewById(R.id.failTv_patrol_fragment_point_setting);

        mOldNfcLl = view.findViewById(R.id.OldNfcLl_patrol_fragment_point_setting);
        mOldNfcTv = view.findViewById(R.id.OldNfcTv_patrol_fragment_point_setting);

        mTipsTv = view.findViewById(R.id.TipsTv_patrol_fragment_point_setting);
        mNfcTv = view.findViewById(R.id.NfcTv_patrol_fragment_point_setting);
        mNfcLl = view.findViewById(R.id.NfcLl_patrol_fragment_point_setting);
        mAreaTitleTv = view.findViewById(R.id.AreaTitleTv_patrol_fragment_point_setting);
        mRangeTitleTv = view.findViewById(R.id.RangeTitleTv_patrol_fragment_point_setting);
        mPointTitleTv = view.findViewById(R.id.PointTitleTv_patrol_fragment_point_setting);

        mSubmitBtn = view.findViewById(R.id.SubmitBtn_patrol_fragment_point_setting);
        mClearBtn = view.findViewById(R.id.ClearBtn_patrol_fragment_point_setting);
        mMultiImageMarkLayout = view.findViewById(R.id.MultiImageLl_patrol_fragment_point_setting);

        mEstateSpinner = view.findViewById(R.id.EstateSpinner_patrol_fragment_point_setting);
        mAreaSpinner = view.findViewById(R.id.AreaSpinner_patrol_fragment_point_setting);
        mRangeSpinner = view.findViewById(R.id.RangeSpinner_patrol_fragment_point_setting);
        mPointSpinner = view.findViewById(R.id.PointSpinner_patrol_fragment_point_setting);

        mNfcPointL = view.findViewById(R.id.nfcPointL_patrol_fragment_point_setting);
        mNfcPointFocusTv = view.findViewById(R.id.nfcPointFocusTv_patrol_fragment_point_setting);
        mNfcPointTv = view.findViewById(R.id.nfc_pointTv_patrol_fragment_point_setting);

        mNestedScrollView = view.findViewById(R.id.NestedScrollView_patrol_fragment_point_setting);
        mTextContentEt = view.findViewById(R.id.textContentEt_patrol_fragment_point_setting);
        mContentCountTv = view.findViewById(R.id.contentCountTv_patrol_fragment_point_setting);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.patrol_update_point));
        // The form is shown first; the estate callbacks may later switch to the empty or failure
        // child.
        mViewAnimator.setDisplayedChild(0);//初始化页面

        mMultiImageMarkLayout.initView(3, 1);
        mMultiImageMarkLayout.setImageMarkView(this);

        disableAutoScrollToBottom();
    }

    //滚动会上移 需要获取焦点
    private void disableAutoScrollToBottom() {
        // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the container claims focus
        // first, so no child such as the remark field takes it on layout and drags the page down
        // to itself.
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mNestedScrollView.setFocusable(true);
        mNestedScrollView.setFocusableInTouchMode(true);
    }

    private void enableChildAutoScrollToBottom() {
        mNestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mNestedScrollView.setFocusable(false);
        mNestedScrollView.setFocusableInTouchMode(false);
        mNestedScrollView.setOnTouchListener(null);
    }

    private void setOnInteractListener() {
        // The empty and failure views both act as retry buttons that reload the estate list from
        // its first page.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPatrolEstateMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mPatrolEstateMultiListPresenter.reLoadFirstPage();
            }
        });

        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The point comes from the selected position of the point spinner; the checks
                // below allow it to be null when no point list is loaded.
                PatrolPointBean patrolPointBean = presenter.getPatrolPointListPresenter().getSelectedPatrolPointBean8Position();
                String nfcTagStr = mPatrolNfcPresenter.getReceivedNfcTagStr();
                ArrayList<String> localStrPathList = mMultiImageMarkLayout.getLocalBitmapPathList();
                String remarkText = mTextContentEt.getText().toString();

                //nfc只有在非清除或者添加图片才需要
                boolean isRemarkChanged = false;
                // A null point makes getRemark throw, and the catch leaves isRemarkChanged false.
                // A stored null remark counts as changed, since a String never equals null.
                // Example: typed "gate" against stored "gate" gives false.
                try {
                    isRemarkChanged = !remarkText.equals(patrolPointBean.getRemark());
                } catch (Exception e) {
                }

                // The point's existing tag is reused only when photos were added or the remark
                // changed and nothing was scanned. Example: one new photo, no scan, point tagged
                // T1 sends T1; no photo, same remark, no scan sends the unscanned value (null or
                // empty) as is.
                boolean needNFCTag = localStrPathList.size() > 0 || isRemarkChanged;
                if (needNFCTag && TextUtils.isEmpty(nfcTagStr) && patrolPointBean != null) {
                    nfcTagStr = patrolPointBean.getNFCTag();
                }

                // Only the first server image path is sent, or "" when there is none.
                String netWorkPoHomeLogo = getNetWorkImage();

                mPatrolPointOperationPresenter.updatePatrolPoint(patrolPointBean, nfcTagStr, localStrPathList, netWorkPoHomeLogo, remarkText);//这里需要验证是否删过图片

            }
        });
        mClearBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Clearing sends no tag: only the selected point, its first server image and the
                // current remark.
                PatrolPointBean patrolPointBean = presenter.getPatrolPointListPresenter().getSelectedPatrolPointBean8Position();
                String netWorkPoHomeLogo = getNetWorkImage();
                String remarkText = mTextContentEt.getText().toString();
                mPatrolPointOperationPresenter.clearPatrolPoint(patrolPointBean, netWorkPoHomeLogo, remarkText);//这里需要验证是否删过图片
            }
        });

    }

    /**
     * The catch turns an empty server list (index 0 out of range) or any other failure into "" and
     * prints the stack trace.
     */
    private String getNetWorkImage() {
        String netWorkPoHomeLogo = "";
        try {
            netWorkPoHomeLogo = mMultiImageMarkLayout.getServerBitmapPathList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkPoHomeLogo;
    }

    @Override
    public void showPatrolAreaListUi(int patrolAreaPosition) {
        // Rebuilds the area spinner at the position the presenter chose, then recomputes the NFC
        // section so its tip and bound-point text are redone along with the new list.
        List<PatrolAreaBean> patrolAreaBeanList = presenter.getPatrolAreaBeanList();
        updatePatrolAreaListUi(patrolAreaBeanList, patrolAreaPosition);

        showReceiveNfcTagUi();//去除提示语
    }

    private void updatePatrolAreaListUi(final List<PatrolAreaBean> patrolAreaBeanList, int patrolAreaPosition) {
        // A new adapter and listener are built on every call, so the listener closes over the very
        // list the adapter shows and the positions it receives index that list.
        SimpleArrayAdapter<PatrolAreaBean> spinnerAdapter = new SimpleArrayAdapter<PatrolAreaBean>(getActivity(), R.layout.patrol_item_spinner, R.layout.patrol_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, PatrolAreaBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner, vo.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, PatrolAreaBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, vo.getName());
            }
        };
        spinnerAdapter.addAll(patrolAreaBeanList);
        mAreaSpinner.setAdapter(spinnerAdapter);
        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//list滑动引起的position位置不变
                // Order matters: selectPatrolArea receives the range and point ids kept so far as
                // its targets, and only afterwards is the area id replaced by the one just picked.
                // Example: after go2targetPoint kept area A, range R and point P, picking A passes
                // R and P so the lower spinners can land on them.
                presenter.selectPatrolArea(position, presenter.getPatrolRangeId(), presenter.getPatrolPointId());
                presenter.setPatrolAreaId(patrolAreaBeanList.get(position).getPatrolAreaId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The presenter's position is selected here; selection events from the spinner then reach
        // the listener above and carry the cascade down.
        mAreaSpinner.setSelection(patrolAreaPosition);
    }

    @Override
    public void showEmptyPatrolAreaListUi() {
        // An empty area list also empties the range and point spinners, so nothing from a previous
        // area stays listed.
        updatePatrolAreaListUi(new ArrayList<PatrolAreaBean>(), 0);
        updatePatrolRangeListUi(new ArrayList<PatrolRangeBean>(), 0);
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showFailPatrolAreaListUi() {
        // Failure is shown exactly like empty: all three lower spinners are cleared, with no
        // switch to the failure view.
        updatePatrolAreaListUi(new ArrayList<PatrolAreaBean>(), 0);
        updatePatrolRangeListUi(new ArrayList<PatrolRangeBean>(), 0);
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showSelectedPatrolAreaUiAction(PatrolAreaBean patrolAreaBean) {

    }

    @Override
    public void showPatrolRangeListUi(int patrolRangePosition) {
        final List<PatrolRangeBean> patrolRangeBeanList = presenter.getPatrolRangeListPresenter().getPatrolRangeBeanList();
        updatePatrolRangeListUi(patrolRangeBeanList, patrolRangePosition);
    }

    private void updatePatrolRangeListUi(final List<PatrolRangeBean> patrolRangeBeanList, int patrolRangePosition) {
        SimpleArrayAdapter<PatrolRangeBean> spinnerAdapter = new SimpleArrayAdapter<PatrolRangeBean>(getActivity(), R.layout.patrol_item_spinner, R.layout.patrol_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, PatrolRangeBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner, vo.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, PatrolRangeBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, vo.getName());
            }
        };
        spinnerAdapter.addAll(patrolRangeBeanList);
        mRangeSpinner.setAdapter(spinnerAdapter);
        mRangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//list滑动引起的position位置不变
                // The range goes to the range presenter with the kept point id as target, then the
                // range id is replaced, mirroring the area listener.
                presenter.getPatrolRangeListPresenter().selectPatrolRange(position, presenter.getPatrolPointId());
                presenter.setPatrolRangeId(patrolRangeBeanList.get(position).getPatrolRangeId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mRangeSpinner.setSelection(patrolRangePosition);
    }

    @Override
    public void showEmptyPatrolRangeListUi() {
        // Points are cleared as well, because they belong to the range list being emptied.
        updatePatrolRangeListUi(new ArrayList<PatrolRangeBean>(), 0);
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showFailPatrolRangeListUi() {
        updatePatrolRangeListUi(new ArrayList<PatrolRangeBean>(), 0);
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showSelectedPatrolRangeUiAction(PatrolRangeBean patrolRangeBean) {

    }

    @Override
    public void showPatrolPointListUi(int patrolPointPosition) {
        final List<PatrolPointBean> patrolPointBeanList = presenter.getPatrolPointListPresenter().getPatrolPointBeanList();
        updatePatrolPointListUi(patrolPointBeanList, patrolPointPosition);
    }

    private void updatePatrolPointListUi(final List<PatrolPointBean> patrolPointBeanList, int patrolPointPosition) {
        SimpleArrayAdapter<PatrolPointBean> spinnerAdapter = new SimpleArrayAdapter<PatrolPointBean>(getActivity(), R.layout.patrol_item_spinner, R.layout.patrol_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, PatrolPointBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner, vo.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, PatrolPointBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, vo.getName());
            }
        };
        spinnerAdapter.addAll(patrolPointBeanList);
        mPointSpinner.setAdapter(spinnerAdapter);
        mPointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//list滑动引起的position位置不变
                presenter.getPatrolPointListPresenter().selectPatrolPoint(position);
                // The picked point's id is kept, as the area and range spinners keep theirs: the
                // spinners may report a selection more than once, so the cascade can run again,
                // and each run has to steer to the same point (the one picked, or the one
                // go2targetPoint asked for).
                presenter.setPatrolPointId(patrolPointBeanList.get(position).getPatrolPointId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mPointSpinner.setSelection(patrolPointPosition);
    }

    @Override
    public void showEmptyPatrolPointListUi() {
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showFailPatrolPointListUi() {
        updatePatrolPointListUi(new ArrayList<PatrolPointBean>(), 0);
    }

    @Override
    public void showSelectedPatrolPointUiAction(PatrolPointBean patrolPointBean) {

        // A null point hides the old-tag row with INVISIBLE, keeping its space, and leaves the
        // photo grid, clear button and remark of the previous point as they were.
        boolean isShowPointInfo = patrolPointBean != null;
        mOldNfcLl.setVisibility(isShowPointInfo ? View.VISIBLE : View.INVISIBLE);
        if (isShowPointInfo) {
            String nfcTag = patrolPointBean.getNFCTag();
            boolean isEmptyNfcTag = TextUtils.isEmpty(nfcTag);
            mOldNfcTv.setText(isEmptyNfcTag ? getString(R.string.patrol_no_tags) : nfcTag);

            String mLocationImage = patrolPointBean.getLocationImage();
            // Resetting before adding keeps only this point's stored image in the grid and drops
            // photos added while another point was selected.
            mMultiImageMarkLayout.reset();
            mMultiImageMarkLayout.addNetworkImage(mLocationImage);

            // Clear is offered only for a point that already has a tag.
            SysRes.setVisibleOrGone(mClearBtn, !isEmptyNfcTag);

            // The remark field is reconfigured on every point selection, and the listener is
            // replaced each time, so one counter update runs per change; 12 characters show as
            // (12/500).
            mTextContentEt.setMode2CalculateStringLength();
            mTextContentEt.setBytesLimit(500);//该方法需要手动调用才能生效
            mTextContentEt.setListener(new EditTextByBytes.Listener() {
                @Override
                public void onTextChange(int currentCount) {
                    String countStr = "(" + currentCount + "/" + 500 + ")";
                    mContentCountTv.setText(countStr);
                }
            });

            // Loads the point's stored remark, the same value submit compares against to decide
            // whether the remark changed.
            SysRes.resetEtText(mTextContentEt, patrolPointBean.getRemark());
        }
    }

    @Override
    public void showReceiveNfcTagAction(String patrolPointBeanJson) {
        showReceiveNfcTagUi();
        go2targetPoint();
        mViewAnimator.setDisplayedChild(0);//初始化页面
    }

    private void showReceiveNfcTagUi() {
        String receivedNfcTagStr = mPatrolNfcPresenter.getReceivedNfcTagStr();
        // Holds true when no tag is held: then the scan tip is shown and the bound-point row is
        // hidden; otherwise the success text is shown.
        boolean isReceivedNfcTagStr = TextUtils.isEmpty(receivedNfcTagStr);

        mNfcTv.setText(receivedNfcTagStr);
        mTipsTv.setText(isReceivedNfcTagStr ? R.string.patrol_point_setting_tips2 : R.string.patrol_point_setting_get_nfc_succ);

        SysRes.setVisibleOrGone(mNfcPointL, !isReceivedNfcTagStr);


        // Looks up which point, if any, already uses the tag; a match shows its full name after
        // the configured message and reveals the focus button, while no match shows the
        // unconfigured message.
        PatrolPointBean pointObj8NfcTag = presenter.getPointObj8NfcTag(receivedNfcTagStr);
        boolean isConfiged = pointObj8NfcTag != null;
        mNfcPointTv.setText(!isConfiged ? getString(R.string.patrol_point_setting_2_) : (getString(R.string.patrol_nfc_The_NFC_has_been_configured) + pointObj8NfcTag.getFullName()));
        SysRes.setVisibleOrGone(mNfcPointFocusTv, isConfiged);

        // The listener is replaced on every refresh; tapping repeats the jump to the bound point.
        mNfcPointFocusTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                go2targetPoint();
            }
        });
    }

    /**
     * Does nothing when the tag is not bound to a point. Otherwise the bound point's area, range
     * and point ids overwrite the kept targets and the estate list reloads, so the cascade ends on
     * that point.
     */
    private void go2targetPoint() {
        String nfcTagStr = mPatrolNfcPresenter.getReceivedNfcTagStr();
        PatrolPointBean pointObj8NfcTag = presenter.getPointObj8NfcTag(nfcTagStr);
        if (pointObj8NfcTag == null) {
            return;
        }

        //重新赋值
        presenter.setPatrolAreaId(pointObj8NfcTag.getPatrolArea().getPatrolAreaId());
        presenter.setPatrolRangeId(pointObj8NfcTag.getPatrolRange().getPatrolRangeId());
        presenter.setPatrolPointId(pointObj8NfcTag.getPatrolPointId());
        //重新加载
        mPatrolEstateMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void showSubmitPatrolPointSuccUiAction(PatrolPointServerInterface.SubmitPatrolPointArg arg) {
        mIsGetIntent = false;
        mMultiImageMarkLayout.reset();

        showDialog(new AlertDialog.Builder(getActivity())
                .setTitle(R.string.patrol_continue_to_set)
                .setCancelable(false)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //reset
                        mPatrolNfcPresenter.setNfcTagStr("");
                        mPatrolEstateMultiListPresenter.reLoadFirstPage();
                    }
                })
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closePage();
                    }
                }));
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    @Override
    public void startImageMark(String oldImagePath) {
        // Opens the mark screen without waiting for a result.
        ImageMarkActivity.start(getActivity(), oldImagePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one empty result object without opening any screen.
        return Observable.just(new ImageMarkResultObj());
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable(String oldImagePath) {
        // Empty paths and paths starting with http (server images) are not opened for marking; the
        // empty observable emits nothing.
        if (TextUtils.isEmpty(oldImagePath) || oldImagePath.startsWith("http")) {
            return Observable.empty();
        }

        // start4Result opens the mark screen and emits its result; flatMap turns a non-OK result
        // into no emission and an OK one into a single object carrying the new path.
        return ImageMarkActivity.start4Result(getActivity(), this, oldImagePath).flatMap(new Func1<Result<PatrolPointSettingFragment>, Observable<ImageMarkResultObj>>() {
            @Override
            public Observable<ImageMarkResultObj> call(Result<PatrolPointSettingFragment> result) {
                if (result.resultCode() != Activity.RESULT_OK) {
                    return Observable.empty();
                }

                String newImagePath = result.data().getStringExtra("ARG_NewImagePath");
                String tempOldImagePath = result.data().getStringExtra("ARG_OldImagePath");
                // The old path in the result is always the argument, whatever the screen returned
                // under ARG_OldImagePath.
                tempOldImagePath = oldImagePath;
                return Observable.just(new ImageMarkResultObj(newImagePath, tempOldImagePath));
            }
        });
    }

    @Override
    public void showSettingPatrolEstateListUi() {
        final List<PatrolEstateBean> patrolEstateBeans = mPatrolEstateMultiListPresenter.getPatrolEstateBeanList();

        SimpleArrayAdapter<PatrolEstateBean> spinnerAdapter = new SimpleArrayAdapter<PatrolEstateBean>(getActivity(), R.layout.patrol_item_spinner, R.layout.patrol_item_spinner_dropdown) {
            @Override
            protected void convert(ViewHolder holder, PatrolEstateBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner, vo.getName());
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, PatrolEstateBean vo, int position) {
                holder.setText(R.id.tv_patrol_item_spinner_dropdown, vo.getName());
            }
        };
        spinnerAdapter.addAll(patrolEstateBeans);
        mEstateSpinner.setAdapter(spinnerAdapter);
        mEstateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//list滑动引起的position位置不变
                mPatrolEstateMultiListPresenter.selectPatrolEstate(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showEmptyPatrolEstateListUi() {
        // Child 3 is the empty view, whose tap reloads the estates.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showLoadingPatrolEstateListUi(boolean isLoadAddition, boolean isNoMore, boolean isContinueLoad) {

    }

    @Override
    public void showFailPatrolEstateListUi() {
        // Child 4 is the failure view, which also reloads the estates on tap.
        mViewAnimator.setDisplayedChild(4);
    }

    @Override
    public void showPatrolEstateListUi() {

    }

    @Override
    public void showSelectedPatrolEstateUiAction(PatrolEstateBean matchedPatrolEstateBean) {
        // A selected estate makes the main presenter rebuild its area list; the range and point
        // spinners then follow from the area callbacks.
        presenter.updatePatrolAreaList(matchedPatrolEstateBean);//重新加载 上层所有嵌套数据
    }

    @Override
    public void showLoadingPatrolAreaListUi() {

    }

    @Override
    public boolean onBackPressed() {
        // RESULT_OK is set before the superclass handles back, so leaving with back reports
        // success to the activity's caller.
        getActivity().setResult(Activity.RESULT_OK);
        return super.onBackPressed();
    }

    private void initArgs() {
    }

    /**
     * Carries the start arguments: create copies them into the Bundle keys the fragment's getters
     * read, and Parcelable lets the builder itself travel between components.
     */
    public static class Builder extends PatrolTaskFragmentBuilder<PatrolPointSettingFragment> implements Parcelable {

        //入参
        private String patrolAreaId;
        private String patrolRangeId;
        private String patrolPointId;
        private String mNFCTag;
        private boolean isFromTaskDetial;

        public Builder(Context context, String patrolAreaId, String patrolRangeId, String patrolPointId, String NFCTag, boolean isFromTaskDetial) {
            super(context);

            this.patrolAreaId = patrolAreaId;
            this.patrolRangeId = patrolRangeId;
            this.patrolPointId = patrolPointId;
            this.isFromTaskDetial = isFromTaskDetial;
            mNFCTag = NFCTag;

        }

        /**
         * The no-arg constructor leaves every field null or false, so the created fragment sees
         * "0" ids, no tag and isFromTaskDetial false.
         */
        public Builder() {
        }

        @Override
        public PatrolPointSettingFragment create() {
            PatrolPointSettingFragment fragment = new PatrolPointSettingFragment();

            Bundle args = new Bundle();
            // Keys must match the getter strings exactly; a mismatched key falls back to the
            // getter's default.
            args.putString("ARG_patrolAreaId", this.patrolAreaId);
            args.putString("ARG_patrolRangeId", this.patrolRangeId);
            args.putString("ARG_patrolPointId", this.patrolPointId);
            args.putString("ARG_NFCTag", this.mNFCTag);
            args.putBoolean("ARG_isFromTaskDetial", this.isFromTaskDetial);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PatrolPointSettingFragment.PAGE_TAG;
        }

        /**
         * Required by Parcelable; rebuilds a Builder through the protected Parcel constructor.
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

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is area, range, point, flag byte, tag; the Parcel constructor reads in
            // exactly this order, so both must change together.
            dest.writeString(this.patrolAreaId);
            dest.writeString(this.patrolRangeId);
            dest.writeString(this.patrolPointId);
            // The boolean goes as one byte, 1 or 0; reading treats any non-zero byte as true.
            dest.writeByte(this.isFromTaskDetial ? (byte) 1 : (byte) 0);
            dest.writeString(this.mNFCTag);
        }

        protected Builder(Parcel in) {
            this.patrolAreaId = in.readString();
            this.patrolRangeId = in.readString();
            this.patrolPointId = in.readString();
            this.isFromTaskDetial = in.readByte() != 0;
            this.mNFCTag = in.readString();
        }
    }
}
