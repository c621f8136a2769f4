package com.dalveren.app.data.viewmodel.chat;

/**
 * An image sent in a chat (type 1): the image and its thumbnail on the file server, the
 * thumbnail's size, and whether the image holds a QR code the app does not know (masked until
 * the user opens it anyway).
 */
public class ChatImageMessage extends ChatMessage {
    private String imageUrl;
    private String thumbUrl;
    private int thumbWidth;
    private int thumbHeight;
    private int fileServerId;
    private boolean unknownQrCode;
    private boolean hideOpenAnywayBtn;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public int getFileServerId() {
        return fileServerId;
    }

    public void setFileServerId(int fileServerId) {
        this.fileServerId = fileServerId;
    }

    public boolean isUnknownQrCode() {
        return unknownQrCode;
    }

    public boolean getUnknownQrCode() {
        return unknownQrCode;
    }

    public void setUnknownQrCode(boolean unknownQrCode) {
        this.unknownQrCode = unknownQrCode;
    }

    /** The flag as the converters hand it over: 1 for true. */
    public void setUnknownQrCode(int unknownQrCode) {
        this.unknownQrCode = unknownQrCode == 1;
    }

    public boolean isHideOpenAnywayBtn() {
        return hideOpenAnywayBtn;
    }

    public void setHideOpenAnywayBtn(boolean hideOpenAnywayBtn) {
        this.hideOpenAnywayBtn = hideOpenAnywayBtn;
    }
}
