/*
 * Builds an upload argument from the record id once, and hands that same object to the page each
 * time it asks for the editor.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.fun.lease.LeaseLoadPresenter;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;

/**
 * The editor of a lease record page: it hands the page the record it edits.
 */
public class LeaseRecordCreatorPresenter extends LeaseLoadPresenter<LeaseRecordCreatorView> {
    private final LeaseRecordServerInterface.UploadLeaseRecordArg mUploadLeaseRecordArg;

    public LeaseRecordCreatorPresenter(String leaseRecordId) {
        mUploadLeaseRecordArg = new LeaseRecordServerInterface.UploadLeaseRecordArg(leaseRecordId);
    }

    public void updateLeaseRecordEditor() {
        // Without an attached view the call does nothing; the argument is kept for a later call.
        if (isViewAttached()) {
            getView().showLeaseRecordEditorUI(mUploadLeaseRecordArg);
        }
    }
}
