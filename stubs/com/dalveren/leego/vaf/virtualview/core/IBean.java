// Stand-in for the virtual-view bean type of the card-layout engine (the engine is not served by any registry).
package com.dalveren.leego.vaf.virtualview.core;

/** Custom logic a template names by key; registered with the BeanManager. */
public interface IBean {
}
