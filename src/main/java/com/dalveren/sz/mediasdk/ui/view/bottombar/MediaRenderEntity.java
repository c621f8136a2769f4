/*
 * Carries the render data of an edit result: two bitmap rects and a list of StickerCompressEntity
 * records. Entries are merged by sticker code, and text versus non-text entries decide the state
 * flags returned by the getters. The parcel form writes the rects, the list and then the two
 * stored int states, and the Parcel constructor reads them back in that order. The stored state
 * fields are only written by their setters and carried through the parcel; the getters recompute
 * their values from the list.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaRenderEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = -1305629266503420314L;
    private Rect editBitmapIn;
    private Rect editBitmapOut;

    /**
     * The Parcel constructor replaces this list with the one read from the parcel.
     */
    private List<StickerCompressEntity> stickerCompressEntityList = new ArrayList<>();


    //是否使用文字
    private int useTextState = 0;
    //是否使用贴纸
    private int useStickerState = 0;

    public MediaRenderEntity() {

    }

    /**
     * Null is ignored. If an entry with the same sticker code exists, only its extra info is
     * replaced and the new object is dropped; otherwise it is appended. Example: with code 5
     * present, adding another code 5 leaves the size unchanged.
     */
    public void addStickerCompressEntity(StickerCompressEntity stickerCompress) {
        if (stickerCompress == null) {
            return;
        }
        boolean isEquals = false;
        for (StickerCompressEntity compressEntity : stickerCompressEntityList) {
            if (compressEntity != null && compressEntity.getStickerCode() == stickerCompress.getStickerCode()) {
                isEquals = true;
                compressEntity.setExtraInfo(stickerCompress.getExtraInfo());
                break;
            }
        }
        if (!isEquals) {
            stickerCompressEntityList.add(stickerCompress);
        }
    }

    public Rect getEditBitmapIn() {
        return editBitmapIn;
    }

    public Rect getEditBitmapOut() {
        return editBitmapOut;
    }

    public List<StickerCompressEntity> getStickerCompressEntityList() {
        return stickerCompressEntityList;
    }

    /**
     * Sum of the sticker codes, skipping null entries; the sum is order-independent, so codes {3,
     * 4} and {2, 5} both give 7, and int addition wraps on overflow.
     */
    public int getStickerHashCode() {
        int hashCode = 0;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity info : stickerCompressEntityList) {
                if (info == null) {
                    continue;
                }
                hashCode += info.getStickerCode();
            }
        }
        return hashCode;
    }

    /**
     * 1 when any entry's text is null or empty, otherwise 0, including for an empty list. Entries
     * are assumed non-null here.
     */
    public int getUseStickerState() {
        int useSticker = 0;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity info : stickerCompressEntityList) {
                if (TextUtils.isEmpty(info.getText())) {
                    useSticker = 1;
                    break;
                }
            }
        }
        return useSticker;
    }

    /**
     * 1 when any entry has non-empty text, otherwise 0; entries are assumed non-null.
     */
    public int getUseTextState() {
        int useText = 0;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity info : stickerCompressEntityList) {
                if (!TextUtils.isEmpty(info.getText())) {
                    useText = 1;
                    break;
                }
            }
        }
        return useText;
    }

    /**
     * True when any non-null entry reports hasStickerMove; once set, the flag stays true for the
     * rest of the loop.
     */
    public boolean hasStickerRemove() {
        boolean delete = false;
        if (stickerCompressEntityList != null && stickerCompressEntityList.size() > 0) {
            for (StickerCompressEntity stickerCompressEntity : stickerCompressEntityList) {
                if (stickerCompressEntity == null) {
                    continue;
                }
                if (delete || stickerCompressEntity.hasStickerMove()) {
                    delete = true;
                }
            }
        }
        return delete;
    }

    /**
     * Drops every entry whose sticker equals the given one, using the iterator so removal during
     * the loop is allowed; null does nothing.
     */
    public void removeStickerCompressEntity(StickerVm stickerVm) {
        if (stickerVm == null) {
            return;
        }
        Iterator<StickerCompressEntity> iterator = stickerCompressEntityList.iterator();
        while (iterator.hasNext()) {
            StickerCompressEntity info = iterator.next();
            boolean delete = stickerVm.equals(info.getStickerVm());
            if (delete) {
                iterator.remove();
            }
        }
    }

    public void setUseStickerState(int putStickerState) {
        this.useStickerState = putStickerState;
    }

    public void setUseTextState(int putTextState) {
        this.useTextState = putTextState;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side needs the same change in
     * the other.
     */
    public MediaRenderEntity(Parcel in) {
        editBitmapIn = in.readParcelable(Rect.class.getClassLoader());
        editBitmapOut = in.readParcelable(Rect.class.getClassLoader());
        stickerCompressEntityList = in.createTypedArrayList(StickerCompressEntity.CREATOR);
        useTextState = in.readInt();
        useStickerState = in.readInt();
    }

    public static final Creator<MediaRenderEntity> CREATOR = new Creator<MediaRenderEntity>() {
        @Override
        public MediaRenderEntity createFromParcel(Parcel in) {
            return new MediaRenderEntity(in);
        }

        @Override
        public MediaRenderEntity[] newArray(int size) {
            return new MediaRenderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(editBitmapIn, flags);
        dest.writeParcelable(editBitmapOut, flags);
        // Each entry is written by its own writeToParcel, matching createTypedArrayList with
        // StickerCompressEntity.CREATOR on the reading side.
        dest.writeTypedList(stickerCompressEntityList);
        dest.writeInt(useTextState);
        dest.writeInt(useStickerState);
    }
}
