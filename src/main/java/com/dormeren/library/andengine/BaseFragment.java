/*
 * Activity base that gives subclasses AndEngine's ActivityUtils async helpers: each doAsync or
 * doProgressAsync passes this activity, the title and message resource IDs and the work to
 * ActivityUtils, which runs it and hands the result to pCallback or a thrown exception to
 * pExceptionCallback.
 */
package com.dormeren.library.andengine;

import android.support.v4.app.FragmentActivity;

import java.util.concurrent.Callable;

import org.anddev.andengine.util.ActivityUtils;
import org.anddev.andengine.util.AsyncCallable;
import org.anddev.andengine.util.Callback;
import org.anddev.andengine.util.progress.ProgressCallable;

public abstract class BaseFragment extends FragmentActivity {
	// ===========================================================
	// Methods
	// ===========================================================

	protected <T> void doAsync(final int pTitleResID,
			final int pMessageResID, final Callable<T> pCallable,
			final Callback<T> pCallback) {
		// Overload for callers with no exception handler; it forwards null in that slot.
		this.doAsync(pTitleResID, pMessageResID, pCallable, pCallback, null);
	}

	protected <T> void doAsync(final int pTitleResID,
			final int pMessageResID, final Callable<T> pCallable,
			final Callback<T> pCallback, final Callback<Exception> pExceptionCallback) {
		ActivityUtils.doAsync(this, pTitleResID, pMessageResID, pCallable,
				pCallback, pExceptionCallback);
	}

	protected <T> void doProgressAsync(final int pTitleResID,
			final ProgressCallable<T> pCallable, final Callback<T> pCallback) {
		// Like the doAsync overload above, forwards null as the exception callback.
		this.doProgressAsync(pTitleResID, pCallable, pCallback, null);
	}

	/**
	 * Takes a ProgressCallable, whose work reports its progress as it runs, and so needs only a
	 * title resource.
	 */
	protected <T> void doProgressAsync(final int pTitleResID,
			final ProgressCallable<T> pCallable, final Callback<T> pCallback,
			final Callback<Exception> pExceptionCallback) {
		ActivityUtils.doProgressAsync(this, pTitleResID, pCallable, pCallback,
				pExceptionCallback);
	}

	/**
	 * Same as the Callable form, but takes an AsyncCallable, which delivers its result through a
	 * callback instead of returning it.
	 */
	protected <T> void doAsync(final int pTitleResID,
			final int pMessageResID, final AsyncCallable<T> pAsyncCallable,
			final Callback<T> pCallback, final Callback<Exception> pExceptionCallback) {
		ActivityUtils.doAsync(this, pTitleResID, pMessageResID,
				pAsyncCallable, pCallback, pExceptionCallback);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	
	public static class CancelledException extends Exception {
		// ===========================================================
		// Constants
		// ===========================================================

		private static final long serialVersionUID = -78123211381435596L;

	}

}
