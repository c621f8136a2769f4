package com.dalveren.addon.socialaccount

/**
 * The kinds of social account the service is asked about.
 */
enum class SocialAccountType {
    GOOGLE
}
