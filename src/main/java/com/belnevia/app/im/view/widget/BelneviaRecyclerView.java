/*
 * Extends RecyclerView with its top position captured after inflation and a settable
 * RecyclerViewTouchListener reference. Both touch overrides hand every event straight to
 * RecyclerView, so scrolling and child touch handling match the base class.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BelneviaRecyclerView extends RecyclerView {
  private int initTop;
  private int top ;
  private float y;
  private float y1;
  private float y2;

  @Override protected void onFinishInflate() {
    // Both fields receive the same value here, once the view's XML children have been inflated and
    // before super.onFinishInflate runs.
    top = initTop = getTop();
    super.onFinishInflate();
  }

  public BelneviaRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public void animation(){
  }


  @Override public boolean onTouchEvent(MotionEvent e) {

    return super.onTouchEvent(e);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {

    return super.onInterceptTouchEvent(ev);
  }

  public interface RecyclerViewTouchListener{
        void onRecyclerViewTouch(MotionEvent ev);
  }

  /**
   * Set and read only through the accessors below; stays null until setTouchListener is called.
   */
  private RecyclerViewTouchListener touchListener;

  public RecyclerViewTouchListener getTouchListener() {
    return touchListener;
  }

  public void setTouchListener(RecyclerViewTouchListener touchListener) {
    this.touchListener = touchListener;
  }
}
