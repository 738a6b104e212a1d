/*
 * Holds HTTP result codes and app error codes, grouping error codes into segments by dropping
 * their last two digits so a whole segment can be tested at once.
 */
package com.belnevia.app.im.common;

/**
 * Http状态码
 */
public final class StatusCode {
    /**
     * 结果返回
     */
    public static final class ResultCode {
        public static final int OK = 200;
        public static final int FAILURE = 400;
    }

    /**
     * 异常
     */
    public static final class AppErrorCode {
        /**
         * Token 过期（统一）
         */
        public final static int TOKEN_EXPIRED = 102030;
        /**
         * token 过期段（统一）
         */
        public final static int TOKEN_EXPIRED_SEGMENT = 1020;

        /**
         * 返回错误码所在段
         *
         * @param code 错误码
         * @return 错误码所在段
         */
        public static int getErrorCodeSegment(int code) {
            // Integer division: 102030 / 100 gives 1020, and so does 102099.
            return code / 100;
        }

        /**
         * token 是否过期
         *
         * @param code 错误码
         */
        public static boolean isTokenExpired(int code) {
            return TOKEN_EXPIRED_SEGMENT == getErrorCodeSegment(code);
        }

        public static boolean isTokenExpired(String code){
            try {
                int codeNum = Integer.valueOf(code);
                return TOKEN_EXPIRED_SEGMENT == getErrorCodeSegment(codeNum);
            }catch (NumberFormatException e){
                // Non-numeric text, and null, which Integer.valueOf also rejects with this
                // exception, count as not expired.
                return false;
            }
        }

    }
}
