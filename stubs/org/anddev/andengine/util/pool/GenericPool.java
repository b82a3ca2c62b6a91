// Stand-in for the GLES1 AndEngine's GenericPool, written from this project's calls.
package org.anddev.andengine.util.pool;

/** A pool's hooks: allocating a new item, and handling one as it is obtained or recycled. */
public abstract class GenericPool<T> {
	/**
	 * Only the hooks exist here, with no obtainPoolItem or recyclePoolItem; AndEngine's pool calls
	 * these hooks from those methods.
	 */
	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}
}
