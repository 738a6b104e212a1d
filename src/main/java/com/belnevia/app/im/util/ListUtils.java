/*
 * Null-or-empty check for lists, handed straight to CollectionUtil.isEmpty.
 */
package com.belnevia.app.im.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return CollectionUtil.isEmpty(list);
    }
}
