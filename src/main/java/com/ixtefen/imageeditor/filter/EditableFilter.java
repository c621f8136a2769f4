package com.ixtefen.imageeditor.filter;

import com.ixtefen.imageeditor.ImageEditor;
import com.ixtefen.imageeditor.undo.UndoManager;
import com.dalveren.app.ui.image.editor.EditorUndoListener;

import java.util.HashMap;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

abstract public class EditableFilter {
    /**
     * currentState is the state the filter shows now; baseState is the
     * state last committed (commit sets it to currentState). When a filter
     * is created, both are set to the state returned by createState().
     */
    public FilterParams currentState;
    public FilterParams baseState;
    public ActionFactory actionFactory;

    public final ImageEditor editor;
    public final UndoManager undoManager;

    public EditableFilter (ImageEditor editor, UndoManager undoManager) {
        this.editor = editor;
        this.undoManager = undoManager;
        // Both fields start as the same object. createState() runs here, before any subclass
        // constructor body, so it must not rely on subclass fields.
        currentState = baseState = createState();
        actionFactory = new ActionFactory() {
            @Override
            public Action create() {
                // create() commits as soon as the action is created, not when apply() later runs.
                commit();
                return new Action() {
                    @Override
                    public void apply() {
                        // Push a copy of the current state onto the undo stack and drop the redo history
                        FilterParams state = currentState;
                        UndoManager manager = EditableFilter.this.undoManager;
                        FilterType type = getType();
                        // The copy has its own map but shares the stored values. A null
                        // currentState pushes null.
                        FilterParams snapshot = state == null ? null : new FilterParams(state);
                        Stack<FilterType> undoTypes = manager.undoTypes;
                        HashMap<FilterType, Stack<FilterParams>> undoStates = manager.undoStates;
                        // Each filter type gets its own stack, created the first time that type is
                        // pushed.
                        if (undoStates.containsKey(type)) {
                            undoStates.get(type).push(snapshot);
                        } else {
                            Stack<FilterParams> stack = new Stack<>();
                            stack.push(snapshot);
                            undoStates.put(type, stack);
                        }
                        undoTypes.push(type);
                        // Any new action empties both redo collections, so redo is disabled right
                        // after.
                        manager.redoTypes.clear();
                        manager.redoStates.clear();
                        UndoManager.Listener listener = manager.listener;
                        if (listener != null) {
                            manager.undoTypes.size();
                            // A listener that is not an EditorUndoListener throws
                            // ClassCastException here.
                            EditorUndoListener view = (EditorUndoListener) listener;
                            view.setRedoEnabled(false);
                            view.setUndoEnabled(true);
                        }
                    }
                };
            }
        };
    }

    public abstract void commit();

    public abstract void setBase(FilterParams state);

    public abstract void setCurrent(FilterParams state);

    public abstract void reset();

    public abstract FilterParams createState();

    public abstract GPUImageFilter createGpuFilter(FilterParams state);

    public abstract FilterType getType();

    /**
     * @return the number of steps of this filter; each step corresponds to
     * a state returned by {@link #getState(int)}.
     ***/
    public abstract int getStepCount();

    /**
     * @param targetStep the step to get the state for
     * @return the state for the specified step.
     */
    public abstract FilterParams getState(int targetStep);

    /**
     * Removes this filter from the editor's filter tracker.
     */
    public void removeFromTracker() {
        FilterTracker tracker = editor.filterTracker;
        FilterType type = getType();
        switch (type) {
            // FOCUS_BLUR only clears pendingFilter and stays in filtersByType.
            case FOCUS_BLUR:
                tracker.pendingFilter = null;
                break;
            // CROP clears lastFilter and then falls through, so it is also removed from
            // filtersByType.
            case CROP:
                tracker.lastFilter = null;
                // fall through
            default:
                tracker.filtersByType.remove(type);
        }
    }
}
