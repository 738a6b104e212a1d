/*
 * Shows a non-dismissable-by-outside-touch dialog that lists pending door access applications, one
 * row per item with its name and creation time, under a tip line that states how many there are.
 * The constructor does all setup in order: set the layout, bind views with Butter Knife (which
 * needs the layout already set), then style the list, fill the tip and attach the adapter. The
 * cancel button reaches onClickCancel through the generated binding, while the go button gets a
 * lambda that captures the same list passed in, so that list must be non-null.
 */
package com.belnevia.app.im.module.home.dlg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.module.msgcenter.MsgActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.UrlUtil;
import com.belnevia.app.im.view.widget.LimitHeightRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DoorAuthHandleDlg extends BaseDialog {

    @BindView(R.id.list)
    LimitHeightRecyclerView mList;
    @BindView(R.id.tv_num_tip)
    TextView mTvTip;
    @BindView(R.id.btn_go)
    Button mBtnGo;

    public DoorAuthHandleDlg(Context context, List<DoorApplyInfo> data) {
        super(context);
        setContentView(R.layout.dlg_open_door_request_handle);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Caps the list at 46 × 4 = 184 dp, converted to pixels for the current screen, so a long
        // list cannot grow the dialog past that height.
        mList.setMaxHeight(AutoSizeUtils.dp2px(context, 46 * 4));
        mList.setLayoutManager(new LinearLayoutManager(context));
        // Transparent 4 dp dividers act only as vertical spacing between rows.
        mList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AutoSizeUtils.dp2px(getContext(), 4))
                .color(Color.TRANSPARENT)
                .build());
        mTvTip.setText(buildTip(data.size()));
        mList.setAdapter(new CBaseAdapter<DoorApplyInfo, BaseViewHolder>(R.layout.item_open_door_req_msg, data) {
            @Override
            protected void convert(BaseViewHolder helper, DoorApplyInfo item) {
                helper.setText(R.id.tv_name, item.authName);
                helper.setText(R.id.tv_time, item.createTime);
            }
        });
        // Dismisses first, then navigates. Exactly one item opens that application's action URL
        // directly. Any other size, including an empty list, opens the message center instead.
        mBtnGo.setOnClickListener(v -> {
            dismiss();
            if (data.size() == 1) {
                DoorApplyInfo applyInfo = data.get(0);
                // The message id is appended as a query parameter in hash mode, so the opened page
                // knows which message it handles.
                String url = UrlUtil.addQueryParamForHashMode(applyInfo.actionUrl, "msgId", applyInfo.msgId);
                WebViewActivity.openUrl(getContext(), url);
            } else {
                getContext().startActivity(new Intent(getContext(), MsgActivity.class));
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        cancel();
    }

    /**
     * Builds the tip by swapping the single placeholder digit at index 3 of the template (after
     * the first two characters and a space) for the count, coloured in the app's main colour. For
     * a count of 12, replace(3, 4) removes the one-character "0" and inserts the coloured "12",
     * leaving the spaces around it intact.
     */
    private SpannableStringBuilder buildTip(int count) {
        SpannableStringBuilder sb = new SpannableStringBuilder("您有 0 条待审核信息未处理");
        SpannableString ss = new SpannableString(count + "");
        int color = getContext().getResources().getColor(R.color.app_main);
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb.replace(3, 4, ss);
    }
}
