// Stand-in for the GLES1 AndEngine's Callback, written from this project's calls.
package org.anddev.andengine.util;

/** Receives the result of asynchronous work. */
public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
