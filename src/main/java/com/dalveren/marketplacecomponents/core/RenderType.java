/*
 * Lists the two render types a component can take: NATIVE and RN.
 */
package com.dalveren.marketplacecomponents.core;

public enum RenderType {
    NATIVE,
    RN
}
