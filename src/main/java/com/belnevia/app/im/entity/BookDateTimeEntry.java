/*
 * Pairs one booking date string with the list of time-slot strings offered on that date.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class BookDateTimeEntry {
    public String bookDateStr;
    //   "bookTimeStrList": ["08:00 - 09:00", "11:00 - 12:00", "12:00 - 13:00", "13:00 - 14:00"]
    public List<String> bookTimeStrList;
}
