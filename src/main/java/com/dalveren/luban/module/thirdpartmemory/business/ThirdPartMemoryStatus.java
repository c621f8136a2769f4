/*
 * Shared static state: a counter that starts at zero and an enabled flag that starts false.
 */
package com.dalveren.luban.module.thirdpartmemory.business;

public final class ThirdPartMemoryStatus {
    public static int count = 0;
    public static boolean enabled;
}
