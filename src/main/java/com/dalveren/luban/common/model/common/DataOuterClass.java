package com.dalveren.luban.common.model.common;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * The APM report messages (proto3 wire format, fields numbered in declaration order): a Data holds
 * the CommonInfo of the device and app and one Metric. Serialised with protobuf's CodedOutputStream.
 */
public final class DataOuterClass {

  private DataOuterClass() {
  }

  interface Writer {
    void writeTo(CodedOutputStream out) throws IOException;
  }

  static byte[] toByteArray(Writer writer, int size) {
    byte[] bytes = new byte[size];
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    try {
      writer.writeTo(out);
      out.checkNoSpaceLeft();
    } catch (IOException e) {
      throw new RuntimeException("Serializing to a byte array threw an IOException", e);
    }
    return bytes;
  }

  /** Device, app and session fields sent with every record. */
  public static final class CommonInfo {
    private String sessionId = "";
    private String deSessionId = "";
    private String deviceId = "";
    private String userId = "";
    private int rnBundleCount = 0;
    private String rnBundleVersion = "";
    private int deAppId = 0;
    private String bundleId = "";
    private String appVersion = "";
    private String apmSdkVersion = "";
    private String osVersion = "";
    private String deviceType = "";
    private int networkStatus = 0;
    private String carrierProviderName = "";
    private String carrierProviderCode = "";
    private long totalStorageSize = 0L;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private double screenDensity = 0D;
    private String timezone = "";
    private String osRegion = "";
    private long totalMemory = 0L;
    private boolean isFreshInstall = false;
    private boolean isFirstLaunch = false;
    private double latitude = 0D;
    private double longitude = 0D;
    private int osType = 0;
    private long availableMemory = 0L;
    private long availableStorageSize = 0L;
    private long currentTime = 0L;
    private boolean isSimulator = false;
    private double screenBrightness = 0D;
    private boolean isRoot = false;
    private boolean isVpn = false;
    private String localWifiIp = "";

    private CommonInfo() {
    }

    public String getSessionId() {
      return sessionId;
    }

