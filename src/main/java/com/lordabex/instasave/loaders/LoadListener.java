/*
 * Receives a finished LoadResult from ItemFetchTask on the main thread.
 */
package com.lordabex.instasave.loaders;

public interface LoadListener {
    public void onLoaded(LoadResult result);
}
