package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * Equality and hash use all six public, mutable ints. Changing any of them after the key is put in
 * a hash collection leaves it in the wrong bucket.
 */
public class SextupleKey {
    @SPSerializedName("O0")
    public int first;

    @SPSerializedName("O1")
    public int second;

    @SPSerializedName("O2")
    public int third;

    @SPSerializedName("O3")
    public int fourth;

    @SPSerializedName("O4")
    public int fifth;

    @SPSerializedName("O5")
    public int sixth;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SextupleKey that = (SextupleKey) o;
        return first == that.first &&
                second == that.second &&
                third == that.third &&
                fourth == that.fourth &&
                fifth == that.fifth &&
                sixth == that.sixth;
    }

    @Override
    public int hashCode() {
        int[] keys = new int[]{first, second, third, fourth, fifth, sixth};
        int hash = 1;
        for (int key : keys) {
            // A 31-multiplier fold seeded with 1, wrapping on int overflow. All six fields zero
            // gives 31^6 = 887503681.
            hash = 31 * hash + key;
        }
        return hash;
    }
}
