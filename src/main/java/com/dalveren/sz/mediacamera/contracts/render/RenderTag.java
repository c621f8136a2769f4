/*
 * An empty marker interface; implementing it adds no methods.
 */
package com.dalveren.sz.mediacamera.contracts.render;

public interface RenderTag {
}
