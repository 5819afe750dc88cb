// Stand-in for Fabric (not served here): base class of the kits passed to Fabric.with.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, no getVersion or doInBackground is required.
 */
public abstract class Kit<Result> {
    public abstract String getIdentifier();
}
