package com.dalveren.sz.sargeras;

/**
 * A first-in first-out queue of linked nodes, safe across threads. dequeue(timeout) waits for a
 * node up to the timeout in milliseconds.
 */
public class SSPEditorSerialQueue<T> {
    private SSPEditorLinkedNode<T> head;
    private SSPEditorLinkedNode<T> tail;

    public synchronized void enqueue(SSPEditorLinkedNode<T> node) {
        node.next = null;
        if (tail == null) {
            head = tail = node;
        } else {
            tail.next = node;
            tail = node;
        }
        notifyAll();
    }

    /** The first node, or null when the queue is empty. */
    public synchronized SSPEditorLinkedNode<T> dequeue() {
        SSPEditorLinkedNode<T> node = head;
        if (node != null) {
            head = node.next;
            if (head == null) tail = null;
            node.next = null;
        }
        return node;
    }

    /** The first node, waiting up to timeoutMs for one; null when none came. */
    public synchronized SSPEditorLinkedNode<T> dequeue(long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (head == null) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
        return dequeue();
    }

    public synchronized void clearAll() {
        head = tail = null;
    }

    /** Removes every node whose item compares equal (compareTo == 0) to target, or equals it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void deleteTargetItem(Object target) {
        SSPEditorLinkedNode<T> prev = null;
        SSPEditorLinkedNode<T> node = head;
        while (node != null) {
            T item = node.getItem();
            boolean match = item == target || (item != null && item.equals(target))
                    || (item instanceof Comparable && ((Comparable) item).compareTo(target) == 0);
            SSPEditorLinkedNode<T> next = node.next;
            if (match) {
                if (prev == null) head = next; else prev.next = next;
                if (node == tail) tail = prev;
                node.next = null;
            } else {
                prev = node;
            }
            node = next;
        }
    }
}
