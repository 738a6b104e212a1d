/*
 * A full-screen barcode scanning screen with a black status bar and a back button. CaptureManager
 * drives the camera and decoding. onCreate sets it up from the launching intent and saved state,
 * then starts decoding, and each lifecycle, state-saving and permission callback is forwarded to
 * it. mBarcodeView must already be bound when super.onCreate returns, because it is used right
 * after.
 */
package com.belnevia.app.im.module.qrcode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renrorex.lib.StatusBarHelper;

public class QrScanAct extends BaseActivity2 {

    private CaptureManager capture;

    @BindView(R.id.barcode_view)
    DecoratedBarcodeView mBarcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.with(this)
                .setLayoutBelowStatusBar(false)
                .setLightIcon()
                .setStatusBarColor(Color.BLACK);

        // Hides the scanner's built-in status text, leaving only the viewfinder.
        mBarcodeView.findViewById(R.id.zxing_status_view).setVisibility(View.GONE);
        capture = new CaptureManager(this, mBarcodeView);
        // Reads scan options from the intent and restores any state saved in onSaveInstanceState
        // below.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @OnClick(R.id.ib_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Camera permission results go to CaptureManager so it can open the camera once access is
        // granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key press, and only keys it does not
        // consume reach the default handling.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qr_code_scan;
    }
}
