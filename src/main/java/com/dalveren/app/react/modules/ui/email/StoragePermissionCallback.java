package com.dalveren.app.react.modules.ui.email;

import com.dalveren.app.helper.PermissionHelper;

/**
 * Saves the composer's image once storage access is granted; when the user declines, the pending
 * compose request resolves with the status result and no mail is opened.
 */
public final class StoragePermissionCallback implements PermissionHelper.PermissionCallback {

    public final EmailHelper helper;
    public final String imageUrl;
    public final String imageFilename;

    public StoragePermissionCallback(EmailHelper helper, String imageUrl, String imageFilename) {
        this.helper = helper;
        this.imageUrl = imageUrl;
        this.imageFilename = imageFilename;
    }

    @Override
    public void onPopupPositive() {
    }

    @Override
    public void onPopupNegative() {
        if (helper.pendingPromise != null) {
            helper.sendStatus(helper.pendingPromise);
            helper.pendingPromise = null;
        }
    }

    @Override
    public void permissionAction() {
        helper.saveImageInteractor.saveImage(imageUrl, imageFilename, true);
    }
}
