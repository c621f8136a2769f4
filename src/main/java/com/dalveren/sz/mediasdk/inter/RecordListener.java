package com.dalveren.sz.mediasdk.inter;

/**
 * What the MP4 muxer (Mp4MuxerWriter) holds to report a recording's progress and end. The camera's
 * CameraRecordListener is the one kind handed in; the muxer casts to it to post progress and
 * completion on its dispatcher, so this type itself declares nothing.
 */
public interface RecordListener {
}
