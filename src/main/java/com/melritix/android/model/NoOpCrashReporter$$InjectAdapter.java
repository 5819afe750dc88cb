package com.melritix.android.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A <code>Provider</code> implementation that creates instances of
 * NoOpCrashReporter.
 */
public final class NoOpCrashReporter$$InjectAdapter extends Binding<NoOpCrashReporter> implements Provider<NoOpCrashReporter> {

  /**
   * NOT_SINGLETON means each get call returns a new instance.
   */
  public NoOpCrashReporter$$InjectAdapter() {
    super("com.melritix.android.model.NoOpCrashReporter", "members/com.melritix.android.model.NoOpCrashReporter", NOT_SINGLETON, NoOpCrashReporter.class);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public NoOpCrashReporter get() {
    // The constructor has no dependencies, so no attach or getDependencies is needed.
    NoOpCrashReporter result = new NoOpCrashReporter();
    return result;
  }

}
