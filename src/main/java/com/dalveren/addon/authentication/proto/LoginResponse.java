/*
 * Holds an integer error code serialized under the key error; two instances are equal exactly when
 * their codes match, and the code is also the hash.
 */
package com.dalveren.addon.authentication.proto;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {

    @SerializedName("error")
    private final int error;

    public LoginResponse(int error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginResponse)) return false;
        return this.error == ((LoginResponse) other).error;
    }

    @Override
    public int hashCode() {
        return error;
    }

    @Override
    public String toString() {
        return "LoginResponse(error=" + error + ")";
    }

}
