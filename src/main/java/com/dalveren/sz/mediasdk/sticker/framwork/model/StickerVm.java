package com.dalveren.sz.mediasdk.sticker.framwork.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;

import java.io.Serializable;
import java.util.UUID;

/**
 * The model of one sticker on the edit layer: its type, position (pivot fractions of the
 * container), scale, angle and layer order, the flags the layout task reads, and how often the
 * user moved, resized and rotated it. Identity is the objectId, so a copy read back from a draft
 * equals the live sticker. The bound component (and so its view) is not parcelled.
 */
public class StickerVm implements Parcelable, Serializable {

    public String id;
    public int type;
    public String objectId;
    public float pivotXPos = 0.5F;
    public float pivotYPos = 0.5F;
    public float scale = 1.0F;
    public float fix_scale;
    public int angle;
    public float preciseAngle;
    public float tranZ;
    public int measuredWidth;
    public int measuredHeight;
    public int uiWidth;
    public int uiHeight;
    public int halfUiWidth;
    public int halfUiHeight;
    public int containerWidth;
    public int containerHeight;
    public int accumulate;
    public boolean needAccumulate;
    public int moveTime;
    public int rotateTime;
    public int resizeTime;
    public String coverCachePath;
    public boolean hasInit;
    public boolean hideSticker;
    public boolean controlVisibile;
    public int defaultVisibile = View.VISIBLE;
    public boolean addFromDraft;
    public transient StickerVmState touchStickerVmState;
    public transient StickerComponent component;

    public StickerVm() {
        this.objectId = UUID.randomUUID().toString();
    }

    /**
     * A copy of the same sticker (same objectId, so it equals the original and replaces it in the
     * layer's lists); the bound component is not copied.
     */
    public StickerVm(StickerVm other) {
        this.id = other.id;
        this.type = other.type;
        this.objectId = other.objectId;
        this.pivotXPos = other.pivotXPos;
        this.pivotYPos = other.pivotYPos;
        this.scale = other.scale;
        this.fix_scale = other.fix_scale;
        this.angle = other.angle;
        this.preciseAngle = other.preciseAngle;
        this.tranZ = other.tranZ;
        this.measuredWidth = other.measuredWidth;
        this.measuredHeight = other.measuredHeight;
        this.uiWidth = other.uiWidth;
        this.uiHeight = other.uiHeight;
        this.halfUiWidth = other.halfUiWidth;
        this.halfUiHeight = other.halfUiHeight;
        this.containerWidth = other.containerWidth;
        this.containerHeight = other.containerHeight;
        this.accumulate = other.accumulate;
        this.needAccumulate = other.needAccumulate;
        this.moveTime = other.moveTime;
        this.rotateTime = other.rotateTime;
        this.resizeTime = other.resizeTime;
        this.coverCachePath = other.coverCachePath;
        this.hasInit = other.hasInit;
        this.hideSticker = other.hideSticker;
        this.controlVisibile = other.controlVisibile;
        this.defaultVisibile = other.defaultVisibile;
        this.addFromDraft = other.addFromDraft;
    }

