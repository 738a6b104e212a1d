/*
 * Opens a panel inside the grid's parent that looks like the grid split open under a tapped cell.
 * expandGridViewAtView snapshots the grid, cuts the bitmap into an upper and a lower slice around
 * the cell, and stacks them with a new four-column GridView for the given adapter in between. The
 * stack goes into the parent view at the grid's position. Tapping either slice calls
 * collapseGridView, which removes the stack and clears the three fields it shares with
 * expandGridViewAtView. Item taps in the inserted grid go to OnExpandItemClickListener.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ExpandableGridView extends GridView {
  private ViewGroup mParentViewGroup;
  private LinearLayout mCoverView;
  private WindowManager.LayoutParams mLayoutParams;
  /**
   * Used for both the row-count rounding and the inserted grid's column count, so the two always
   * agree.
   */
  private static final int numColumns = 4;
  /**
   * When null, taps in the inserted grid are ignored.
   */
  private OnExpandItemClickListener mListener;

  public ExpandableGridView(Context context) {
    this(context, null);
  }

  public ExpandableGridView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnExpandItemClickListener(OnExpandItemClickListener listener) {
    mListener = listener;
  }

  public void expandGridViewAtView(View view, final BaseAdapter expandGridAdapter) {
    mCoverView = new LinearLayout(getContext());
    mCoverView.setOrientation(LinearLayout.VERTICAL);

    ImageView imageViewUp = new ImageView(getContext());
    ImageView imageViewDown = new ImageView(getContext());

    // calculate the positions to divide the ExpandGridView
    int touchBottom = view.getBottom();
    // get the bitmap of the ExpandGridView
    setDrawingCacheEnabled(true);
    Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
    destroyDrawingCache();
    // Ceiling division to whole rows: 9 items give 9 / 4 = 2, and the remainder of 1 bumps the
    // count to 3.
    int count = expandGridAdapter.getCount() / numColumns;
    if (expandGridAdapter.getCount() % numColumns != 0) {
      count++;
    }

    // Height of the inserted grid is view height times row count. With 6 items and 100px cells,
    // count becomes 2 rows, giving 200px.
    int middleViewHeight = view.getHeight() * count;
    int heightUp;
    int heightDown;
    int upY = 0;
    int downY;

    // Room left in the snapshot below the cell after half the spacing and the inserted grid. For
    // an 800px snapshot, touchBottom 300, spacing 10 and a 200px middle, this is 800 - 300 - 5 -
    // 200 = 295, so the normal branch runs.
    int remainHeight =
        bitmap.getHeight() - touchBottom - getVerticalSpacing() / 2 - middleViewHeight;
    // normal case,this case the top divide line arrow is pointed to should be the bottom
    // of the touched view.
    if (remainHeight > 0) {
      // With the numbers above, the upper slice covers y 0 to 305 and the lower slice is 295px
      // tall starting at y 300.
      heightUp = touchBottom + getVerticalSpacing() / 2;
      heightDown = remainHeight;
      downY = touchBottom;
    } else { // not enough room below the touched view for the expanded grid
      // the top divide should be upon the touched view
      heightUp = touchBottom + getVerticalSpacing() / 2 - middleViewHeight;
      // the headerHeight
      upY = middleViewHeight;
      // the downHeight
      heightDown = bitmap.getHeight() - heightUp - middleViewHeight;
      // The upper slice is shifted up by the grid height so the inserted rows end at the touched
      // cell. For touchBottom 700 with the other numbers above, remainHeight is -105, heightUp is
      // 505 from y 200, and heightDown is 800 - 505 - 200 = 95. If that is negative, the shortfall
      // is taken from the upper slice, and the lower slice shrinks to the bottom padding height.
      if (heightDown < 0) { // the bottom divide should be upon the GridView
        heightUp += heightDown;
        heightDown = getPaddingBottom();
        heightUp -= heightDown;
      }

      // In the shifted case the lower slice starts where the upper one ends: 200 + 505 = 705 in
      // the example, and 705 + 95 reaches the 800px bottom.
      downY = upY + heightUp;
    }

    // the split bitmap of the GridView
    Bitmap bitmapUp = Bitmap.createBitmap(bitmap, 0, upY, bitmap.getWidth(), heightUp);
    // Bitmap.createBitmap throws IllegalArgumentException if a region has zero or negative height
    // or runs past the snapshot, so the branch arithmetic above must keep y + height within
    // bitmap.getHeight().
    Bitmap bitmapDown = Bitmap.createBitmap(bitmap, 0, downY, bitmap.getWidth(), heightDown);

    imageViewUp.setImageBitmap(bitmapUp);
    // Either slice closes the panel, so a tap above or below the inserted grid dismisses it.
    imageViewUp.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        ExpandableGridView.this.collapseGridView();
      }
    });
    imageViewDown.setImageBitmap(bitmapDown);
    imageViewDown.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        ExpandableGridView.this.collapseGridView();
      }
    });
    // generate the ExpandGridView
    LinearLayout linearLayout = new LinearLayout(getContext());
    GridView gridView = new GridView(getContext());
    // Width matches the outer grid's measured width, so the inserted columns line up with the
    // snapshot.
    gridView.setLayoutParams(
        new ViewGroup.LayoutParams(this.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    gridView.setHorizontalSpacing(5);
    gridView.setVerticalSpacing(5);
    gridView.setNumColumns(numColumns);
    gridView.setAdapter(expandGridAdapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
          // Passes the position together with the adapter's item at that position.
          mListener.onItemClick(position, expandGridAdapter.getItem(position));
        }
      }
    });

    linearLayout.addView(gridView);
    //the bgColor
    linearLayout.setBackgroundColor(Color.GRAY);

    // the arrow
    int position_X =
        view.getLeft() + getColumnWidth() / 2;
    // The arrow is centred on the touched column, at view.getLeft() plus half a column width. Its
    // 30px base sits on the bottom edge of the upper slice and its tip points 15px up into it.
    int position_Y = heightUp;
    Canvas canvas = new Canvas(bitmapUp);
    Path path = new Path();
    path.moveTo(position_X - 15, position_Y);// 此点为多边形的起点
    path.lineTo(position_X + 15, position_Y);
    path.lineTo(position_X, position_Y - 15);
    path.lineTo(position_X - 15, position_Y);
    ShapeDrawable mDrawable =
        new ShapeDrawable(new PathShape(path, getWidth(), getHeight()));
    mDrawable.getPaint().setColor(Color.GRAY);
    mDrawable.setBounds(0, 0, getWidth(), getHeight());

    mDrawable.draw(canvas);
    // Added in this order, the vertical layout shows upper slice, inserted grid, then lower slice.
    mCoverView.addView(imageViewUp);
    mCoverView.addView(linearLayout);
    mCoverView.addView(imageViewDown);

    // The cast requires the grid's parent to be a ViewGroup, and the stored reference is what
    // collapseGridView removes the panel from.
    mParentViewGroup = (ViewGroup) getParent();
    mLayoutParams = new WindowManager.LayoutParams();
    mLayoutParams.format = PixelFormat.TRANSLUCENT;
    mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    mLayoutParams.x = getLeft();
    mLayoutParams.y = getTop();
    mLayoutParams.width = LayoutParams.WRAP_CONTENT;
    mLayoutParams.height = LayoutParams.WRAP_CONTENT;
    mLayoutParams.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

    // Inserted at index 0, then bringToFront moves it to the end of the parent's child order so it
    // draws above the grid.
    mParentViewGroup.addView(mCoverView, 0, mLayoutParams);
    mCoverView.bringToFront();
  }

  // click to close
  public void collapseGridView() {
    // Makes collapsing a no-op when nothing is expanded or when it is called twice. Clearing the
    // fields lets the next expandGridViewAtView start fresh.
    if (mParentViewGroup != null && mCoverView != null) {
      mCoverView.removeAllViews();
      mParentViewGroup.removeView(mCoverView);
      mLayoutParams = null;
      mCoverView = null;
      mParentViewGroup = null;
    }
  }

  /**
   * TouchItemListener
   */
  public interface OnExpandItemClickListener {
    void onItemClick(int index, Object data);
  }
}
