package org.andengine.util.adt.pool;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's generic pool: hands out a recycled item when it has one, else a new one.
 */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		if (this.mAvailableItems.isEmpty()) {
			return this.onAllocatePoolItem();
		}
		return this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
	}

	public synchronized void recyclePoolItem(final T pItem) {
		this.mAvailableItems.add(pItem);
	}
}
