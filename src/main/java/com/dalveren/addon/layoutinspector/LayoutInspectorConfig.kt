package com.dalveren.addon.layoutinspector

/**
 * What the host hands the layout inspector add-on: the inspector.
 */
class LayoutInspectorConfig(@JvmField val provider: LayoutInspector)
