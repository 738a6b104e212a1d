package com.belnevia.app.im.view;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.module.showimage.ShowImageActivity;
import com.belnevia.app.im.util.ActivityResultUtil;
import com.belnevia.app.im.util.SelectImageUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectPicAdapter extends BaseQuickAdapter<SelectPicAdapter.Item, BaseViewHolder> {

    private FragmentActivity mActivity;
    private int mItemWidth;
    private int mMaxCount;

    /**
     * A grid entry that is either the add tile (isAdd) or a picked image; getUri returns an empty
     * string when uri is null.
     */
    public static class Item {
        boolean isAdd;
        String uri;

        public Item(String uri) {
            this(false, uri);
        }

        @NonNull
        public String getUri() {
            return uri == null ? "" : uri;
        }

        private Item(boolean isAdd, String uri) {
            this.isAdd = isAdd;
            this.uri = uri;
        }
    }

    /**
     * One instance shared by every adapter. The click handler, getRealItemSize, add and onRemove
     * find the tile by reference, while the list getters filter on isAdd.
     */
    private static final Item ADD_ITEM = new Item(true, null);

    public SelectPicAdapter(FragmentActivity activity) {
        // An item width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and the default limit is
        // four images.
        this(activity, -1, 4);
    }

    public SelectPicAdapter(FragmentActivity activity, int maxSize) {
        this(activity, -1, maxSize);
    }

    public SelectPicAdapter(FragmentActivity activity, int itemWidth, int maxSize) {
        super(R.layout.item_select_pic);
        mActivity = activity;
        mItemWidth = itemWidth;
        mMaxCount = maxSize;
        addData(ADD_ITEM);

        setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ib_remove) {
                onRemove(position);
            }
        });

        setOnItemClickListener((adapter, view, position) -> {
            if (getData().get(position) == ADD_ITEM) {
                //add
                int maxCount = mMaxCount - getRealItemSize();
                SelectImageUtil.selectMulti(activity, null, SelectImageUtil.COMMON_COMPRESS, maxCount, result -> {
                    List<Item> items = new ArrayList<>();
                    for (String imgPath : result) {
                        items.add(new Item("file://" + imgPath));
                    }
                    add(items);
                });
            } else {
                // The add tile sits after the images, so the tapped position also indexes the URI
                // list handed to the viewer. When the viewer returns result code 1 with a
                // non-negative pos extra under request code 8755, that image is removed.
                ActivityResultUtil.startActivityForResult(activity,
                        ShowImageActivity.intent(activity, (ArrayList<String>) getUriList(), position, true),
                        8755,
                        new ActivityResultUtil.Callback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                                if (8755 == requestCode
                                        && resultCode == 1
                                        && data != null) {
                                    int pos = data.getIntExtra("pos", -1);
                                    if (pos >= 0) {
                                        onRemove(pos);
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if(holder.itemView.getLayoutParams() != null) {
            holder.itemView.getLayoutParams().width = mItemWidth;
        }
        return holder;
    }

    public List<String> getFileList() {
        List<String> list = new ArrayList<>();
        for (Item item : getData()) {
            if (!item.isAdd
                    && item.uri != null
                    && item.uri.startsWith("file://")) {
                list.add(item.uri.replace("file://", ""));
            }
        }
        return list;
    }

    public List<String> getUriList() {
        List<String> list = new ArrayList<>();
        for (Item item : getData()) {
            if (!item.isAdd && item.uri != null) {
                list.add(item.uri);
            }
        }
        return list;
    }

    public List<Item> getItemList() {
        List<Item> list = new ArrayList<>();
        for (Item item : getData()) {
            if (!item.isAdd) {
                list.add(item);
            }
        }
        return list;
    }

    private int getRealItemSize() {
        if (getData().isEmpty()) {
            return 0;
        } else {
            if (getData().get(getData().size() - 1) != ADD_ITEM) {
                return getData().size();
            } else {
                return getData().size() - 1;
            }
        }
    }

    /**
     * When the new images reach the limit and the add tile is last, the tile is removed and only
     * as many images as fit are appended; otherwise the images are inserted just before the tile.
     * With a limit of 4, two images plus the tile, and three new images: 2+3 ≥ 4, so the tile is
     * removed, the size becomes 2, and subList(0, 2) adds two, leaving four images and no tile.
     */
    public void add(List<? extends Item> list) {
        if (getRealItemSize() + list.size() >= mMaxCount
                && getData().get(getData().size() - 1) == ADD_ITEM) {
            remove(getData().size() - 1);
            addData(list.subList(0, mMaxCount - getData().size()));
        } else {
            addData(getData().size() - 1, list);
        }
    }

    /**
     * After a removal the tile is appended again if the image count is below the limit and the
     * tile is not already last; for example, removing one of four images brings the tile back.
     */
    public void onRemove(int pos) {
        remove(pos);

        if (getRealItemSize() < mMaxCount
                && (getData().isEmpty() || getData().get(getData().size() - 1) != ADD_ITEM)) {
            addData(ADD_ITEM);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        SimpleDraweeView sdv = helper.getView(R.id.sdv);
        RoundingParams rp = sdv.getHierarchy().getRoundingParams();
        if (item.isAdd) {
            if (rp != null) {
                rp.setBorderWidth(AutoSizeUtils.dp2px(mActivity, 1));
                sdv.getHierarchy().setRoundingParams(rp);
            }

            sdv.setActualImageResource(R.drawable.icon_select_pic_add);
            helper.setGone(R.id.ib_remove, false);
        } else {
            if (rp != null) {
                rp.setBorderWidth(0);
                sdv.getHierarchy().setRoundingParams(rp);
            }

            sdv.setImageURI(item.uri);
            helper.setGone(R.id.ib_remove, true);
        }
        // Registers the remove button with the child-click listener set in the constructor, which
        // routes the click to onRemove.
        helper.addOnClickListener(R.id.ib_remove);
    }
}
