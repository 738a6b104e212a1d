/*
 * Binds team member rows with name, position, like count, a like checkbox and a portrait. When the
 * user toggles the checkbox, the change goes through fireOnSupportListener to the optional
 * OnOperatedListener with the position, the new state and the member. The adapter itself changes
 * neither isClickLike nor numberOfLike.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PropertyTeamStaffAdapter extends QuickAdapter<TeamMember> {
    private OnOperatedListener mOnOperatedListener;

    public PropertyTeamStaffAdapter(Context context) {
        super(context, R.layout.item_property_team_staff);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final TeamMember item) {
        helper.setText(R.id.item_property_staff_nameTxt, item.respName)
                .setText(R.id.item_property_staff_titleTxt, item.respposition)
                .setText(R.id.item_property_staff_supportCountTxt, "" + item.numberOfLike);

        CheckBox supportedBtn = helper.getView(R.id.item_property_staff_hasSupportCheckBox);
        // The listener is detached before the checked state is set, so binding does not report a
        // like change.
        supportedBtn.setOnCheckedChangeListener(null);
        helper.setChecked(R.id.item_property_staff_hasSupportCheckBox, item.isClickLike);

        supportedBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read from the helper when the box is toggled, not captured at
                // bind time.
                fireOnSupportListener(helper.getPosition(), isChecked, item);
            }
        });

        SimpleDraweeView imageView = helper.getView(R.id.item_property_staff_headPortraitImg);
        imageView.setImageURI((!StringUtils.isBlank(item.extUrl))? Uri.parse(item.extUrl) : null);
    }

    public void setOnOperatedListener(OnOperatedListener listener) {
        mOnOperatedListener = listener;
    }

    /**
     * Returns without doing anything when no listener has been set.
     */
    void fireOnSupportListener(int position, boolean isSupport, TeamMember staff) {
        if (mOnOperatedListener == null) {
            return;
        }

        mOnOperatedListener.onSupport(position, isSupport, staff);
    }

    public interface OnOperatedListener {
        void onSupport(int position, boolean isSupport, TeamMember member);
    }
}
