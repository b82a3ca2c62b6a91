// Stand-in for the GLES1 AndEngine's ActivityUtils, written from this project's calls.
package org.anddev.andengine.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

import org.anddev.andengine.util.progress.ProgressCallable;

/**
 * Runs work off the UI thread behind a progress dialog built from string ids, then hands the result,
 * or the exception, to its callback on the UI thread.
 */
public class ActivityUtils {
	public static <T> void doAsync(final Context pContext, final int pTitleResID, final int pMessageResID,
			final Callable<T> pCallable, final Callback<T> pCallback, final Callback<Exception> pExceptionCallback) {
		final ProgressDialog dialog = ProgressDialog.show(pContext, pContext.getString(pTitleResID),
				pContext.getString(pMessageResID), true, false);
		runInBackground(dialog, pProgressListener -> pCallable.call(), pCallback, pExceptionCallback);
	}

	public static <T> void doAsync(final Context pContext, final int pTitleResID, final int pMessageResID,
			final AsyncCallable<T> pAsyncCallable, final Callback<T> pCallback,
			final Callback<Exception> pExceptionCallback) {
		final ProgressDialog dialog = ProgressDialog.show(pContext, pContext.getString(pTitleResID),
				pContext.getString(pMessageResID), true, false);
		// The callable decides itself when and on which thread it reports.
		pAsyncCallable.call(pResult -> {
			dialog.dismiss();
			pCallback.onCallback(pResult);
		}, pException -> {
			dialog.dismiss();
			onException(pException, pExceptionCallback);
		});
	}

	public static <T> void doProgressAsync(final Context pContext, final int pTitleResID,
			final ProgressCallable<T> pCallable, final Callback<T> pCallback,
			final Callback<Exception> pExceptionCallback) {
		final ProgressDialog dialog = new ProgressDialog(pContext);
		dialog.setTitle(pTitleResID);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		runInBackground(dialog, pCallable, pCallback, pExceptionCallback);
	}

	private static <T> void runInBackground(final ProgressDialog pDialog, final ProgressCallable<T> pCallable,
			final Callback<T> pCallback, final Callback<Exception> pExceptionCallback) {
		final Handler ui = new Handler(Looper.getMainLooper());
		// A plain thread stands in for the AsyncTask AndEngine uses. The result and any exception
		// still reach their callbacks on the main looper.
		new Thread(() -> {
			try {
				final T result = pCallable.call(pProgress -> ui.post(() -> pDialog.setProgress(pProgress)));
				ui.post(() -> {
					pDialog.dismiss();
					pCallback.onCallback(result);
				});
			} catch (final Exception e) {
				ui.post(() -> {
					pDialog.dismiss();
					onException(e, pExceptionCallback);
				});
			}
		}).start();
	}

	private static void onException(final Exception pException, final Callback<Exception> pExceptionCallback) {
		if (pExceptionCallback != null) {
			pExceptionCallback.onCallback(pException);
		} else {
			Log.e("AndEngine", "Error in asynchronous work", pException);
		}
	}
}
