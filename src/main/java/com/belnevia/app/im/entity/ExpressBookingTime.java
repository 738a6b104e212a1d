/*
 * Carries bookable times in two shapes: a flat orderTimeLine for a single bookDate, and
 * dateTimeList, where each DateInfo pairs one date with its own slot list. The slot strings are
 * never parsed here, so formats such as "0830-1230" pass through as given.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class ExpressBookingTime {
        public List<String> orderTimeLine;
        public String bookDate;

        public List<String> getOrderTimeLine() {
            return orderTimeLine;
        }

        public void setOrderTimeLine(List<String> orderTimeLine) {
            this.orderTimeLine = orderTimeLine;
        }

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public List<DateInfo> getDateTimeList() {
            return dateTimeList;
        }

        public void setDateTimeList(List<DateInfo> dateTimeList) {
            this.dateTimeList = dateTimeList;
        }

        /**
         * Public like the other two fields, so a direct write and the setter reach the same list;
         * it may be null.
         */
        public List<DateInfo> dateTimeList;

        /**
         * Static, so it can be created without an enclosing ExpressBookingTime instance.
         */
        public static class DateInfo {
            /**
             * bookTimeStrList : ["0830-1230","0930-1330","1530-1730"]
             */
            private String bookDateStr;
            private List<String> bookTimeStrList;

            public String getBookDateStr() {
                return bookDateStr;
            }

            public void setBookDateStr(String bookDateStr) {
                this.bookDateStr = bookDateStr;
            }

            public List<String> getBookTimeStrList() {
                return bookTimeStrList;
            }

            public void setBookTimeStrList(List<String> bookTimeStrList) {
                this.bookTimeStrList = bookTimeStrList;
            }
        }
    }