    public String getDeSessionId() {
      return deSessionId;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public String getUserId() {
      return userId;
    }

    public int getRnBundleCount() {
      return rnBundleCount;
    }

    public String getRnBundleVersion() {
      return rnBundleVersion;
    }

    public int getDeAppId() {
      return deAppId;
    }

    public String getBundleId() {
      return bundleId;
    }

    public String getAppVersion() {
      return appVersion;
    }

    public String getApmSdkVersion() {
      return apmSdkVersion;
    }

    public String getOsVersion() {
      return osVersion;
    }

    public String getDeviceType() {
      return deviceType;
    }

    public int getNetworkStatus() {
      return networkStatus;
    }

    public String getCarrierProviderName() {
      return carrierProviderName;
    }

    public String getCarrierProviderCode() {
      return carrierProviderCode;
    }

    public long getTotalStorageSize() {
      return totalStorageSize;
    }

    public int getScreenWidth() {
      return screenWidth;
    }

    public int getScreenHeight() {
      return screenHeight;
    }

    public double getScreenDensity() {
      return screenDensity;
    }

    public String getTimezone() {
      return timezone;
    }

    public String getOsRegion() {
      return osRegion;
    }

    public long getTotalMemory() {
      return totalMemory;
    }

    public boolean getIsFreshInstall() {
      return isFreshInstall;
    }

    public boolean getIsFirstLaunch() {
      return isFirstLaunch;
    }

    public double getLatitude() {
      return latitude;
    }

    public double getLongitude() {
      return longitude;
    }

    public int getOsType() {
      return osType;
    }

    public long getAvailableMemory() {
      return availableMemory;
    }

    public long getAvailableStorageSize() {
      return availableStorageSize;
    }

    public long getCurrentTime() {
      return currentTime;
    }

    public boolean getIsSimulator() {
      return isSimulator;
    }

    public double getScreenBrightness() {
      return screenBrightness;
    }

    public boolean getIsRoot() {
      return isRoot;
    }

    public boolean getIsVpn() {
      return isVpn;
    }

    public String getLocalWifiIp() {
      return localWifiIp;
    }

    void writeTo(CodedOutputStream out) throws IOException {
      if (!sessionId.isEmpty()) out.writeString(1, sessionId);
      if (!deSessionId.isEmpty()) out.writeString(2, deSessionId);
      if (!deviceId.isEmpty()) out.writeString(3, deviceId);
      if (!userId.isEmpty()) out.writeString(4, userId);
      if (rnBundleCount != 0) out.writeInt32(5, rnBundleCount);
      if (!rnBundleVersion.isEmpty()) out.writeString(6, rnBundleVersion);
      if (deAppId != 0) out.writeInt32(7, deAppId);
      if (!bundleId.isEmpty()) out.writeString(8, bundleId);
      if (!appVersion.isEmpty()) out.writeString(9, appVersion);
      if (!apmSdkVersion.isEmpty()) out.writeString(10, apmSdkVersion);
      if (!osVersion.isEmpty()) out.writeString(11, osVersion);
      if (!deviceType.isEmpty()) out.writeString(12, deviceType);
      if (networkStatus != 0) out.writeInt32(13, networkStatus);
      if (!carrierProviderName.isEmpty()) out.writeString(14, carrierProviderName);
      if (!carrierProviderCode.isEmpty()) out.writeString(15, carrierProviderCode);
      if (totalStorageSize != 0L) out.writeInt64(16, totalStorageSize);
      if (screenWidth != 0) out.writeInt32(17, screenWidth);
      if (screenHeight != 0) out.writeInt32(18, screenHeight);
      if (screenDensity != 0D) out.writeDouble(19, screenDensity);
      if (!timezone.isEmpty()) out.writeString(20, timezone);
      if (!osRegion.isEmpty()) out.writeString(21, osRegion);
      if (totalMemory != 0L) out.writeInt64(22, totalMemory);
      if (isFreshInstall) out.writeBool(23, isFreshInstall);
      if (isFirstLaunch) out.writeBool(24, isFirstLaunch);
      if (latitude != 0D) out.writeDouble(25, latitude);
      if (longitude != 0D) out.writeDouble(26, longitude);
      if (osType != 0) out.writeInt32(27, osType);
      if (availableMemory != 0L) out.writeInt64(28, availableMemory);
      if (availableStorageSize != 0L) out.writeInt64(29, availableStorageSize);
      if (currentTime != 0L) out.writeInt64(30, currentTime);
      if (isSimulator) out.writeBool(31, isSimulator);
      if (screenBrightness != 0D) out.writeDouble(32, screenBrightness);
      if (isRoot) out.writeBool(33, isRoot);
      if (isVpn) out.writeBool(34, isVpn);
      if (!localWifiIp.isEmpty()) out.writeString(35, localWifiIp);
    }

    public int getSerializedSize() {
      int size = 0;
      if (!sessionId.isEmpty()) size += CodedOutputStream.computeStringSize(1, sessionId);
      if (!deSessionId.isEmpty()) size += CodedOutputStream.computeStringSize(2, deSessionId);
      if (!deviceId.isEmpty()) size += CodedOutputStream.computeStringSize(3, deviceId);
      if (!userId.isEmpty()) size += CodedOutputStream.computeStringSize(4, userId);
      if (rnBundleCount != 0) size += CodedOutputStream.computeInt32Size(5, rnBundleCount);
      if (!rnBundleVersion.isEmpty()) size += CodedOutputStream.computeStringSize(6, rnBundleVersion);
      if (deAppId != 0) size += CodedOutputStream.computeInt32Size(7, deAppId);
      if (!bundleId.isEmpty()) size += CodedOutputStream.computeStringSize(8, bundleId);
      if (!appVersion.isEmpty()) size += CodedOutputStream.computeStringSize(9, appVersion);
      if (!apmSdkVersion.isEmpty()) size += CodedOutputStream.computeStringSize(10, apmSdkVersion);
      if (!osVersion.isEmpty()) size += CodedOutputStream.computeStringSize(11, osVersion);
      if (!deviceType.isEmpty()) size += CodedOutputStream.computeStringSize(12, deviceType);
      if (networkStatus != 0) size += CodedOutputStream.computeInt32Size(13, networkStatus);
      if (!carrierProviderName.isEmpty()) size += CodedOutputStream.computeStringSize(14, carrierProviderName);
      if (!carrierProviderCode.isEmpty()) size += CodedOutputStream.computeStringSize(15, carrierProviderCode);
      if (totalStorageSize != 0L) size += CodedOutputStream.computeInt64Size(16, totalStorageSize);
      if (screenWidth != 0) size += CodedOutputStream.computeInt32Size(17, screenWidth);
      if (screenHeight != 0) size += CodedOutputStream.computeInt32Size(18, screenHeight);
      if (screenDensity != 0D) size += CodedOutputStream.computeDoubleSize(19, screenDensity);
      if (!timezone.isEmpty()) size += CodedOutputStream.computeStringSize(20, timezone);
      if (!osRegion.isEmpty()) size += CodedOutputStream.computeStringSize(21, osRegion);
      if (totalMemory != 0L) size += CodedOutputStream.computeInt64Size(22, totalMemory);
      if (isFreshInstall) size += CodedOutputStream.computeBoolSize(23, isFreshInstall);
      if (isFirstLaunch) size += CodedOutputStream.computeBoolSize(24, isFirstLaunch);
      if (latitude != 0D) size += CodedOutputStream.computeDoubleSize(25, latitude);
      if (longitude != 0D) size += CodedOutputStream.computeDoubleSize(26, longitude);
      if (osType != 0) size += CodedOutputStream.computeInt32Size(27, osType);
      if (availableMemory != 0L) size += CodedOutputStream.computeInt64Size(28, availableMemory);
      if (availableStorageSize != 0L) size += CodedOutputStream.computeInt64Size(29, availableStorageSize);
      if (currentTime != 0L) size += CodedOutputStream.computeInt64Size(30, currentTime);
      if (isSimulator) size += CodedOutputStream.computeBoolSize(31, isSimulator);
      if (screenBrightness != 0D) size += CodedOutputStream.computeDoubleSize(32, screenBrightness);
      if (isRoot) size += CodedOutputStream.computeBoolSize(33, isRoot);
      if (isVpn) size += CodedOutputStream.computeBoolSize(34, isVpn);
      if (!localWifiIp.isEmpty()) size += CodedOutputStream.computeStringSize(35, localWifiIp);
      return size;
    }

    public byte[] toByteArray() {
      return DataOuterClass.toByteArray(this::writeTo, getSerializedSize());
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final CommonInfo message = new CommonInfo();

      public Builder setSessionId(String value) {
      if (value == null) throw new NullPointerException();
      message.sessionId = value;
      return this;
    }

      public Builder setDeSessionId(String value) {
      if (value == null) throw new NullPointerException();
      message.deSessionId = value;
      return this;
    }

      public Builder setDeviceId(String value) {
      if (value == null) throw new NullPointerException();
      message.deviceId = value;
      return this;
    }

      public Builder setUserId(String value) {
      if (value == null) throw new NullPointerException();
      message.userId = value;
      return this;
    }

      public Builder setRnBundleCount(int value) {
      message.rnBundleCount = value;
      return this;
    }

      public Builder setRnBundleVersion(String value) {
      if (value == null) throw new NullPointerException();
      message.rnBundleVersion = value;
      return this;
    }

      public Builder setDeAppId(int value) {
      message.deAppId = value;
      return this;
    }

      public Builder setBundleId(String value) {
      if (value == null) throw new NullPointerException();
      message.bundleId = value;
      return this;
    }

      public Builder setAppVersion(String value) {
      if (value == null) throw new NullPointerException();
      message.appVersion = value;
      return this;
    }

      public Builder setApmSdkVersion(String value) {
      if (value == null) throw new NullPointerException();
      message.apmSdkVersion = value;
      return this;
    }

      public Builder setOsVersion(String value) {
      if (value == null) throw new NullPointerException();
      message.osVersion = value;
      return this;
    }

      public Builder setDeviceType(String value) {
      if (value == null) throw new NullPointerException();
      message.deviceType = value;
      return this;
    }

      public Builder setNetworkStatus(int value) {
      message.networkStatus = value;
      return this;
    }

      public Builder setCarrierProviderName(String value) {
      if (value == null) throw new NullPointerException();
      message.carrierProviderName = value;
      return this;
    }

      public Builder setCarrierProviderCode(String value) {
      if (value == null) throw new NullPointerException();
      message.carrierProviderCode = value;
      return this;
    }

      public Builder setTotalStorageSize(long value) {
      message.totalStorageSize = value;
      return this;
    }

      public Builder setScreenWidth(int value) {
      message.screenWidth = value;
      return this;
    }

      public Builder setScreenHeight(int value) {
      message.screenHeight = value;
      return this;
    }

      public Builder setScreenDensity(double value) {
      message.screenDensity = value;
      return this;
    }

      public Builder setTimezone(String value) {
      if (value == null) throw new NullPointerException();
      message.timezone = value;
      return this;
    }

      public Builder setOsRegion(String value) {
      if (value == null) throw new NullPointerException();
      message.osRegion = value;
      return this;
    }

      public Builder setTotalMemory(long value) {
      message.totalMemory = value;
      return this;
    }

      public Builder setIsFreshInstall(boolean value) {
      message.isFreshInstall = value;
      return this;
    }

      public Builder setIsFirstLaunch(boolean value) {
      message.isFirstLaunch = value;
      return this;
    }

      public Builder setLatitude(double value) {
      message.latitude = value;
      return this;
    }

      public Builder setLongitude(double value) {
      message.longitude = value;
      return this;
    }

      public Builder setOsType(int value) {
      message.osType = value;
      return this;
    }

      public Builder setAvailableMemory(long value) {
      message.availableMemory = value;
      return this;
    }

      public Builder setAvailableStorageSize(long value) {
      message.availableStorageSize = value;
      return this;
    }

      public Builder setCurrentTime(long value) {
      message.currentTime = value;
      return this;
    }

      public Builder setIsSimulator(boolean value) {
      message.isSimulator = value;
      return this;
    }

      public Builder setScreenBrightness(double value) {
      message.screenBrightness = value;
      return this;
    }

      public Builder setIsRoot(boolean value) {
      message.isRoot = value;
      return this;
    }

      public Builder setIsVpn(boolean value) {
      message.isVpn = value;
      return this;
    }

      public Builder setLocalWifiIp(String value) {
      if (value == null) throw new NullPointerException();
      message.localWifiIp = value;
      return this;
    }

      public CommonInfo build() {
        CommonInfo copy = new CommonInfo();
        copy.sessionId = message.sessionId;
        copy.deSessionId = message.deSessionId;
        copy.deviceId = message.deviceId;
        copy.userId = message.userId;
        copy.rnBundleCount = message.rnBundleCount;
        copy.rnBundleVersion = message.rnBundleVersion;
        copy.deAppId = message.deAppId;
        copy.bundleId = message.bundleId;
        copy.appVersion = message.appVersion;
        copy.apmSdkVersion = message.apmSdkVersion;
        copy.osVersion = message.osVersion;
        copy.deviceType = message.deviceType;
        copy.networkStatus = message.networkStatus;
        copy.carrierProviderName = message.carrierProviderName;
        copy.carrierProviderCode = message.carrierProviderCode;
        copy.totalStorageSize = message.totalStorageSize;
        copy.screenWidth = message.screenWidth;
        copy.screenHeight = message.screenHeight;
        copy.screenDensity = message.screenDensity;
        copy.timezone = message.timezone;
        copy.osRegion = message.osRegion;
        copy.totalMemory = message.totalMemory;
        copy.isFreshInstall = message.isFreshInstall;
        copy.isFirstLaunch = message.isFirstLaunch;
        copy.latitude = message.latitude;
        copy.longitude = message.longitude;
        copy.osType = message.osType;
        copy.availableMemory = message.availableMemory;
        copy.availableStorageSize = message.availableStorageSize;
        copy.currentTime = message.currentTime;
        copy.isSimulator = message.isSimulator;
        copy.screenBrightness = message.screenBrightness;
        copy.isRoot = message.isRoot;
        copy.isVpn = message.isVpn;
        copy.localWifiIp = message.localWifiIp;
        return copy;
      }
    }
  }

