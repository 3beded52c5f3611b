/*
 * Host callback fired after a clicked grid item is saved to history.
 */
package loaders;

public interface Bridge {
	public void onitem();
}
