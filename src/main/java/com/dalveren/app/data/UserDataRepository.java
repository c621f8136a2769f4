package com.dalveren.app.data;

/**
 * The user component's user data repository. No caller reads a member of it yet, so it holds nothing.
 */
public class UserDataRepository {
}
