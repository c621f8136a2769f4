package com.ixtefen.imageeditor.undo;

import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;

import java.util.HashMap;
import java.util.Stack;

/**
 * The editor's undo and redo history: the order of the changed filter types and, per type, the
 * stack of its earlier states. The listener (the editor's view) is told when undo or redo becomes
 * possible.
 */
public class UndoManager {
    public final Stack<FilterType> undoTypes = new Stack<>();
    public final HashMap<FilterType, Stack<FilterParams>> undoStates = new HashMap<>();
    public final Stack<FilterType> redoTypes = new Stack<>();
    public final HashMap<FilterType, Stack<FilterParams>> redoStates = new HashMap<>();
    public Listener listener;

    /** Implemented by the view that shows the undo and redo buttons. */
    public interface Listener {
    }
}
