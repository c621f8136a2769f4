/*
 * Render step that uploads a decoded image and hands it to the renderer. It uploads the owner's
 * bitmap into a texture when no texture exists or when graphicInfo.textureId was reset to -1, then
 * passes the texture to the renderer at its input index. When the owner's first GraphicClip is
 * active at the task's timestamp, every active clip's processor works on graphicInfo first. The
 * texture then takes the id and size the processors leave there. ImageDecodeTask creates the task
 * after decoding, and BitmapTextureProvider re-queues it on each in-range frame.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.GraphicResource;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.graphicprocess.GraphicClip;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.Iterator;

public class BitmapFrameTask extends BitmapTextureProvider.FrameTask {

  public final int index;
  public final MediaRange timeline;
  public final BitmapTextureProvider owner;

  public BitmapFrameTask(BitmapTextureProvider owner, int priority, int index, MediaRange timeline) {
    super(priority);
    this.owner = owner;
    this.index = index;
    this.timeline = timeline;
  }

  @Override
  public void render(RenderContext context, AbstractMediaRenderer filter) {
    int index = this.index;
    long timestampUs = this.timestampUs;
    // Either a decoded bitmap or an existing texture is required. With neither, the step only
    // logs.
    if (owner.bitmap != null || owner.texture != null) {
      GlTexture texture = owner.texture;
      boolean createTexture = texture == null;
      //纹理id为-1时需要重新上传图片
      boolean isInit = owner.graphicInfo.textureId != -1;
      // The upload is skipped only when a texture exists and textureId is not -1. Every other case
      // uploads the bitmap.
      if (!createTexture && isInit) {

      } else {
        if (texture != null) {
          // An existing texture is refilled in place under the owner's stored textureId rather
          // than allocating a new texture.
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, owner.textureId);
          GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, owner.bitmap, 0);
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
          owner.texture.textureId = owner.textureId;
        } else {
          owner.textureId = ChatBaseUtils.loadBitmapTexture(owner.bitmap, false);
          owner.texture = new GlTexture(owner.textureId, 1);
        }
        owner.texture.setSize(owner.bitmap.getWidth(), owner.bitmap.getHeight(), 0);

        if (owner.releaseAfterUse) {//用完可以及时释放
          BitmapUtils.recycleBitmap(owner.bitmap);
          owner.bitmap = null;
          MediaUtils.logInfo(BitmapTextureProvider.TAG, "用完即可释放 : " + owner.path);
        }
        // After an upload, graphicInfo is refreshed with state 1, ready false, the texture's id
        // and size, and the bitmap reference. The bitmap is null if it was just recycled.
        Bitmap bitmap = owner.bitmap;
        GlTexture texture2 = owner.texture;
        GraphicResource info = owner.graphicInfo;
        info.state = 1;
        info.bitmap = bitmap;
        info.width = texture2.width;
        info.height = texture2.height;
        info.textureId = texture2.textureId;
        info.ready = false;
      }
      //----------------------关键帧滤镜处理---------------------------
      //只由第一个片段决定是否走关键帧处理
      boolean hasKeyFrames = false;
      Iterator<GraphicClip> iterator = owner.graphicTasks.iterator();
      if (iterator.hasNext()) {
        // With an empty graphicTasks list, hasKeyFrames stays false and the plain path below is
        // used.
        hasKeyFrames = iterator.next().isActiveAt(timestampUs);
      }
      if (!hasKeyFrames) {
        filter.storeGraphicInfo(index, owner.graphicInfo);
        GlTexture glTexture = owner.texture;
        filter.updateInputTexture(glTexture.textureId, glTexture.width, glTexture.height, index,
            owner.graphicInfo.ready);
      } else {
        //滤镜渲染
        for (GraphicClip clip : owner.graphicTasks) {
          if (clip.isActiveAt(timestampUs)) {
            //渲染處理
            GraphicResource srcResource = owner.graphicInfo;
            // Processors work on graphicInfo. Its textureId, width and height are then copied into
            // owner.texture, so the renderer receives whatever the processors left there.
            clip.processor.process(clip, context, filter, timestampUs, srcResource);
          }
        }
        GlTexture glTexture = owner.texture;
        GraphicResource info = owner.graphicInfo;
        glTexture.textureId = info.textureId;
        glTexture.setSize(info.width, info.height, 0);
        filter.storeGraphicInfo(index, owner.graphicInfo);
        GlTexture texture2 = owner.texture;
        filter.updateInputTexture(texture2.textureId, texture2.width, texture2.height, index,
            owner.graphicInfo.ready);
      }
    } else {
      MediaUtils.logInfo(BitmapTextureProvider.TAG, "无效数据");
    }
  }
}