  /** One measurement: an event type, string dimensions and numeric values in fixed slots. */
  public static final class Metric {
    private int eventType = 0;
    private String dimension0 = "";
    private String dimension1 = "";
    private String dimension2 = "";
    private String dimension3 = "";
    private String dimension4 = "";
    private String dimension5 = "";
    private String dimension6 = "";
    private String dimension7 = "";
    private String dimension8 = "";
    private String dimension9 = "";
    private String dimension10 = "";
    private String dimension11 = "";
    private String dimension12 = "";
    private String dimension13 = "";
    private String dimension14 = "";
    private String dimension15 = "";
    private String dimension16 = "";
    private String dimension17 = "";
    private String dimension18 = "";
    private String dimension19 = "";
    private String dimension20 = "";
    private String dimension21 = "";
    private String dimension22 = "";
    private String dimension23 = "";
    private String dimension24 = "";
    private String dimension25 = "";
    private String dimension26 = "";
    private String dimension27 = "";
    private String dimension28 = "";
    private String dimension29 = "";
    private double value0 = 0D;
    private double value1 = 0D;
    private double value2 = 0D;
    private double value3 = 0D;
    private double value4 = 0D;
    private double value5 = 0D;
    private double value6 = 0D;
    private double value7 = 0D;
    private double value8 = 0D;
    private double value9 = 0D;
    private double value10 = 0D;
    private double value11 = 0D;
    private double value12 = 0D;
    private double value13 = 0D;
    private double value14 = 0D;
    private double value15 = 0D;
    private double value16 = 0D;
    private double value17 = 0D;
    private double value18 = 0D;
    private double value19 = 0D;
    private double value20 = 0D;
    private double value21 = 0D;
    private double value22 = 0D;
    private double value23 = 0D;
    private double value24 = 0D;
    private double value25 = 0D;
    private double value26 = 0D;
    private double value27 = 0D;
    private double value28 = 0D;
    private double value29 = 0D;
    private String extra = "";

