package com.dalveren.spspdt.constants;

/**
 * These are compile-time constants, inlined into callers; recompile users after changing a value.
 */
public final class NumericLimits {

    public static final int numberConstant1 = 400;

    public static final int numberConstant2 = 1;

    public static final int numberConstant3 = 0;

    public static final int numberConstant4 = 75;

    public static final int numberConstant5 = 1813;

}
