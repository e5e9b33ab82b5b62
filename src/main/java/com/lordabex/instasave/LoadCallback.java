package com.lordabex.instasave;

/**
 * Callbacks for a save that ends with the saved file's path, an error message, or all files
 * saved.
 */
public interface LoadCallback {
    void onSuccess(String path);
    void onError(String error);
    void onAllSaved();
}
