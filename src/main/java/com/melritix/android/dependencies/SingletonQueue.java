/*
 * Defines a runtime-retained qualifier that selects the single shared RequestQueue binding over
 * the unqualified one.
 */
package com.melritix.android.dependencies;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface SingletonQueue {}
