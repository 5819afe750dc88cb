/*
 * Declares a marker interface with no members; implementing it adds no methods.
 */
package com.melritix.android.location;

public interface LocationAwareFragment{

}
