/*
 * Builds and fills DefaultUserManager instances for the Dagger object graph. The linker first
 * calls attach, which looks up one binding per injected field by its key string. getDependencies
 * then reports all seven bindings as members-injection dependencies so the graph can link them.
 * Only after that may get or injectMembers run, because both read the binding fields that attach
 * sets. get uses the no-argument constructor and then copies each binding's current value into the
 * matching field.
 */
package com.melritix.android.model;

import android.accounts.AccountManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.melritix.android.db.UserDb;
import com.melritix.android.http.HttpAuthenticator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>dagger.MembersInjector</code> implementation that injects the
 * dependencies of DefaultUserManager.
 */
public final class DefaultUserManager$$InjectAdapter extends Binding<DefaultUserManager> implements Provider<DefaultUserManager>, MembersInjector<DefaultUserManager> {
  /**
   * Each of these holds the binding for one injected field of DefaultUserManager, and all of them
   * stay null until attach runs.
   */
  private Binding<AccountManager> accountManager;
  private Binding<HttpAuthenticator> httpAuthenticator;
  private Binding<UserDb> userDb;
  private Binding<CrashReporter> crashReporter;
  private Binding<Context> context;
  private Binding<RequestQueue> requestQueue;
  private Binding<VisorAppPreferences> visorAppPreferences;

  public DefaultUserManager$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key;
    // NOT_SINGLETON means this adapter does not cache what it returns, so each get call builds a
    // new instance.
    super("com.melritix.android.model.DefaultUserManager", "members/com.melritix.android.model.DefaultUserManager", NOT_SINGLETON, DefaultUserManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    visorAppPreferences = (Binding<VisorAppPreferences>) linker.requestBinding("com.melritix.android.model.VisorAppPreferences", DefaultUserManager.class, getClass().getClassLoader());
    accountManager = (Binding<AccountManager>) linker.requestBinding("android.accounts.AccountManager", DefaultUserManager.class, getClass().getClassLoader());
    httpAuthenticator = (Binding<HttpAuthenticator>) linker.requestBinding("com.melritix.android.http.HttpAuthenticator", DefaultUserManager.class, getClass().getClassLoader());
    userDb = (Binding<UserDb>) linker.requestBinding("com.melritix.android.db.UserDb", DefaultUserManager.class, getClass().getClassLoader());
    crashReporter = (Binding<CrashReporter>) linker.requestBinding("com.melritix.android.model.CrashReporter", DefaultUserManager.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DefaultUserManager.class, getClass().getClassLoader());
    // The key carries the SingletonQueue qualifier prefix, so it resolves to the qualified
    // RequestQueue binding rather than an unqualified one; the prefix must match the field's
    // annotation exactly.
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("@com.melritix.android.dependencies.SingletonQueue()/com.android.volley.RequestQueue", DefaultUserManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of the injected constructors,
   * fields and methods as well as any supertypes that also request
   * injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled because the instance is built with its no-argument
    // constructor, so none of these are constructor dependencies.
    injectMembersBindings.add(visorAppPreferences);
    injectMembersBindings.add(accountManager);
    injectMembersBindings.add(httpAuthenticator);
    injectMembersBindings.add(userDb);
    injectMembersBindings.add(crashReporter);
    injectMembersBindings.add(context);
    injectMembersBindings.add(requestQueue);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public DefaultUserManager get() {
    DefaultUserManager result = new DefaultUserManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the given instance.
   */
  @Override
  public void injectMembers(DefaultUserManager object) {
    // Fields are assigned directly, which works because the target fields are package-private and
    // this adapter sits in the same package.
    object.visorAppPreferences = visorAppPreferences.get();
    object.accountManager = accountManager.get();
    object.httpAuthenticator = httpAuthenticator.get();
    object.userDb = userDb.get();
    object.crashReporter = crashReporter.get();
    object.context = context.get();
    object.requestQueue = requestQueue.get();
  }

}
