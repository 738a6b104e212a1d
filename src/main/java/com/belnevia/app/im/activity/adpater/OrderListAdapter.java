/*
 * Binds order rows: a title, a status text colored from a server-supplied color string, and an
 * icon. Each row then shows either the order name or a two-color amount line, followed by the
 * order time and an optional action button. Only the first entry of the item's button list drives
 * the button. Its parameter string is parsed as JSON at bind time. A click either opens
 * WebViewActivity with the parsed "url" or opens PayActivity for the order. Two color spans are
 * built once in the constructor and shared by every amount line.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.ButtonListEntity;
import com.belnevia.app.im.entity.OrderListItem;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

public class OrderListAdapter extends QuickAdapter<OrderListItem> {
    private Context mContext;
    /**
     * Created once and applied to every amount line this adapter builds.
     */
    private ForegroundColorSpan graySpan;
    private ForegroundColorSpan orangeSpan;
    /**
     * Overwritten on each bind; its value only matters within one convert call.
     */
    private SpannableString spannableString;
    /**
     * Overwritten on each bind, so the click listener captures a final local copy rather than this
     * field.
     */
    private JSONObject paramterMapItem;

    public OrderListAdapter(Context context,int curLayoutResId) {
        super(context, curLayoutResId);
        this.mContext = context;
        graySpan = new ForegroundColorSpan(getResColor(R.color.text_title3));
        orangeSpan = new ForegroundColorSpan(getResColor(R.color.text_mine_member_buy));
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final OrderListItem item) {
        helper.setText(R.id.item_order_service_name_tv, item.getTitle());
        helper.setText(R.id.item_order_status_tv, item.getStatusDesc());
        try {
            // Color.parseColor fails on text it cannot read; any failure here skips setting the
            // color.
            helper.setTextColor(R.id.item_order_status_tv, Color.parseColor(item.getStatusDescColor()));
        }catch (Exception e){
            // keep the default color when the server color is invalid
        }
        if (!StringUtils.isBlank(item.getIconUrl())) {
            SimpleDraweeView draweeView = helper.getView(R.id.item_order_service_pic);
            draweeView.setImageURI(Uri.parse(AppSetting.getFullUrl(item.getIconUrl())));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.item_order_service_pic)).setImageURI((Uri) null);
        }
        if (item.isShowOrderName()) {
            helper.setText(R.id.item_order_name_tv, item.getOrderName());
            helper.setTextColor(R.id.item_order_name_tv, getResColor(R.color.text_title2));
        } else {
            // Example: price 12.5 gives "金额：12.5元". Characters 0 to 3 ("金额：") are gray, and from 3
            // to the end ("12.5元") is orange.
            spannableString = new SpannableString("金额：" + item.getPrice() + "元");
            spannableString.setSpan(graySpan,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(orangeSpan,3,spannableString.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)helper.getView(R.id.item_order_name_tv)).setText(spannableString);
        }
        helper.setText(R.id.item_order_time_tv, "订单时间：" + item.getOrderTime());
        // The whole pay area is shown only when at least one button exists, and only the first
        // button is used.
        if (item.getButtonList()!=null && item.getButtonList().size()>0) {
            helper.setVisible(R.id.item_order_pay_lin, true);
            final ButtonListEntity buttonListEntity = item.getButtonList().get(0);
            if (buttonListEntity!=null){
                // Reset first, so a failed parse leaves null instead of the previous row's
                // parameters.
                paramterMapItem = null;
                try {
                    // getParamter() must hold JSON object text; null or other text is caught and
                    // leaves the parameters null.
                    paramterMapItem  = new JSONObject(buttonListEntity.getParamter());
                }catch (Exception e){
                    // no usable parameters for this button
                }
                // A per-row final copy, so each click listener keeps its own row's parameters.
                final JSONObject itemParamters = paramterMapItem;
                helper.setOnClickListener(R.id.item_order_pay_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAction() must be non-null here. Actions other than "WEB_VIEW" and
                        // "NATIVE_TO_PAY" do nothing on click.
                        if (buttonListEntity.getAction().equals("WEB_VIEW")){
                            if (itemParamters!=null) {
                                try {
                                    Intent intent = new Intent(mContext,WebViewActivity.class);
                                    // JSONObject.get throws when "url" is absent; the catch below
                                    // then starts no activity.
                                    intent.putExtra("HTML_URL", AppSetting.getFullUrl(itemParamters.get("url").toString()));
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    // missing url, nothing to open
                                }
                            }
                        }else if (buttonListEntity.getAction().equals("NATIVE_TO_PAY")){
                            Intent intent = new Intent(mContext,PayActivity.class);
                            intent.putExtra("orderId", item.getOrderId());
                            intent.putExtra("refreshEventType", 0);
                            mContext.startActivity(intent);

                        }
                    }
                });
            }
        } else {
            // With a null or empty button list, the pay area is hidden.
            helper.setVisible(R.id.item_order_pay_lin, false);
        }
    }
    private int getResColor(int id) {
        return mContext.getResources().getColor(id);
    }
}
