/*
 * Calls the engine helpers directly on the one MIDlet started before all tests: resources by id
 * and by path, the animation slot pool and its frame stepping, text measuring and drawing,
 * outlined labels and menu nodes. The tests share the MIDlet's static state, so a test that
 * changes a font choice or a visibility sets it back before it can affect the others.
 */
package app.sprite;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Resources, animation slots, text and menu nodes: jobs 10, 12, 13 and 14.
class EngineTest {

	@BeforeAll
	static void start() throws Exception {
		Emulator.start(null, "");
	}

	@Test
	void resourcesByIdAndByPath() throws Exception {
		// Resource 89 is /menu.mid, 27 bytes from "MThd" to the end of track FF 2F 00.
		byte[] midi = ResourceLoader.loadBytes(89);
		assertEquals(27, midi.length);
		// Shorts are read two bytes at a time, high byte first: 27 bytes give 13, the first is
		// 0x4D54 from "MT", and the odd last byte 00 is left out, so shorts[12] is FF 2F.
		short[] shorts = ResourceLoader.loadShorts(89);
		assertEquals(13, shorts.length);
		assertEquals(0x4D54, shorts[0]);
		assertEquals((short) 0xFF2F, shorts[12]);
		assertEquals(0x4D546864, ResourceLoader.openStream(89).readInt());
		assertEquals("\n\n\n\n\nPLAY", new String(ResourceLoader.loadResource("/lang_en.dat"), "UTF-8").substring(0, 9));
		assertNull(ResourceLoader.loadResource("/missing.dat"));
	}

	@Test
	void slotsAllocateFreeAndRelease() {
		AnimSlots.releaseAll();
		for (int id = 0; id < 15; id++) {
			assertEquals(id, AnimSlots.allocateSlot());
		}
		// Fifteen slots are handed out from 0 upward; with all of them taken the result is -1.
		assertEquals(-1, AnimSlots.allocateSlot());
		AnimSlots.freeSlot(4);
		assertEquals(4, AnimSlots.allocateSlot());
		AnimSlots.releaseAll();
		assertNull(AnimSlots.frameSets);
	}

	@Test
	void advanceFrameStepsByTheDelayWrapsAndMaps() {
		AnimSlots.releaseAll();
		int id = AnimSlots.allocateSlot();
		SpriteFrame[] frames = new SpriteFrame[2];
		AnimSlots.setAnimation(id, frames, 3);
		int[] cursor = new int[6];
		// With a delay of 3 on two frames the index moves on the third call and every third after,
		// wrapping from frame 1 to 0: calls 1 to 6 give 0, 0, 1, 1, 1, 0.
		for (int i = 0; i < 6; i++) {
			AnimSlots.advanceFrame(id);
			cursor[i] = AnimSlots.frameIndex[id];
		}
		assertArrayEquals(new int[] {0, 0, 1, 1, 1, 0}, cursor);
		AnimSlots.advanceFrame(id);
		AnimSlots.setAnimation(id, frames, 3);
		assertEquals(0, AnimSlots.frameIndex[id]);
		AnimSlots.advanceFrame(id);
		AnimSlots.advanceFrame(id);
		assertEquals(1, AnimSlots.frameIndex[id]);

		AnimSlots.playOnce(id, frames);
		// frameValue is the map byte at the frame index read as a signed byte, so 200 comes out as
		// -56.
		AnimSlots.frameMaps[id] = new byte[] {7, (byte) 200};
		AnimSlots.advanceFrame(id);
		assertEquals(-56, AnimSlots.frameValue[id]);
		AnimSlots.advanceFrame(id);
		assertEquals(7, AnimSlots.frameValue[id]);
	}

	@Test
	void textIsMeasuredAndDrawnCentredOnX88() {
		TextRenderer.loadFont(1);
		assertEquals(16, TextRenderer.fontAdvance[1]);
		assertEquals(GameScreen.fonts[1].stringWidth("MMMM"), TextRenderer.measureText(1, "MMMM"));
		// Slot 1 draws with its own font, first font 1 and then font 0.
		for (int font = 1; font >= 0; font--) {
			GameScreen.fontColors[2] = font;
			Image image = Image.createImage(176, 40);
			Graphics g = image.getGraphics();
			g.setColor(0);
			// The text is drawn with x 0 and anchor 0, yet it is expected centred on 88, the
			// middle of the 176-pixel width.
			TextRenderer.drawText(1, g, "MMMMMMMMMMMM", 0, 10, 0);
			int left = 176, right = -1;
			for (int x = 0; x < 176; x++) {
				if (Emulator.drawn(image, x, 0, x, 39, 0xFFFFFF) > 0) {
					left = Math.min(left, x);
					right = x;
				}
			}
			// The second check puts the midpoint (left + right + 1) / 2 within 1.5 pixels of 88.
			assertTrue(left > 20 && right < 156, left + ".." + right);
			assertTrue(Math.abs(left + right + 1 - 176) <= 3, font + ": " + left + ".." + right);
		}
		GameScreen.fontColors[2] = 1;

		// Visibility -1 makes slot 1 measure with the default font and draw nothing.
		GameScreen.visibility[1] = -1;
		assertEquals(Font.getDefaultFont().stringWidth("MM"), TextRenderer.measureText(1, "MM"));
		Image hidden = Image.createImage(176, 40);
		Graphics g = hidden.getGraphics();
		g.setColor(0);
		TextRenderer.drawText(1, g, "MMMM", 0, 10, 0);
		GameScreen.visibility[1] = 1;
		assertEquals(0, Emulator.drawn(hidden, 0, 0, 175, 39, 0xFFFFFF));
	}

	@Test
	void labelIsOutlinedAtItsAnchor() {
		Image image = Image.createImage(60, 30);
		GameConfig.drawLabel(image.getGraphics(), "I", 30, 20, Graphics.BOTTOM | Graphics.RIGHT, 0x0000FF, 0xFF0000);
		int blue = 0, red = 0;
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 60; x++) {
				int p = Emulator.pixel(image, x, y);
				blue += p == 0x0000FF ? 1 : 0;
				red += p == 0xFF0000 ? 1 : 0;
				// With anchor BOTTOM|RIGHT at 30, 20 the text ends at the anchor and the outline
				// one pixel past it, so x 31 or y 21 and beyond must stay white.
				assertTrue(p == 0xFFFFFF || x < 31 && y < 21, x + "," + y);
			}
		}
		assertTrue(blue > 0 && red > blue);
	}

	@Test
	void menuNodeCountsItsItemsAndReplacesTheSelected() {
		MenuNode node = new MenuNode("menu", new String[] {"A", "B"}, 0);
		assertEquals(2, node.itemCount());
		node.selectedIndex = 1;
		node.setSelectedItem("C");
		assertArrayEquals(new String[] {"A", "C"}, node.items);
		// itemCount is not just the array length: one item with a third argument of 3 counts 6.
		assertEquals(6, new MenuNode("menu", new String[] {"A"}, 3).itemCount());
	}
}
