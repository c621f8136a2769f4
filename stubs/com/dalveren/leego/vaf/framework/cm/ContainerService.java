// Stand-in for the virtual-view container service of the card-layout engine (the engine and its template renderer
// are not served by any registry). Plain: no template is rendered, so a container holds one empty virtual view that
// carries its data; the cells' own code then finds no named child views.
package com.dalveren.leego.vaf.framework.cm;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Container;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

import java.util.HashMap;
import java.util.Map;

/** Makes the container views of template types. */
public class ContainerService {

    private final VafContext vafContext;
    private final Map<String, Integer> typeIds = new HashMap<>();

    public ContainerService(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public View getContainer(String type) {
        return getContainer(type, true);
    }

    /** A new container for the template type; layoutParams false leaves its layout params to the caller. */
    public View getContainer(String type, boolean layoutParams) {
        Integer id = typeIds.get(type);
        if (id == null) {
            id = typeIds.size() + 1;
            typeIds.put(type, id);
        }
        Container container = new Container(vafContext.forViewConstruction(), id);
        container.setVirtualView(new ViewBase(vafContext, new ViewCache()));
        if (layoutParams) {
            container.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return container;
    }
}
