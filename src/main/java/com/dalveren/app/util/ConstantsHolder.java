/*
 * Final class with no members, so it holds no constants or state.
 */
package com.dalveren.app.util;

public final class ConstantsHolder {
}
