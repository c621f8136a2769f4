package com.dalveren.intercom.error

/** Thrown when an optional module that a caller needs is not installed. */
class ModuleNotFoundException : Exception()
