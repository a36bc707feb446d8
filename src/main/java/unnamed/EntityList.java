package unnamed;

import java.util.Vector;

// a list shared by the runner thread and the canvas thread
public final class EntityList {
	/**
	 * Refreshed after every change. A loop bounded by it can still meet a shorter list, which is
	 * why get returns null.
	 */
	public int count;
	private Vector items = new Vector();

	public synchronized void add(Entity e) {
		items.addElement(e);
		count = items.size();
	}

	/**
	 * Null when another thread has just removed the last entries.
	 */
	public synchronized Entity get(int i) {
		return i < items.size() ? (Entity) items.elementAt(i) : null;
	}

	public synchronized void remove(Entity e) {
		items.removeElement(e);
		count = items.size();
	}
}
