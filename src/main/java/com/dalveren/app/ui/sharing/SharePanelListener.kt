package com.dalveren.app.ui.sharing

/**
 * Listens to one share panel: its pick, or its closing without one.
 */
interface SharePanelListener : ShareCallback
