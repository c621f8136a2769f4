package com.ixtefen.rnrecyclerview.library.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps view type names to the int view types RecyclerView works with: the int is the name's index.
 */
public class ViewTypeSource {

    public final List<String> typeNames = new ArrayList<>();

    /** The index of the name, adding it on first use. */
    public int indexOf(String typeName) {
        int index = typeNames.indexOf(typeName);
        if (index < 0) {
            typeNames.add(typeName);
            index = typeNames.size() - 1;
        }
        return index;
    }
}
