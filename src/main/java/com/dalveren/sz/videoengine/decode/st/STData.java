package com.dalveren.sz.videoengine.decode.st;

import java.util.Map;

/**
 * The part description (name.json) of a packed PNG sequence: its parts by name.
 */
public class STData {
    public Map<String, STPart> parts;
}
