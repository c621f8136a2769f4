package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call builds a new ContactCacheStore.
 */
public final class ContactCacheStoreFactory implements Provider<ContactCacheStore> {
  public static final ContactCacheStoreFactory INSTANCE = new ContactCacheStoreFactory();

  @Override
  public ContactCacheStore get() {
    return new ContactCacheStore();
  }
}
