package com.dalveren.addon.youtubeaccount.impl

import android.content.Context
import com.dalveren.addon.socialaccount.SocialAccountAddon
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon

/**
 * Wires a YoutubeAccountProvider on the social-account service into YoutubeAccountAddon.
 */
class YoutubeAccountImpl(context: Context, socialAccountAddon: SocialAccountAddon) :
    YoutubeAccountAddon(YoutubeAccountProvider(context, socialAccountAddon.service))
