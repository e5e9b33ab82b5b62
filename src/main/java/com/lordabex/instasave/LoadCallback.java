package com.lordabex.instasave;

/**
 * Callbacks for a load that ends with HTML, an error message, or cancellation.
 */
public interface LoadCallback {
    void onSuccess(String html);
    void onError(String error);
    void onCancel();
}
