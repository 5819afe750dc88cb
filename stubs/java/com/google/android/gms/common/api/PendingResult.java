// Stand-in for Google Play services (not served here): the result of an API call; the stand-in's results are ready at once.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract R await();
}
