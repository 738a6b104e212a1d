/*
 * Declares a class with no fields, methods or supertype.
 */
package com.belnevia.app.im.activity.adpater;

public class HomeRecyclerAdapter
{
}
