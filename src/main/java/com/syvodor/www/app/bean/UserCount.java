/*
 * Getter-only result with a success flag, an int error code, an error message and a nested
 * InfoBean of three counts.
 */
package com.syvodor.www.app.bean;

public class UserCount {
    private boolean success;
    private int errorCode;
    private String errorMessage;
    private InfoBean info;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Counts are ints defaulting to 0, so an unset count reads the same as a real zero, and info
     * itself is null until filled.
     */
    public static class InfoBean {
        private int couponCount;
        private int giftCount;
        private int taskCount;

        public int getGiftCount() {
            return giftCount;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getTaskCount() {
            return taskCount;
        }


    }
}
