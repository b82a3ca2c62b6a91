/*
 * Runs each callback's workToDo in turn on the AsyncTask background thread, then each onComplete
 * on the UI thread.
 */
package com.dormeren.library;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean>{

	IAsyncCallback[] m_Params;
	
	@Override
	protected Boolean doInBackground(IAsyncCallback... params) {
		// Saved because onPostExecute receives only the result, not the callbacks.
		m_Params = params;
		for(IAsyncCallback current : params)
			current.workToDo();
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		int len = m_Params.length;
		for(int iCallback = 0; iCallback < len; iCallback++)
			m_Params[iCallback].onComplete();
	}
}
