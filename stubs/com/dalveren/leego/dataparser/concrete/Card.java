// Stand-in for the card-layout engine's card (the engine is not served by any registry): one component of the page,
// parsed from its JSON ({"id", "type", "style", "items": [...]}), with its cells in order.
package com.dalveren.leego.dataparser.concrete;

import com.dalveren.leego.structure.BaseCell;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A card: its id and type ("container-oneColumn", ...), its style and its cells. */
public class Card {

    public String id;

    public String stringType;

    public Style style;

    public JSONObject extras = new JSONObject();

    public final List<BaseCell> cells = new ArrayList<>();

    /** What lays the card out; a plain vertical list has none (null). */
    public Object layoutHelper;
}
