package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

/**
 * print does not return the outcome. The outcome is read back later from the activity result
 * through parseActivityResult.
 */
public interface PrinterController {

    /**
     * Initiate a print operation.
     *
     * @param activity The current activity.
     * @param request Spec describing the print operation.
     */
    void print(Activity activity, PrintDocumentRequest request);

    /**
     * Parses the result of a finished activity.
     *
     * @param requestCode The request code passed to startActivityForResult.
     * @param resultCode The result code of the finished activity.
     * @param data The data returned from the finished activity.
     * @return The result of the print operation.
     */
    PrintResult parseActivityResult(int requestCode, int resultCode, Intent data);

}
