/*
 * Magic effect item that wraps a server-side SSZMediaMagicModel and adds client state: download
 * state, local effect path, list location, tab name and recommendation flags. Most identity and
 * download getters and setters delegate to the wrapped model. Whenever a model is set or copied
 * in, the built-in config is rebuilt for effect type 2. The entity travels through both Parcelable
 * and Serializable, and the parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The album media type is derived lazily from the XML file at magicPath and is not
 * parcelled.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkHelper;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SSZMediaMagicEffectEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = 5798970931025080494L;
    /**
     * Backing model for id, tab id, zip url, md5, name, cover and magic type. Getters without a
     * null check assume it is set.
     */
    private SSZMediaMagicModel mediaMagicModel;
    private SSZMediaGalleryBgInfo mediaGalleryBgInfo;
    /**
     * List location of the item, stored through setLocation and carried through the parcel.
     */
    private int location;
    /**
     * Download state. The value 4 means downloaded, as tested in hasDownloaded().
     */
    private int state;
    private String tabName;
    private String magicPath;
    private int magicType = 0;
    /**
     * Cache for getAlbumMediaType. The value 0 means not yet computed, and the field is not
     * written to the parcel, so an unparcelled copy recomputes it on first use.
     */
    private int albumMediaType;
    private int cameraType = -1;
    private boolean isFromMagicRecommendation = false;
    private boolean shouldScrollToDefaultMagic;
    private MagicEffectBuildInConfig magicConfig;
    private boolean isDefaultMagic = false;
    private String magicScore;
    private String magicGameInfo;

    /**
     * The model may be null here; create99GameCoinConfigIfNeed then returns null, leaving
     * magicConfig null.
     */
    public SSZMediaMagicEffectEntity(SSZMediaMagicModel sszMediaMagicModel) {
        this.mediaMagicModel = sszMediaMagicModel;
        this.magicConfig = create99GameCoinConfigIfNeed(sszMediaMagicModel);
    }

    /**
     * Builds a fixed camera and edit config only for models whose effect type is 2 and returns
     * null for all others, including a null model. Magic type is not checked, so any magic type
     * with effect type 2 gets this config.
     */
    private static MagicEffectBuildInConfig create99GameCoinConfigIfNeed(SSZMediaMagicModel model) {
        if (model != null && model.getMagicEffectType() == 2) {
            return new MagicEffectBuildInConfig(
                    new MagicEffectBuildInConfig.CameraConfig(
                            2, 2,
                            2, 3,
                            3, true, true,
                            true, true, true,
                            true, 1),
                    new MagicEffectBuildInConfig.EditConfig(3, 3)
            );
        }
        return null;
    }

    /**
     * Starts from an empty model so that delegating setters such as setUuid work at once.
     * magicConfig is not built here.
     */
    public SSZMediaMagicEffectEntity() {
        this.mediaMagicModel = new SSZMediaMagicModel();
    }

    /**
     * Reads fields in the same order and with the same encodings that writeToParcel uses, with
     * booleans stored as ints where non-zero means true. Adding a field means inserting it at the
     * same spot in both methods.
     */
    public SSZMediaMagicEffectEntity(Parcel in) {
        mediaMagicModel = in.readParcelable(SSZMediaMagicModel.class.getClassLoader());
        mediaGalleryBgInfo = in.readParcelable(SSZMediaGalleryBgInfo.class.getClassLoader());
        location = in.readInt();
        state = in.readInt();
        tabName = in.readString();
        magicPath = in.readString();
        magicType = in.readInt();
        cameraType = in.readInt();
        isFromMagicRecommendation = in.readInt() != 0;
        shouldScrollToDefaultMagic = in.readInt() != 0;
        magicConfig = in.readParcelable(MagicEffectBuildInConfig.class.getClassLoader());
        isDefaultMagic = in.readInt() != 0;
        magicScore = in.readString();
        magicGameInfo = in.readString();

    }

    public static final Creator<SSZMediaMagicEffectEntity> CREATOR = new Creator<SSZMediaMagicEffectEntity>() {
        @Override
        public SSZMediaMagicEffectEntity createFromParcel(Parcel in) {
            return new SSZMediaMagicEffectEntity(in);
        }

        @Override
        public SSZMediaMagicEffectEntity[] newArray(int size) {
            return new SSZMediaMagicEffectEntity[size];
        }
    };

    /**
     * Does nothing when this entity has no model. Otherwise it copies into the existing model
     * object instead of replacing it, and only then rebuilds magicConfig, so the config reflects
     * the copied effect type.
     */
    public void copyMagicModel(SSZMediaMagicModel mediaMagicModel) {
        if (this.mediaMagicModel != null) {
            this.mediaMagicModel.shallowCopy(mediaMagicModel);
            this.magicConfig = create99GameCoinConfigIfNeed(this.mediaMagicModel);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SSZMediaMagicEffectEntity)) {
            return false;
        }

        SSZMediaMagicEffectEntity other = (SSZMediaMagicEffectEntity) o;
        return getUuid().equals(other.getUuid());
    }

    @Override
    public int hashCode() {
        // Returns 0 when there is no model or no id. Otherwise it uses the id's hash, which
        // matches equals.
        if (mediaMagicModel == null || getUuid() == null) {
            return 0;
        }
        return getUuid().hashCode();
    }

    /**
     * Returns 0 without caching when magicPath is empty. After a parse attempt, the result is
     * stored, so a nonzero value, including -1 for a missing file, is reused on later calls. A
     * parsed result of 0 leads to a new parse on the next call.
     */
    public int getAlbumMediaType() {
        if (albumMediaType == 0 && !TextUtils.isEmpty(magicPath)) {
            // Parse the magic's XML file once; -1 marks a missing or unreadable file
            int mediaType = -1;
            File file = new File(magicPath);
            if (file.exists()) {
                MagicConfigXmlHandler handler = new MagicConfigXmlHandler();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                try {
                    factory.newSAXParser().parse(file, handler);
                    mediaType = MediaSdkHelper.getAlbumMediaType(handler);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                    mediaType = -1;
                } catch (SAXException e) {
                    e.printStackTrace();
                    mediaType = -1;
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaType = -1;
                }
            }
            albumMediaType = mediaType;
        }
        return albumMediaType;
    }

    public String getCreatorId() {
        return mediaMagicModel.getCreatorId();
    }

    /**
     * Takes the text after the last slash of the zip url. For example, ".../effects/fx.zip" gives
     * "fx.zip", while a url without a slash or one ending in a slash gives "".
     */
    public String getFileName() {
        String fileName = "";
        if (getZipUrl().contains("/")) {
            fileName = getZipUrl().substring(getZipUrl().lastIndexOf("/") + 1);
        }
        return fileName;
    }

    public String getImageUrl() {
        return mediaMagicModel.getMagicCoverUrl();
    }

    public int getLocation() {
        return location;
    }

    public MagicEffectBuildInConfig getMagicConfig() {
        return magicConfig;
    }

    /**
     * Replaces a null value with "" and stores it, so this getter never returns null, even after
     * setMagicGameInfo(null).
     */
    public String getMagicGameInfo() {
        if (this.magicGameInfo == null) {
            this.magicGameInfo = "";
        }
        return magicGameInfo;
    }

    /**
     * Returns the same model value as getMagicType(), but without the null-model guard.
     */
    public int getMagicMode() {
        return mediaMagicModel.getMagicType();
    }

    public String getMagicPath() {
        return magicPath;
    }

    /**
     * Like getMagicGameInfo, it stores "" in place of null, so the score read back is never null.
     */
    public String getMagicScore() {
        if (this.magicScore == null) {
            this.magicScore = "";
        }
        return magicScore;
    }

    /**
     * Returns -1 when no model is set. Otherwise it returns the model's magic type.
     */
    public int getMagicType() {
        if (mediaMagicModel == null) {
            return -1;
        }
        return mediaMagicModel.getMagicType();
    }

    /**
     * Gives a label for magic types 1, 2, 3 and 5. Any other type, or a missing model, gives "".
     */
    public String getMagicTypeStr() {
        if (mediaMagicModel == null) {
            return "";
        }
        switch (mediaMagicModel.getMagicType()) {
            case 1:
                return "Sense Time";
            case 3:
                return "MMU Head";
            case 2:
                return "MMU body";
            case 5:
                return "MMC";
            default:
                return "";
        }
    }

    public SSZMediaGalleryBgInfo getMediaGalleryBgInfo() {
        return mediaGalleryBgInfo;
    }

    public SSZMediaMagicModel getMediaMagicModel() {
        return this.mediaMagicModel;
    }

    public String getMusicId() {
        if (mediaMagicModel == null) {
            return null;
        }
        return mediaMagicModel.getMusicId();
    }

    public String getName() {
        return mediaMagicModel.getMagicName();
    }

    /**
     * Returns 0 (no unzip) only for magic type 1. Every other type, and a missing model, returns
     * 1.
     */
    public int getNeedUnzip() {
        if (mediaMagicModel != null && mediaMagicModel.getMagicType() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getState() {
        return state;
    }

    public String getTabId() {
        return mediaMagicModel.getMagicTabId();
    }

    public String getTabName() {
        return tabName;
    }

    public String getTriggerGifUrl() {
        if (mediaMagicModel == null) {
            return null;
        }
        return mediaMagicModel.getTriggerGifUrl();
    }

    public String getTriggerToast() {
        if (mediaMagicModel == null) {
            return null;
        }
        return mediaMagicModel.getTriggerToast();
    }

    public String getUuid() {
        return mediaMagicModel.getMagicId();
    }

    public String getZipMd5() {
        return mediaMagicModel.getMagicZipMD5();
    }

    public String getZipUrl() {
        return mediaMagicModel.getMagicZipUrl();
    }

    /**
     * True only for state 4, the same value MagicDownloadCompleteTask sends through onProgress3.
     */
    public boolean hasDownloaded() {
        return state == 4;
    }

    public boolean isDefaultMagic() {
        return isDefaultMagic;
    }

    public boolean isFromMagicRecommendation() {
        return isFromMagicRecommendation;
    }

    /**
     * Requires both magic type 5 and effect type 2. This is narrower than
     * create99GameCoinConfigIfNeed, which checks the effect type alone.
     */
    public boolean isMMCCoinGame() {
        return mediaMagicModel != null && mediaMagicModel.getMagicType() == 5
                && mediaMagicModel.getMagicEffectType() == 2;
    }

    public boolean isShouldScrollToDefaultMagic() {
        return shouldScrollToDefaultMagic;
    }

    public void setCreatorId(String creatorId) {
        mediaMagicModel.setCreatorId(creatorId);
    }

    public void setDefaultMagic(boolean defaultMagic) {
        isDefaultMagic = defaultMagic;
    }

    public void setFromMagicRecommendation(boolean fromMagicRecommendation) {
        isFromMagicRecommendation = fromMagicRecommendation;
    }

    public void setImageUrl(String imageUrl) {
        mediaMagicModel.setMagicCoverUrl(imageUrl);
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setMagicGameInfo(String magicGameInfo) {
        this.magicGameInfo = magicGameInfo;
    }

    public void setMagicMode(int magicMode) {
        mediaMagicModel.setMagicType(magicMode);
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }

    public void setMagicScore(String magicScore) {
        this.magicScore = magicScore;
    }

    public void setMediaGalleryBgInfo(SSZMediaGalleryBgInfo mediaGalleryBgInfo) {
        this.mediaGalleryBgInfo = mediaGalleryBgInfo;
    }

    /**
     * Replaces the model object itself, unlike copyMagicModel, and rebuilds magicConfig from it. A
     * null model clears the config.
     */
    public void setMediaMagicModel(SSZMediaMagicModel mediaMagicModel) {
        this.mediaMagicModel = mediaMagicModel;
        this.magicConfig = create99GameCoinConfigIfNeed(mediaMagicModel);
    }

    public void setName(String name) {
        mediaMagicModel.setMagicName(name);
    }

    public void setShouldScrollToDefaultMagic(boolean shouldScrollToDefaultMagic) {
        this.shouldScrollToDefaultMagic = shouldScrollToDefaultMagic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTabId(String tabId) {
        mediaMagicModel.setMagicTabId(tabId);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUuid(String uuid) {
        mediaMagicModel.setMagicId(uuid);
    }

    public void setZipMd5(String zipMd5) {
        mediaMagicModel.setMagicZipMD5(zipMd5);
    }

    public void setZipUrl(String zipUrl) {
        mediaMagicModel.setMagicZipUrl(zipUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaMagicModel, flags);
        dest.writeParcelable(mediaGalleryBgInfo, flags);
        dest.writeInt(location);
        dest.writeInt(state);
        dest.writeString(tabName);
        dest.writeString(magicPath);
        dest.writeInt(magicType);
        dest.writeInt(cameraType);
        dest.writeInt(isFromMagicRecommendation ? 1 : 0);
        dest.writeInt(shouldScrollToDefaultMagic ? 1 : 0);
        dest.writeParcelable(magicConfig, flags);
        dest.writeInt(isDefaultMagic ? 1 : 0);
        dest.writeString(magicScore);
        dest.writeString(magicGameInfo);
    }

    @Override
    public String toString() {
        return "SSZMediaMagicEffectEntity{" +
                "mediaMagicModel=" + mediaMagicModel +
                ", location=" + location +
                ", state=" + state +
                ", tabName='" + tabName + '\'' +
                ", magicPath='" + magicPath + '\'' +
                ", magicType=" + magicType +
                ", cameraType=" + cameraType +
                ", isFromMagicRecommendation=" + isFromMagicRecommendation +
                ", isDefaultMagic=" + isDefaultMagic +
                '}';
    }
}
