/*
 * Runs one SNTP exchange over UDP and keeps the result for corrected-time reads. requestTime
 * builds a 48-byte client packet, runs two reflective checks, sends the packet to port 123 and
 * reads the reply into the same buffer. It then rejects replies that fail the root delay,
 * dispersion, mode, stratum, leap, round-trip or echo checks. A reply that passes is stored in an
 * 8-slot long array, and storeResult and updateOffset turn it into a synced time and a wall-clock
 * offset. NtpSyncManager reads that offset through getOffsetMillis.
 */
package com.dalveren.spspdt.utils.ntp;

import android.os.SystemClock;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class NtpClient {
  public static final int NO_ERROR = 0;
  private static final int VERSION_3_PRIVATE = 3;
  private static final int VERSION_4_PRIVATE = 4;
  private static final int PACKET_SIZE = 48;
  private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;
  public static final int MODE_MASK = 7;
  public static final int MODE_CLIENT = 3;
  public static final int MODE_SERVER = 4;
  public static final int MODE_BROADCAST = 5;
  public static final int MODE_CONTROL = 6;
  public static final int MODE_SYMMETRIC_ACTIVE = 1;
  public static final int MODE_SYMMETRIC_PASSIVE = 2;
  private static final int NTP_PORT = 123;
  private static final int NTP_VERSION = 3;
  private static final int FLAG_NONE = 0;

  private static final int ORIGINATE_OFFSET = 24;
  private static final int RECEIVE_OFFSET = 32;
  private static final int TRANSMIT_TIMESTAMP_OFFSET = 40;
  private static final int ROOT_DISPERSION_OFFSET = 8;
  public static final int RESULT_LENGTH = 8;
  /**
   * This is the elapsedRealtime value taken when the accepted reply arrived (result[7]), used to
   * age the synced time.
   */
  private final AtomicLong elapsedRealtimeAtSync = new AtomicLong();
  private final AtomicLong syncedTimeMillis = new AtomicLong();
  private final AtomicBoolean synced = new AtomicBoolean(false);
  /**
   * This is written by updateOffset after each accepted reply and added to
   * System.currentTimeMillis by NtpSyncManager.getCorrectedTimeMillis.
   */
  public long offsetMillis = 0L;

  /**
   * This is the NTP offset ((T2-T1)+(T3-T4))/2, with indices 0..3 as originate, server receive,
   * server transmit and local arrival. For example, T1=1000, T2=1600, T3=1610 and T4=1050 give
   * (600+560)/2=580 ms.
   */
  public static long computeOffset(long[] result) {
    return ((result[1] - result[0]) + (result[2] - result[3])) / 2;
  }

  /**
   * This is the round-trip time minus the server's hold time. The same example gives
   * (1050-1000)-(1610-1600)=40 ms.
   */
  public static long computeDelay(long[] result) {
    return (result[3] - result[0]) - (result[2] - result[1]);
  }

  private boolean classHasField() {
    boolean exists = false;
    try {
      Class<?> targetClass = Class.forName(StringGuard.decrypt("0E5E0B1D5F265461060C45411B55374461211A5D0D0A42095F3D020E444B29592A5C2B","o0oo0O0Oo"));
      Field field = targetClass.getDeclaredField(StringGuard.decrypt("73653D1D0A210C69","00oOOoO00"));
      exists = field != null;
    } catch (Throwable ignored) {
    }
    return exists;
  }

  /**
   * The value is read as 16.16 fixed-point seconds and returned in milliseconds, since
   * s/65536*1000 equals s/65.536; for example, 0x00010000 gives 1000.0.
   */
  private double fixedToDouble(long s) {
    double d = s;
    return d / 65.536;
  }

  private long readTimestamp(byte[] buffer, int offset) {
    long seconds = readUInt32(buffer, offset);
    long fraction = readUInt32(buffer, offset + 4);
    // The NTP epoch offset is subtracted to get Unix seconds, and the 32-bit fraction is scaled to
    // milliseconds; for example, fraction 0x80000000 adds 500 ms.
    return ((seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000) + ((fraction * 1000L) / 0x100000000L);
  }

  private long readUInt32(byte[] buffer, int offset) {
    byte b0 = buffer[offset];
    byte b1 = buffer[offset + 1];
    byte b2 = buffer[offset + 2];
    byte b3 = buffer[offset + 3];

    // The four bytes are joined big-endian into a long, so values above 2^31 stay positive.
    long seconds = (((long) toUnsigned(b0)) << 24) +
        (((long) toUnsigned(b1)) << 16) +
        (((long) toUnsigned(b2)) << 8) +
        ((long) toUnsigned(b3));
    return seconds;
  }

  // Writes seconds since 1900 and a 32-bit fraction; the last fraction byte is random
  private void writeTimestamp(byte[] buffer, int offset, long timestamp) {
    long seconds = timestamp / 1000;
    long milliseconds = timestamp - seconds * 1000;
    // The millisecond part is scaled into a 32-bit binary fraction; for example, 1500 ms gives 1
    // second and 500*2^32/1000 = 0x80000000.
    final long value = (milliseconds * 0x100000000L) / 1000;
    long seconds1990 = seconds + NTP_EPOCH_OFFSET_SECONDS;

    buffer[offset++] = (byte) (seconds1990 >> 24);
    buffer[offset++] = (byte) (seconds1990 >> 16);
    buffer[offset++] = (byte) (seconds1990 >> 8);
    buffer[offset++] = (byte) (seconds1990 >> 0);

    buffer[offset++] = (byte) (value >> 24);
    buffer[offset++] = (byte) (value >> 16);
    buffer[offset++] = (byte) (value >> 8);
    buffer[offset++] = (byte) ((Math.random() * 255.0));
  }

  private void setRequestHeader(byte[] buffer) {
    // Version 3 goes in bits 3-5 and client mode in bits 0-2, giving 0x1B; the leap bits stay
    // zero.
    byte version = (byte) (VERSION_3_PRIVATE << 3);
    byte header = (byte) (MODE_CLIENT | version);
    buffer[0] = header;
  }

  private int toUnsigned(byte b) {
    return b & 0xFF;
  }

  private boolean isOptionalClassPresent() {
    boolean exists = false;
    try {
      Class.forName(StringGuard.decrypt("1C1A211E5E0A1B411D0A1C2045420C0A222E010E285542","ooO00oooO"));
      exists = true;
    } catch (Throwable ignored) {
    }
    return exists;
  }

  public void updateOffset(String host) {
    // This takes the synced time, minus the realtime elapsed since the reply, minus the current
    // wall clock. requestTime calls it right after storeResult, so the elapsed term is only the
    // few milliseconds in between.
    long newOffset = this.getSyncedTimeMillis() - (SystemClock.elapsedRealtime() - this.getElapsedRealtimeAtSync()) - System.currentTimeMillis();
    this.offsetMillis = newOffset;
  }

  /**
   * The result indices are 0 originate, 1 receive, 2 transmit, 3 local arrival, 4 raw root delay,
   * 5 raw root dispersion, 6 stratum and 7 elapsedRealtime at arrival. The method is synchronized,
   * so one client runs one exchange at a time.
   */
  public synchronized long[] requestTime(String ntpHost, float rootDelayMax, float rootDispersionMax, int serverResponseDelayMax, int timeout) {
    DatagramSocket socket = null;
    try {
      byte[] buffer = new byte[PACKET_SIZE];
      InetAddress address = InetAddress.getByName(ntpHost);
      DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
      setRequestHeader(buffer);
      long requestTicks = System.currentTimeMillis();
      // Wall clock and elapsedRealtime are both sampled at send time. The arrival time is later
      // derived from the monotonic clock, so a wall-clock change during the exchange does not skew
      // it.
      long requestTime = SystemClock.elapsedRealtime();
      writeTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET, requestTicks);

      // Both checks must pass before a request is sent
      boolean hasField = classHasField();
      boolean classPresent = isOptionalClassPresent();
      if (!hasField || !classPresent) {
        LogUtil.logError(StringGuard.decrypt("072E3C73653D3D0A212C1672","oOO00ooOo") + hasField +
            StringGuard.decrypt("434F270E433D553C001A1D2C0A7D0E5E2E080A1D72","ooOo0o0Oo") + classPresent);
        throw new Exception(StringGuard.decrypt("0100633A2C2776262A230B0A6F0C1A621D0A012C69","Oo0OOO0OO"));
      }

      // The socket is only created after the checks pass, so an earlier failure leaves it null and
      // the finally block skips closing it.
      socket = new DatagramSocket();
      // timeout is in milliseconds; when receive waits longer it throws, and that exception goes
      // through the same catch.
      socket.setSoTimeout(timeout);
      socket.send(request);

      long[] ntpResult = new long[RESULT_LENGTH];
      DatagramPacket response = new DatagramPacket(buffer, buffer.length);
      socket.receive(response);
      long responseTime = SystemClock.elapsedRealtime();
      // Local arrival is the wall clock at send plus the monotonic time that has passed since
      // then.
      long responseTicks = requestTicks + (responseTime - requestTime);
      ntpResult[7] = responseTime;
      long originateTime = readTimestamp(buffer, ORIGINATE_OFFSET);
      long receiveTime = readTimestamp(buffer, RECEIVE_OFFSET);
      long transmitTime = readTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET);
      ntpResult[0] = originateTime;
      ntpResult[1] = receiveTime;
      ntpResult[2] = transmitTime;
      ntpResult[3] = responseTicks;
      ntpResult[4] = readUInt32(buffer, 4);
      double rootDelay = this.fixedToDouble(ntpResult[4]);
      if (rootDelay > rootDelayMax) {
        throw new Exception(StringGuard.decrypt("2601460E03592B6F420A1C400001432A6F561D005D4F21641F6F430A1D460A1D102D36101D005F1B2B55232E4947","oo0oo0OO0") +
            rootDelay + StringGuard.decrypt("194F516F3D5F003B2B55030E3602511767","0ooOO0oOo") + rootDelayMax +
            StringGuard.decrypt("6641","Oo0O00O00"));
      }

      ntpResult[5] = readUInt32(buffer, ROOT_DISPERSION_OFFSET);
      double rootDispersion = this.fixedToDouble(ntpResult[5]);
      if (rootDispersion > rootDispersionMax) {
        throw new Exception(StringGuard.decrypt("2601392E03062B101D0A1C3F20011C2A10091D00226F213B1F101C0A1D392A1D4F2D494F1D00203B2B063C400A1D1C26200147","ooOOooO0o") +
            rootDispersion + StringGuard.decrypt("666F716F42005F1B0B263C3F2A421C590021022E3767","OOOO0o0oO") +
            rootDispersionMax + StringGuard.decrypt("1961","0Oo00o000"));
      }

      // The low three bits hold the mode; only server (4) and broadcast (5) replies are accepted.
      byte mode = (byte) (buffer[0] & MODE_MASK);
      if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
        throw new Exception(StringGuard.decrypt("452144421A431B552B10225F540A10195123452A105600424F643D452A645902555510","0O00o0o0O") +
            (int) mode);
      }

      int stratum = buffer[1] & 0xFF;
      ntpResult[6] = stratum;
      // Stratum 0 and values above 15 are rejected, so only 1..15 get through.
      if (stratum < 1 || stratum > 15) {
        throw new Exception(StringGuard.decrypt("1A211B1D45433B2A544F3C1B1D51443A2210192E031A55102920424F1B1D1A5564262255556F","oOoo00OO0") +
            stratum);
      }

      byte leap = (byte) ((buffer[0] >> 6) & 0x3);
      // Leap value 3 is rejected.
      if (leap == 3) {
        throw new Exception(StringGuard.decrypt("3A011C49015327425F210615550B103C5542390A1D101D553C405F210B0A544F562042101B1D1A553B592255","Ooo0o0O00"));
      }

      // This is the same quantity as computeDelay: (T4-T1)-(T3-T2). The caller's limit applies,
      // and NtpSyncManager passes 750 ms.
      double delta = Math.abs(responseTicks - originateTime - (transmitTime - receiveTime));
      if (delta >= serverResponseDelayMax) {
        throw new Exception(StringGuard.decrypt("060119515C590B10422A1C1F5F5E430A10563D0002107E643F10432A1D195542100D49102B0A03514918","Ooo000o00") +
            delta + StringGuard.decrypt("196F710D6F1C0A4239553D1D553C1F005E3C550B2A5C2E1622513718","0OO0Ooo0O") +
            serverResponseDelayMax + StringGuard.decrypt("1941","0oooo0oOo"));
      }

      // The originate timestamp the server echoes must lie within 10 s of the current wall clock,
      // or the reply is rejected.
      long gap = Math.abs(originateTime - System.currentTimeMillis());
      if (gap >= 10000L) {
        throw new Exception(StringGuard.decrypt("1D2A3E3A2A3C3B4F182E3C6F3C2A213B4F02203D2A6F3B272E014F7E7F6F3C2A2C20010B3C6F2D2E2C246F","OOOOOOOoo") +
            gap);
      }

      // These fields are written only after every check has passed, so a rejected reply leaves the
      // earlier sync state as it was.
      this.synced.set(true);
      this.storeResult(ntpResult);
      this.updateOffset(ntpHost);
      return ntpResult;
    } catch (Exception e) {
      String message = e.getMessage();
      // Every exception is replaced by a plain Exception that carries only its message, or "" when
      // there is none. It is then thrown unchecked, so callers must catch Throwable or Exception
      // without a declared type.
      throw sneakyThrow(new Exception(message == null ? "" : message));
    } finally {
      if (socket != null) {
        socket.close();
      }
    }
  }

  public boolean isSynced() {
    return this.synced.get();
  }

  public long getElapsedRealtimeAtSync() {
    return this.elapsedRealtimeAtSync.get();
  }

  public void storeResult(long[] result) {
    // The synced time is local arrival plus offset; in the example above that is 1050+580=1630 ms.
    this.syncedTimeMillis.set(this.computeSyncedTime(result));
    this.elapsedRealtimeAtSync.set(result[7]);
  }

  public long getOffsetMillis() {
    return this.offsetMillis;
  }

  public long computeSyncedTime(long[] result) {
    return result[3] + computeOffset(result);
  }

  public long getSyncedTimeMillis() {
    return this.syncedTimeMillis.get();
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
