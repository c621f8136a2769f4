/*
 * Serializable holder for one sticker's id, image URL and type, all kept as strings, with plain
 * getters and setters and a toString that prints all three fields.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import java.io.Serializable;

public class SSZMediaStickerModel implements Serializable {

        private String stickUrl;
        private String stickerId;
        private String stickerType;

        public String getStickUrl() {
            return stickUrl;
        }

        public String getStickerId() {
            return stickerId;
        }

        public void setStickUrl(String stickUrl) {
            this.stickUrl = stickUrl;
        }

        public void setStickerId(String stickerId) {
            this.stickerId = stickerId;
        }

        public String getStickerType() {
            return stickerType;
        }

        public void setStickerType(String stickerType) {
            this.stickerType = stickerType;
        }

        /**
         * Prints stickerId first, then stickUrl, then stickerType, which differs from the
         * declaration order; any null field appears as null.
         */
        @Override
        public String toString() {
            return "SSZMediaStickerModel{" +
                    "stickerId='" + stickerId + '\'' +
                    ", stickUrl='" + stickUrl + '\'' +
                    ", stickerType='" + stickerType + '\'' +
                    '}';
        }
}
