/*
 * Base for named template processors: process takes an action, a map of values and the parser and
 * returns the resulting JsonTemplate, while getName gives the processor's name.
 */
package com.dalveren.marketplacecomponents.jsont.processors;

import com.dalveren.marketplacecomponents.jsont.JsonTAction;
import com.dalveren.marketplacecomponents.jsont.JsonTParser;
import com.dalveren.marketplacecomponents.jsont.JsonTemplate;

import java.util.Map;

public abstract class JsonProcessor {

    public abstract String getName();

    public abstract JsonTemplate process(JsonTAction jsonTAction, Map<String, ? extends Object> map, JsonTParser jsonTParser);
}