    private Metric() {
    }

    public int getEventType() {
      return eventType;
    }

    public String getDimension0() {
      return dimension0;
    }

    public String getDimension1() {
      return dimension1;
    }

    public String getDimension2() {
      return dimension2;
    }

    public String getDimension3() {
      return dimension3;
    }

    public String getDimension4() {
      return dimension4;
    }

    public String getDimension5() {
      return dimension5;
    }

    public String getDimension6() {
      return dimension6;
    }

    public String getDimension7() {
      return dimension7;
    }

    public String getDimension8() {
      return dimension8;
    }

    public String getDimension9() {
      return dimension9;
    }

    public String getDimension10() {
      return dimension10;
    }

    public String getDimension11() {
      return dimension11;
    }

    public String getDimension12() {
      return dimension12;
    }

    public String getDimension13() {
      return dimension13;
    }

    public String getDimension14() {
      return dimension14;
    }

    public String getDimension15() {
      return dimension15;
    }

    public String getDimension16() {
      return dimension16;
    }

    public String getDimension17() {
      return dimension17;
    }

    public String getDimension18() {
      return dimension18;
    }

    public String getDimension19() {
      return dimension19;
    }

    public String getDimension20() {
      return dimension20;
    }

    public String getDimension21() {
      return dimension21;
    }

    public String getDimension22() {
      return dimension22;
    }

    public String getDimension23() {
      return dimension23;
    }

    public String getDimension24() {
      return dimension24;
    }

    public String getDimension25() {
      return dimension25;
    }

    public String getDimension26() {
      return dimension26;
    }

    public String getDimension27() {
      return dimension27;
    }

    public String getDimension28() {
      return dimension28;
    }

    public String getDimension29() {
      return dimension29;
    }

    public double getValue0() {
      return value0;
    }

    public double getValue1() {
      return value1;
    }

    public double getValue2() {
      return value2;
    }

    public double getValue3() {
      return value3;
    }

    public double getValue4() {
      return value4;
    }

    public double getValue5() {
      return value5;
    }

    public double getValue6() {
      return value6;
    }

    public double getValue7() {
      return value7;
    }

    public double getValue8() {
      return value8;
    }

    public double getValue9() {
      return value9;
    }

    public double getValue10() {
      return value10;
    }

    public double getValue11() {
      return value11;
    }

    public double getValue12() {
      return value12;
    }

    public double getValue13() {
      return value13;
    }

    public double getValue14() {
      return value14;
    }

    public double getValue15() {
      return value15;
    }

    public double getValue16() {
      return value16;
    }

    public double getValue17() {
      return value17;
    }

    public double getValue18() {
      return value18;
    }

    public double getValue19() {
      return value19;
    }

    public double getValue20() {
      return value20;
    }

    public double getValue21() {
      return value21;
    }

    public double getValue22() {
      return value22;
    }

    public double getValue23() {
      return value23;
    }

    public double getValue24() {
      return value24;
    }

    public double getValue25() {
      return value25;
    }

    public double getValue26() {
      return value26;
    }

    public double getValue27() {
      return value27;
    }

    public double getValue28() {
      return value28;
    }

    public double getValue29() {
      return value29;
    }

    public String getExtra() {
      return extra;
    }

