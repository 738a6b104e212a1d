/*
 * Backs an adapter view of community services, where each row shows an icon loaded from the
 * service's extUrl and the service's dicName. Rows are recycled. A new row is inflated only when
 * no convertView is given. Its two child views are cached in an ItemViewTag set as the view's tag,
 * so later binds skip findViewById.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.MainService;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.SimpleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeCommunityServerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MainService> mServiceItemsList;

    public HomeCommunityServerAdapter(Context context, List<MainService> serviceItemsList) {
        this.mServiceItemsList = serviceItemsList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mServiceItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mServiceItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MainService item = mServiceItemsList.get(position);
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_community_server, null);
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ics_img), (TextView) convertView.findViewById(R.id.ics_name_tv));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        String url = item.getExtUrl();
        // An empty address clears the image with a null Uri, so a recycled row does not keep the
        // previous service's icon.
        if (!StringUtils.isEmpty(url)) {
            url = AppSetting.getFullUrl(url);
            SimpleImageView.load(url, viewTag.mIcon);
        } else {
            viewTag.mIcon.setImageURI((Uri) null);
        }
        viewTag.mName.setText(item.getDicName());
        return convertView;
    }

    /**
     * Holds the two child views that are looked up once per inflated row.
     */
    class ItemViewTag {
        protected TextView mName;
        protected SimpleDraweeView mIcon;

        public ItemViewTag(SimpleDraweeView img, TextView name) {
            this.mName = name;
            this.mIcon = img;
        }

    }
}
