/*
 * Holds per-segment recording settings: magic effects, timer flags, timer-to-pause entries, beauty
 * values and beauty flags. It carries them across both parcels and Java serialization.
 * writeToParcel and the Parcel constructor must keep the same field order, and booleans are stored
 * as the ints 1 or 0.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackDataBySegment implements Parcelable, Serializable {

    /**
     * A fixed value stops Java serialization from computing an ID from the class shape, which
     * would change with any member edit.
     */
    private static final long serialVersionUID = -1578831170036032897L;
    public ArrayList<SSZMediaMagicEffectEntity> magicList;
    public ArrayList<TimerToPauseInfo> timerToPauseList;
    public ArrayList<Boolean> timerList;
    public int[] beautifyList; // 美颜的所有值
    public int stackTop = 0;
    public boolean canUseMmsBeauty = false;
    public int isRealCloseBeauty = 0;
    public boolean beautifyState = false; // 开关
    /**
     * Builds instances through the Parcel constructor; newArray only allocates the typed array.
     */
    public static final Creator<TrackDataBySegment> CREATOR = new Creator<TrackDataBySegment>() {
        @Override
        public TrackDataBySegment createFromParcel(Parcel source) {
            return new TrackDataBySegment(source);
        }

        @Override
        public TrackDataBySegment[] newArray(int size) {
            return new TrackDataBySegment[size];
        }
    };

    public TrackDataBySegment() {
        magicList = new ArrayList<>();
        timerList = new ArrayList<>();
        timerToPauseList = new ArrayList<>();
    }

    /**
     * The beauty list, beautifyState, isRealCloseBeauty and canUseMmsBeauty are left as they were.
     */
    public void clear() {
        stackTop = 0;
        magicList.clear();
        timerList.clear();
        timerToPauseList.clear();
    }

    public int[] getBeautifyList() {
        return beautifyList;
    }

    public ArrayList<SSZMediaMagicEffectEntity> getMagicList() {
        return magicList;
    }

    public int getStackTop() {
        return stackTop;
    }

    public ArrayList<Boolean> getTimerList() {
        return timerList;
    }

    public ArrayList<TimerToPauseInfo> getTimerToPauseList() {
        return timerToPauseList;
    }

    public boolean isBeautifyState() {
        return beautifyState;
    }

    public boolean isCanUseMmsBeauty() {
        return canUseMmsBeauty;
    }

    public int isRealCloseBeauty() {
        return isRealCloseBeauty;
    }

    public void setBeautifyList(int[] beautifyList) {
        this.beautifyList = beautifyList;
    }

    public void setBeautifyState(boolean beautifyState) {
        this.beautifyState = beautifyState;
    }

    public void setCanUseMmsBeauty(boolean canUseMmsBeauty) {
        this.canUseMmsBeauty = canUseMmsBeauty;
    }

    public void setMagicList(ArrayList<SSZMediaMagicEffectEntity> magicList) {
        this.magicList = magicList;
    }

    public void setRealCloseBeauty(int realCloseBeauty) {
        isRealCloseBeauty = realCloseBeauty;
    }

    public void setStackTop(int stackTop) {
        this.stackTop = stackTop;
    }

    public void setTimerList(ArrayList<Boolean> timerList) {
        this.timerList = timerList;
    }

    public void setTimerToPauseList(ArrayList<TimerToPauseInfo> timerToPauseList) {
        this.timerToPauseList = timerToPauseList;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stackTop);
        dest.writeInt(canUseMmsBeauty ? 1 : 0);
        dest.writeInt(isRealCloseBeauty);
        dest.writeInt(beautifyState ? 1 : 0);
        dest.writeTypedList(magicList);
        // Written as an Object array, which Parcel tags element by element; the reader filters the
        // elements back to Boolean.
        dest.writeArray(timerList.toArray());
        // A null array is written as length -1 and read back as null.
        dest.writeIntArray(beautifyList);
        dest.writeTypedList(timerToPauseList);
    }

    public TrackDataBySegment(Parcel parcel) {
        stackTop = parcel.readInt();
        canUseMmsBeauty = parcel.readInt() != 0;
        isRealCloseBeauty = parcel.readInt();
        beautifyState = parcel.readInt() != 0;
        // All three lists are still null at this point, so these lines always create empty lists;
        // magicList and timerToPauseList are then replaced by the parcel's contents below.
        if (magicList == null) {
            magicList = new ArrayList<>();
        }
        if (timerList == null) {
            timerList = new ArrayList<>();
        }

        if (timerToPauseList == null) {
            timerToPauseList = new ArrayList<>();
        }

        magicList = parcel.createTypedArrayList(SSZMediaMagicEffectEntity.CREATOR);
        // Boolean.class.getClassLoader() returns null, the boot loader, which is enough for boxed
        // Boolean values.
        Object[] booleas = parcel.readArray(Boolean.class.getClassLoader());

        // A null or empty array leaves the empty timerList created above, and non-Boolean elements
        // are skipped; for example, [true, null, false] gives [true, false].
        if (null != booleas && booleas.length > 0) {
            timerList = new ArrayList<>();
            for (Object object : booleas) {
                if (object != null && object instanceof Boolean) {
                    timerList.add((Boolean) object);
                }
            }
        }

        beautifyList = parcel.createIntArray();

        // A list written as null is read back as null, so it is replaced by an empty list below.
        timerToPauseList = parcel.createTypedArrayList(TimerToPauseInfo.CREATOR);

        if (timerToPauseList == null) {
            timerToPauseList = new ArrayList<>();
        }

    }
}
