/*
 * A FilePickerBase built on a FilePickerImpl2 for the given context.
 */
package com.dalveren.addon.filepicker.impl

import com.dalveren.addon.filepicker.FilePickerBase
import com.dalveren.core.context.ComponentContext

class FilePickerImpl(baseContext: ComponentContext) : FilePickerBase(FilePickerImpl2(baseContext))
