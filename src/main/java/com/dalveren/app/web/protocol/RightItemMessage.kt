package com.dalveren.app.web.protocol

/**
 * An item of a page's right-hand action menu: its kind (e.g. "button"), the key the page's
 * handler acts on (e.g. "search", "block", "report") and its label.
 */
class RightItemMessage(val type: String?, val key: String?, val text: String?) {

    /** An item known only by its key. */
    constructor(key: String?) : this(null, key, null)
}