    void writeTo(CodedOutputStream out) throws IOException {
      if (eventType != 0) out.writeInt32(1, eventType);
      if (!dimension0.isEmpty()) out.writeString(2, dimension0);
      if (!dimension1.isEmpty()) out.writeString(3, dimension1);
      if (!dimension2.isEmpty()) out.writeString(4, dimension2);
      if (!dimension3.isEmpty()) out.writeString(5, dimension3);
      if (!dimension4.isEmpty()) out.writeString(6, dimension4);
      if (!dimension5.isEmpty()) out.writeString(7, dimension5);
      if (!dimension6.isEmpty()) out.writeString(8, dimension6);
      if (!dimension7.isEmpty()) out.writeString(9, dimension7);
      if (!dimension8.isEmpty()) out.writeString(10, dimension8);
      if (!dimension9.isEmpty()) out.writeString(11, dimension9);
      if (!dimension10.isEmpty()) out.writeString(12, dimension10);
      if (!dimension11.isEmpty()) out.writeString(13, dimension11);
      if (!dimension12.isEmpty()) out.writeString(14, dimension12);
      if (!dimension13.isEmpty()) out.writeString(15, dimension13);
      if (!dimension14.isEmpty()) out.writeString(16, dimension14);
      if (!dimension15.isEmpty()) out.writeString(17, dimension15);
      if (!dimension16.isEmpty()) out.writeString(18, dimension16);
      if (!dimension17.isEmpty()) out.writeString(19, dimension17);
      if (!dimension18.isEmpty()) out.writeString(20, dimension18);
      if (!dimension19.isEmpty()) out.writeString(21, dimension19);
      if (!dimension20.isEmpty()) out.writeString(22, dimension20);
      if (!dimension21.isEmpty()) out.writeString(23, dimension21);
      if (!dimension22.isEmpty()) out.writeString(24, dimension22);
      if (!dimension23.isEmpty()) out.writeString(25, dimension23);
      if (!dimension24.isEmpty()) out.writeString(26, dimension24);
      if (!dimension25.isEmpty()) out.writeString(27, dimension25);
      if (!dimension26.isEmpty()) out.writeString(28, dimension26);
      if (!dimension27.isEmpty()) out.writeString(29, dimension27);
      if (!dimension28.isEmpty()) out.writeString(30, dimension28);
      if (!dimension29.isEmpty()) out.writeString(31, dimension29);
      if (value0 != 0D) out.writeDouble(32, value0);
      if (value1 != 0D) out.writeDouble(33, value1);
      if (value2 != 0D) out.writeDouble(34, value2);
      if (value3 != 0D) out.writeDouble(35, value3);
      if (value4 != 0D) out.writeDouble(36, value4);
      if (value5 != 0D) out.writeDouble(37, value5);
      if (value6 != 0D) out.writeDouble(38, value6);
      if (value7 != 0D) out.writeDouble(39, value7);
      if (value8 != 0D) out.writeDouble(40, value8);
      if (value9 != 0D) out.writeDouble(41, value9);
      if (value10 != 0D) out.writeDouble(42, value10);
      if (value11 != 0D) out.writeDouble(43, value11);
      if (value12 != 0D) out.writeDouble(44, value12);
      if (value13 != 0D) out.writeDouble(45, value13);
      if (value14 != 0D) out.writeDouble(46, value14);
      if (value15 != 0D) out.writeDouble(47, value15);
      if (value16 != 0D) out.writeDouble(48, value16);
      if (value17 != 0D) out.writeDouble(49, value17);
      if (value18 != 0D) out.writeDouble(50, value18);
      if (value19 != 0D) out.writeDouble(51, value19);
      if (value20 != 0D) out.writeDouble(52, value20);
      if (value21 != 0D) out.writeDouble(53, value21);
      if (value22 != 0D) out.writeDouble(54, value22);
      if (value23 != 0D) out.writeDouble(55, value23);
      if (value24 != 0D) out.writeDouble(56, value24);
      if (value25 != 0D) out.writeDouble(57, value25);
      if (value26 != 0D) out.writeDouble(58, value26);
      if (value27 != 0D) out.writeDouble(59, value27);
      if (value28 != 0D) out.writeDouble(60, value28);
      if (value29 != 0D) out.writeDouble(61, value29);
      if (!extra.isEmpty()) out.writeString(62, extra);
    }

