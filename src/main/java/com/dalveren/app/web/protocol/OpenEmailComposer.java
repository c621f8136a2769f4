package com.dalveren.app.web.protocol;

import android.text.TextUtils;

/**
 * A page's request to open the email composer: the recipients, subject and body of the mail, and
 * optionally an image (its url and the file name it is saved under) to attach.
 */
public class OpenEmailComposer {
    private String[] recipients;
    private String subject;
    private String body;
    private String imageUrl;
    private String imageFilename;

    public String[] getRecipients() {
        return recipients == null ? new String[0] : recipients;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    /** True when the mail carries an image, which is saved to the device before it is attached. */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }
}
