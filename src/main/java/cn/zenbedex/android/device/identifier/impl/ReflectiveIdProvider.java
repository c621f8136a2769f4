/*
 * Loads a class whose name is given by a decoded string via reflection when constructed, and keeps
 * one instance of it. OAID, AAID and VAID each come from invoking a method on that instance with
 * the Context. Every name, property key and separator is stored as hex and converted by decode
 * when used. If loading throws, the fields stay null and the ID getters return null; getIds
 * instead joins four system properties read on demand.
 */
package cn.zenbedex.android.device.identifier.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.common.util.SystemPropertyReader;
import cn.zenbedex.android.device.identifier.Provider2;
import cn.zenbedex.android.device.identifier.ProviderType;

public class ReflectiveIdProvider extends Provider2 {
    private Class clazz;

    private Object instance;

    public ReflectiveIdProvider(Context context, ProviderType type) {
        super(context, type);
        initReflection();
    }

    /**
     * Returns null only when the first, third and fourth properties are all empty. The second is
     * read after that check and may be empty. The four values are joined in order, with a
     * one-character separator between each pair.
     */
    private String combinedIds() {
        String thirdId = SystemPropertyReader.get(decode("705c331f37032b44705837002417250d230c634c6c4064", 104));
        String fourthId = SystemPropertyReader.get(decode("7068332b37372b70736364627e647f243228392903021e0616", 92));
        String firstId = SystemPropertyReader.get(decode("70043347375b2b1c70003758244f2555235463196f126e", 48));
        if (TextUtils.isEmpty(firstId) && TextUtils.isEmpty(fourthId) && TextUtils.isEmpty(thirdId)) {
            return null;
        }
        String secondId = SystemPropertyReader.get(decode("70293365247921716b29783e79247f253f62386f297821702a6a3f67", 29));
        // Each separator is a single hex byte, so decode applies only its XOR with 2 and ignores
        // the key; all three separators come out the same.
        return firstId + decode("7e", 12) + secondId
                + decode("7e", 29) + thirdId
                + decode("7e", 95) + fourthId;
    }

    private void initReflection() {
        try {
            // Any Throwable, such as a missing class or a failing constructor, is swallowed below,
            // leaving clazz or instance null.
            clazz = Class.forName(decode("615161122e1d240b390d3447734a390d3d102152467f725d6f447049715e4a7a5766", 116));
            instance = clazz.newInstance();
        } catch (Throwable t) {
            // reflection target not available
        }
    }

    /**
     * Returns this supplier name.
     */
    @Override
    public String getName() {
        return decode("5a3d50335237", 5);
    }

    /**
     * Returns the OAID if available.
     */
    @Override
    public String getOaid() {
        if (instance != null) {
            try {
                // The method is looked up on every call. A failure in the lookup, the invocation
                // or the String cast falls through to return null.
                return (String) clazz.getDeclaredMethod(decode("6567765c785475", 76), Context.class).invoke(instance, context);
            } catch (Throwable t) {
                // reflective call failed
            }
        }
        return null;
    }

    @Override
    public String getAaid() {
        if (instance != null) {
            try {
                return (String) clazz.getDeclaredMethod(decode("65137626762e7b", 56), Context.class).invoke(instance, context);
            } catch (Throwable t) {
                // reflective call failed
            }
        }
        return null;
    }

    /**
     * Returns whether the reflection succeeded or not.
     */
    @Override
    public boolean isSupported() {
        // True once the class was found, even if creating the instance failed.
        return clazz != null || instance != null;
    }

    @Override
    public String getIds() {
        return combinedIds();
    }

    /**
     * Returns the VAID if available.
     */
    @Override
    public String getVaid() {
        if (instance != null) {
            try {
                return (String) clazz.getDeclaredMethod(decode("65407662616a6c", 107), Context.class).invoke(instance, context);
            } catch (Throwable t) {
                // reflective call failed
            }
        }
        return null;
    }

    /**
     * Registers this supplier.
     */
    @Override
    public void registerSupplier() {
        registry.register(this);
    }

    /**
     * Turns each pair of lowercase hex digits into one byte and XORs the first byte with 2. Every
     * later byte is XORed with the encoded byte before it and with key XOR 41. For example, key 41
     * makes that mask zero. A trailing odd digit is ignored, and empty input throws at data[0] and
     * yields an empty string.
     */
    public static String decode(String content, int key) {
        try {
            int length = content.length() / 2;
            char[] chars = content.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                data[i] = (byte)((byte)("0123456789abcdef".indexOf(chars[pos]) << 4) | ("0123456789abcdef".indexOf(chars[pos + 1])));
            }
            byte xorValue = (byte) ((byte) key ^ (byte) 41);
            data[0] = (byte) (data[0] ^ 2);
            byte previousElement = data[0];
            for (int i = 1; i < data.length; i++) {
                byte temp = data[i];
                data[i] = (byte) (previousElement ^ data[i] ^ xorValue);
                // Keeps the encoded byte, not the decoded one, so the chain runs over the input
                // bytes.
                previousElement = temp;
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
