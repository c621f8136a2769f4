/*
 * Java front end to a native effects and face-detection engine. Most public instance methods
 * forward to the native method of the same name with a Native suffix and return its int status
 * unchanged. queryDetectResult instead unpacks a flat float array into SPMGDetectResult, and
 * updateParameter adds the array length. loadLibrary must run before any native call, or that call
 * fails with UnsatisfiedLinkError. The static start, close and setLogCallback act without an
 * instance.
 */
package com.dalveren.spmgaar;

import android.content.Context;
import android.content.res.AssetManager;

import java.nio.ByteBuffer;

public final class SPMGHandleManager {
  private AssetManager mAssetManager;
  private long mSPMGHandle = 0L;

  // the logger tag.
  private final static String LOG_TAG = "SPMG-AAR";
  /**
   * Loads the four libraries in a fixed order, with the JNI library spmgaar last.
   */
  public final static void loadLibrary() {
    System.loadLibrary("MNN");
    System.loadLibrary("kpsdk_shared");
    System.loadLibrary("SPMagicSDK");
    System.loadLibrary("spmgaar");
  }


  public final static void start(final int mode) {
    startNative(mode);
  }

  private static native int startNative(int mode);

  public SPMGHandleManager(Context context) {
    // Keeps the context's AssetManager; a null context throws NullPointerException here.
    this.mAssetManager = context.getAssets();
    this.mSPMGHandle = 0L;
  }

  /**
   * Instance natives receive this object, so through JNI they can reach its fields such as
   * mAssetManager and mSPMGHandle.
   */
  private native int initHandleNative();

  private native int createHandleNative();

  private native int deinitHandleNative();

  private native int setDeviceinfoNative(String deviceInfo);

  private native void setGeneralCallbackNative(SPMGGeneralCallback callback);

  public final static void close() {
    closeNative();
  }
  /**
   * Registers the log callback through a static native, so it applies without any handle instance.
   */
  public static void setLogCallback(SPMGLogCallback callback){
    setLogCallbackNative(callback);
  }

  private static native int closeNative();
  private static native void setLogCallbackNative(SPMGLogCallback callback);
  private native int doRenderNative(double time);

  private native int commitDetectionWithBufferNative(
      ByteBuffer buffer, int width, int height, int format, int rotate, int pixelsizeMode);

  private native int commitRenderWithBufferNative(
      ByteBuffer buffer, int width, int height, int format, int rotate, int pixelsizeMode);

  private native int commitRenderWithTextureNative(int texId, int format, int width, int height, int rotate);



  private native int queryDetectResultNative(float []result3000);

  private native int SyncDetectNative();

  private native int pauseNative();

  private native int resumeNative();

  private native int loadMagicNative(String name);

  private native int setMagicNative(String name);

  private native int unloadMagicNative(String name);

  private native int updateParameterNative(SPMGParameter params[], int count);

  private native int setAlgorithmConfigNative(String key, int value);

  private native int resizeNative(float x, float y, float width, float height);

  private native int enabledMagicAbilitysNative(String name, SPMGAbilitys abilitys, boolean enable);

  private native int getMagicAbilitysNative(String name, SPMGAbilitys abilitys);

  private native int setCacheSizeLimitNative(float sizeMb);

  private native int beginRecordNative(int option);

  private native int endRecordNative();

  public final int initHandle()
  {
    return initHandleNative();
  }

  public final int createHandle()
  {
    return createHandleNative();
  }
 public final int deinitHandle()
 {
   return deinitHandleNative();
 }

 public final int setDeviceinfo(String deviceInfo)
 {
   return setDeviceinfoNative(deviceInfo);
 }
 public final void setGeneralCallback(SPMGGeneralCallback callback)
 {
   setGeneralCallbackNative(callback);
 }

  public final int doRender(double time)
  {
    return doRenderNative(time);
  }


  /**
   * Passes the frame buffer and its description to native code without any Java-side check;
   * testing the returned status is up to the caller.
   */
  public final int commitDetectionWithBuffer(
      ByteBuffer buffer, int width, int height, int format, int rotate, int pixelsizeMode){
    return commitDetectionWithBufferNative(buffer, width,height,format,rotate,pixelsizeMode);
  }

  public final int commitRenderWithBuffer(
      ByteBuffer buffer, int width, int height, int format, int rotate, int pixelsizeMode)
  {
    return commitRenderWithBufferNative(buffer, width,height,format,rotate,pixelsizeMode);
  }

  public final int commitRenderWithTexture(int texId, int format, int width, int height, int rotate){
    return commitRenderWithTextureNative(texId, format, width,height,rotate);
  }


