/*
 * Fills IndexActivityAdapter's bound view fields from a view tree for ButterKnife, and later
 * clears them. bind runs when the adapter calls ButterKnife.bind, and unbind resets the same six
 * fields.
 */
package com.belnevia.app.im.activity.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;

public class IndexActivityAdapter$$ViewBinder<T extends IndexActivityAdapter> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.main_menuGridView, "field 'mMenuGridView'");
        target.mMenuGridView = finder.castView(view, R.id.main_menuGridView, "field 'mMenuGridView'");

        view = (View) finder.findRequiredView(source, R.id.main_property_evaluate_btn, "field 'mPropertyEvaluateBtn'");
        // No castView is needed here because the target field is declared as a plain View. The
        // same holds for the indicator and the call button.
        target.mPropertyEvaluateBtn = view;

        view = (View) finder.findRequiredView(source, R.id.main_property_evaluate_clickableIndicator, "field 'mPropertyClickableIndicator'");
        target.mPropertyClickableIndicator = view;
        view = (View) finder.findRequiredView(source, R.id.main_property_evaluate_title2, "field 'mPropertyTitle2Txt'");
        target.mPropertyTitle2Txt = finder.castView(view, R.id.main_property_evaluate_title2, "field 'mPropertyTitle2Txt'");
        view = (View) finder.findRequiredView(source, R.id.main_property_evaluate_ratingBar, "field 'mPropertyRatingBar'");
        target.mPropertyRatingBar = finder.castView(view, R.id.main_property_evaluate_ratingBar, "field 'mPropertyRatingBar'");


        view = (View) finder.findRequiredView(source, R.id.main_property_callBtn, "field 'mPropertyCallBtn'");
        target.mPropertyCallBtn = view;
    }

    @Override
    public void unbind(T target) {
        target.mMenuGridView = null;


        target.mPropertyEvaluateBtn = null;
        target.mPropertyClickableIndicator = null;

        target.mPropertyTitle2Txt = null;
        target.mPropertyRatingBar = null;


        target.mPropertyCallBtn = null;
    }
}
