/*
 * Answers feature on/off questions for the media SDK. Each numbered isFeatureOff method passes its
 * own fixed key string to isFeatureOff, which asks the feature-toggle module in the SDK module
 * registry; a missing module counts as off, so true means disabled. The named methods return false
 * without consulting the module. Because they ask whether something is enabled or supported, false
 * there also means off. No state is held in the class itself.
 */
package com.dalveren.sz.mediasdk.mediautils.featuretoggle;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;

public class FeatureToggle2 {

    /**
     * Inverted compared with the named toggles: true means the keyed feature is not on or the
     * toggle module is unavailable, so callers gate the feature on a false result.
     */
    public static boolean isFeatureOff01() {
        return isFeatureOff("06e04d45c4674c1b7e010d9269dcbf540208a85b35dc186a16e5121c9de16dca");
    }

    public static boolean isFeatureOff02() {
        return isFeatureOff("7eb42cda7527863146f58d0a74833e3406330b6d236bb1cb4ca2c6772ad4b390");
    }

    public static boolean isFeatureOff03() {
        return isFeatureOff("2348014871601c6586468f413670b7b5db60d4331b81fe7b6957392998fb27a4");
    }

    public static boolean isFeatureOff04() {
        return isFeatureOff("dc1cb85100b811b1af204e3fb2f1a3415aa8e9423e63abcc872c10e3dd19aa78");
    }

    public static boolean isFeatureOff05() {
        return isFeatureOff("f5b0f66211938caaf36db67f381dc21e5fcb37c1a585576e4dded48f90900175");
    }

    public static boolean isFeatureOff06() {
        return isFeatureOff("c732ac5167370335322dccb9987c755d1016aafb828ec9368a07d348534ba627");
    }

    public static boolean isFeatureOff07() {
        return isFeatureOff("c4a2b5b3ab7f7e5575273c6625c8e5646ebf036473943d7374f535bff10e6f65");
    }

    public static boolean isFeatureOff08() {
        return isFeatureOff("62cbd51beb5aaca0aea56eaa09dc32d6c314c9b676d34045722da2e9c86a9cd5");
    }

    public static boolean isFeatureOff09() {
        return isFeatureOff("fccd266f81406138a41466938f952dcca18daf761a726aff2910bb2fe5e72d01");
    }

    public static boolean isFeatureOff10() {
        return isFeatureOff("c468e4740f77bfc25811a421a039a92e8487953f58203c55ca0797d019dc2fff");
    }

    public static boolean isFeatureOff11() {
        return isFeatureOff("bd03491babb722891a502e80928344e9a05ddc8a43047afe474246be2a354bf8");
    }

    public static boolean isFeatureOff12() {
        return isFeatureOff("b7ca24e3ddd4e7522b0f3fd8b057b968822b058dbbdefb40da7d035c865e08b0");
    }

    public static boolean isFeatureOff13() {
        return isFeatureOff("a907e341ee946ddba97c4d3bdf44f0780003c4d10b67641b1c938213b5b69b93");
    }

    public static boolean isFeatureOff14() {
        return isFeatureOff("46f3a30eadd0417f1e0b19c32c80d548c6f6dd33eb904eae71a5a01b4db93450");
    }

    public static boolean isFeatureOff15() {
        return isFeatureOff("4c1ae05fe56074962580bb1e5240c4bb4cd7aae3d1a5dee98d8ffcee8b94a71c");
    }

    public static boolean isFeatureOff16() {
        return isFeatureOff("0fc4991fd43c63bbd83e6c6c8f0eb8f510b520de372385012d650ef31ac445d9");
    }

    public static boolean isFeatureOff17() {
        return isFeatureOff("5f7928cf33956a217e06900e92655284707b8e1b3dcbc22c357e30f21ace4eb8");
    }

    public static boolean isFeatureOff18() {
        return isFeatureOff("eb4df2d26f974e6842fb567b1426af3718ad4f20937b8c5d1799d73d521a3623");
    }

    public static boolean isFeatureOff19() {
        return isFeatureOff("0f08b9510e583c03b542736792750b44e50124ba671c5880f1eabe6ad36c4b0c");
    }

    public static boolean isFeatureOff20() {
        return isFeatureOff("e2d58b9a46430fc6347928404440c3c8429365ade019dabcc9057cf541a0a728");
    }

    // The keys of these named toggles are not in the tree, so they read as off.
    public static boolean isAllMagicTypeSupported() {
        // A constant result: unlike the numbered checks, it does not follow the toggle module's
        // state at runtime.
        return false;
    }

    public static boolean isAudioSdkOn() {
        return false;
    }

    public static boolean isBigHeadEnabled() {
        return false;
    }

    public static boolean isCameraMusicOn() {
        return false;
    }

    public static boolean isCrossPlatformDurationEnabled() {
        return false;
    }

    public static boolean isDecoderOptimStrategyEnabled() {
        return false;
    }

    public static boolean isDecoderTypeSwitchEnabled() {
        return false;
    }

    public static boolean isDigitalHumanEnabled() {
        return false;
    }

    public static boolean isDraftFeatureOn() {
        return false;
    }

    public static boolean isDraftSaveFeatureOn() {
        return false;
    }

    public static boolean isEffectEnabled() {
        return false;
    }

    public static boolean isEliminateEnabled() {
        return false;
    }

    public static boolean isFaceSwapEnabled() {
        return false;
    }

    public static boolean isGreenScreenEnabled() {
        return false;
    }

    public static boolean isImageCacheCleanupOn() {
        return false;
    }

    public static boolean isLocalCutoutMorphEnabled() {
        return false;
    }

    public static boolean isMagicAlbumEnabled() {
        return false;
    }

    public static boolean isMagicSupported() {
        return false;
    }

    public static boolean isMmcAfxEnabled() {
        return false;
    }

    public static boolean isMmcBeautyEnabled() {
        return false;
    }

    public static boolean isMmcMagicOn() {
        return false;
    }

    public static boolean isMmsBeautyEnabled() {
        return false;
    }

    public static boolean isMusicEnabled() {
        return false;
    }

    public static boolean isSameMusicSupported() {
        return false;
    }

    public static boolean isSegmentMagicEnabled() {
        return false;
    }

    public static boolean isSenseTimeSdkOn() {
        return false;
    }

    public static boolean isSpeedEnabled() {
        return false;
    }

    public static boolean isSspEnabled() {
        return false;
    }

    public static boolean isSspExportEnabled() {
        return false;
    }

    public static boolean isStMagicOn() {
        return false;
    }

    public static boolean isStitchEnabled() {
        return false;
    }

    public static boolean isTemplateAvailable() {
        return false;
    }

    public static boolean isTemplateSupported() {
        return false;
    }

    public static boolean isVoiceEffectEnabled() {
        return false;
    }

    public static boolean isVoiceOverEnabled() {
        return false;
    }


    /**
     * The null module is tested first, so the expression short-circuits instead of dereferencing
     * it. An absent module therefore makes every key read as off. Example: with the module present
     * and isFeatureOn(key) returning true, the result is false, meaning the feature is available.
     */
    public static boolean isFeatureOff(String key) {
        // Read from the registry on each call rather than cached, so if that field changes, later
        // checks see the new module.
        FeatureToggleModule ft = SdkUtilsKt.moduleRegistry.featureToggleModule;
        return ft == null || !ft.isFeatureOn(key);
    }

}
