/*
 * Holds Creature references in a fixed array, where size is one past the highest slot used and
 * count is the number of non-null entries. removeAt() leaves a null hole and records it in
 * firstFreeIndex, and add() fills that hole first, then any hole a scan finds, and otherwise
 * appends.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class Pool {
	public int size = 0;
	/**
	 * 200 means no known hole; the constructor and clear() set it to 0, which add() treats as a
	 * hole at slot 0.
	 */
	int firstFreeIndex = 200;
	public boolean resizable;
	public Creature[] items;
	private int count;
	
	public Pool(boolean resizable, int maxSize) {
		this.resizable = resizable;
		items = new Creature[maxSize];
		firstFreeIndex = size = 0;
		count = 0;
	}
	
	public Pool() {
		this(false, 200);
	}
	
	public int getSize() {
		return size;
	}

	/**
	 * Returns false only when a new item finds no free slot. An item already present is not
	 * stored twice.
	 */
	public boolean add(Creature sprite) {
		boolean push = false;
		for (int i = 0; i < size; i++) {
			if (sprite != null && sprite == items[i]) return true;
		}
		if (firstFreeIndex >= 200) {
			for (int i = 0; i < size; i++) {
				if (items[i] == null) {
					if (sprite == null) {
						if (firstFreeIndex > i) {
							firstFreeIndex = i;
						} else if (i != size-1)  {
							items[i] = items[size-1];
							items[size-1] = null;
						}
						return true;
					}
					// After placing, sprite is null, so a later hole in the scan takes the null
					// branch and becomes the new hint.
					items[i] = sprite;
					count++;
					sprite = null;
				}
			}
			if (sprite != null) {
				if (size < items.length) {
					items[size] = sprite;
					size++;
					count++;
					push = true;
				}
			} else {
				push = true;
			}
		} else {
			items[firstFreeIndex] = sprite;
			if (size <= firstFreeIndex) size = firstFreeIndex+1;
			firstFreeIndex = 200;
			count++;
			push = true;
		}
		return push;
	}

	public void removeAt(int i) {
		if (items[i] != null) {
			items[i] = null;
			if (firstFreeIndex > i) firstFreeIndex = i;
			count--; 
		}
	}

	public void addAll(List spriteList) {
		for (Iterator iter = spriteList.iterator(); iter.hasNext();) {
			Creature sprite = (Creature) iter.next();
			add(sprite);
		}
	}

	public Creature get(int index) {
		return index >= size ? null : items[index];
	}
	
	public void clear() {
		size = 0;
		count = 0;
		firstFreeIndex = 0;
	}

}
