/*
 * A HashMap from string keys to string values that adds no behaviour and keeps no fixed key order.
 */
package com.belnevia.app.im.entity;

import java.util.HashMap;

public class BelneViaParam extends HashMap<String,String> {
}
