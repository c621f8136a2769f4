package com.dalveren.cronet.tag

/**
 * Tags an OkHttp request as one that the app hands to Cronet.
 */
class CronetRequestTag
