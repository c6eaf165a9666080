/*
 * Builds a tiny PNG and a palette resource at run time, writes them over resources 1 and 2 in the
 * class path, and checks how sprite frames load, recolour, crop, split and mirror, and where each
 * draw method places them. Each drawing test paints on a white 8x8 canvas and reads single pixels
 * back.
 */
package app.sprite;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Sprite frames: job 11. Resource 1 is a 4x2 paletted PNG, red on the left half and blue on the
// right; resource 2 a palette resource that turns them green and yellow.
class SpriteFrameTest {

	static final int GREEN = 0x00FF00, YELLOW = 0xFFFF00, WHITE = 0xFFFFFF;
	static SpriteFrame frame;

	@BeforeAll
	static void start() throws Exception {
		Emulator.start(null, "");
		Path root = Path.of(SpriteFrameTest.class.getResource("/").toURI());
		// Written under the class-path root, each resource path without its leading slash, before
		// the frame that loads them is made.
		Files.write(root.resolve(ResourceTable.paths[1].substring(1)), png());
		Files.write(root.resolve(ResourceTable.paths[2].substring(1)), new byte[] {2, 0, -1, 0, -1, -1, 0});
		frame = new SpriteFrame(1, 2, "test");
	}

	static byte[] png() throws Exception {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		// IDAT holds zlib-compressed scanlines, which DeflaterOutputStream produces.
		try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
			out.write(new byte[] {0, 0, 0, 1, 1, 0, 0, 0, 1, 1});
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(png, "IHDR", new byte[] {0, 0, 0, 4, 0, 0, 0, 2, 8, 3, 0, 0, 0});
		chunk(png, "PLTE", new byte[] {-1, 0, 0, 0, 0, -1});
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	/**
	 * Each PNG chunk is its length, type, data and a CRC-32 over the type and data.
	 */
	static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		DataOutputStream out = new DataOutputStream(png);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	static Image canvas() {
		Image image = Image.createImage(8, 8);
		Graphics g = image.getGraphics();
		g.setColor(WHITE);
		g.fillRect(0, 0, 8, 8);
		return image;
	}

	@Test
	void pngByIdAndPaletteSwap() {
		SpriteFrame title = new SpriteFrame(0, "title");
		assertEquals(176, title.width);
		assertEquals(4, frame.width);
		assertEquals(2, frame.height);
		Image image = canvas();
		// paintRaw puts the top-left at 1, 1, so columns 0 to 3 land on x 1 to 4: x 2 green, x 4
		// yellow, x 5 past the edge white.
		frame.paintRaw(image.getGraphics(), 1, 1);
		assertEquals(GREEN, Emulator.pixel(image, 2, 2));
		assertEquals(YELLOW, Emulator.pixel(image, 4, 2));
		assertEquals(WHITE, Emulator.pixel(image, 5, 2));
	}

	@Test
	void cropSplitAndTransformVariantPaintTheirPart() {
		Image image = canvas();
		// The crop from x 2, 2 wide, is the yellow half alone.
		new SpriteFrame(frame, 2, 0, 2, 2).paintRaw(image.getGraphics(), 0, 0);
		assertEquals(YELLOW, Emulator.pixel(image, 0, 0));
		assertEquals(WHITE, Emulator.pixel(image, 2, 0));

		SpriteFrame[] tiles = frame.split(2);
		assertEquals(2, tiles.length);
		image = canvas();
		tiles[1].paintRaw(image.getGraphics(), 0, 0);
		assertEquals(YELLOW, Emulator.pixel(image, 1, 1));
		assertEquals(WHITE, Emulator.pixel(image, 2, 1));

		image = canvas();
		// Type 1 mirrors: yellow comes first and green reaches x 2.
		new SpriteFrame(frame, 1).paintTransformed(image.getGraphics(), 0, 0);
		assertEquals(YELLOW, Emulator.pixel(image, 0, 0));
		assertEquals(GREEN, Emulator.pixel(image, 2, 1));
	}

	@Test
	void drawAtReferenceAndDrawFixed() {
		Image image = canvas();
		// Yellow at 3, 1 and green at 1, 1 show the whole source drawn with the crop's left edge
		// at x 3.
		new SpriteFrame(frame, 2, 0, 2, 2).drawAtReference(image.getGraphics(), 3, 1);
		assertEquals(GREEN, Emulator.pixel(image, 1, 1));
		assertEquals(YELLOW, Emulator.pixel(image, 3, 1));

		image = canvas();
		// BOTTOM|RIGHT at 6, 4 puts the 4x2 frame on x 2 to 5 and y 2 to 3.
		frame.drawFixed(image.getGraphics(), 6, 4, Graphics.BOTTOM | Graphics.RIGHT);
		assertEquals(GREEN, Emulator.pixel(image, 2, 2));
		assertEquals(YELLOW, Emulator.pixel(image, 5, 3));
		assertEquals(WHITE, Emulator.pixel(image, 6, 3));
	}

	@Test
	void applyTransformMovesTheOffsets() {
		// Variant type, then the offsets from 1, 2 on the 4x2 frame: mirror, rotate 270, rotate 90.
		int[][] cases = {{1, -5, 2}, {3, 2, 1}, {5, 1, 0}};
		for (int[] c : cases) {
			SpriteFrame variant = new SpriteFrame(frame, c[0]);
			variant.offsetX = 1;
			variant.offsetY = 2;
			// For the mirror case only offsetX changes: 2 stays 2.
			variant.applyTransform();
			assertEquals(c[1], variant.offsetX);
			assertEquals(c[2], variant.offsetY);
		}
	}
}
