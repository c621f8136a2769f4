package com.dalveren.spspdt.model;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;
import com.dalveren.spspdt.utils.JsonConverter;
import com.dalveren.spspdt.utils.NativeBridge;

import java.util.List;

import org.json.JSONObject;

/**
 * 序列化模型；除 setChecksum 外，每个 setter 都会以数字键把值同步给 NativeBridge。
 */
public class PaymentRequest {
    /**
     * Each "SN" name here matches the native key used by its setter: key = 4096 + N. For example,
     * userRegion "S62" goes out as 4096 + 62 = 4158. Keep the two in step when adding or
     * renumbering a field.
     */
    @SPSerializedName("S15")
    public String sessionId;
    @SPSerializedName("S16")
    public String cardNumber;
    @SPSerializedName("S1")
    public String appName;
    @SPSerializedName("S57")
    public String signature;
    @SPSerializedName("S31")
    public String statusMessage;
    @SPSerializedName("S23")
    public String entryPointId;
    @SPSerializedName("S36")
    public String payerName;
    @SPSerializedName("S56")
    public List<ParamBundle> itemIdKwargsList;
    @SPSerializedName("S13")
    public String accountNumber;
    @SPSerializedName("S8")
    public long timestamp;
    @SPSerializedName("S43")
    public DeviceMetrics paymentMethod;
    @SPSerializedName("S45")
    public String callbackUrl;
    @SPSerializedName("S14")
    public String bankCode;
    @SPSerializedName("S38")
    public String[] authCodes;
    @SPSerializedName("S33")
    public JSONObject extraData;
    @SPSerializedName("S11")
    public String deviceSerial;
    @SPSerializedName("S42")
    public String transactionNote;
    @SPSerializedName("S18")
    public String[] tags;
    @SPSerializedName("S55")
    public DeviceMetrics orderExtra;
    @SPSerializedName("S0")
    public String sdkVersion;
    @SPSerializedName("S34")
    public String[] orderIds;
    @SPSerializedName("S3")
    public String quoteId;
    @SPSerializedName("S44")
    public String authToken;
    @SPSerializedName("S24")
    public String[] errorCodes;
    @SPSerializedName("S37")
    public String payeeName;
    @SPSerializedName("S62")
    public String userRegion;
    @SPSerializedName("S35")
    public String businessType;

    /**
     * 数组非空时转换为文本，否则返回默认值。
     *
     * @param arr 待转换的字符串数组
     * @return 转换后的字符串
     */
    public static String joinOrDefault(String[] arr) {
        // Null and zero-length arrays both take the fallback branch, so a setter sends the same
        // text for an unset array and an empty one.
        if (arr != null && arr.length > 0) {
            return JsonConverter.toJsonTextOrDefault(arr);
        } else {
            // StringGuard is called on every fallback, not cached, so each empty or null array
            // decrypts the text again.
            return StringGuard.decrypt("6B12", "0OOooO00o");
        }
    }

    /**
     * Setter names do not always match the field they write. This one writes userRegion,
     * setSessionToken writes sessionId, setMerchantName writes authToken and setSourceChannel
     * writes accountNumber.
     */
    public void setRegionCode(String userRegion) {
        this.userRegion = userRegion;
        // The field is assigned before the native call, so the Java value is already set even if
        // createStringCallResult throws.
        NativeBridge.createStringCallResult(4158, userRegion);
    }

    public void setAppName(String appName) {
        this.appName = appName;
        NativeBridge.createStringCallResult(4097, appName);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // The long is sent as decimal text, e.g. 42 becomes "42". A primitive has no null case
        // here.
        NativeBridge.createStringCallResult(4104, Long.toString(timestamp));
    }

    public void setSessionToken(String sessionId) {
        this.sessionId = sessionId;
        NativeBridge.createStringCallResult(4111, sessionId);
    }

    public void setTags(String[] tags) {
        this.tags = tags;
        NativeBridge.createStringCallResult(4114, joinOrDefault(tags));
    }

    /**
     * The signature is stored only. No native key (4096 + 57 = 4153) is sent from this setter.
     */
    public void setChecksum(String signature) {
        this.signature = signature;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
        NativeBridge.createStringCallResult(4132, payerName);
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
        NativeBridge.createStringCallResult(4110, bankCode);
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
        NativeBridge.createStringCallResult(4133, payeeName);
    }

    public void setOrderExtra(DeviceMetrics orderExtra) {
        this.orderExtra = orderExtra;
        // Null is passed straight to toJsonTextOrDefault, unlike setPaymentMethod, which handles
        // null itself.
        NativeBridge.createStringCallResult(4151, JsonConverter.toJsonTextOrDefault(orderExtra));
    }

    public void setOrderIds(String[] orderIds) {
        this.orderIds = orderIds;
        NativeBridge.createStringCallResult(4130, joinOrDefault(orderIds));
    }

    public void setMerchantName(String authToken) {
        this.authToken = authToken;
        NativeBridge.createStringCallResult(4140, authToken);
    }

    public void setErrorCodes(String[] errorCodes) {
        this.errorCodes = errorCodes;
        NativeBridge.createStringCallResult(4120, joinOrDefault(errorCodes));
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        NativeBridge.createStringCallResult(4112, cardNumber);
    }

    public void setDeviceSerial(String appUuid) {
        this.deviceSerial = appUuid;
        NativeBridge.createStringCallResult(4107, appUuid);
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        NativeBridge.createStringCallResult(4141, callbackUrl);
    }

    public void setPaymentMethod(DeviceMetrics deviceFingerprint) {
        this.paymentMethod = deviceFingerprint;
        // A null report sends a separate StringGuard text, not the array fallback from
        // joinOrDefault.
        NativeBridge.createStringCallResult(4139,
                deviceFingerprint == null ? StringGuard.decrypt("344D", "O00OOo0O0") : JsonConverter.toJsonTextOrDefault(deviceFingerprint));
    }

    public void setEntryPointId(String entryPointId) {
        this.entryPointId = entryPointId;
        NativeBridge.createStringCallResult(4119, entryPointId);
    }

    public void setAuthCodes(String[] authCodes) {
        this.authCodes = authCodes;
        NativeBridge.createStringCallResult(4134, joinOrDefault(authCodes));
    }

    public void setItemIdKwargsList(List<ParamBundle> itemIdKwargsList) {
        this.itemIdKwargsList = itemIdKwargsList;
        // A null or empty list reuses joinOrDefault(null), so it sends exactly the same fallback
        // text as an empty array.
        NativeBridge.createStringCallResult(4152,
                (itemIdKwargsList == null || itemIdKwargsList.isEmpty())
                        ? joinOrDefault(null) : JsonConverter.toJsonTextOrDefault(itemIdKwargsList));
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        NativeBridge.createStringCallResult(4096, sdkVersion);
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
        NativeBridge.createStringCallResult(4099, quoteId);
    }

    public void setSourceChannel(String accountCurrency) {
        this.accountNumber = accountCurrency;
        NativeBridge.createStringCallResult(4109, accountCurrency);
    }

    public void setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
        NativeBridge.createStringCallResult(4138, transactionNote);
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
        NativeBridge.createStringCallResult(4129, JsonConverter.toJsonTextOrDefault(extraData));
    }

    public void setStatusMessage(String info) {
        this.statusMessage = info;
        NativeBridge.createStringCallResult(4127, info);
    }

    public void setBusinessType(String businessExtra) {
        this.businessType = businessExtra;
        NativeBridge.createStringCallResult(4131, businessExtra);
    }
}
