// Stand-in for the GLES1 AndEngine's ProgressCallable, written from this project's calls.
package org.anddev.andengine.util.progress;

/** Work that returns a result and reports its progress on the way. */
public interface ProgressCallable<T> {
	T call(IProgressListener pProgressListener) throws Exception;
}
