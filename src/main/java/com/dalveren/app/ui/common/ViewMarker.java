/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.dalveren.app.ui.common;

public interface ViewMarker {

}
