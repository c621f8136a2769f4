/*
 * Describes one piece of music with its server fields (JSON names set by Gson's SerializedName),
 * local file state and optional trim settings. It is passed between Android components as a
 * Parcelable, where writeToParcel and the Parcel constructor must write and read the same fields
 * in the same order. The trim getters turn trimAudioParams into start, length and end times and
 * fall back to the whole file when no trim is set, reading the file's duration lazily into
 * durationMs. Equality and hashing use musicId alone.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class MusicInfo implements Parcelable, Serializable, Cloneable {

  private static final long serialVersionUID = 8270413014375967411L;

  /**
   * music id
   */
  @SerializedName("music_id")
  public String musicId;
  /**
   * music type
   */
  public int type;
  /**
   * source
   */
  public String source;
  /**
   * signer
   */
  public String signer;
  /**
   * song name
   */
  public String title;
  /**
   * cover
   */
  public String cover;
  /**
   * url of the music
   */
  public String url;
  /**
   * duration
   */
  public int duration;
  /**
   * original or not
   */
  public boolean original;
  /**
   * auth id
   */
  @SerializedName("author_id")
  public String authorId;
  @SerializedName("author_name")
  public String authorName;
  @SerializedName("is_followed")
  public boolean isFollowed;
  /**
   * state
   */
  public int state;
  /**
   * isPlaying
   */
  public boolean isPlaying;
  public int itemType;
  /**
   * music local path
   */
  public String musicPath;

  /**
   * local music
   */
  public boolean isLocalMusic;

  public long songid;

  public long albumId;

  public boolean loadCoverSuccessful;

  public String md5;
  public TrimAudioParams trimAudioParams;

  public int abitrate;
  /**
   * 设置音量
   */
  public float volume = 1.0f;
  public float loudness = 2147483648.0f;

  public int durationMs;
  public boolean hasPlay;
  public boolean isProtocol;
  public String protocolUrl;
  public String fromSource;

  public int rank = -1;
  public int videos;
  public boolean loading;
  @SerializedName("hash_tags")
  public List<String> hashTags;
  /**
   * The music policy of the magic effect this music came with
   */
  public String policyId;

  /**
   * No-argument constructor; all fields keep their declared defaults, e.g. volume 1.0 and rank -1.
   */
  public MusicInfo() {
  }

  /**
   * The music of a same-music config, read from the magic cache path where its download is stored
   * (as the same-music and magic-music processors fill it).
   */
  public MusicInfo(SSZSameMusicConfig config) {
    this.musicId = config.getMusicId();
    this.title = config.getMusicName();
    this.type = config.getMusicType();
    this.cover = config.getMusicCover();
    this.url = config.getMusicUrl();
    this.authorName = config.getAuthorName();
    this.musicPath = MagicResourcePaths.getMagicCachePath(config.getMusicId());
    this.hashTags = config.getHashTags();
  }

  /**
   * Reports a change when the other info is null or has a different musicId; musicId on this
   * object must be non-null for the comparison.
   */
  public boolean checkChange(MusicInfo musicInfo) {
    if (musicInfo == null) {
      MediaUtils.logWarning("media_sdk", "MusicInfo-checkChange: input musicInfo is null");
      return true;
    }
    MediaUtils.logInfo("media_sdk", "MusicInfo-checkChange: musicId = " + musicId + " input musicId = " + musicInfo.musicId);
    return !musicId.equals(musicInfo.musicId);
  }

  /**
   * Only local music with a path gets its md5 recomputed from the file; otherwise md5 is left as
   * it is.
   */
  public void checkMd5() {
    if (isLocalMusic && !TextUtils.isEmpty(musicPath)) {
      this.md5 = MediaUtils.getFileMd5(musicPath);
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Object.clone copies fields shallowly, so trimAudioParams is cloned separately to keep trim
    // edits on the copy apart from the original; hashTags and other references stay shared.
    MusicInfo info = (MusicInfo) super.clone();
    if(this.trimAudioParams != null) {
      info.trimAudioParams = (TrimAudioParams) this.trimAudioParams.clone();
    }
    return info;
  }

  @Override
  public boolean equals(Object obj) {

    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MusicInfo)) {
      return false;
    }
    MusicInfo other = (MusicInfo) obj;
    // An info with a null musicId equals only itself, since the identity check above comes first.
    if(musicId == null) {
      return false;
    }
    return musicId.equals(other.musicId);
  }

  /**
   * Zero or negative means not yet known, so the duration is read from musicPath and cached; once
   * it is positive, later calls skip the read.
   */
  public int getDurationMs() {
    if (durationMs <= 0) {
      durationMs = (int) MediaUtils.getAudioDuration(musicPath);
    }
    return durationMs;
  }

  public String getMusicTitle() {
    // Without a title, shows the localized original-sound label followed by the author name.
    return TextUtils.isEmpty(title)
        ? AppKitTools.getString(R.string.media_sdk_sound_original_sound) +
            " - " + authorName : title;
  }

  public long getMusicTrimOffsetTime () {
    long selectTime = 0;
    if (trimAudioParams != null) {
      // Negative offsets are treated as 0, and a positive offset is wrapped into the trim length.
      // Example: offset 12000 with trim duration 5000 gives 2000; with no positive trim duration
      // the offset is returned unchanged.
      selectTime = trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0;
      if (selectTime > 0 && trimAudioParams.getTrimDuration() > 0) {
        long length = trimAudioParams.getTrimDuration();
        selectTime %= length;
      }
    }
    return selectTime;
  }

  /**
   * End equals start plus length; without trim params this is 0 plus the whole file duration.
   */
  public long getTrimEndTime() {
    return getTrimStartTime() + getTrimTime();
  }

  public long getTrimStartTime() {
    if(trimAudioParams != null) {
      return trimAudioParams.getSelectionStart();
    } else {
      return 0;
    }
  }

  /**
   * Without trim params the whole file counts as the trim, using the same lazy duration read as
   * getDurationMs.
   */
  public long getTrimTime() {
    if(trimAudioParams != null) {
      return trimAudioParams.getTrimDuration();
    } else {
      if (durationMs <= 0) {
        durationMs = (int) MediaUtils.getAudioDuration(musicPath);
      }
      return durationMs;
    }
  }

  @Override
  public int hashCode() {
    // Consistent with equals, which also depends only on musicId; musicId must be set before
    // hashing.
    return musicId.hashCode();
  }

  public boolean isMusicFileExists() {
    return !TextUtils.isEmpty(musicPath) && new File(musicPath).exists();
  }

  /**
   * Valid means both an id and a download url are present; a local file is not required.
   */
  public boolean isVaild() {
    return !TextUtils.isEmpty(musicId)
        && !TextUtils.isEmpty(url);
  }

  @Override
  public String toString() {
    // Some fields, such as md5, durationMs and hashTags, are left out of this text.
    final StringBuilder sb = new StringBuilder("MusicInfo{");
    sb.append("musicId='").append(musicId).append('\'');
    sb.append(", type=").append(type);
    sb.append(", source='").append(source).append('\'');
    sb.append(", signer='").append(signer).append('\'');
    sb.append(", title='").append(title).append('\'');
    sb.append(", cover='").append(cover).append('\'');
    sb.append(", url='").append(url).append('\'');
    sb.append(", duration=").append(duration);
    sb.append(", original=").append(original);
    sb.append(", authorId='").append(authorId).append('\'');
    sb.append(", authorName='").append(authorName).append('\'');
    sb.append(", isFollowed=").append(isFollowed);
    sb.append(", state=").append(state);
    sb.append(", isPlaying=").append(isPlaying);
    sb.append(", itemType=").append(itemType);
    sb.append(", musicPath='").append(musicPath).append('\'');
    sb.append(", isLocalMusic=").append(isLocalMusic);
    sb.append(", songid=").append(songid);
    sb.append(", albumId=").append(albumId);
    sb.append(", loadCoverSuccessful=").append(loadCoverSuccessful);
    sb.append(", trimAudioParams=").append(trimAudioParams);
    sb.append(", abitrate=").append(abitrate);
    sb.append(", volume=").append(volume);
    sb.append('}');
    return sb.toString();
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each write here has a read at the same position in MusicInfo(Parcel); adding or moving a
    // field means changing both. Booleans go as one byte, 1 for true. Fields not written, such as
    // hasPlay, loading and policyId, come back with their declared defaults.
    dest.writeString(this.musicId);
    dest.writeInt(this.type);
    dest.writeString(this.source);
    dest.writeString(this.signer);
    dest.writeString(this.title);
    dest.writeString(this.cover);
    dest.writeString(this.url);
    dest.writeInt(this.duration);
    dest.writeByte((byte) (this.original ? 1 : 0));
    dest.writeString(this.authorId);
    dest.writeString(this.authorName);
    dest.writeByte((byte) (this.isFollowed ? 1 : 0));
    dest.writeInt(this.state);
    dest.writeByte((byte) (this.isPlaying ? 1 : 0));
    dest.writeInt(this.itemType);
    dest.writeString(this.musicPath);
    dest.writeByte((byte) (this.isLocalMusic ? 1 : 0));
    dest.writeLong(this.songid);
    dest.writeLong(this.albumId);
    dest.writeByte((byte) (this.loadCoverSuccessful ? 1 : 0));
    dest.writeParcelable(this.trimAudioParams, flags);
    dest.writeInt(this.abitrate);
    dest.writeFloat(this.volume);
    dest.writeInt(this.durationMs);
    dest.writeString(this.fromSource);
    dest.writeFloat(this.loudness);
    dest.writeInt(this.rank);
    dest.writeInt(this.videos);
    dest.writeString(this.md5);
    dest.writeStringList(this.hashTags);
  }

  public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
    @Override
    public MusicInfo createFromParcel(Parcel source) {
      return new MusicInfo(source);
    }

    @Override
    public MusicInfo[] newArray(int size) {
      return new MusicInfo[size];
    }
  };

  public MusicInfo(Parcel in) {
    this.musicId = in.readString();
    this.type = in.readInt();
    this.source = in.readString();
    this.signer = in.readString();
    this.title = in.readString();
    this.cover = in.readString();
    this.url = in.readString();
    this.duration = in.readInt();
    this.original = in.readByte() != 0;
    this.authorId = in.readString();
    this.authorName = in.readString();
    this.isFollowed = in.readByte() != 0;
    this.state = in.readInt();
    this.isPlaying = in.readByte() != 0;
    this.itemType = in.readInt();
    this.musicPath = in.readString();
    this.isLocalMusic = in.readByte() != 0;
    this.songid = in.readLong();
    this.albumId = in.readLong();
    this.loadCoverSuccessful = in.readByte() != 0;
    // The class loader of TrimAudioParams is passed so the nested Parcelable can be recreated; it
    // reads back as null if null was written.
    this.trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
    this.abitrate = in.readInt();
    this.volume = in.readFloat();
    this.durationMs = in.readInt();
    this.fromSource = in.readString();
    this.loudness = in.readFloat();
    this.rank = in.readInt();
    this.videos = in.readInt();
    this.md5 = in.readString();
    // Builds a new ArrayList from the written list; a list written as null reads back as null.
    this.hashTags = in.createStringArrayList();
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
