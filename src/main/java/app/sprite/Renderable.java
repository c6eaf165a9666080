/*
 * Shared constant tables for the UI: language file names, ARGB colour triples and small coordinate
 * tables. GameScreen implements this interface, so it can use these constants without qualifying
 * them.
 */
package app.sprite;

public interface Renderable {
    // Language files, in the same order as the UpsellText language rows.
    public static final String[] langFiles = {"lang_en.dat", "lang_fr.dat", "lang_it.dat", "lang_de.dat", "lang_es.dat"};

    public static final int[] offsetsA = initOffsetsA();
    static int[] initOffsetsA() {
        return new int[]{0xFFEEEEEE, 0xFF000000, 0xFF000000};
    }

    public static final int[] buttonColors = {0xFFEEEEEE, 0xFF000000, 0xFFEEEEEE};

    public static final int[] highlightColors = {0xFF005EB5, 0xFFEEEEEE, 0xFF3D3DC4};

    public static final int[] borderColors = {0xFF006700, 0xFF2D8818};

    public static final int[] barColors = initBarColors();
    static int[] initBarColors() {
        return new int[]{-1, -1, -1};
    }

    public static final int[] unsetColors = {-1, -1, -1};

    /**
     * Each alternate x position is two pixels right of its partner in xPositions; for example, 77
     * becomes 79.
     */
    public static final int[] xPositions = {77, 81, 85};

    public static final int[] xPositionsAlt = {79, 83, 87};

    public static final int[] heights = {-1, -1, 95};

    public static final int[] yOffsets = {96, 97, 96};

}
