/*
 * An empty class with no fields or methods of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class EmptyHolder {
}
