/*
 * Sorts voiceover entries by ascending start time, and a null on either side compares equal. The
 * millisecond difference is narrowed to int for its sign, and non-voiceover objects fail the cast.
 */
package com.dalveren.sz.mediasdk.ui.util;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.Comparator;

public class VoiceoverStartTimeComparator implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        if (null != o && null != t1) {
            SSZMediaVoiceoverData param1 = (SSZMediaVoiceoverData) o;
            SSZMediaVoiceoverData param2 = (SSZMediaVoiceoverData) t1;
            return (int) (param1.getStartMillTime() - param2.getStartMillTime());
        }
        return 0;
    }
}
