package com.dalveren.library.dsmodeldownloader.api

/** Retrofit service for the model downloads; ModelDownloader creates it and calls no endpoint yet. */
interface ModelApi
