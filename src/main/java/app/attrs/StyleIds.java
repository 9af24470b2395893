/*
 * Holds one shared array of integer attribute identifiers, built once when the class loads.
 */
package app.attrs;

public abstract class StyleIds {
	public static final int[] styleIds;
	
	static {
		styleIds = new int[]{16843071, 16843072, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751,
				2130968752, 2130968949, 2130968950, 2130968952, 2130968953, 2130968955};
	}
}
