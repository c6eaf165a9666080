/*
 * Holds one menu entry with parent and next links, its option strings and the index of the chosen
 * option.
 */
package app.sprite;

public final class MenuNode {

	public MenuNode parent;
	public MenuNode next;
	public int type;
	public String text;
	public String[] items;
	public int selectedIndex;

	public MenuNode(String text, String[] items, int type) {
		this.text = text;
		this.items = items;
		this.type = type;
	}

	public final int itemCount() {
		// Type 3 always reports six items without reading items.
		if (type == 3) {
			return 6;
		}
		return items.length;
	}

	public final void setSelectedItem(String val) {
		items[selectedIndex] = val;
	}
}
