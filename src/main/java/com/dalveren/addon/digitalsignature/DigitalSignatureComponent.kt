package com.dalveren.addon.digitalsignature

/**
 * What the host hands the digital signature add-on: its provider.
 */
class DigitalSignatureComponent(@JvmField val provider: DigitalSignatureProvider)
