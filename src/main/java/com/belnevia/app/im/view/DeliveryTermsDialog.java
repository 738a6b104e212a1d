/*
 * Shows the terms page at a given URL in a web view dialog, sized with 0.8 for both width and
 * height. The close button dismisses it, and touching outside does not.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.module.web.JHWebView;

public class DeliveryTermsDialog extends BaseDialog {


    @BindView(R.id.id_dialog_title)
    TextView mTitleView;
    @BindView(R.id.id_dialog_close)
    ImageButton mCloseBtn;


    @BindView(R.id.web_layout)
    JHWebLayout mJHWebLayout;

    JHWebView junHuaWebView;


    @OnClick(R.id.id_dialog_close)
    void close() {
        dismiss();
    }

    public DeliveryTermsDialog(Context context, String url) {
        super(context, R.style.iPone_dialogbg);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_delivery_terms);
        // setContentView must come before binding, and binding before getWebView, because
        // mJHWebLayout is set only once the views are bound.
        ButterKnife.bind(DeliveryTermsDialog.this);
        junHuaWebView = mJHWebLayout.getWebView();
        setWidthPercent(0.8f);
        setHeightPercent(0.8f);
        junHuaWebView.loadUrl(url);
    }

}
