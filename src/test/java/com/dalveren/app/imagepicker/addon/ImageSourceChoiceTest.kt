package com.dalveren.app.imagepicker.addon

import com.dalveren.app.ui.dialog.ItemChoiceForwarder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Test

/** The image picker's source dialog (camera, gallery), wired as ShopeeImagePickerProvider wires it. */
class ImageSourceChoiceTest {

    @Test
    fun camera_resumes_the_pick_with_true_and_gallery_with_false() {
        val chosen = runBlocking {
            listOf(0, 1).map { position ->
                suspendCancellableCoroutine<Boolean?> {
                    ItemChoiceForwarder(ChoiceContinuationCallback(it)).onSelection(null, null, position, "")
                }
            }
        }
        assertEquals(listOf(true, false), chosen)
    }
}
