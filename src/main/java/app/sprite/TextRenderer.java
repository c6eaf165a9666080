package app.sprite;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Loading, measuring and drawing for the two font slots. A slot is
// either a bitmap font read from resources or a system font from
// GameScreen.fonts.
final class TextRenderer {

	// Glyph frames of each bitmap font slot.
	private static SpriteFrame[][] fontSprites = new SpriteFrame[2][];
	// Characters covered by each bitmap font slot.
	private static char[][] fontChars = new char[2][];
	private static int[] fontSpacing = new int[2];
	// Width of a 'W' (system font) or the width read from the font header.
	private static int[] fontWidths = new int[2];
	private static int[] fontPadding = new int[2];
	public static int[] fontAdvance = new int[2];

	// Per system font, values derived from GameScreen.fontMetrics.
	private static int[] glyphLeft;
	private static int[] glyphRight;
	static {
		glyphLeft = new int[GameScreen.fonts.length];
		glyphRight = new int[GameScreen.fonts.length];
		for (int i = 0; i < GameScreen.fonts.length; i++) {
			// fi = i * 4, the first of this font's four metrics.
			final int fi = i << 2;
			final int fWidth = GameScreen.fontMetrics[fi];
			final int fHeight = GameScreen.fontMetrics[fi + 1];
			final int dx = GameScreen.fontMetrics[fi + 3];
			final int dy = GameScreen.fontMetrics[fi + 2];
			// Font 0 {9, 3, 2, 0} gives left 9 - 0 + 2 = 11 and right 9 - 0 + 3 + 1 = 13. Font 1
			// {12, 3, 2, 0} gives 14 and 16.
			glyphLeft[i] = fWidth - dx + dy;
			glyphRight[i] = fWidth - dx + fHeight + 1;
		}
	}

	// Load one font slot. For a bitmap slot (visibility 0) read the
	// header and glyph tables, load the glyph image, optionally
	// apply its palette and slice it into frames; load errors are
	// ignored. For a system-font slot only fill in the metrics.
	public static void loadFont(int spriteIndex) {
		if (GameScreen.visibility[spriteIndex] == 0) {
			// Already loaded; the first load is kept.
			if (fontSprites[spriteIndex] != null) return;
			try {
				final int row = GameScreen.paletteIndex[spriteIndex << 1];
				final int pathId = GameScreen.fontResources[(row << 1) + 1];
				final byte[] header = ResourceLoader.loadBytes(pathId);
				final DataInputStream is = new DataInputStream(new ByteArrayInputStream(header));
				// Header: signed spacing, unsigned width, padding, extra pad, glyph count, a UTF
				// string of covered characters, then glyphCount signed bytes and glyphCount x/y
				// short pairs.
				fontSpacing[spriteIndex] = is.readByte();
				fontWidths[spriteIndex] = is.readUnsignedByte();
				fontPadding[spriteIndex] = is.readUnsignedByte();
				final int pad = is.readUnsignedByte();
				// Advance is padding plus extra pad, e.g. 1 + 2 = 3.
				fontAdvance[spriteIndex] = fontPadding[spriteIndex] + pad;
				final int glyphCount = is.readUnsignedByte();
				final String s = is.readUTF();
				fontChars[spriteIndex] = s.toCharArray();
				final byte[] values = new byte[glyphCount];
				final short[] offsets = new short[glyphCount << 1];
				for (int i = 0; i < glyphCount; i++) {
					values[i] = is.readByte();
				}
				for (int i = 0; i < (glyphCount << 1); i++) {
					offsets[i] = is.readShort();
				}
				final int spriteId = GameScreen.fontResources[row << 1];
				final byte[] bytes = ResourceLoader.loadBytes(spriteId);
				SpriteFrame fontTexture;
				final int palId;
				if ((palId = GameScreen.paletteIndex[(spriteIndex << 1) + 1]) == -1) {
					fontTexture = new SpriteFrame(bytes, "font "
					+ spriteIndex);
				} else {
					fontTexture = new SpriteFrame(spriteId, palId, "font " + spriteIndex
							+ " plt " + palId);
				}
				final SpriteFrame[] frames = new SpriteFrame[values.length];
				for (int i = 0; i < frames.length; i++) {
					final byte value = values[i];
					final short x = offsets[i << 1];
					final short y = offsets[(i << 1) + 1];
					frames[i] = new SpriteFrame(fontTexture, x, y, value,
							fontPadding[spriteIndex]);
				}
				// Stored only after every glyph is built, so a failure above leaves the slot null
				// and a later call tries again.
				fontSprites[spriteIndex] = frames;
				is.close();
			}
			catch (Exception ex) {
			}
			return;
		} else {
			final int vectorFontCode = GameScreen.fontColors[spriteIndex << 1];
			// fontColors picks the system font, and the metrics come from the static table above.
			fontPadding[spriteIndex] = glyphLeft[vectorFontCode];
			fontAdvance[spriteIndex] = glyphRight[vectorFontCode];
			fontWidths[spriteIndex] = GameScreen.fonts[vectorFontCode].charWidth('W');
		}
	}

	// Width in pixels of s in the given slot's font.
	public static int measureText(int spriteIndex, String s) {
		// A slot that is not drawn is still measured, using the default font.
		if (GameScreen.visibility[spriteIndex] == -1) {
			return Font.getDefaultFont().stringWidth(s);
		} else {
			return GameScreen.fonts[GameScreen.fontColors[spriteIndex << 1]].stringWidth(s);
		}
	}

	// Draw s horizontally centred on x=88 with the slot's font and
	// colour; the x and justify arguments are not used.
	public static void drawText(int index, Graphics g, String s, int x, int y, int justify) {
		if (GameScreen.visibility[index] == -1) {
			return;
		}
		// Null draws as empty, so measuring below never sees null.
		if (s == null) s = "";

		final int argb;
		if ((argb = GameScreen.fontColors[(index << 1) + 1]) != -1) {
			g.setColor(argb);
		}

		int fontCode = GameScreen.fontColors[(index << 1)];
		Font font = GameScreen.fonts[fontCode];

		int w = measureText(index, s);
		// Centres on x=88: a 40px string starts at 68.
		x = 88 - (w >> 1);

		g.setFont(font);
		// y is lifted by this font's fourth metric.
		g.drawString(s, x, y - GameScreen.fontMetrics[(fontCode << 2) + 3], Graphics.TOP | Graphics.LEFT);
	}

}
