package com.dalveren.app.ui.follow.following;

/**
 * The user's following list manager that the recommend page's presenter is handed by the user
 * component. No member of it is read yet.
 */
public class FollowingManager {
}
