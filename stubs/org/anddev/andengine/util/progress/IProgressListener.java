// Stand-in for the GLES1 AndEngine's IProgressListener, written from this project's calls.
package org.anddev.andengine.util.progress;

/** Told how far work has got, from 0 to 100. */
public interface IProgressListener {
	void onProgressChanged(int pProgress);
}