    protected StickerVm(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.objectId = in.readString();
        this.pivotXPos = in.readFloat();
        this.pivotYPos = in.readFloat();
        this.scale = in.readFloat();
        this.fix_scale = in.readFloat();
        this.angle = in.readInt();
        this.preciseAngle = in.readFloat();
        this.tranZ = in.readFloat();
        this.measuredWidth = in.readInt();
        this.measuredHeight = in.readInt();
        this.uiWidth = in.readInt();
        this.uiHeight = in.readInt();
        this.halfUiWidth = in.readInt();
        this.halfUiHeight = in.readInt();
        this.containerWidth = in.readInt();
        this.containerHeight = in.readInt();
        this.accumulate = in.readInt();
        this.needAccumulate = in.readByte() != 0;
        this.moveTime = in.readInt();
        this.rotateTime = in.readInt();
        this.resizeTime = in.readInt();
        this.coverCachePath = in.readString();
        this.hasInit = in.readByte() != 0;
        this.hideSticker = in.readByte() != 0;
        this.controlVisibile = in.readByte() != 0;
        this.defaultVisibile = in.readInt();
        this.addFromDraft = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.objectId);
        dest.writeFloat(this.pivotXPos);
        dest.writeFloat(this.pivotYPos);
        dest.writeFloat(this.scale);
        dest.writeFloat(this.fix_scale);
        dest.writeInt(this.angle);
        dest.writeFloat(this.preciseAngle);
        dest.writeFloat(this.tranZ);
        dest.writeInt(this.measuredWidth);
        dest.writeInt(this.measuredHeight);
        dest.writeInt(this.uiWidth);
        dest.writeInt(this.uiHeight);
        dest.writeInt(this.halfUiWidth);
        dest.writeInt(this.halfUiHeight);
        dest.writeInt(this.containerWidth);
        dest.writeInt(this.containerHeight);
        dest.writeInt(this.accumulate);
        dest.writeByte(this.needAccumulate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.moveTime);
        dest.writeInt(this.rotateTime);
        dest.writeInt(this.resizeTime);
        dest.writeString(this.coverCachePath);
        dest.writeByte(this.hasInit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideSticker ? (byte) 1 : (byte) 0);
        dest.writeByte(this.controlVisibile ? (byte) 1 : (byte) 0);
        dest.writeInt(this.defaultVisibile);
        dest.writeByte(this.addFromDraft ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerVm> CREATOR = new Creator<StickerVm>() {
        @Override
        public StickerVm createFromParcel(Parcel source) {
            return new StickerVm(source);
        }

        @Override
        public StickerVm[] newArray(int size) {
            return new StickerVm[size];
        }
    };

    /** Keeps the component that shows this sticker and binds this model to its view. */
    public void bindComponent(StickerComponent component) {
        this.component = component;
        component.bindSticker(this);
    }

    public StickerComponent getComponent() {
        return component;
    }

    /** The view of the bound component; null until StickerManager.addSticker binds one. */
    public View getStickerView() {
        return component == null ? null : component.getView();
    }

    public void setVisibility(int visibility) {
        View view = getStickerView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Takes over what is not parcelled (the bound component) from the live copy of this sticker. */
    public void restoreTransient(StickerVm other) {
        if (other != null && other != this) {
            this.component = other.component;
            this.touchStickerVmState = other.touchStickerVmState;
        }
    }

    /**
     * Counts a finished gesture against the state snapshotted when it began: a changed pivot is a
     * move, a changed scale a resize, a changed angle a rotation.
     */
    public void updateMoveTime() {
        StickerVmState state = this.touchStickerVmState;
        if (state == null) {
            return;
        }
        if (state.pivotXPos != pivotXPos || state.pivotYPos != pivotYPos) {
            moveTime++;
        }
        if (state.scale != scale) {
            resizeTime++;
        }
        if (state.angle != angle) {
            rotateTime++;
        }
        this.touchStickerVmState = null;
    }

    public void resetMoveTime() {
        this.moveTime = 0;
        this.rotateTime = 0;
        this.resizeTime = 0;
    }

    public boolean hasStickerMove() {
        return moveTime > 0 || rotateTime > 0 || resizeTime > 0;
    }

    /** Position for the cross-platform renderer: pivot x, pivot y, the scale fixed to a 375 wide container, angle. */
    public double[] getRectInfo() {
        return new double[]{pivotXPos, pivotYPos, fix_scale, preciseAngle};
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getObjectId() {
        return objectId;
    }

    public float getPivotXPos() {
        return pivotXPos;
    }

    public void setPivotXPos(float pivotXPos) {
        this.pivotXPos = pivotXPos;
    }

    public float getPivotYPos() {
        return pivotYPos;
    }

    public void setPivotYPos(float pivotYPos) {
        this.pivotYPos = pivotYPos;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getFix_scale() {
        return fix_scale;
    }

    public void setFix_scale(float fix_scale) {
        this.fix_scale = fix_scale;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getTranZ() {
        return tranZ;
    }

    public void setTranZ(float tranZ) {
        this.tranZ = tranZ;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public int getHalfUiWidth() {
        return halfUiWidth;
    }

    public void setHalfUiWidth(int halfUiWidth) {
        this.halfUiWidth = halfUiWidth;
    }

    public int getHalfUiHeight() {
        return halfUiHeight;
    }

    public void setHalfUiHeight(int halfUiHeight) {
        this.halfUiHeight = halfUiHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerVm)) {
            return false;
        }
        StickerVm other = (StickerVm) o;
        return objectId != null ? objectId.equals(other.objectId) : other.objectId == null;
    }

    @Override
    public int hashCode() {
        return objectId != null ? objectId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", type=" + type + ", objectId=" + objectId
                + ", pivot=" + pivotXPos + "," + pivotYPos + ", scale=" + scale + ", angle=" + angle + "}";
    }
}