    public int getSerializedSize() {
      int size = 0;
      if (eventType != 0) size += CodedOutputStream.computeInt32Size(1, eventType);
      if (!dimension0.isEmpty()) size += CodedOutputStream.computeStringSize(2, dimension0);
      if (!dimension1.isEmpty()) size += CodedOutputStream.computeStringSize(3, dimension1);
      if (!dimension2.isEmpty()) size += CodedOutputStream.computeStringSize(4, dimension2);
      if (!dimension3.isEmpty()) size += CodedOutputStream.computeStringSize(5, dimension3);
      if (!dimension4.isEmpty()) size += CodedOutputStream.computeStringSize(6, dimension4);
      if (!dimension5.isEmpty()) size += CodedOutputStream.computeStringSize(7, dimension5);
      if (!dimension6.isEmpty()) size += CodedOutputStream.computeStringSize(8, dimension6);
      if (!dimension7.isEmpty()) size += CodedOutputStream.computeStringSize(9, dimension7);
      if (!dimension8.isEmpty()) size += CodedOutputStream.computeStringSize(10, dimension8);
      if (!dimension9.isEmpty()) size += CodedOutputStream.computeStringSize(11, dimension9);
      if (!dimension10.isEmpty()) size += CodedOutputStream.computeStringSize(12, dimension10);
      if (!dimension11.isEmpty()) size += CodedOutputStream.computeStringSize(13, dimension11);
      if (!dimension12.isEmpty()) size += CodedOutputStream.computeStringSize(14, dimension12);
      if (!dimension13.isEmpty()) size += CodedOutputStream.computeStringSize(15, dimension13);
      if (!dimension14.isEmpty()) size += CodedOutputStream.computeStringSize(16, dimension14);
      if (!dimension15.isEmpty()) size += CodedOutputStream.computeStringSize(17, dimension15);
      if (!dimension16.isEmpty()) size += CodedOutputStream.computeStringSize(18, dimension16);
      if (!dimension17.isEmpty()) size += CodedOutputStream.computeStringSize(19, dimension17);
      if (!dimension18.isEmpty()) size += CodedOutputStream.computeStringSize(20, dimension18);
      if (!dimension19.isEmpty()) size += CodedOutputStream.computeStringSize(21, dimension19);
      if (!dimension20.isEmpty()) size += CodedOutputStream.computeStringSize(22, dimension20);
      if (!dimension21.isEmpty()) size += CodedOutputStream.computeStringSize(23, dimension21);
      if (!dimension22.isEmpty()) size += CodedOutputStream.computeStringSize(24, dimension22);
      if (!dimension23.isEmpty()) size += CodedOutputStream.computeStringSize(25, dimension23);
      if (!dimension24.isEmpty()) size += CodedOutputStream.computeStringSize(26, dimension24);
      if (!dimension25.isEmpty()) size += CodedOutputStream.computeStringSize(27, dimension25);
      if (!dimension26.isEmpty()) size += CodedOutputStream.computeStringSize(28, dimension26);
      if (!dimension27.isEmpty()) size += CodedOutputStream.computeStringSize(29, dimension27);
      if (!dimension28.isEmpty()) size += CodedOutputStream.computeStringSize(30, dimension28);
      if (!dimension29.isEmpty()) size += CodedOutputStream.computeStringSize(31, dimension29);
      if (value0 != 0D) size += CodedOutputStream.computeDoubleSize(32, value0);
      if (value1 != 0D) size += CodedOutputStream.computeDoubleSize(33, value1);
      if (value2 != 0D) size += CodedOutputStream.computeDoubleSize(34, value2);
      if (value3 != 0D) size += CodedOutputStream.computeDoubleSize(35, value3);
      if (value4 != 0D) size += CodedOutputStream.computeDoubleSize(36, value4);
      if (value5 != 0D) size += CodedOutputStream.computeDoubleSize(37, value5);
      if (value6 != 0D) size += CodedOutputStream.computeDoubleSize(38, value6);
      if (value7 != 0D) size += CodedOutputStream.computeDoubleSize(39, value7);
      if (value8 != 0D) size += CodedOutputStream.computeDoubleSize(40, value8);
      if (value9 != 0D) size += CodedOutputStream.computeDoubleSize(41, value9);
      if (value10 != 0D) size += CodedOutputStream.computeDoubleSize(42, value10);
      if (value11 != 0D) size += CodedOutputStream.computeDoubleSize(43, value11);
      if (value12 != 0D) size += CodedOutputStream.computeDoubleSize(44, value12);
      if (value13 != 0D) size += CodedOutputStream.computeDoubleSize(45, value13);
      if (value14 != 0D) size += CodedOutputStream.computeDoubleSize(46, value14);
      if (value15 != 0D) size += CodedOutputStream.computeDoubleSize(47, value15);
      if (value16 != 0D) size += CodedOutputStream.computeDoubleSize(48, value16);
      if (value17 != 0D) size += CodedOutputStream.computeDoubleSize(49, value17);
      if (value18 != 0D) size += CodedOutputStream.computeDoubleSize(50, value18);
      if (value19 != 0D) size += CodedOutputStream.computeDoubleSize(51, value19);
      if (value20 != 0D) size += CodedOutputStream.computeDoubleSize(52, value20);
      if (value21 != 0D) size += CodedOutputStream.computeDoubleSize(53, value21);
      if (value22 != 0D) size += CodedOutputStream.computeDoubleSize(54, value22);
      if (value23 != 0D) size += CodedOutputStream.computeDoubleSize(55, value23);
      if (value24 != 0D) size += CodedOutputStream.computeDoubleSize(56, value24);
      if (value25 != 0D) size += CodedOutputStream.computeDoubleSize(57, value25);
      if (value26 != 0D) size += CodedOutputStream.computeDoubleSize(58, value26);
      if (value27 != 0D) size += CodedOutputStream.computeDoubleSize(59, value27);
      if (value28 != 0D) size += CodedOutputStream.computeDoubleSize(60, value28);
      if (value29 != 0D) size += CodedOutputStream.computeDoubleSize(61, value29);
      if (!extra.isEmpty()) size += CodedOutputStream.computeStringSize(62, extra);
      return size;
    }

