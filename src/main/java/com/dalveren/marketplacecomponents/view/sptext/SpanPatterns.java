/*
 * Shared regular expressions for span elements, their open and close tags, and style attributes in
 * markup.
 */
package com.dalveren.marketplacecomponents.view.sptext;

import kotlin.text.Regex;

public final class SpanPatterns {

    public static final SpanPatterns instance         = null;
    public static final Regex        spanPattern      = new Regex("<span.*?</span>");
    /**
     * Greedy: the match runs to the last quote in the input, not the first closing quote.
     */
    public static final Regex        styleAttrPattern = new Regex("style=\".*\"");
    public static final Regex        spanTagPattern   = new Regex("<(span|/span).*?>");

}
