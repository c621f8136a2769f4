/*
 * Loads a zipped PNG-sequence package as a FrameDecoder. open unzips the archive into a cache
 * folder chosen by the path, finds the part-description JSON, and reads the first part's size,
 * frame rate and frame count. It then builds a FrameSequence over that part's numbered PNGs.
 * seekTo loads a frame's bitmap, uploadTexture copies it into the bound GL texture, and release
 * recycles it. Any exception during loading is logged and makes open return false, leaving frames
 * null.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLUtils;

import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;
import com.dalveren.sz.videoengine.decode.st.STData;
import com.dalveren.sz.videoengine.decode.st.STPart;
import com.dalveren.videorecorder.utils.FrameSequence;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class StPngDecoder implements FrameDecoder {

  public FrameSequence frames;

  @Override
  public boolean open(String assetPath) {
    // Only opens once: later calls return false without reloading until release.
    if(frames == null) {
      try {
        frames = loadParts(assetPath);
        return true;
      } catch (Exception e) {
        // Exceptions from unzipping, JSON parsing or missing fields all end up here.
        MediaUtils.logError("STPngFrameDecoder", e.getMessage(), null);
      }
    }

    return false;
  }

  @Override
  public void seekTo(int frameNo) {
    if (frames != null) {
      frames.loadFrame(frameNo);
    }
  }

  @Override
  public int getFrameCount() {
    if (frames != null) {
      return frames.frameCount;
    }
    return 0;
  }

  @Override
  public void uploadTexture(int target, int level) {
    if (frames != null) {
      if (frames.currentBitmap != null) {
        GLUtils.texImage2D(target, level, frames.currentBitmap, 0);
      }
    }
  }

  public final FrameSequence loadParts(String stPngPath) throws IOException {
    // Each package has its own cache folder, emptied before each unzip of that package.
    File cacheDir = new File(new File(DynamicSoManager.appContext.getCacheDir(), "stpng"), String.valueOf(stPngPath.hashCode()));
    // The folder name is the path's hashCode, so different paths with equal hash codes share and
    // overwrite one folder.
    if (cacheDir.exists() == false) {
      cacheDir.mkdirs();
    } else {
      MediaUtils.clearDirectory(cacheDir);
    }
    String outPath = cacheDir.getPath();
    ZipUtils.unzip(new File(stPngPath), outPath);

    // find the folder that holds a <name>/<name>.json part description
    File outDir = new File(outPath);
    String[] assetsPath = outDir.list();
    String dir = "";
    String dataJsonPath = "";
    // list() returns null when the folder can't be read, and then dataJsonPath stays empty.
    if (assetsPath != null) {
      // File.list order is unspecified, so with several matching folders the choice among them is
      // not fixed.
      for (int i = 0, len = assetsPath.length; i < len; i++) {
        String candidateDir = assetsPath[i];
        String candidatePath = outPath + File.separator + candidateDir + File.separator + candidateDir + ".json";
        File dataJson = new File(candidatePath);
        if (dataJson.exists() && dataJson.isFile()) {
          dir = candidateDir;
          dataJsonPath = candidatePath;
          break;
        }
      }
    }

    String jsonString = CacheIoUtils.readTxt(dataJsonPath);
    STData stData = GsonUtil.GSON.fromJson(jsonString, STData.class);
    Map<String, STPart> parts = stData.parts;
    String partName = null;
    if (parts != null && parts.size() > 0) {
      // Only the first key in the map's iteration order is used, and any other parts are ignored.
      Iterator<String> i = parts.keySet().iterator();
      if (i.hasNext()) {
        partName = i.next();
      }
    }
    // With a missing or empty map, body can't be read, and the resulting exception makes open
    // return false.
    STPart body = parts.get(partName);
    int width = body.width;
    int height = body.height;
    int targetFPS = body.targetFPS;
    int frameCount = body.frameCount;

    // For entry clip and part p, frames resolve to <cache>/stpng/<hash>/clip/p/p_%03d.png, names such as
    // p_012.png.
    String pattern = MediaUtils.isEmptyString(dir) ? "" : outPath + "/" + dir + "/" + partName + "/" + partName + "_%03d.png";
    String parent = MediaUtils.isEmptyString(dir) ? "" : outPath + "/" + dir;
    // Width and height come from the JSON, unlike ImageSequenceDecoder, which builds its
    // FrameSequence without them.
    return new FrameSequence(parent, pattern, targetFPS, frameCount, width, height);
  }

  @Override
  public int getDuration() {
    if (frames != null) {
      return frames.getDuration();
    }
    return 0;
  }

  @Override
  public int getHeight() {
    if (frames != null) {
      return frames.height;
    }
    return 0;
  }

  @Override
  public int getWidth() {
    if (frames != null) {
      return frames.width;
    }
    return 0;
  }

  @Override
  public void release() {
    if(frames != null) {
      frames.recycleBitmap();
      frames = null;
    }
  }
}