    public byte[] toByteArray() {
      return DataOuterClass.toByteArray(this::writeTo, getSerializedSize());
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final Metric message = new Metric();

      public Builder setEventType(int value) {
      message.eventType = value;
      return this;
    }

      public Builder setDimension0(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension0 = value;
      return this;
    }

      public Builder setDimension1(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension1 = value;
      return this;
    }

      public Builder setDimension2(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension2 = value;
      return this;
    }

      public Builder setDimension3(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension3 = value;
      return this;
    }

      public Builder setDimension4(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension4 = value;
      return this;
    }

      public Builder setDimension5(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension5 = value;
      return this;
    }

      public Builder setDimension6(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension6 = value;
      return this;
    }

      public Builder setDimension7(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension7 = value;
      return this;
    }

      public Builder setDimension8(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension8 = value;
      return this;
    }

      public Builder setDimension9(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension9 = value;
      return this;
    }

      public Builder setDimension10(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension10 = value;
      return this;
    }

      public Builder setDimension11(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension11 = value;
      return this;
    }

      public Builder setDimension12(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension12 = value;
      return this;
    }

      public Builder setDimension13(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension13 = value;
      return this;
    }

      public Builder setDimension14(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension14 = value;
      return this;
    }

      public Builder setDimension15(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension15 = value;
      return this;
    }

      public Builder setDimension16(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension16 = value;
      return this;
    }

      public Builder setDimension17(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension17 = value;
      return this;
    }

      public Builder setDimension18(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension18 = value;
      return this;
    }

      public Builder setDimension19(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension19 = value;
      return this;
    }

      public Builder setDimension20(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension20 = value;
      return this;
    }

      public Builder setDimension21(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension21 = value;
      return this;
    }

      public Builder setDimension22(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension22 = value;
      return this;
    }

      public Builder setDimension23(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension23 = value;
      return this;
    }

      public Builder setDimension24(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension24 = value;
      return this;
    }

      public Builder setDimension25(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension25 = value;
      return this;
    }

      public Builder setDimension26(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension26 = value;
      return this;
    }

      public Builder setDimension27(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension27 = value;
      return this;
    }

      public Builder setDimension28(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension28 = value;
      return this;
    }

      public Builder setDimension29(String value) {
      if (value == null) throw new NullPointerException();
      message.dimension29 = value;
      return this;
    }

      public Builder setValue0(double value) {
      message.value0 = value;
      return this;
    }

      public Builder setValue0(long value) {
        return setValue0((double) value);
      }

      public Builder setValue0(int value) {
        return setValue0((double) value);
      }

      public Builder setValue1(double value) {
      message.value1 = value;
      return this;
    }

      public Builder setValue1(long value) {
        return setValue1((double) value);
      }

      public Builder setValue1(int value) {
        return setValue1((double) value);
      }

      public Builder setValue2(double value) {
      message.value2 = value;
      return this;
    }

      public Builder setValue2(long value) {
        return setValue2((double) value);
      }

      public Builder setValue2(int value) {
        return setValue2((double) value);
      }

      public Builder setValue3(double value) {
      message.value3 = value;
      return this;
    }

      public Builder setValue3(long value) {
        return setValue3((double) value);
      }

      public Builder setValue3(int value) {
        return setValue3((double) value);
      }

      public Builder setValue4(double value) {
      message.value4 = value;
      return this;
    }

      public Builder setValue4(long value) {
        return setValue4((double) value);
      }

      public Builder setValue4(int value) {
        return setValue4((double) value);
      }

      public Builder setValue5(double value) {
      message.value5 = value;
      return this;
    }

      public Builder setValue5(long value) {
        return setValue5((double) value);
      }

      public Builder setValue5(int value) {
        return setValue5((double) value);
      }

      public Builder setValue6(double value) {
      message.value6 = value;
      return this;
    }

      public Builder setValue6(long value) {
        return setValue6((double) value);
      }

      public Builder setValue6(int value) {
        return setValue6((double) value);
      }

      public Builder setValue7(double value) {
      message.value7 = value;
      return this;
    }

      public Builder setValue7(long value) {
        return setValue7((double) value);
      }

      public Builder setValue7(int value) {
        return setValue7((double) value);
      }

      public Builder setValue8(double value) {
      message.value8 = value;
      return this;
    }

      public Builder setValue8(long value) {
        return setValue8((double) value);
      }

      public Builder setValue8(int value) {
        return setValue8((double) value);
      }

      public Builder setValue9(double value) {
      message.value9 = value;
      return this;
    }

      public Builder setValue9(long value) {
        return setValue9((double) value);
      }

      public Builder setValue9(int value) {
        return setValue9((double) value);
      }

      public Builder setValue10(double value) {
      message.value10 = value;
      return this;
    }

      public Builder setValue10(long value) {
        return setValue10((double) value);
      }

      public Builder setValue10(int value) {
        return setValue10((double) value);
      }

      public Builder setValue11(double value) {
      message.value11 = value;
      return this;
    }

      public Builder setValue11(long value) {
        return setValue11((double) value);
      }

      public Builder setValue11(int value) {
        return setValue11((double) value);
      }

      public Builder setValue12(double value) {
      message.value12 = value;
      return this;
    }

      public Builder setValue12(long value) {
        return setValue12((double) value);
      }

      public Builder setValue12(int value) {
        return setValue12((double) value);
      }

      public Builder setValue13(double value) {
      message.value13 = value;
      return this;
    }

      public Builder setValue13(long value) {
        return setValue13((double) value);
      }

      public Builder setValue13(int value) {
        return setValue13((double) value);
      }

      public Builder setValue14(double value) {
      message.value14 = value;
      return this;
    }

      public Builder setValue14(long value) {
        return setValue14((double) value);
      }

      public Builder setValue14(int value) {
        return setValue14((double) value);
      }

      public Builder setValue15(double value) {
      message.value15 = value;
      return this;
    }

      public Builder setValue15(long value) {
        return setValue15((double) value);
      }

      public Builder setValue15(int value) {
        return setValue15((double) value);
      }

      public Builder setValue16(double value) {
      message.value16 = value;
      return this;
    }

      public Builder setValue16(long value) {
        return setValue16((double) value);
      }

      public Builder setValue16(int value) {
        return setValue16((double) value);
      }

      public Builder setValue17(double value) {
      message.value17 = value;
      return this;
    }

      public Builder setValue17(long value) {
        return setValue17((double) value);
      }

      public Builder setValue17(int value) {
        return setValue17((double) value);
      }

      public Builder setValue18(double value) {
      message.value18 = value;
      return this;
    }

      public Builder setValue18(long value) {
        return setValue18((double) value);
      }

      public Builder setValue18(int value) {
        return setValue18((double) value);
      }

      public Builder setValue19(double value) {
      message.value19 = value;
      return this;
    }

      public Builder setValue19(long value) {
        return setValue19((double) value);
      }

      public Builder setValue19(int value) {
        return setValue19((double) value);
      }

      public Builder setValue20(double value) {
      message.value20 = value;
      return this;
    }

      public Builder setValue20(long value) {
        return setValue20((double) value);
      }

      public Builder setValue20(int value) {
        return setValue20((double) value);
      }

      public Builder setValue21(double value) {
      message.value21 = value;
      return this;
    }

      public Builder setValue21(long value) {
        return setValue21((double) value);
      }

      public Builder setValue21(int value) {
        return setValue21((double) value);
      }

      public Builder setValue22(double value) {
      message.value22 = value;
      return this;
    }

      public Builder setValue22(long value) {
        return setValue22((double) value);
      }

      public Builder setValue22(int value) {
        return setValue22((double) value);
      }

      public Builder setValue23(double value) {
      message.value23 = value;
      return this;
    }

      public Builder setValue23(long value) {
        return setValue23((double) value);
      }

      public Builder setValue23(int value) {
        return setValue23((double) value);
      }

      public Builder setValue24(double value) {
      message.value24 = value;
      return this;
    }

      public Builder setValue24(long value) {
        return setValue24((double) value);
      }

      public Builder setValue24(int value) {
        return setValue24((double) value);
      }

      public Builder setValue25(double value) {
      message.value25 = value;
      return this;
    }

      public Builder setValue25(long value) {
        return setValue25((double) value);
      }

      public Builder setValue25(int value) {
        return setValue25((double) value);
      }

      public Builder setValue26(double value) {
      message.value26 = value;
      return this;
    }

      public Builder setValue26(long value) {
        return setValue26((double) value);
      }

      public Builder setValue26(int value) {
        return setValue26((double) value);
      }

      public Builder setValue27(double value) {
      message.value27 = value;
      return this;
    }

      public Builder setValue27(long value) {
        return setValue27((double) value);
      }

      public Builder setValue27(int value) {
        return setValue27((double) value);
      }

      public Builder setValue28(double value) {
      message.value28 = value;
      return this;
    }

      public Builder setValue28(long value) {
        return setValue28((double) value);
      }

      public Builder setValue28(int value) {
        return setValue28((double) value);
      }

      public Builder setValue29(double value) {
      message.value29 = value;
      return this;
    }

      public Builder setValue29(long value) {
        return setValue29((double) value);
      }

      public Builder setValue29(int value) {
        return setValue29((double) value);
      }

      public Builder setExtra(String value) {
      if (value == null) throw new NullPointerException();
      message.extra = value;
      return this;
    }

      public Metric build() {
        Metric copy = new Metric();
        copy.eventType = message.eventType;
        copy.dimension0 = message.dimension0;
        copy.dimension1 = message.dimension1;
        copy.dimension2 = message.dimension2;
        copy.dimension3 = message.dimension3;
        copy.dimension4 = message.dimension4;
        copy.dimension5 = message.dimension5;
        copy.dimension6 = message.dimension6;
        copy.dimension7 = message.dimension7;
        copy.dimension8 = message.dimension8;
        copy.dimension9 = message.dimension9;
        copy.dimension10 = message.dimension10;
        copy.dimension11 = message.dimension11;
        copy.dimension12 = message.dimension12;
        copy.dimension13 = message.dimension13;
        copy.dimension14 = message.dimension14;
        copy.dimension15 = message.dimension15;
        copy.dimension16 = message.dimension16;
        copy.dimension17 = message.dimension17;
        copy.dimension18 = message.dimension18;
        copy.dimension19 = message.dimension19;
        copy.dimension20 = message.dimension20;
        copy.dimension21 = message.dimension21;
        copy.dimension22 = message.dimension22;
        copy.dimension23 = message.dimension23;
        copy.dimension24 = message.dimension24;
        copy.dimension25 = message.dimension25;
        copy.dimension26 = message.dimension26;
        copy.dimension27 = message.dimension27;
        copy.dimension28 = message.dimension28;
        copy.dimension29 = message.dimension29;
        copy.value0 = message.value0;
        copy.value1 = message.value1;
        copy.value2 = message.value2;
        copy.value3 = message.value3;
        copy.value4 = message.value4;
        copy.value5 = message.value5;
        copy.value6 = message.value6;
        copy.value7 = message.value7;
        copy.value8 = message.value8;
        copy.value9 = message.value9;
        copy.value10 = message.value10;
        copy.value11 = message.value11;
        copy.value12 = message.value12;
        copy.value13 = message.value13;
        copy.value14 = message.value14;
        copy.value15 = message.value15;
        copy.value16 = message.value16;
        copy.value17 = message.value17;
        copy.value18 = message.value18;
        copy.value19 = message.value19;
        copy.value20 = message.value20;
        copy.value21 = message.value21;
        copy.value22 = message.value22;
        copy.value23 = message.value23;
        copy.value24 = message.value24;
        copy.value25 = message.value25;
        copy.value26 = message.value26;
        copy.value27 = message.value27;
        copy.value28 = message.value28;
        copy.value29 = message.value29;
        copy.extra = message.extra;
        return copy;
      }
    }
  }

