// Stand-in for the in-app billing result (no store here): success or failure only.
package com.lordabex.instasave.iab;

public class IabResult {
    private final boolean success;

    IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
