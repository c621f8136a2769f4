/*
 * Maps the request's icon type to a drawable and shows a ToastMessage with the request's message.
 */
package com.dalveren.addon.toast.impl;

import android.content.Context;

import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.proto.ToastRequest;
import com.dalveren.ar.R;
import com.dalveren.design.toast.ToastMessage;

public class ToastProviderImpl
        implements ToastProvider
{
    @Override
    public void showToast(Context context, ToastRequest request)
    {
        Integer iconType = null;
        if (request.getIconType() != null) {
            // Matching is exact and case-sensitive. Only success and failure get drawables; any
            // other string or a null type leaves iconType null, which is passed as the icon.
            switch (request.getIconType()) {
                case "success":
                    iconType = R.drawable.ic_notice_successful;
                    break;
                case "failure":
                    iconType = R.drawable.ic_notice_error;
                    break;
            }
        }

        ToastMessage toastMessage = new ToastMessage(request.getMessage(), iconType);
        toastMessage.show();
    }
}
