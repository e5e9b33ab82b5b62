/*
 * Interface with three notifications that take no arguments: onStart, onStop and onRetry.
 */
package com.lordabex.instasave;

public interface ActionListener {

    void onStart();
    void onStop();
    void onRetry();

}
