package com.dalveren.app.ui.subaccount.data.network.model

/**
 * Body of ConversationApi.distributionReady: tells the server this agent is ready to be handed
 * conversations. It carries no fields, so it is sent as an empty JSON object.
 */
class DistributionReadyRequest
