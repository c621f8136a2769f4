/*
 * Feeds camera frames to a native liveness checker after in-house face detection. The constructor
 * does three things: it creates the native instance, loads the detection models and reads a
 * location once through LocationTracker. receiveFrames then turns each YUV frame into a bitmap,
 * detects faces, records the bitmap and timestamp in the FrameBank and hands the faces to native
 * code. When the models failed to load, it hands over an empty array instead. writeExifData tags
 * an image file with the stored frame's size, the current time and the captured coordinates.
 */
package com.dalveren.livenesscheckaurora.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.util.SparseArray;

import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringCodec;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;

public class LivenessCheckProcessor {
    private long nativePointer = 0;
    private final FrameBank mFrameBank;
    private final Context mContext;

    private LivenessCheckListener checkListener;

    private final IVInhouseFaceDetection mIVInhouseFaceDetection;
    private boolean isIfdModelLoadSuccess;

    /**
     * Boxed, so they stay null when LocationTracker reports no enabled provider.
     */
    private Double latitude;
    private Double longitude;

    static {
        // Loads the native library, named by a StringCodec-decoded string, before any native
        // method is called.
        System.loadLibrary(StringCodec.decode(""));
    }

    public LivenessCheckProcessor(String modelPath,FrameBank frameBank,Context context) throws JSONException {
        mFrameBank = frameBank;
        mContext = context;
        nativeCreateInstance(context,modelPath);
        mIVInhouseFaceDetection = new IVInhouseFaceDetection(context,modelPath);
        long[] format = {0,0};
        // The load result decides, for every frame, whether receiveFrames runs detection.
        isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(format);
        requestNewLocationData();
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    private void requestNewLocationData() {
        LocationTracker currentLocation = new LocationTracker(mContext);
        // hasLocation is true whenever a provider was enabled, even without a fix; then the
        // tracker's coordinates are still 0.0 and are copied as such.
        if (currentLocation.hasLocation) {
            if(currentLocation.lastKnowLocation != null){
                currentLocation.latitude = currentLocation.lastKnowLocation.getLatitude();
            }
            latitude = currentLocation.latitude;
            if(currentLocation.lastKnowLocation != null){
                currentLocation.longitude = currentLocation.lastKnowLocation.getLongitude();
            }
            longitude = currentLocation.longitude;
        }
    }

    private void writeExifData(File file) {
        // The date pattern and every EXIF tag name and value here come from StringCodec-decoded
        // strings.
        String formattedDate = new SimpleDateFormat(StringCodec.decode("")).format(new Date());
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(StringCodec.decode(""), mFrameBank.getFrame().getWidth() + "");
            exif.setAttribute(StringCodec.decode(""), mFrameBank.getFrame().getHeight() + "");
            exif.setAttribute(StringCodec.decode(""), formattedDate);
            // Each coordinate is written in degrees, minutes and seconds, with a separate
            // reference value chosen by its sign.
            exif.setAttribute(StringCodec.decode(""), getLatLonGeoCoordinates(latitude));
            exif.setAttribute(StringCodec.decode(""), StringCodec.decode(latitude < 0 ? "" : ""));
            exif.setAttribute(StringCodec.decode(""), getLatLonGeoCoordinates(longitude));
            exif.setAttribute(StringCodec.decode(""), StringCodec.decode(longitude < 0 ? "" : ""));
            // Attributes reach the file only on saveAttributes; an IOException from opening or
            // saving is ignored.
            exif.saveAttributes();
        } catch (IOException e) {
        }
    }

    @Override
    public void finalize() {
        // Releases the native instance when this object is garbage-collected.
        nativeDestroyInstance(nativePointer);
    }

    public void setCheckListener(final LivenessCheckListener listener){
        this.checkListener = listener;
    }

    private native void nativeCreateInstance(Context context,String modelPath);

    public void release(){

    }

    public void stop(){

    }

    public void receiveFrames(byte[] frameData, int width, int height, int degree,long timeStamp){
        if (isIfdModelLoadSuccess) {
            // The timestamp is recorded before detection and the bitmap after it, so the FrameBank
            // holds the latest detected frame.
            mFrameBank.setFrameTimeStamp(timeStamp);
            Bitmap frameBitmap = mIVInhouseFaceDetection.convertYuvToBitmap(frameData, width, height, degree);
            SparseArray<com.dalveren.iv.inhousefacedetection.Face> faceArray=mIVInhouseFaceDetection.detect(frameBitmap);
            mFrameBank.setFrame(frameBitmap);
            nativeReceiveDetection(faceArray);
        } else {
            // Without models, native code still gets one call per frame, with no faces.
            SparseArray<com.dalveren.iv.inhousefacedetection.Face> faceArray = new SparseArray<>();
            nativeReceiveDetection(faceArray);
        }
    }

    private native void nativeDestroyInstance(long ptr);

    private native void nativeReceiveDetection(SparseArray<com.dalveren.iv.inhousefacedetection.Face> faceArray);

    public String getLatLonGeoCoordinates(Double location){
        if(location == null){
            // A missing coordinate is written as a fixed decoded string.
            return StringCodec.decode("");
        }
        // Location.convert with FORMAT_SECONDS gives degrees, minutes and seconds in one string.
        // It is split on a decoded separator, and the first three parts are rejoined with decoded
        // separators.
        String[] products = Location.convert(location, Location.FORMAT_SECONDS).split(StringCodec.decode(""));
        return products[0] + StringCodec.decode("") + products[1] + StringCodec.decode("") + products[2] + StringCodec.decode("");
    }
}
