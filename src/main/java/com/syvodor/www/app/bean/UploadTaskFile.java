/*
 * Getter-only result of an upload task: a success flag, an error code and message, and a nested
 * InfoBean describing the stored file. Each level has its own success flag, and nothing here ties
 * the two together.
 */
package com.syvodor.www.app.bean;

public class UploadTaskFile {

    /**
     * This errorCode is a String, unlike the int errorCode in UserCount.
     */
    private String errorCode;
    private String errorMessage;
    private InfoBean info;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public InfoBean getInfo() {
        return info;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * fsize, height and width are ints defaulting to 0, so a zero cannot be told apart from an
     * absent value.
     */
    public static class InfoBean {
        private int fsize;
        private String hash;
        private int height;
        private String imageURL;
        private String key;
        private boolean success;
        private int width;

        public int getFsize() {
            return fsize;
        }

        public String getHash() {
            return hash;
        }

        public int getHeight() {
            return height;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getKey() {
            return key;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getWidth() {
            return width;
        }
    }
}
