/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalveren.sz.videoengine.contracts;

public class DecodeOutput {
}
