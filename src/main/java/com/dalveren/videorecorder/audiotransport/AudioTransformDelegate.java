/*
 * Tries three ways of cutting the audio clip in a fixed order and keeps the first that works: an
 * FFmpeg command, a decode and re-encode, then a raw AAC copy. prepareTransform only builds the
 * list, so it must run before transform. transform prepares and runs each candidate in turn,
 * releases each one that fails and stops at the first success. release frees every candidate still
 * in the list, including the successful one, and then empties it.
 */
package com.dalveren.videorecorder.audiotransport;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioTransformDelegate implements AudioTransform {

    public final AudioTransportParams params;
    public List<AudioTransform> transforms;

    public AudioTransformDelegate(AudioTransportParams param) {
        this.params = param;
        transforms = new ArrayList<>();
    }

    @Override
    public boolean prepareTransform() {
        transforms.add(new AudioFfmpegTransform(params));
        transforms.add(new AudioResampleTransform(params));
        transforms.add(new AudioCopyTransform(params));

        return true;
    }

    @Override
    public boolean transform() {
        boolean succ = false;
        int count = transforms.size();
        for (int i=0; i<count; i++) {
            AudioTransform transform = transforms.get(i);
            // A candidate succeeds only when both prepare and transform return true; if prepare
            // fails, transform is not called.
            if (transform.prepareTransform()
                    && transform.transform()) {
                MediaUtils.logInfo(getName(), "use " + transform.getName() + " split success");
                succ = true;
                break;
            } else {
                MediaUtils.logInfo(getName(), "use " + transform.getName() + " failed");
                transform.release();
            }
        }
        return succ;
    }

    @Override
    public String getName() {
        return "SSZAudioTransformDelegate";
    }

    @Override
    public void release() {
        for (int i=0; i<transforms.size(); i++) {
            AudioTransform transform = transforms.get(i);
            transform.release();
        }
        transforms.clear();
    }
}
