/*
 * Single-method contract for objects that take data of type T.
 */
package com.dalveren.app.ui.base;

public interface Bindable<T> {

    void bind(T data);
}
