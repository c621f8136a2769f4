/*
 * Mutable holder for a beauty effect's type, mode, name bytes and strength, with plain getters and
 * setters.
 */
package com.sensetime.stmobile.model;

public class STEffectBeautyInfo {
    public int type;
    public int mode;
    /**
     * Starts as a 256-byte buffer; setName replaces the array reference rather than copying it, so
     * the caller and this object share the array.
     */
    public byte[] name = new byte[256];
    public float strength;

    public int getMode() {
        return mode;
    }

    public byte[] getName() {
        return name;
    }

    public float getStrength() {
        return strength;
    }

    public int getType() {
        return type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The name bytes are left out; only type, mode and strength are printed.
        return "STEffectBeautyInfo{" +
                "type=" + type +
                ", mode=" + mode +
                ", strength=" + strength +
                '}';
    }
}
