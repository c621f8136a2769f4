package com.dalveren.user.externalaccount.line

import java.io.Serializable

/**
 * The result of a LINE sign-in, handed back by the LINE auth screen as the "data" extra. The LINE
 * sign-in service itself is not part of this app; callers only tell this account type apart from
 * the others (Facebook, Google, Apple).
 */
class LineAuthData : Serializable
