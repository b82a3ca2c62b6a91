/*
 * Two-step job for AsyncTaskLoader: workToDo off the UI thread, then onComplete on it.
 */
package com.dormeren.library;

public interface IAsyncCallback {

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------
	
	public void workToDo(); 
	
	public void onComplete();
}
