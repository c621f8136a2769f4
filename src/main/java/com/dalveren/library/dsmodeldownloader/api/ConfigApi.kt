package com.dalveren.library.dsmodeldownloader.api

/** Retrofit service for the model config calls; ModelDownloader creates it and calls no endpoint yet. */
interface ConfigApi
