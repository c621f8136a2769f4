package com.dalveren.app.ui.image.editor;

import com.ixtefen.imageeditor.undo.UndoManager;

/**
 * The image editor's view as the undo history sees it: turns its undo and redo buttons on or off.
 */
public interface EditorUndoListener extends UndoManager.Listener {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
