/*
 * Callback that receives progress as an integer.
 */
package com.lordabex.instasave;

public interface ProgressListener {

	void onProgress(int progress);

}
