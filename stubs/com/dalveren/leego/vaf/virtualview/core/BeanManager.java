// Stand-in for the virtual-view bean registry of the card-layout engine (the engine is not served by any registry).
package com.dalveren.leego.vaf.virtualview.core;

import java.util.concurrent.ConcurrentHashMap;

/** The bean classes templates may name, by key. */
public class BeanManager {

    private final ConcurrentHashMap<String, Class<? extends IBean>> beans = new ConcurrentHashMap<>();

    public void register(String name, Class<? extends IBean> clz) {
        if (name != null && clz != null) {
            beans.put(name, clz);
        }
    }

    public Class<? extends IBean> getBean(String name) {
        return name == null ? null : beans.get(name);
    }
}
