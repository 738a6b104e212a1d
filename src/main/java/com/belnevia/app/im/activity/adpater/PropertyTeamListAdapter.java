/*
 * Binds each team row with its name, member count and a grid of member portraits that does not
 * respond to touch. Every bind builds a new QuickAdapter over item.members for the grid. That
 * adapter shows a placeholder image and clears the URI when a member's extUrl is blank.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.TeamInfo;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PropertyTeamListAdapter extends QuickAdapter<TeamInfo> {
    private Context mContext;

    public PropertyTeamListAdapter(Context context) {
        super(context, R.layout.item_property_team);

        mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TeamInfo item) {
        helper.setText(R.id.item_property_team_teamNameTxt, item.teamName)
                .setText(R.id.item_property_team_staffCountTxt, item.memberCount + "人");

        NoScrollGridView gallery = helper.getView(R.id.item_property_team_picGridView);
        gallery.setTouchable(false);
        // A fresh adapter is made on every bind, backed by the team's members list as passed.
        QuickAdapter<TeamMember> galleryAdapter = new QuickAdapter<TeamMember>(mContext, R.layout.item_image_view_auto_fit, item.members) {
            @Override
            protected void convert(BaseAdapterHelper helper, TeamMember item) {
                SimpleDraweeView imageView = helper.getView(R.id.item_imageView);
                // The placeholder shows while loading and whenever the URI set below is null.
                imageView.getHierarchy().setPlaceholderImage(R.drawable.ic_team_default);
                // A blank extUrl sets a null URI, clearing any earlier image so only the
                // placeholder remains.
                imageView.setImageURI((StringUtils.isBlank(item.extUrl))? null  : Uri.parse(item.extUrl));
                imageView.requestLayout();
            }
        };
        gallery.setAdapter(galleryAdapter);
    }
}
