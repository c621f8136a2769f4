/*
 * Feeds frames of a video file into the renderer. It builds a TextureFrameDecoder once the clip
 * comes within one second of playback, optionally wrapped in a DecoderHandler on its own
 * HandlerThread. For each in-range timestamp whose frame the decoder does not already hold, it
 * counts a queued frame and asks the decoder to prepare it. Once time passes the clip end,
 * shouldAccept releases the decoder. The initialized flag keeps the decoder from being rebuilt on
 * every frame.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.contracts.VideoDecoder;
import com.dalveren.sz.videoengine.decode.DecoderHandler;
import com.dalveren.sz.videoengine.decode.FrameDecoder;
import com.dalveren.sz.videoengine.decode.TextureFrameDecoder;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.concurrent.TimeUnit;

public class VideoFrameProvider implements EncodeListener {
	
	public final String path;
	public final boolean useHandler;
	public final FrameDecoder source;
	public VideoDecoder decoder;
	public boolean initialized;
	private HandlerThread decoderThread;
	public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(1000);
	
	public VideoFrameProvider(String path, FrameDecoder source, boolean useHandler) {
		this.path = path;
		this.source = source;
		this.useHandler = useHandler;
	}
	
	@Override
	public boolean shouldAccept(boolean end) {
		// Any existing decoder is released whatever end is. Clearing initialized lets the next
		// frame within the window rebuild it.
		if(decoder != null) {
			decoder.release();
			MediaUtils.logInfo("SSZTextureFrameProvider", " release");
			decoder = null;
			initialized = false;
			return true;
		}
		return false;
	}
	
	@Override
	public void onFrameReady(RenderContext context, MediaRange timeline, long timeUs, int index, AbstractMediaRenderer filter) {
		long pts = timeline.startTime;
		
		// For example, a start of 4,000,000 µs and a time of 3,200,000 µs give 800,000 <
		// 1,000,000, so setup runs. If init() fails, initialized stays false and setup is retried
		// on the next frame.
		if(!initialized && !TextUtils.isEmpty(path) && pts - timeUs < windowMicros && timeUs <= timeline.endTime) {
			// Any earlier decoder and thread are torn down first, so only one decoder and one
			// decoder thread exist at a time.
			if(decoder != null) {
				decoder.release();
				decoder = null;
			}
			if(decoderThread != null) {
				decoderThread.quitSafely();
				decoderThread = null;
			}
			if(useHandler) {
				TextureFrameDecoder decoder = new TextureFrameDecoder(context, timeline, source, path, index);
				HandlerThread thread = new HandlerThread("SSZFrameDecoder");
				thread.start();
				decoderThread = thread;
				this.decoder = new DecoderHandler(thread.getLooper(), decoder);
			}
			else {
				decoder = new TextureFrameDecoder(context, timeline, source, path, index);
			}
			initialized = decoder.init();
		}
		
		if(timeline.contains(timeUs)) {
			if(decoder != null && !decoder.isFrameCurrent(timeUs)) {
				context.onFrameQueued();
				decoder.prepareFrame(timeUs);
			}
		}
		else if(timeUs > timeline.endTime) {
			// shouldAccept releases the decoder here whatever keepResources holds.
			shouldAccept(context.engineConfig.keepResources);
		}
	}
}
