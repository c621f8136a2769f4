/*
 * Render step queued by BitmapLoadTask. On the render side it turns the decoded bitmap into a
 * texture, stores it as the PathTextureProvider's texture and lastTexture, and feeds it to the
 * renderer at the task's input index. Once texture is set, BaseTextureProvider takes the branch
 * that reuses it instead of loading again. A null bitmap leaves the owner without a texture.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.graphics.Bitmap;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PriorityHelper;
import com.dalveren.sz.videoengine.contracts.RenderTask;

public class BitmapUploadTask implements RenderTask {

  public final BitmapLoadTask task;
  public final Bitmap bitmap;

  public BitmapUploadTask(BitmapLoadTask task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }

  @Override
  public void render(RenderContext context, AbstractMediaRenderer filter) {
    if (bitmap != null) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int textureId = ChatBaseUtils.loadBitmapTexture(bitmap, true);
      task.owner.texture = new GlTexture(textureId, 1);
      task.owner.texture.setSize(width, height, 0);
      GlTexture texture = task.owner.texture;
      task.owner.lastTexture = texture;
      filter.updateInputTexture(texture.textureId, texture.width, texture.height, task.index, false);
    }
  }

  @Override
  public int getPriority() {
    // The priority is computed by PriorityHelper rather than stored in the task.
    return PriorityHelper.getTaskPriority(this);
  }
}
