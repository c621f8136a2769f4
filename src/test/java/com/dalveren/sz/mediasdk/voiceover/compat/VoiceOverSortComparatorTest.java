package com.dalveren.sz.mediasdk.voiceover.compat;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Saving the voice-overs orders them by file path, then by start time; unnamed ones come first. */
public class VoiceOverSortComparatorTest {

    @Test
    public void saved_voiceovers_are_ordered_by_path_then_start() {
        SSZMediaVoiceoverData secondFile = new SSZMediaVoiceoverData("/vo/b.aac", 500, 1500);
        SSZMediaVoiceoverData firstFileLate = new SSZMediaVoiceoverData("/vo/a.aac", 7000, 8000);
        SSZMediaVoiceoverData firstFileEarly = new SSZMediaVoiceoverData("/vo/a.aac", 2000, 3000);
        SSZMediaVoiceoverData unnamed = new SSZMediaVoiceoverData("", 9000, 10000);
        List<SSZMediaVoiceoverData> saved =
                new ArrayList<>(Arrays.asList(secondFile, firstFileLate, unnamed, firstFileEarly));

        Collections.sort(saved, VoiceOverSortComparator.Companion.getComparator());

        assertEquals(Arrays.asList(unnamed, firstFileEarly, firstFileLate, secondFile), saved);
    }
}
