// Stand-in for the GLES1 AndEngine's AsyncCallable, written from this project's calls.
package org.anddev.andengine.util;

/** Work that runs asynchronously itself and reports through the callbacks it is given. */
public interface AsyncCallable<T> {
	void call(Callback<T> pCallback, Callback<Exception> pExceptionCallback);
}
