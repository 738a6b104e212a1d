// Stand-in for PhotoDraweeView (me.relex.photodraweeview): only the members this app calls.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView showing the photo fit-center, with pinch and double-tap zoom (1x to 3x),
 * panning while zoomed, and a single-tap listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mOnViewTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // A double tap here returns to 1x from any zoom and otherwise doubles the scale
                // (1x becomes 2x), while the library steps from 1x to 1.75x, then to 3x, then back
                // to 1x.
                zoomBy(scale > 1.01f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                float[] before = values();
                mMatrix.postTranslate(-dx, -dy);
                clamp();
                // At a horizontal edge the pager may take over the drag.
                if (before[Matrix.MTRANS_X] == values()[Matrix.MTRANS_X] && getParent() != null
                        && !mScaleDetector.isInProgress()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            }
        });
    }

    public void setPhotoUri(Uri uri) {
        mMatrix.reset();
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .build());
        invalidate();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private float[] values() {
        float[] v = new float[9];
        mMatrix.getValues(v);
        return v;
    }

    private float getScale() {
        return values()[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        clamp();
        invalidate();
    }

    /** Keeps the zoomed view covering its own bounds. */
    private void clamp() {
        float[] v = values();
        float scale = v[Matrix.MSCALE_X];
        // Panning is limited by the view's own bounds rather than by the loaded image's size,
        // which the library tracks once the image has been set.
        float tx = Math.min(0, Math.max(getWidth() - getWidth() * scale, v[Matrix.MTRANS_X]));
        float ty = Math.min(0, Math.max(getHeight() - getHeight() * scale, v[Matrix.MTRANS_Y]));
        mMatrix.postTranslate(tx - v[Matrix.MTRANS_X], ty - v[Matrix.MTRANS_Y]);
    }
}