  /** One report record: the common info (field 1) and the metric (field 2). */
  public static final class Data {
    private CommonInfo common;
    private Metric metric;

    private Data() {
    }

    public CommonInfo getCommon() {
      return common;
    }

    public Metric getMetric() {
      return metric;
    }

    public boolean hasCommon() {
      return common != null;
    }

    public boolean hasMetric() {
      return metric != null;
    }

    void writeTo(CodedOutputStream out) throws IOException {
      if (common != null) {
        out.writeTag(1, 2);
        out.writeUInt32NoTag(common.getSerializedSize());
        common.writeTo(out);
      }
      if (metric != null) {
        out.writeTag(2, 2);
        out.writeUInt32NoTag(metric.getSerializedSize());
        metric.writeTo(out);
      }
    }

    public int getSerializedSize() {
      int size = 0;
      if (common != null) {
        size += CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(common.getSerializedSize()) + common.getSerializedSize();
      }
      if (metric != null) {
        size += CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeUInt32SizeNoTag(metric.getSerializedSize()) + metric.getSerializedSize();
      }
      return size;
    }

    public byte[] toByteArray() {
      return DataOuterClass.toByteArray(this::writeTo, getSerializedSize());
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private CommonInfo common;
      private Metric metric;

      public Builder setCommon(CommonInfo value) {
        if (value == null) throw new NullPointerException();
        common = value;
        return this;
      }

      public Builder setMetric(Metric value) {
        if (value == null) throw new NullPointerException();
        metric = value;
        return this;
      }

      public Data build() {
        Data data = new Data();
        data.common = common;
        data.metric = metric;
        return data;
      }
    }
  }
}
