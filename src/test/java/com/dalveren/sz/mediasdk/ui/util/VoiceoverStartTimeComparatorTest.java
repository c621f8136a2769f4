package com.dalveren.sz.mediasdk.ui.util;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The audio pass lays the recorded voice-overs on the timeline in the order they start. */
public class VoiceoverStartTimeComparatorTest {

    @Test
    @SuppressWarnings("unchecked")
    public void voiceovers_are_laid_out_by_start_time() {
        SSZMediaVoiceoverData late = new SSZMediaVoiceoverData("/vo/late.aac", 9000, 10500);
        SSZMediaVoiceoverData first = new SSZMediaVoiceoverData("/vo/first.aac", 0, 2000);
        SSZMediaVoiceoverData middle = new SSZMediaVoiceoverData("/vo/middle.aac", 4200, 5000);
        List<SSZMediaVoiceoverData> recorded = new ArrayList<>(Arrays.asList(late, first, middle));

        Collections.sort(recorded, new VoiceoverStartTimeComparator());

        assertEquals(Arrays.asList(first, middle, late), recorded);
    }
}
