package cn.zenbedex.android.shell.inter;

/**
 * Told when the fingerprint agent has a new blackbox.
 */
public interface FMCallback {
    void onEvent(String blackbox);
}
