package com.dalveren.app.data.store;

/**
 * The login config that the pre-login processor is given. No caller reads a member of it yet, so it holds nothing.
 */
public class LoginConfigStore {
}
