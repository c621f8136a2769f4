package com.dalveren.sz.sargeras;

/**
 * A node of SSPEditorSerialQueue holding one item.
 */
public class SSPEditorLinkedNode<T> {
    private final T item;
    SSPEditorLinkedNode<T> next;

    public SSPEditorLinkedNode(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
