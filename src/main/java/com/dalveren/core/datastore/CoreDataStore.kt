package com.dalveren.core.datastore

/** The data store, under the name some stores take it. */
typealias CoreDataStore = DataStore
