/*
 * Gson body for a username check, carrying a username and a policy number.
 */
package com.dalveren.pluginaccount.network.http.data;

import com.google.gson.annotations.SerializedName;

public final class CheckUsernameRequest2 {
    @SerializedName("policy")
    private final Integer policy;
    @SerializedName("username")
    private final String username;

    public CheckUsernameRequest2() {
        this((String) null, (Integer) null, 3);
    }

    /**
     * Bit 1 of i forces username to null and bit 2 forces policy to null; for example, i = 3 nulls
     * both and i = 2 keeps str but drops num.
     */
    public CheckUsernameRequest2(String str, Integer num, int i) {
        str = (i & 1) != 0 ? null : str;
        num = (i & 2) != 0 ? null : num;
        this.username = str;
        this.policy = num;
    }
}
