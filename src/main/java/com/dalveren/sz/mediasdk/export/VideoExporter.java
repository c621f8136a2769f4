/*
 * Builds and runs a media export. An ExportBuilder gathers output settings and clip configs
 * through its fields, setWidth, setHeight and addClip. build() then sorts each clip by mediaType:
 * visual clips become decode or texture behaviours registered with the builder's ExportManager,
 * and audio clips become AudioTrackConfig entries. After the loop, build() picks one audio
 * behaviour, wires everything into a RecordDirector and wraps it in a VideoExporter. Fields and
 * clips must be set before build(), and start() or cancel() act only on the director that build()
 * produced.
 */
package com.dalveren.sz.mediasdk.export;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.magic.MagicConfigXmlHandler;
import com.dalveren.sz.mediasdk.mediaexport.ExportContext;
import com.dalveren.sz.mediasdk.mediaexport.TimeRange;
import com.dalveren.sz.mediasdk.mediaexport.VertexCoords;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.ExtraBehaviour;
import com.dalveren.sz.videoengine.TranscodeListener;
import com.dalveren.sz.videoengine.behaviurs.AudioDecodeBehaviour;
import com.dalveren.sz.videoengine.behaviurs.AudioPipelineBehaviour;
import com.dalveren.sz.videoengine.behaviurs.TextureBehaviour;
import com.dalveren.sz.videoengine.behaviurs.VideoDecodeBehaviour;
import com.dalveren.sz.videoengine.config.DecodeConfig;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.decode.GifFrameDecoder;
import com.dalveren.sz.videoengine.decode.ImageSequenceDecoder;
import com.dalveren.sz.videoengine.decode.VideoDecodePipeline;
import com.dalveren.sz.videoengine.decode.texture.VideoFrameProvider;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.videorecorder.audioprocessor.AudioTrackConfig;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoprocessor.VideoProcessor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class VideoExporter implements VideoProcessor {

  /**
   * The director receives every setting and source that build() collected; start and cancel only
   * forward to it.
   */
  public final RecordDirector director;

  /**
   * Private, so an instance exists only through ExportBuilder.build().
   */
  private VideoExporter(RecordDirector director) {
    this.director = director;
  }

  /**
   * Copies the config's path, timeline start and end, and clip start and end into a new audio
   * producer, then stores voiceEffectType in its flags. Used for voice-over, BGM, video-audio and
   * single-producer clips.
   */
  public static SszAudioProducerData toSource(ExportMediaConfig config) {
    SszAudioProducerData size =
        new SszAudioProducerData(
            config.path,
            config.startTimeMillis,
            config.endTimeMillis,
            config.clipStartTimeMillis,
            config.clipEndTimeMillis);
    size.flags = config.voiceEffectType;
    return size;
  }

  /**
   * Mutable, public-field builder. build() reads these fields and also writes bgmTrack,
   * videoAudioTrack, voiceOverTracks and audioProducer while it walks the clips.
   */
  public static class ExportBuilder {
    public int outputWidth;
    public int outputHeight;
    public int frameRate = 25;
    public boolean softEncode = false;
    public String outputPath;
    public String outputName;
    public boolean keepSourceAudio = true;
    /**
     * When non-null at the audio step, either set by the caller or by a mediaType 9 clip, it
     * replaces all mixing with a single AudioDecodeBehaviour.
     */
    public SszAudioProducerData audioProducer = null;
    public boolean useFfmpegExtractor = false;
    public int videoBitRate = 1024 * 1000;
    public int channelCount = 2;
    public int audioSampleRate = 44100;
    public int audioBitRate = 128 * 1024;
    public int rotation = 0;
    public boolean flipVertical = false;
    /** What the media came from and its metadata, for the export's log. */
    public String sourceInfo;
    /**
     * Encoder settings the stitch export sets: the key-frame interval counted in seconds, the
     * device's hardware-encoder blacklist state, the CRF value and 16-pixel size alignment.
     */
    public boolean iframeIntervalBySeconds = false;
    public boolean inBlacklist = false;
    public int crf = 0;
    public boolean align = false;

    public AudioTrackConfig bgmTrack = null;
    public AudioTrackConfig videoAudioTrack = null;
    public ExtraBehaviour extraBehaviour;
    public TranscodeListener listener;

    /**
     * Receives every visual behaviour; its dispatcher and actions later become the director's
     * source and action.
     */
    public final ExportManager manager = new ExportManager();
    public final List<ExportMediaConfig> exportConfigs = new ArrayList<>();
    /**
     * One entry per voice-over clip; build() merges them into a single track.
     */
    public final List<AudioTrackConfig> voiceOverTracks = new ArrayList<>();

    /**
     * Rounds up with integer division, for example 540 gives (540 / 16 + 1) * 16 = 544. A width
     * that is already a multiple of 16, such as 720, is kept.
     */
    public ExportBuilder setWidth(int width) {
      outputWidth = width;
      // round up to a multiple of 16
      if (outputWidth % 16 != 0) {
        outputWidth = ((outputWidth / 16) + 1) * 16;
      }
      return this;
    }

    /**
     * Rounds down instead of up, for example 1000 gives (1000 / 16) * 16 = 992, so height and
     * width can move in opposite directions.
     */
    public ExportBuilder setHeight(int height) {
      outputHeight = height;
      // round down to a multiple of 16
      if (outputHeight % 16 != 0) {
        outputHeight = (outputHeight / 16) * 16;
      }
      return this;
    }

    /**
     * Null configs are dropped silently. Order is kept, and the voice-over merge depends on it,
     * because the last voice-over sets the effect.
     */
    public ExportBuilder addClip(ExportMediaConfig config) {
      if (config != null) {
        exportConfigs.add(config);
      }
      return this;
    }

    public VideoExporter build() {
      // A zero dimension only logs a warning; the build goes on with the zero size.
      if (outputWidth == 0 || outputHeight == 0)
        MediaUtils.logWarning("SSZMediaExportEngine", "outputWidth or outputHeight can not be zero, please check");

      ExportContext outputFormat = manager.exportQueue;
      outputFormat.width = outputWidth;
      outputFormat.height = outputHeight;

      for (ExportMediaConfig config : exportConfigs) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The clip's place on the output timeline in microseconds, for example 1500 ms becomes
        // 1,500,000 µs. The clip*Millis fields instead trim the source.
        TimeRange range = new TimeRange(unit.toMicros(config.startTimeMillis),
            unit.toMicros(config.endTimeMillis));
        switch (config.mediaType) {
          // Video clip: the decoder trims the source to the clip range, while the timeline
          // position goes to exportSecondary through range.
          case 3: {
            MediaUtils.logInfo("media_sdk",
                String.format("Export VideoBehavior useFfmpegDecoder = %s useFfmpegExtractor = %s useMultiThread = %s",
                    Boolean.FALSE, Boolean.valueOf(useFfmpegExtractor), Boolean.valueOf(config.useMultiThread)));
            VideoDecodeBehaviour videoBehaviour = new VideoDecodeBehaviour();
            DecodeConfig decodeConfig = new DecodeConfig(config.path,
                unit.toMicros(config.clipStartTimeMillis), unit.toMicros(config.clipEndTimeMillis),
                0L, 0L, false, false, useFfmpegExtractor, null, config.useMultiThread);
            videoBehaviour.pipeline = new VideoDecodePipeline(decodeConfig);
            // A zero range on the behaviour itself; the timeline range is the one passed to
            // exportSecondary.
            videoBehaviour.range = new MediaRange(0L, 0L);
            manager.exportSecondary(
                null,
                range,
                videoBehaviour,
                config.coordinate,
                config.mode);
            MediaUtils.logInfo("media_sdk", "Export Add Video：" + range.toString());
            break;
          }
          case 0:
            // Each voice-over keeps its own volume and effect here; they are merged after the
            // loop.
            voiceOverTracks.add(new AudioTrackConfig(Collections.singletonList(toSource(config)), config.volume, config.voiceEffectType));
            MediaUtils.logInfo("media_sdk", "Export Add Voice OVER：" + range.toString());
            break;
          case 4:
            // Still image: the texture is looked up by path from the manager's extension and
            // placed with mode 0.
            manager.exportPrimary(null, range,
                new TextureBehaviour(manager.extension.getTexture(config.path)),
                config.coordinate, 0);
            MediaUtils.logInfo("media_sdk", "Export Add Image：" + range.toString());
            break;
          case 1:
            List<SszAudioProducerData> list = new ArrayList<>();
            // The producer's volume comes from loudness, while the track's volume comes from
            // config.volume.
            SszAudioProducerData producer = toSource(config);
            producer.volume = config.loudness;
            list.add(producer);
            // Overwritten by each mediaType 1 clip, so only the last BGM clip is mixed.
            bgmTrack = new AudioTrackConfig(list, config.volume, config.voiceEffectType);
            MediaUtils.logInfo("media_sdk", "Export Add BGM：" + range.toString());
            break;
          case 2:
            list = new ArrayList<>();
            list.add(toSource(config));
            // Also overwritten per clip: the last video-audio clip wins.
            videoAudioTrack = new AudioTrackConfig(list, config.volume, config.voiceEffectType);
            MediaUtils.logInfo("media_sdk", "Export Add Video Audio：" + range.toString());
            break;
          case 5: {
            MediaUtils.logInfo("media_sdk",
                String.format("Export GifTextureBehavior useMultiThread = %s", Boolean.valueOf(config.useMultiThread)));
            // GIF frames are decoded by GifFrameDecoder through a frame provider, then drawn as a
            // primary texture.
            VideoFrameProvider gifTexture =
                new VideoFrameProvider(config.path, new GifFrameDecoder(), config.useMultiThread);
            manager.exportPrimary(
                null,
                range,
                new TextureBehaviour(gifTexture),
                config.coordinate,
                0);
            MediaUtils.logInfo("media_sdk", "Export Add GIF：" + range.toString());
            break;
          }
          case 7: {
            // Cover sources are built from the children before the template layers, but receive
            // their indices only after all layers. HashMap iteration order is unspecified, so
            // covers are numbered in no fixed order.
            HashMap<TextureBehaviour, ExportMediaConfig> coverSources = new HashMap<>();
            if (config.children != null && config.children.size() > 0) {
              TextureBehaviour source;
              for (ExportMediaConfig e : config.children) {
                source = null;
                // Only children of mediaType 6 become covers; a null result from
                // createTextureBehaviour is skipped.
                if (e.mediaType == 6) {
                  source = manager.createTextureBehaviour(e.path, e.useMultiThread);
                }
                if (source == null) continue;
                coverSources.put(source, e);
              }
            }
            MediaUtils.logInfo("media_sdk",
                String.format("Export RenderDependOnVideoBehavior useFfmpegDecoder = %s useFfmpegExtractor = %s",
                    Boolean.FALSE, Boolean.valueOf(useFfmpegExtractor)));
            RenderDependOnVideoBehaviour renderBehaviour = new RenderDependOnVideoBehaviour(
                config.path,
                config.clipStartTimeMillis,
                config.clipEndTimeMillis,
                false,
                useFfmpegExtractor);
            // extra must be an ArrayList of SourceSegment here, otherwise the cast or the loop
            // throws.
            for (SourceSegment segment : (ArrayList<SourceSegment>) config.extra) {
              AbstractMediaRenderer asset = segment.source;
              long segmentStart = segment.startTime;
              long clipStart = segment.offset;
              long segmentEnd = segment.endTime;
              if (asset != null) {
                TemplateLayer layer = new TemplateLayer(asset,
                    TimeUnit.MILLISECONDS.toMicros(segmentStart), TimeUnit.MILLISECONDS.toMicros(segmentEnd));
                ArrayList<SSZMediaTimeLineRange> timeLine = asset.getTimeLine();
                int size = timeLine.size();
                // nextIndex is one counter shared by layer images, layer videos, overlays and
                // covers. Each of these takes the next value. For example, with nextIndex at 5 and
                // a timeline of image, video, overlay, the layer gets indices 5, 6 and 7,
                // firstIndex 5 and lastIndex 7.
                layer.firstIndex = renderBehaviour.nextIndex;
                for (int index = 0; index < size; index++) {
                  SSZMediaTimeLineRange timeLineRange = timeLine.get(index);
                  int assetType = timeLineRange.getAssetType();
                  if (assetType == 2) {
                    // image asset
                    long begin = (long) timeLineRange.getTimeLineBegin();
                    float end = timeLineRange.getTimeLineEnd();
                    String assetPath = timeLineRange.getAssetPath();
                    int textureIndex = renderBehaviour.nextIndex;
                    // Reserves this image's index before the behaviour is built, so the same
                    // number is later set as its stage.
                    renderBehaviour.nextIndex = textureIndex + 1;
                    TextureBehaviour imageBehaviour =
                        new TextureBehaviour(renderBehaviour.textureProvider.getTexture(assetPath));
                    // Shifts into output time and converts, for example begin 200 with
                    // segmentStart 1000 gives 1,200,000 µs.
                    long startUs = TimeUnit.MILLISECONDS.toMicros(begin + segmentStart);
                    long endUs = TimeUnit.MILLISECONDS.toMicros((long) end + segmentStart);
                    MediaRange span = imageBehaviour.range;
                    if (span == null) {
                      imageBehaviour.range = new MediaRange(startUs, endUs);
                    } else {
                      span.startTime = startUs;
                      span.endTime = endUs;
                    }
                    imageBehaviour.stage = textureIndex;
                    if (!layer.behaviours.contains(imageBehaviour)) {
                      layer.behaviours.add(imageBehaviour);
                    }
                  } else if (assetType == 1) {
                    // video asset
                    long begin = (long) timeLineRange.getTimeLineBegin();
                    long end = (long) timeLineRange.getTimeLineEnd();
                    String assetPath = timeLineRange.getAssetPath();
                    // Post-increment: the decoder gets the current value and the counter moves
                    // past it.
                    int videoIndex = renderBehaviour.nextIndex++;
                    // The segment's offset becomes the decode start in the source, and the decode
                    // end is Long.MAX_VALUE. The timeline window below limits what is shown.
                    long clipStartUs = TimeUnit.MILLISECONDS.toMicros(clipStart);
                    VideoDecodeBehaviour videoBehaviour = new VideoDecodeBehaviour();
                    DecodeConfig decodeConfig = new DecodeConfig(assetPath,
                        clipStartUs, Long.MAX_VALUE, 0L, 0L, false, true, false, null, true);
                    videoBehaviour.pipeline = new VideoDecodePipeline(decodeConfig);
                    videoBehaviour.range = new MediaRange(0L, 0L);
                    long startUs = TimeUnit.MILLISECONDS.toMicros(begin + segmentStart);
                    long endUs = TimeUnit.MILLISECONDS.toMicros(end + segmentStart);
                    MediaRange span = videoBehaviour.range;
                    span.startTime = startUs;
                    span.endTime = endUs;
                    VideoDecodePipeline decoder = videoBehaviour.pipeline;
                    if (decoder != null) {
                      DecodeConfig decoderConfig = decoder.config;
                      // Ties the decoder to its output start and to the index reserved above,
                      // matching the behaviour's range.
                      decoderConfig.timelineStartUs = startUs;
                      decoderConfig.index = videoIndex;
                    }
                    if (!layer.behaviours.contains(videoBehaviour)) {
                      layer.behaviours.add(videoBehaviour);
                    }
                  } else if (assetType == 3) {
                    // An overlay entry only reserves an index; no behaviour is added for it.
                    layer.overlayIndex = renderBehaviour.nextIndex++;
                  }
                }
                // The last index this layer took. If the timeline added nothing, this equals
                // firstIndex - 1.
                layer.lastIndex = renderBehaviour.nextIndex - 1;
                renderBehaviour.layers.add(layer);
              }
            }
            for (Map.Entry<TextureBehaviour, ExportMediaConfig> entry : coverSources.entrySet()) {
              // Cast to FrameSource so the cover can be given a frame record carrying its index
              // and time span.
              FrameSource key = (FrameSource) entry.getKey();
              ExportMediaConfig value = entry.getValue();
              long startMillis = value.startTimeMillis;
              long endMillis = value.endTimeMillis;
              if (key != null) {
                CoverLayer cover = new CoverLayer(key,
                    TimeUnit.MILLISECONDS.toMicros(startMillis), TimeUnit.MILLISECONDS.toMicros(endMillis),
                    renderBehaviour.nextIndex);
                MediaRange span = new MediaRange(TimeUnit.MILLISECONDS.toMicros(startMillis),
                    TimeUnit.MILLISECONDS.toMicros(endMillis));
                key.submitFrame(new FrameRecord(renderBehaviour.nextIndex, 2, span));
                renderBehaviour.nextIndex++;
                renderBehaviour.covers.add(cover);
              }
            }
            // The composite behaviour is registered with default vertex coordinates and mode 0,
            // not with the clip's coordinate.
            manager.exportSecondary(
                null,
                range,
                renderBehaviour,
                new VertexCoords(),
                0);
            MediaUtils.logInfo("media_sdk", "Export Add Transition Effect：" + range.toString());
            break;
          }
          case 6:
            // Created the same way as cover children, but placed directly as a primary with mode
            // 3.
            TextureBehaviour behaviour = manager.createTextureBehaviour(config.path, config.useMultiThread);
            manager.exportPrimary(null,
                range,
                behaviour,
                config.coordinate,
                3);
            MediaUtils.logInfo("media_sdk", "Export Add ST PNG：" + range.toString());
            break;
          case 8: {
            String path = config.path;
            boolean useMultiThread = config.useMultiThread;
            MediaUtils.logDebug("SSZMagicAnalyzer", "PNGmagic analyze: path = " + path);
            ImageSequenceDecoder sequenceDecoder;
            // An empty path, a missing file, a parse failure or an unusable action each leave
            // sequenceDecoder null. The clip is still exported below with that null decoder.
            if (!TextUtils.isEmpty(path)) {
              File file = new File(path);
              if (file.exists()) {
                MagicConfigXmlHandler handler = new MagicConfigXmlHandler();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                try {
                  // Disables external entities before the parser is created, so the settings apply
                  // to this parse.
                  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException | SAXException ignored) {
                  // parser does not support these features; parse with its defaults
                }
                try {
                  factory.newSAXParser().parse(file, handler);
                  // The handler's actions are filled while parsing; only the first action is read.
                  List<MagicConfigXmlHandler.Action> actions = handler.actions;
                  if (actions != null && actions.size() != 0) {
                    String name = actions.get(0).name;
                    String value = actions.get(0).value;
                    if (name.equals("blendimages")) {
                      // Expects at least four comma-separated fields: the first is the frame part,
                      // the third is fps and the fourth is the frame total; the second is not
                      // read. For example "f,x,25,50" gives fps 25 and total 50. A non-numeric fps
                      // or total throws NumberFormatException, which is not caught here and ends
                      // build().
                      String[] parts = value.split(",");
                      if (parts.length >= 4) {
                        String part = parts[0];
                        int fps = Integer.parseInt(parts[2]);
                        int total = Integer.parseInt(parts[3]);
                        // A zero fps or total, or an empty part, rejects the sequence.
                        if (fps != 0 && total != 0 && !TextUtils.isEmpty(part)) {
                          sequenceDecoder = new ImageSequenceDecoder(fps, total, part);
                        } else {
                          MediaUtils.logDebug("SSZMagicAnalyzer",
                              "PNGmagic analyze: fps = " + fps + " total = " + total + " part = " + part);
                          sequenceDecoder = null;
                        }
                      } else {
                        sequenceDecoder = null;
                      }
                    } else {
                      sequenceDecoder = null;
                    }
                  } else {
                    MediaUtils.logDebug("SSZMagicAnalyzer",
                        "PNGmagic analyze: actions: " + (actions == null ? "null actions" : "actions size is 0"));
                    sequenceDecoder = null;
                  }
                } catch (ParserConfigurationException e) {
                  MediaUtils.logInfo("SSZMagicAnalyzer", "analyze - ParserConfigurationException " + e.getMessage());
                  e.printStackTrace();
                  sequenceDecoder = null;
                } catch (SAXException e) {
                  MediaUtils.logInfo("SSZMagicAnalyzer", "analyze - SAXException " + e.getMessage());
                  e.printStackTrace();
                  sequenceDecoder = null;
                } catch (IOException e) {
                  MediaUtils.logInfo("SSZMagicAnalyzer", "analyze - IOException " + e.getMessage());
                  e.printStackTrace();
                  sequenceDecoder = null;
                }
              } else {
                sequenceDecoder = null;
              }
            } else {
              sequenceDecoder = null;
            }
            // Registered even when sequenceDecoder is null, with mode 3 like mediaType 6.
            manager.exportPrimary(null,
                range,
                new TextureBehaviour(new VideoFrameProvider(path, sequenceDecoder, useMultiThread)),
                config.coordinate,
                3);
            break;
          }
          case 9:
            // The last mediaType 9 clip wins. Any non-null producer bypasses the mixed tracks
            // built below.
            audioProducer = toSource(config);
            break;
          default:
            break;
        }
      }

      // useRender becomes audioEnabled for the director. It stays false only when there is no
      // producer and no track, and behaviour then stays null.
      boolean useRender = false;
      Behaviour behaviour = null;
      if (audioProducer == null) {
        AudioPipelineBehaviour.Builder audioPipelineBuilder = new AudioPipelineBehaviour.Builder();
        if (bgmTrack != null) {
          // Slot 1 holds BGM, slot 0 the merged voice-over and slot 2 the video audio.
          audioPipelineBuilder.setTrack(bgmTrack, 1);
          useRender = true;
        }

        // All voice-over producers are merged into one track. It takes the largest volume among
        // them and the voice effect of the last one.
        if (!voiceOverTracks.isEmpty()) {
          // With volumes 40, 80 and 60 the merged track gets 80. sampleRate here carries the voice
          // effect type despite its name.
          int count = 0, sampleRate = 0;
          List<SszAudioProducerData> sources = new ArrayList<>();
          for (AudioTrackConfig track : voiceOverTracks) {
            sources.addAll(track.segments);
            count = Math.max(count, track.volume);
            sampleRate = track.voiceEffectType;
          }
          audioPipelineBuilder.setTrack(new AudioTrackConfig(sources, count, sampleRate), 0);
          useRender = true;
        }

        if (videoAudioTrack != null) {
          audioPipelineBuilder.setTrack(videoAudioTrack, 2);
          useRender = true;
        }

        if (useRender) {
          // The pipeline is built with realtime off for this export.
          audioPipelineBuilder.realtime = false;
          behaviour = audioPipelineBuilder.build();
        }
      } else {
        // The single producer is decoded directly, with the producer's path as label and its trim
        // start and end times as the window.
        AudioDecodeBehaviour decodeBehaviour = new AudioDecodeBehaviour();
        behaviour = decodeBehaviour;
        decodeBehaviour.label = audioProducer.path;
        decodeBehaviour.startTime = audioProducer.trimStartMicro;
        decodeBehaviour.endTime = audioProducer.trimEndMicro;
        useRender = true;
      }

      RecordDirector.Builder directorBuilder = new RecordDirector.Builder();
      directorBuilder.frameRate = frameRate;
      directorBuilder.audioEnabled = useRender;
      directorBuilder.optimize = true;
      directorBuilder.ffmpegOptimize = extraBehaviour;
      directorBuilder.outputPath = outputPath;
      directorBuilder.bitRate = videoBitRate * 1024;
      directorBuilder.sampleRate = audioSampleRate;
      directorBuilder.channelCount = channelCount;
      directorBuilder.audioBitRate = audioBitRate;
      // softEncode is inverted here: hardware encoding is used unless soft encoding was requested.
      directorBuilder.hardwareEncode = !softEncode;
      directorBuilder.outputName = outputName;
      directorBuilder.keepSourceAudio = keepSourceAudio;
      directorBuilder.source = manager.exportDispatcher;
      directorBuilder.player = behaviour;
      directorBuilder.action = manager.actions;
      directorBuilder.rotation = rotation;
      directorBuilder.flipY = flipVertical;
      directorBuilder.engine = listener;
      RecordDirector director = directorBuilder.build();

      MediaUtils.logInfo("media_sdk", "Export OutputFps：" + frameRate);
      MediaUtils.logInfo("media_sdk", "Export OutputWidth：" + outputWidth);
      MediaUtils.logInfo("media_sdk", "Export OutPutHeight：" + outputHeight);
      MediaUtils.logInfo("media_sdk", "Export ChannelCount：" + channelCount);
      MediaUtils.logInfo("media_sdk", "Export VideoBitRate：" + videoBitRate + "kb/s");
      MediaUtils.logInfo("media_sdk", "Export AudioSampleRate：" + audioSampleRate + "b/s");
      MediaUtils.logInfo("media_sdk", "Export UseSoftEncode：" + softEncode);
      MediaUtils.logInfo("media_sdk", "Export SourceInfo：" + sourceInfo);

      return new VideoExporter(director);
    }
  }

  /**
   * Begins the director's recording, then logs; this requires build() to have produced the
   * director.
   */
  public void start() {
    director.startRecording();
    MediaUtils.logInfo("media_sdk", "Start Export");
  }

  @Override
  public void cancel() {
    MediaUtils.logInfo("media_sdk", "Abort Export");
    // Sends message 113 to the director's handler only when its thread is non-null; otherwise
    // cancel only logs.
    if (director.thread != null)
      director.handler.obtainMessage(113).sendToTarget();
  }
}
