package com.dalveren.friendcommon.external.module;

/**
 * 联系人信息加密
 */
public interface ContactEncryptor {
    /**
     * 本地联系人信息加密
     *
     * @param contact 源信息
     * @return 密文
     */
    String encryptText(String contact);

    /**
     * 联系人信息（account）解密
     *
     * @param encryptedAccount 加密信息
     * @return 明文
     */
    String decryptAccount(String encryptedAccount);

    /**
     * 联系人信息解密
     *
     * @param encryptedText 加密信息
     * @return 明文
     */
    String decryptText(String encryptedText);

    /**
     * 是否开启了联系人信息的加密
     *
     * @return true 开启，false 未开启
     */
    boolean isEncryptionEnabled();

    /**
     * 联系人信息（account）加密
     *
     * @param account 源信息
     * @return 密文
     */
    String encryptAccount(String account);
}
