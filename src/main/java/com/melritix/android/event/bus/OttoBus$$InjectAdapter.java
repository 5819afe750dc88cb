package com.melritix.android.event.bus;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing com.melritix.android.event.bus.OttoBus.
 * <p/>
 * Note that this implements {@link javax.inject.Provider} as a
 * minor optimization to avoid the allocation of an additional
 * {@link dagger.internal.Binding} instance.
 */
public final class OttoBus$$InjectAdapter extends Binding<OttoBus> implements Provider<OttoBus> {
  public OttoBus$$InjectAdapter() {
    super("com.melritix.android.event.bus.OttoBus", "members/com.melritix.android.event.bus.OttoBus", false, com.melritix.android.event.bus.OttoBus.class);
  }

  /**
   * Creates a new OttoBus on every call; OttoBus has no injected fields to fill.
   */
  @Override public OttoBus get() {
    OttoBus result = new OttoBus();
    return result;
  }
}
