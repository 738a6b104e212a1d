/*
 * Adds a camera placeholder tile to the image grid and caps how many images can be added. The tile
 * is appended at construction and after clear. After each append, once the number of added paths
 * reaches the maximum, the last item is dropped; that item is the camera tile, because images are
 * inserted before it. After a removal, the tile is put back when the list is empty, or when it is
 * one short of the maximum and has no blank-URL item.
 */
package com.belnevia.app.im.activity.adpater.image;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.ImageItem;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ResourceManger;

import java.util.ArrayList;

public class CaptureImageAdapter extends BaseImageAdapter {
    /**
     * Default cap used by the constructors that take no count.
     */
    final static int DEF_MAX_IMAGE_COUNT = 4;

    int mMaxImageCount = DEF_MAX_IMAGE_COUNT;

    public CaptureImageAdapter(Context pContext) {
        this(pContext, DEF_MAX_IMAGE_COUNT);
    }

    public CaptureImageAdapter(Context pContext, int pMaxImageCount) {
        super(pContext);

        mMaxImageCount = pMaxImageCount;

        // Runs after super, so mContext is already set for loading the camera bitmap. When a list
        // is passed in, the tile is appended to the end of that caller's list.
        init();
    }

    public CaptureImageAdapter(Context pContext, ArrayList<ImageItem> pImageItems) {
        this(pContext, DEF_MAX_IMAGE_COUNT, pImageItems);
    }

    public CaptureImageAdapter(Context pContext, int pMaxImageCount, ArrayList<ImageItem> pImageItems) {
        super(pContext, pImageItems);

        mMaxImageCount = pMaxImageCount;

        init();
    }

    private void init() {
        addCaptureImage();
    }

    private void addCaptureImage() {
        add(new ImageItem("", ResourceManger.getBitMap(mContext, R.drawable.ic_camera)));
    }

    @Override
    public void appendTopEntity(ImageItem entity) {
        super.appendTopEntity(entity);

        // With a maximum of 4, adding the fourth image makes mFileList size 4. The last item, the
        // camera tile, is then removed, leaving only the four images.
        if (mFileList.size() >= mMaxImageCount) {
            remove(getCount() - 1);
        }
    }

    @Override
    public void removeImageByPath(String pFilePath) {
        super.removeImageByPath(pFilePath);

        // Restores the camera tile when the removal left no items at all.
        if (mImageItems.size() <= 0) {
            mImageItems.add(new ImageItem("", ResourceManger.getBitMap(mContext, R.drawable.ic_camera)));
        }
        // With a maximum of 4, removing one of four images leaves size 3. No blank URL is found,
        // so the camera tile is appended again.
        if (mMaxImageCount - 1 == mImageItems.size()) {
            boolean hasCamera = false;
            for (ImageItem imageItem : mImageItems) {
                if (StringUtils.isBlank(imageItem.getUrl())) {
                    hasCamera = true;
                    break;
                }
            }

            if (!hasCamera) {
                mImageItems.add(new ImageItem("", ResourceManger.getBitMap(mContext, R.drawable.ic_camera)));
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mFileList.clear();

        mImageItems.clear();

        addCaptureImage();

        this.notifyDataSetChanged();
    }
}
