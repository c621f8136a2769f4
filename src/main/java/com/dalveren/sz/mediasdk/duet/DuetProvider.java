/*
 * Marker interface with no methods; DuetVideoProvider implements it.
 */
package com.dalveren.sz.mediasdk.duet;

public interface DuetProvider {

}
