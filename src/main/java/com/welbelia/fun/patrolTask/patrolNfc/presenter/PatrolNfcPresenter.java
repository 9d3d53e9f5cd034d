package com.welbelia.fun.patrolTask.patrolNfc.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import java.math.BigInteger;

import com.welbelia.fun.patrolTask.patrolNfc.view.inter.PatrolNfcView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Reads NFC tags for a page: while the page is resumed, tags go to its activity (foreground
 * dispatch); a tag's id, read as an unsigned number in byte order, is kept as decimal text and
 * handed to the view.
 */
public class PatrolNfcPresenter extends BasePresenter<PatrolNfcView> {
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private String mReceivedNfcTagStr;

    public static boolean isNfcIntent(Intent intent) {
        if (intent == null) return false;
        String action = intent.getAction();
        return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action);
    }

    /** Without an NFC adapter the page still works, but receives no tag. */
    public void init() {
        if (!isViewAttached()) return;
        Activity activity = getView().getActivityContext();
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    public void onResume() {
        if (mNfcAdapter != null && isViewAttached()) {
            mNfcAdapter.enableForegroundDispatch(getView().getActivityContext(), mPendingIntent, null, null);
        }
    }

    public void onPause() {
        if (mNfcAdapter != null && isViewAttached()) {
            mNfcAdapter.disableForegroundDispatch(getView().getActivityContext());
        }
    }

    public void resolveNfcIntent(Intent intent) {
        if (!isNfcIntent(intent)) return;
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag != null ? tag.getId() : intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null || id.length == 0) return;
        // The id's bytes read as one unsigned big-endian number.
        mReceivedNfcTagStr = new BigInteger(1, id).toString();
        if (isViewAttached()) {
            getView().showReceiveNfcTagAction(mReceivedNfcTagStr);
        }
    }

    public String getReceivedNfcTagStr() {
        return mReceivedNfcTagStr;
    }

    public void setNfcTagStr(String nfcTagStr) {
        mReceivedNfcTagStr = nfcTagStr;
    }
}
