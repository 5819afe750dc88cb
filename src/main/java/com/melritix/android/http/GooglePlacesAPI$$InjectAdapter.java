/*
 * Dagger binding that builds GooglePlacesAPI by constructor injection. attach asks the linker for
 * the Context and RequestQueue bindings, and getDependencies reports them so the graph can check
 * them. get then builds an instance from their current values. attach must run before get, since
 * both fields start null.
 */
package com.melritix.android.http;

import android.content.Context;

import com.android.volley.RequestQueue;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GooglePlacesAPI$$InjectAdapter extends Binding<GooglePlacesAPI> implements Provider<GooglePlacesAPI> {
  private Binding<Context> context;
  private Binding<RequestQueue> requestQueue;

  public GooglePlacesAPI$$InjectAdapter() {
    // The false argument declares the binding non-singleton, which matches get creating a new
    // GooglePlacesAPI on every call.
    super("com.melritix.android.http.GooglePlacesAPI", "members/com.melritix.android.http.GooglePlacesAPI", false, GooglePlacesAPI.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", GooglePlacesAPI.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", GooglePlacesAPI.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(requestQueue);
  }

  @Override
  public GooglePlacesAPI get() {
    GooglePlacesAPI result = new GooglePlacesAPI(context.get(), requestQueue.get());
    return result;
  }

}
