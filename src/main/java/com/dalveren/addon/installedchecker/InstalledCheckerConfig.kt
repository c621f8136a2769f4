package com.dalveren.addon.installedchecker

/**
 * What the host hands the installed-app checker add-on: its checker.
 */
class InstalledCheckerConfig(@JvmField val provider: AppInstalledChecker)
