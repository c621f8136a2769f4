package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.ntp.NetworkTimeSync;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * tokenCache is an unsynchronised in-memory map from user id to Base64 token id. It starts empty
 * in each process.
 */
public class SecureTokenHelper {
    private static final String keyPrefix = StringGuard.decrypt("1C541D", "o00oOooOO");
    private static final String saltKey = StringGuard.decrypt("2E2D73742A", "oo00ooOoO");
    private static final HashMap<String, String> tokenCache = new HashMap<>();

    public static boolean storeEncrypted(String appId, String userId, String encryptedData) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(encryptedData)) {
            try {
                String cachedKey = tokenCache.get(userId);
                // Only a user whose token was produced by generateToken in this process has a key;
                // for any other user nothing is stored.
                if (TextUtils.isEmpty(cachedKey)) {
                    return false;
                }

                String decrypted = CryptoUtils.decrypt(encryptedData, cachedKey);
                // The key depends only on appId and the salt, padded to 32 before Base64, so
                // fetchStoredToken can rebuild it from appId alone.
                String encryptionKey = CryptoUtils.encodeBase64(CryptoUtils.padToLength(appId, saltKey, 32));

                String reEncrypted = CryptoUtils.encrypt(decrypted, encryptionKey);
                ContentProviderStore.putStringValue(keyPrefix + appId, reEncrypted);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static String generateToken(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }

        try {
            ShopeeNatvieCallResult tokenIdResult = NativeBridge.createEmptyCallResult(20480);
            // Byte-returning native calls succeed only with RetType 3 and non-empty bytes; any
            // other outcome yields an empty string.
            if (tokenIdResult.RetType != 3) {
                return "";
            }

            byte[] tokenIdBytes = tokenIdResult.ByteResponse;
            if (tokenIdBytes == null || tokenIdBytes.length <= 0) {
                return "";
            }

            ShopeeNatvieCallResult tokenResult = NativeBridge.createByteCallResult(20482, tokenIdBytes);
            if (tokenResult.RetType != 3) {
                return "";
            }

            byte[] tokenSigBytes = tokenResult.ByteResponse;
            if (tokenSigBytes == null || tokenSigBytes.length <= 0) {
                return "";
            }

            JSONObject tokenData = new JSONObject();
            tokenData.put(StringGuard.decrypt("2B091F", "Ooo0O0o00"), SpspdtInterface.getDeviceFingerPrint(SpsManager.getInstance().getContext()));
            tokenData.put(StringGuard.decrypt("040A16", "oooOOOoO0"), CryptoUtils.encodeBase64(tokenResult.ByteResponse));
            tokenData.put(StringGuard.decrypt("405B", "00O0o0o0O"), StringGuard.decrypt("5E", "oOOO000OO"));

            String encodedTokenId = CryptoUtils.encodeBase64(tokenIdBytes);
            // Cached so that a later storeEncrypted for this user can decrypt data under this id.
            tokenCache.put(userId, encodedTokenId);

            String tokenJson = tokenData.toString();
            byte[] tokenJsonBytes = tokenJson.getBytes();
            return CryptoUtils.encodeBase64(tokenJsonBytes);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String fetchStoredToken(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }

        try {
            String storedKey = keyPrefix + appId;
            String encryptedToken = ContentProviderStore.getStringValue(storedKey, "");
            if (TextUtils.isEmpty(encryptedToken)) {
                return "";
            }

            String decryptionKey = CryptoUtils.encodeBase64(CryptoUtils.padToLength(appId, saltKey, 32));
            String decryptedToken = CryptoUtils.decrypt(encryptedToken, decryptionKey);

            JSONObject signRequest = new JSONObject();
            signRequest.put(StringGuard.decrypt("3C550A0B", "O0ooo00oo"), decryptedToken);
            // Corrected time divided by 3000 gives a window of 3 seconds, written in hex; for
            // example, 6000 ms gives "2".
            signRequest.put(StringGuard.decrypt("3B59220A", "O0OooO0Oo"), Long.toHexString(NetworkTimeSync.getCorrectedTimeMillis() / 3000L));
            signRequest.put(StringGuard.decrypt("03555E", "o00OO0OOo"), 6);

            String requestJson = signRequest.toString();
            ShopeeNatvieCallResult signResult = NativeBridge.createStringCallResult(20481, requestJson);
            // String-returning native calls signal success with RetType 1.
            if (signResult.RetType != 1 || TextUtils.isEmpty(signResult.StringResponse)) {
                return "";
            }

            JSONObject finalTokenData = new JSONObject();
            finalTokenData.put(StringGuard.decrypt("2B0940", "Oo0O00oo0"), SpspdtInterface.getDeviceFingerPrint(SpsManager.getInstance().getContext()));
            finalTokenData.put(StringGuard.decrypt("46554253202B55", "0000OO0o0"), signResult.StringResponse);

            // The stored value is deleted only after a successful sign, so each one yields a token
            // at most once. Failure paths keep it.
            ContentProviderStore.deleteValue(storedKey);
            String tokenJson = finalTokenData.toString();
            byte[] tokenJsonBytes = tokenJson.getBytes();
            return CryptoUtils.encodeBase64(tokenJsonBytes);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
