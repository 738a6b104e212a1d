/*
 * Provides a two-layer drawable whose base color and darkening overlay are set independently.
 * setScrim turns a fraction into the overlay's alpha.
 */
package com.renrorex.lib;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

class ScrimDrawable extends LayerDrawable {
    ScrimDrawable() {
        super(createDrawable());
    }

    // Layer 0 holds the base color, layer 1 a black scrim drawn on top
    private static Drawable[] createDrawable() {
        Drawable drawable[] = new Drawable[2];
        drawable[0] = new ColorDrawable();
        drawable[1] = new ColorDrawable(Color.TRANSPARENT);
        return drawable;
    }

    public void setColor(int color) {
        ((ColorDrawable) getDrawable(0)).setColor(color);
    }

    /**
     * The alpha fraction is expected between 0 and 1. It is scaled to 255 and truncated, so 0.5
     * gives 127.
     */
    public void setScrim(float alpha) {
        ((ColorDrawable) getDrawable(1)).setColor(Color.argb((int) (255 * alpha), 0, 0, 0));
    }

}
