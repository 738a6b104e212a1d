/*
 * Subclasses AppBarLayout.Behavior with no changes, so it acts exactly like the base behavior.
 */
package com.belnevia.app.im.view.behaviors;

import android.support.design.widget.AppBarLayout;

public class ToolBarBehavior extends AppBarLayout.Behavior{

}
