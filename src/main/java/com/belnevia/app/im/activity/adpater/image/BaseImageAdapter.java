/*
 * Drives a grid of image tiles from a list of ImageItem entries. An entry with an empty URL is
 * drawn from its own bitmap as an "add" tile, and tapping it calls the registered
 * AddImageLisenter. Any other entry shows its in-memory bitmap, or else a Fresco thumbnail decoded
 * from its file path. Next to the items, mFileList keeps the paths added through appendTopEntity.
 * removeImageByPath uses a path's position in that list as the item position, so the two lists
 * must stay in step. Every mutator calls notifyDataSetChanged so the grid redraws.
 */
package com.belnevia.app.im.activity.adpater.image;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.ImageItem;
import com.belnevia.app.im.util.DensityUtil;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseImageAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Items in display order. The second constructor stores the caller's list itself, so changes
     * made here show up in that list.
     */
    ArrayList<ImageItem> mImageItems;
    /**
     * Paths of images added through appendTopEntity, in insertion order; clear empties it together
     * with the items.
     */
    List<String> mFileList;

    public BaseImageAdapter(Context pContext) {
        super();

        mContext = pContext;
        mImageItems = new ArrayList<ImageItem>();
        mFileList = new ArrayList<String>();
    }

    public BaseImageAdapter(Context pContext, ArrayList<ImageItem> pImageItems) {
        super();

        mContext = pContext;
        mImageItems = pImageItems;
        mFileList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return mImageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageItem imageItem = (ImageItem) getItem(position);
        // Recycles the row view when the grid passes one back; otherwise it inflates a new one
        // without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_image_grid, null);
        }
        SimpleDraweeView imageView = (SimpleDraweeView) convertView
                .findViewById(R.id.item_image_imageView);
        // An empty URL marks the placeholder tile; getUrl must not return null here.
        if (imageItem.getUrl().equals("")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(imageItem.getBitmap());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setLisenter must have been called before the placeholder is tapped.
                    lisenter.onAddImage();
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears any bitmap left on a recycled view before the new image is set.
            imageView.setImageBitmap(null);
            if (imageItem.getBitmap() != null) {
                imageView.setImageBitmap(imageItem.getBitmap());
            } else {
                Uri originPicUri = Uri.fromFile(new File(imageItem.getFilePath()));
                // Decodes at a small square size converted by DensityUtil instead of at full
                // resolution, which keeps memory low in the grid.
                int px = DensityUtil.dip2px(mContext, 60);
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(originPicUri)
                        .setResizeOptions(new ResizeOptions(px, px))
                        .setAutoRotateEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(imageView.getController())
                        .build();
                imageView.setController(controller);
            }
            // Resets the listener so a recycled view does not keep the placeholder's add-image
            // click.
            imageView.setOnClickListener(null);
            if (imageItem.getOnClickListener() != null) {
                imageView.setOnClickListener(imageItem.getOnClickListener());
            }
        }
        return convertView;
    }

    public void add(ImageItem entity) {
        mImageItems.add(entity);
        this.notifyDataSetChanged();
    }

    public void remove(int pRemoveIndex) {
        mImageItems.remove(pRemoveIndex);
        this.notifyDataSetChanged();
    }

    public void clear() {
        mFileList.clear();
        mImageItems.clear();
        this.notifyDataSetChanged();
    }

    public void appendTopEntity(ImageItem entity) {
        // Walks back from the end past trailing blank-URL items so the new image goes just before
        // them. For [a, b, camera] the start is 3; camera is blank, giving 2; b is not blank, so
        // the loop stops and the result is [a, b, new, camera]. On an empty list the insert
        // position is 0.
        int _Index = mImageItems.size();

        for (int index = _Index - 1; index >= 0; index--) {
            ImageItem imageItem = mImageItems.get(index);
            if (!StringUtils.isBlank(imageItem.getUrl())) {
                break;
            }

            _Index--;
        }

        // The path is appended at the end, while the item may land earlier. The positions match
        // only while added images are the only non-trailing items.
        mFileList.add(entity.getFilePath());
        mImageItems.add(_Index, entity);
        this.notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getImageItems() {
        return mImageItems;
    }

    public void removeImageByPath(String pFilePath) {
        // The position found in mFileList is also removed from mImageItems, and a path that is not
        // listed changes nothing.
        int removeIndex = mFileList.indexOf(pFilePath);
        if (removeIndex >= 0) {
            mFileList.remove(removeIndex);

            remove(removeIndex);
        }
    }

    public List<String> getFileList() {
        // Returns a copy, so callers cannot change the adapter's path list.
        return new ArrayList<String>(mFileList);
    }

    private AddImageLisenter lisenter;

    public AddImageLisenter getLisenter() {
        return lisenter;
    }

    public void setLisenter(AddImageLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Callback for a tap on the placeholder tile.
     */
    public interface AddImageLisenter {
        void onAddImage();
    }
}
