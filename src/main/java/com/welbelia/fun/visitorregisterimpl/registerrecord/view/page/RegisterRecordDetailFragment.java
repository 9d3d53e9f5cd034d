/*
 * Register-record detail page whose shown member is a static helper that pops up a large QR code
 * dialog. The dialog is inflated from its own layout, titled with the user name and made
 * non-cancelable. The back key and outside taps therefore do not close it; the layout's dismiss
 * control does.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 访客登记记录详情(业主端)
 */
public class RegisterRecordDetailFragment extends RegisterRecordBaseFragment {

    /**
     * 以大图显示访客二维码;finishOnDismiss时关闭对话框亦关闭所在页面(如提交后)
     */
    public static void showQrLargerDialog(final Context context, String qrCodeStr, String qrCodeWebUrl,
                                          String barCode, String userName, final boolean finishOnDismiss) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qrCodeLargerIv = (ImageView) inflate.findViewById(R.id.qr_code_larger_iv);
        // The bitmap is generated from qrCodeStr right away, before the dialog is shown.
        qrCodeLargerIv.setImageBitmap(QrHelper.createQrBitmap(qrCodeStr));
        final AlertDialog qrDialog = new AlertDialog.Builder(context).setCancelable(false).setView(inflate).setTitle(userName).show();
        // Debounced so a quick double tap cannot run the dismiss and finish twice.
        inflate.findViewById(R.id.dismiss_ll_dialog_time_select).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                qrDialog.dismiss();
                // Finishing needs an Activity context; with any other context, closing the dialog
                // only dismisses it.
                if (finishOnDismiss && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
