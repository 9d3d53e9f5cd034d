package com.welbelia.utils.qrscanner;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welbelia.pc_hk.R;

/**
 * The scanning page. A camera is a device that the host does not have, so this page is a plain
 * stand-in for the camera scanner: the code is typed in, and confirm finishes with RESULT_OK and
 * the code under EXTRA_QrCode.
 */
public class QrScannerActivity extends CaBaseActivity {
    public static final String EXTRA_QrCode = "EXTRA_QrCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText codeEt = new EditText(this);
        codeEt.setHint(R.string.core_widgets_qr_hint);
        root.addView(codeEt);
        Button confirm = new Button(this);
        confirm.setText(R.string.core_widgets_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) return;
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_QrCode, code));
                finish();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
