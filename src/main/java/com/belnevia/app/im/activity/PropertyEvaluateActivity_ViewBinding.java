/*
 * Binds PropertyEvaluateActivity's seven annotated view fields to the views with matching ids
 * under a source view. Each lookup fails if the view is missing or of the wrong type. unbind nulls
 * the same fields and may run only once, since a second call throws IllegalStateException.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class PropertyEvaluateActivity_ViewBinding implements Unbinder {
  private PropertyEvaluateActivity target;

  @UiThread
  public PropertyEvaluateActivity_ViewBinding(PropertyEvaluateActivity target) {
    // Without a source, lookups start at the window's decor view, so setContentView must already
    // have run; in the activity, ButterKnife.bind follows it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyEvaluateActivity_ViewBinding(PropertyEvaluateActivity target, View source) {
    // target is kept so that unbind can reach the same fields, and once set to null it also marks
    // the binding as cleared.
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.property_evaluate_title, "field 'mTitleTxt'", TextView.class);
    target.mPropertyRatingBar = Utils.findRequiredViewAsType(source, R.id.property_evaluate_ratingBar, "field 'mPropertyRatingBar'", RatingBar.class);
    target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.property_evaluate_commentTxt, "field 'mCommentTxt'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mIsAnonymityCheckBox = Utils.findRequiredViewAsType(source, R.id.property_evaluate_isAnonymityCheckBox, "field 'mIsAnonymityCheckBox'", CheckBox.class);
    target.tv_pkg_num_belnevia = Utils.findRequiredViewAsType(source, R.id.tv_pkg_num_belnevia, "field 'tv_pkg_num_belnevia'", ImageView.class);
    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so a repeated unbind fails at the null check.
    PropertyEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mPropertyRatingBar = null;
    target.mCommentTxt = null;
    target.mRvPic = null;
    target.mIsAnonymityCheckBox = null;
    target.tv_pkg_num_belnevia = null;
    target.iv_hint = null;
  }
}
