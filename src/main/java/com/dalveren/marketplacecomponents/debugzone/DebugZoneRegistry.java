/*
 * Holds one static weak reference to a component context, which does not keep it alive.
 */
package com.dalveren.marketplacecomponents.debugzone;

import com.dalveren.marketplacecomponents.core.FeatureComponentContext;

import java.lang.ref.WeakReference;

public final class DebugZoneRegistry {

    public static WeakReference<FeatureComponentContext> componentRef;
}
