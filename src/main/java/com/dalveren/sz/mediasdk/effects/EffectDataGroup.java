/*
 * Holds one group of transition-effect data items along with a flag. It also holds a name when the
 * three-argument constructor is used; with the other constructor the name stays null.
 */
package com.dalveren.sz.mediasdk.effects;

import java.util.ArrayList;

public class EffectDataGroup {

    public EffectDataGroup(ArrayList<SSZTransitionEffectData> effectDataList, boolean flag) {
        this.effectDataList = effectDataList;
        this.flag = flag;
    }

    public EffectDataGroup(ArrayList<SSZTransitionEffectData> effectDataList, String name, boolean flag) {
        this.effectDataList = effectDataList;
        this.name = name;
        this.flag = flag;
    }

    public ArrayList<SSZTransitionEffectData> effectDataList;

    public String name;

    public boolean flag;

}