  public final int SyncDetect()
  {
    return SyncDetectNative();
  }

  public final int pause()
  {
    return pauseNative();
  }

  public final int resume()
  {
    return resumeNative();
  }


  public final int loadMagic(String name)
  {
    return loadMagicNative(name);
  }
  public final int setMagic(String name)
  {
    return setMagicNative(name);
  }

  public final int unloadMagic(String name)
  {
    return unloadMagicNative(name);
  }



  /**
   * Fills detectRet from one native call into a fresh float array. A negative status is returned
   * as is and leaves detectRet untouched; otherwise floats are read in a fixed order and the
   * status is returned.
   */
  public final int queryDetectResult(SPMGDetectResult detectRet)
  {

    // 3000 floats hold the count plus up to four faces at 619 floats each: 1 + 4 × 619 = 2477.
    float []data = new float[3000];
    int nRetCode = 0;
    nRetCode = queryDetectResultNative(data);

    if(nRetCode < 0)
    {
      return nRetCode;
    }

    int nIndex = 0;
    // The first float is the face count, cast to int; a count of 0 or less skips unpacking
    // entirely.
    detectRet.faceCount =(int) data[nIndex++];


    if(detectRet.faceCount>0)
    {

      // A new array is made on each successful call, replacing any earlier faces.
      detectRet.faces = new SPMGDetectFace[detectRet.faceCount];
      for(int i=0;i<detectRet.faceCount;i++)
      {
        SPMGDetectFace faceDetect = new SPMGDetectFace();
        detectRet.faces[i] = faceDetect;

        // Per-face layout: box (4), score, key points, visibility, six pose and position values,
        // eye distance, face id, then mouth and both eyes. For example, face 1 starts at index 1 +
        // 619 = 620.
        faceDetect.rectLeft = data[nIndex++];
        faceDetect.rectTop = data[nIndex++];
        faceDetect.rectRight= data[nIndex++];
        faceDetect.rectBottom = data[nIndex++];

        faceDetect.score = data[nIndex++];

        // The array lengths in SPMGDetectFace decide how many floats are read here, so changing a
        // length there shifts every later field and face.
        for(int j=0;j<faceDetect.face_kp.length;j++)
        {
          faceDetect.face_kp[j] = data[nIndex++];
        }
        for(int j=0;j<faceDetect.visibility.length;j++)
        {
          faceDetect.visibility[j] = data[nIndex++];
        }

        // Pose arrives yaw first and then pitch, which is not the order the fields are declared in
        // SPMGDetectFace.
        faceDetect.yaw = data[nIndex++];
        faceDetect.pitch= data[nIndex++];
        faceDetect.poll = data[nIndex++];
        faceDetect.x = data[nIndex++];
        faceDetect.y = data[nIndex++];
        faceDetect.z = data[nIndex++];

        faceDetect.eyedist = data[nIndex++];
        // The face id arrives as a float and is truncated to int.
        faceDetect.faceid = (int)data[nIndex++];

        //眼嘴关键
        for(int j=0;j<faceDetect.mouthkp.length;j++)
        {
          faceDetect.mouthkp[j] = data[nIndex++];
        }
        for(int j=0;j<faceDetect.eyelkp.length;j++)
        {
          faceDetect.eyelkp[j] = data[nIndex++];
        }
        for(int j=0;j<faceDetect.eyerkp.length;j++)
        {
          faceDetect.eyerkp[j] = data[nIndex++];
        }

      }

    }
    return nRetCode;
  }


  public final int setAlgorithmConfig(String key, int value){return setAlgorithmConfigNative(key,value);}
  /**
   * Sends the array length as the count, so every element goes to native code; a null array throws
   * NullPointerException before any native call.
   */
  public final int updateParameter(SPMGParameter params[]){return updateParameterNative(params,params.length);}
  public final int resize(float x, float y, float width, float height){return resizeNative(x,y,width,height);}

  public final int enabledMagicAbilitys(String magicUrl, SPMGAbilitys abilitys, boolean enabled)
  {return enabledMagicAbilitysNative(magicUrl,abilitys,enabled);}

  public final int  getMagicAbilitys(String magicUrl, SPMGAbilitys abilitys ){  return getMagicAbilitysNative(magicUrl,abilitys);}
  public final int  setCacheSizeLimit(float sizeMb ){  return setCacheSizeLimitNative(sizeMb);}
  public final int  beginRecord(int option ){  return beginRecordNative(option);}
  public final int  endRecord( ){  return endRecordNative();}


  }
