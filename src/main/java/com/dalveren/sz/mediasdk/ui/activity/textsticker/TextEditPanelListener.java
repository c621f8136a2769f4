/*
 * Resizes and repositions the text editor when a panel opens or closes. On show, it stores the
 * panel height in TextEditView's static bottomMargin, shrinks the edit container to the window
 * space left above the panel, color picker and done view, and lifts the picker above the panel. On
 * hide it clears interceptDraw and drops the picker back; other state values do nothing.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class TextEditPanelListener implements PanelStateWatcher.PanelStateListener {

    public final TextEditView editView;

    public TextEditPanelListener(TextEditView textEditView) {
        editView = textEditView;
    }

    /**
     * @param i     height of the opened panel
     * @param state 1 when the panel is shown, 0 when it is hidden
     */
    @Override
    public void onPanelStateChanged(int i, int state) {
        if (state == 1) {
            editView.editText.interceptDraw = true;
            TextEditView.bottomMargin = i;
            int height = editView.editWindow.getHeight();
            float f = TextEditView.bottomMargin;

            // Fit the edit container between the panel, the color picker and the done button
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editView.editContainer.getLayoutParams();
            int pickerHeight = editView.pickerContainer.getHeight();
            MediaUtils.logInfo("TextEditView", "setEtContainerSize: colorPickerContainerFlHeight = " + pickerHeight);
            int doneHeight = editView.doneView.getHeight();
            MediaUtils.logInfo("TextEditView", "setEtContainerSize: doneHeight = " + doneHeight);
            float windowHeight = height;
            // Example: a 2000 px window, an 800 px panel, a 150 px picker and a 100 px done view
            // leave 2000 - 800 - 150 - 100 = 950 px for the container, which also caps the edit
            // text height.
            int containerHeight = layoutParams.height = (int) (windowHeight - f - pickerHeight - doneHeight);
            editView.editContainer.setLayoutParams(layoutParams);
            editView.editText.setMaxHeight(containerHeight);

            TextEditInfo editInfo = editView.editInfo;
            // With no info or empty text, scale, rotation, translation and size are reset;
            // existing text keeps its current placement.
            if (editInfo == null || TextUtils.isEmpty(editInfo.getText())) {
                // Reset the edit text to its default position in the middle of the free area
                float panelHeight = TextEditView.bottomMargin;
                int defaultPickerHeight = editView.pickerContainer.getHeight();
                float defaultDoneHeight = editView.doneView.getHeight();
                // The expression reduces to (panel + picker + done) / 2 - done; with the numbers
                // above that is (800 + 150 + 100) / 2 - 100 = 425, and the text is moved up by
                // that amount.
                float etTranslationY = (windowHeight - (windowHeight - panelHeight - defaultPickerHeight - defaultDoneHeight)) / 2.0F - defaultDoneHeight;
                MediaUtils.logInfo("TextEditView", "setEditTextDefaultPos: etTranslationY = " + etTranslationY);
                editView.editText.setScaleY(1.0F);
                editView.editText.setScaleX(1.0F);
                editView.editText.setRotation(0.0F);
                editView.editText.setTranslationX(0.0F);
                editView.editText.setTranslationY(-etTranslationY);
                editView.editText.setTextSize(28.0F);
                MediaUtils.logInfo("TextEditView", "etTranslationY: " + etTranslationY);
            }
            editView.pickerContainer.setTranslationY(-TextEditView.bottomMargin);
            editView.pickerContainer.setVisibility(View.VISIBLE);
            MediaUtils.logInfo("TextEditView", "Hight: " + TextEditView.bottomMargin);
        } else if (state == 0) {
            editView.editText.interceptDraw = false;
            editView.pickerContainer.setTranslationY(0.0F);
        }
    }
}
