/*
 * Converts IDs between byte arrays, ints, longs, Base64, hex and strings. Int IDs are four bytes
 * in little-endian order, while the long helpers use big-endian. Several conversions return null
 * for null input.
 */
package com.pelmeria.android.util;

import com.pelmeria.utils.common.URLEncoderUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;

import org.kobjects.base64.Base64;

/**
 * Utility class for the ID.
 *
 */
public final class IdUtil {

  private static final String HEXES = "0123456789abcdef";

  private IdUtil() {

  }

  public static byte[] base64ToByteArray(String s) {
    byte[] bytes = null;
    if (s != null) {
      bytes = Base64.decode(s);
    }
    return bytes;
  }

  /**
   *
   * @param b The byte array
   * @return The Base64 string. null if input paramter is null.
   */
  public static String byteArrayToBase64(byte[] b) {
    String s = null;
    if (b != null) {
      s = Base64.encode(b);
    }
    return s;
  }

  public static String byteArrayToBase64UrlEncode(byte[] b) {
    // Unlike the other conversions, null input yields an empty string; the Base64 text is then
    // URL-encoded.
    String s = "";
    if (b != null) {
      s = byteArrayToBase64(b);
      if (s == null) {
        s = "";
      }
      s = URLEncoderUtil.encode(s);
    }
    return s;
  }

  /**
   *
   * @param id  The byte array of ID
   * @return The hex string. null if input paramter is null.
   */
  public static String byteArrayToHexString(byte[] id) {
    String s;
    if (id == null) {
      s = null;
    }
    else {
      StringBuilder hex = new StringBuilder(2 * id.length);
      for (byte b : id) {
        // Masking turns the signed byte into its two unsigned nibbles, e.g. 0xAB gives indices 10
        // and 11, so "ab".
        hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
      }
      s = hex.toString();
    }
    return s;
  }

  public static String byteArrayToString(byte[] bytes) {
    String s;
    if (bytes == null) {
      s = null;
    }
    else {
      s = new String(bytes);
    }
    return s;
  }

  /**
   * Little-endian, matching idToBytes: {0x01, 0x02} gives 1 + (2 << 8) = 513. Null input or more
   * than four bytes throws.
   */
  public static int bytesToId(byte[] bytes) {
    if (bytes == null) {
      throw new IllegalArgumentException("parameter must not be null.");
    }
    if (bytes.length > 4) {
      throw new IllegalArgumentException("id byte array too long: " + bytes.length);
    }

    int retVal = 0;
    int shift = 0;

    for (int i = 0; i < bytes.length; i++) {
      retVal += (bytes[i] & 0xFF) << shift;
      shift += 8;
    }
    return retVal;
  }

  /**
   * Big-endian over at most the first eight bytes, e.g. {0x01, 0x02} gives 258; b must be
   * non-null.
   */
  public static long bytesToLong(byte[] b) {
    long bytes = 0L;
    for (int i = 0; (i < 8) && (i < b.length); i++) {
      bytes <<= 8;
      bytes += b[i] & 0xFF;
    }
    return bytes;
  }

  /**
   * Compares contents with Arrays.equals, not array identity.
   */
  public static boolean containsId(Collection<byte[]> ids, byte[] id) {
    boolean contains = false;
    Iterator<byte[]> iterator = ids.iterator();
    while (iterator.hasNext()) {
      byte[] a = iterator.next();
      if (Arrays.equals(a, id)) {
        contains = true;
        break;
      }
    }
    return contains;
  }

  /**
   * Generate a new random internal ID.
   *
   * @return The byte array of ID.
   */
  public static byte[] generateRandomId() {
    // Math.random() is below 1, so the id lies in [0, Integer.MAX_VALUE) and is never negative.
    int id = (int) (Math.random() * ((double) Integer.MAX_VALUE));
    byte[] bytes = idToBytes(id);
    return bytes;
  }

  /**
   *
   * @param id  The int id.
   * @return The byte array of ID.
   */
  public static byte[] idToBytes(int id) {
    byte x0 = (byte) (0x000000FF & id);
    byte x1 = (byte) ((0x0000FF00 & id) >> 8);
    byte x2 = (byte) ((0x00FF0000 & id) >> 16);
    // The arithmetic shift keeps the sign bits, but the byte cast keeps only the low eight, so the
    // top byte comes out right. The array is lowest byte first.
    byte x3 = (byte) ((0xFF000000 & id) >> 24);
    byte[] bytes = {x0, x1, x2, x3};
    return bytes;
  }

  public static byte[] idToBytes(Integer n) {
    byte[] byteArray = null;
    if (n != null) {
      byteArray = idToBytes(n.intValue());
    }
    return byteArray;
  }

  public static boolean isIdEqual(byte[] a, byte[] b) {
    return Arrays.equals(a, b);
  }

  /**
   *
   * @param l  The long value
   * @return The big-endian byte array of the value
   */
  public static byte[] longToBytes(long l) {
    // Fills from the last index backwards, giving the big-endian order that bytesToLong reads
    // back.
    byte[] array = new byte[8];
    for (int i = 0; i < 8; i++) {
      array[7 - i] = (byte) (l & 0xFF);
      l >>= 8;
    }
    return array;
  }

  public static String uuidToHexString(UUID uuid) {
    // ByteBuffer writes big-endian, so the result is the UUID's 32 hex digits without dashes.
    ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
    bb.putLong(uuid.getMostSignificantBits());
    bb.putLong(uuid.getLeastSignificantBits());
    return IdUtil.byteArrayToHexString(bb.array());
  }
}
