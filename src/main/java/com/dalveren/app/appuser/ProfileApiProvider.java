/*
 * Creates a ProfileApi client from the injected Retrofit on every get(); the module is only
 * checked for null, so nothing ties the client to one user here.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ProfileApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ProfileApiProvider implements Provider {
  
  public final UserModule module;
  
  public final Provider<retrofit2.Retrofit> retrofitProvider;
  
  public ProfileApiProvider(UserModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public Object get() {
    UserModule module = this.module;
    retrofit2.Retrofit retrofit = this.retrofitProvider.get();
    Objects.requireNonNull(module);
    ProfileApi api = retrofit.create(ProfileApi.class);
    // Turns a null from create into NullPointerException with this message.
    Objects.requireNonNull(api, 
        "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
