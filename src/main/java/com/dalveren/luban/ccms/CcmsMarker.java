/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.dalveren.luban.ccms;

public interface CcmsMarker {
}
