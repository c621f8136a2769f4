package com.dalveren.app.util

/** The kind of a JSON value: a null, one of the three primitive kinds, or anything else. */
enum class JsonType {
    Null,
    Boolean,
    Number,
    String,
    Unsupported
}
