/*
 * Runs a subclass's loadData on AsyncTaskLoader's background thread and caches each delivered
 * result in data. On start, a cached result is delivered at once, then a fresh load is forced
 * unless executing shows one is running, so callers may get the old value and then the new one.
 */
package com.melritix.android.async.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melritix.android.VisorApp;

public abstract class BaseAsyncLoader<D> extends android.support.v4.content.AsyncTaskLoader<D> {

    private boolean executing;

    public D data;

    public BaseAsyncLoader(Context context) {
        super(context);

        VisorApp.staticInject(this);
    }

    @Override
    public void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (!executing) {
            forceLoad();
        }
    }

    @Override
    public final D loadInBackground() {
        executing = true;
        D result = loadData();
        executing = false;
        return result;
    }

    @Override
    public void deliverResult(D itemList) {
        super.deliverResult(itemList);
        data = itemList;
    }

    public abstract D loadData();
}
