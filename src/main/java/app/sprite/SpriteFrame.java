/*
 * Wraps an image and a MIDP Sprite to draw a frame, a cropped region of a shared image, or a
 * transformed copy. Frames load from resource bytes, optionally after the PNG PLTE chunk is
 * overwritten by a palette resource and its CRC rewritten. The crop and transform constructors
 * share the source image and keep a reference pixel and a transform. The paint methods use these
 * with a clip of width by height at the world position plus offset.
 */
package app.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteFrame implements Renderable {
	private Image image;
	private Sprite sprite;
	/**
	 * Indexed by transformType minus one, so types 1 to 6 are accepted.
	 */
	private static final int[] frameTransforms = { Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180,
			Sprite.TRANS_ROT270, Sprite.TRANS_ROT180, Sprite.TRANS_ROT90, Sprite.TRANS_MIRROR_ROT90 };
	private int refX;
	private int refY;

	public short width;
	public short height;
	public byte offsetX;
	public byte offsetY;
	/**
	 * Mirror bounds read by applyTransform for the mirror transforms.
	 */
	public byte flipBoundX;
	public byte flipBoundY;
	public int transform;

	// CRC table
	private static long[] crcTable;

	/**
	 * If decoding fails, sprite stays null and the paint methods draw nothing.
	 */
	public SpriteFrame(int imageId, String tag) {
		byte[] data = ResourceLoader.loadBytes(imageId);
		loadImage(data);
	}

// Loads a frame, optionally replacing the image's palette with one from a separate resource
	public SpriteFrame(int imageId, int paletteId, String tag) {
		if (paletteId == -1) {
			byte[] data = ResourceLoader.loadBytes(imageId);
			loadImage(data);
		} else {
			byte[] imageData = ResourceLoader.loadBytes(imageId);
			byte[] paletteData = ResourceLoader.loadBytes(paletteId);
			loadPatchedImage(imageData, paletteData);
		}
	}

// Creates a frame directly from raw image data
	public SpriteFrame(byte[] data, String tag) {
		loadImage(data);
	}

	private void loadImage(byte[] data) {
		try {
			image = Image.createImage(data, 0, data.length);
			sprite = new Sprite(image);
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		} catch (Exception e) {
// Image decode failures are ignored
		}
	}

	private void loadPatchedImage(byte[] imageData, byte[] paletteData) {
		try {
// Locate the PLTE chunk type
			int idx = 0;
			// Scans for the ASCII chunk type; the image must contain a PLTE chunk after its fourth
			// byte.
			while (imageData[idx] != 'P' || imageData[idx + 1] != 'L' || imageData[idx + 2] != 'T'
					|| imageData[idx + 3] != 'E') {
				idx++;
			}
// Chunk length precedes the chunk type
			// The four bytes before the type are the big-endian chunk length; divided by three it
			// gives the entry count, so a length of 48 means 16 colours.
			int colorCount = ((imageData[idx - 4] & 0xFF) << 24) + ((imageData[idx - 3] & 0xFF) << 16) + ((imageData[idx - 2] & 0xFF) << 8)
					+ (imageData[idx - 1] & 0xFF);
			colorCount /= 3;
			int chunkStart = idx;
			idx += 4;
			// The palette resource is a count byte followed by RGB triples, copied over the chunk
			// data from its start; a count of 4 copies 12 bytes. The chunk length is unchanged, so
			// the count must not exceed the chunk's own.
			System.arraycopy(paletteData, 1, imageData, idx, paletteData[0] * 3);
			// Skips the whole original data to reach the old CRC; 16 colours move idx 48 bytes.
			idx += colorCount * 3;
			int crcEnd = idx;
			// Builds the CRC-32 table with the reflected polynomial that PNG chunk CRCs use.
			if (crcTable == null) {
				crcTable = new long[256];
				for (int n = 0; n < 256; n++) {
					long val = n;
					for (int bit = 0; bit < 8; bit++) {
						if ((val & 1) == 1) {
							val = (val >> 1) ^ 0xEDB88320L;
						} else {
							val >>= 1;
						}
					}
					crcTable[n] = val;
				}
			}
// Recompute the chunk CRC over type and data
			long crc = 0xFFFFFFFFL;
			// Covers type and data but not the length field, as PNG defines the chunk CRC.
			for (int k = chunkStart; k < crcEnd; k++) {
				crc = (crc >> 8) ^ crcTable[(int) (((crc ^ imageData[k]) & 0xFF))];
			}
			// The table is dropped after each use, so the next patched load rebuilds it.
			crcTable = null;
			crc = ~crc & 0xFFFFFFFFL;
			// Overwrites the old CRC big-endian, directly after the data.
			imageData[idx++] = (byte) (crc >> 24);
			imageData[idx++] = (byte) (crc >> 16);
			imageData[idx++] = (byte) (crc >> 8);
			imageData[idx] = (byte) crc;
			image = Image.createImage(imageData, 0, imageData.length);
			sprite = new Sprite(image);
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		} catch (Exception e) {
		}
	}

// Crop constructor: sub-region of an existing frame's image atlas
	public SpriteFrame(SpriteFrame src, int offX, int offY, int w, int h) {
		// Shares the source image; refX and refY mark the crop's top-left inside it, and offsets
		// and transform start at zero.
		width = (short) w;
		height = (short) h;
		image = src.image;
		sprite = new Sprite(image);
		refX = offX;
		refY = offY;
	}

// Transform variant: copies identity data from source with a new transform applied
	public SpriteFrame(SpriteFrame src, int transformType) {
		width = src.width;
		height = src.height;
		offsetX = src.offsetX;
		offsetY = src.offsetY;
		refX = src.refX;
		refY = src.refY;
		flipBoundX = src.flipBoundX;
		flipBoundY = src.flipBoundY;
		// Offsets are copied unchanged; applyTransform adjusts them.
		transform = frameTransforms[transformType - 1];
		image = src.image;
		sprite = new Sprite(image);
	}

// Splits this frame into a tile grid
	public final SpriteFrame[] split(int tiles) {
		// Cuts the frame into the given number of columns of full height, so a 220-pixel-wide frame
		// split in 11 gives eleven 20-pixel tiles.
		int tileW = width / tiles;
		int tileH = height;
		// With a remainder, width 100 split 3 gives tileW 33 and cols 3, leaving one column
		// unused; rows is 1 for any non-zero height.
		int cols = width / tileW;
		int rows = height / tileH;
		SpriteFrame[] result = new SpriteFrame[rows * cols];
		int idx = 0;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				result[idx++] = new SpriteFrame(this, c * tileW, r * tileH, tileW, tileH);
			}
		}
		return result;
	}

	public final void paintTransformed(Graphics g, int worldX, int worldY) {
		if (sprite == null) {
			return;
		}
		int anchorX = 0;
		int anchorY = 0;
		// TRANS_ROT180 matches no case below, so it keeps this fixed anchor of 22, 12; these lines
		// are the only difference from paintRaw.
		if (transform == Sprite.TRANS_ROT180) {
			anchorX = 22;
			anchorY = 12;
		}
		int savedX = g.getClipX();
		int savedY = g.getClipY();
		int savedW = g.getClipWidth();
		int savedH = g.getClipHeight();
		// The clip shows only this frame's region of a shared image; the caller's clip is restored
		// after painting.
		g.setClip(worldX + offsetX, worldY + offsetY, width, height);
		sprite.defineReferencePixel(refX, refY);
		// Mirror transforms shift the reference point by width - 1, height - 1 or both; a 20-wide
		// TRANS_MIRROR frame is placed 19 pixels further right.
		switch (transform) {
			case Sprite.TRANS_MIRROR -> {
				anchorX = width - 1;
			}
			case Sprite.TRANS_MIRROR_ROT180 -> {
				anchorY = height - 1;
			}
			case Sprite.TRANS_MIRROR_ROT90 -> {
				anchorX = width - 1;
				anchorY = height - 1;
			}
		}
		sprite.setRefPixelPosition(worldX + offsetX + anchorX, worldY + offsetY + anchorY);
		sprite.setTransform(transform);
		sprite.paint(g);
		g.setClip(savedX, savedY, savedW, savedH);
	}

	/**
	 * Same steps as paintTransformed, without the fixed TRANS_ROT180 anchor.
	 */
	public final void paintRaw(Graphics g, int worldX, int worldY) {
		if (sprite == null) {
			return;
		}
		int anchorX = 0;
		int anchorY = 0;
		int savedX = g.getClipX();
		int savedY = g.getClipY();
		int savedW = g.getClipWidth();
		int savedH = g.getClipHeight();
		g.setClip(worldX + offsetX, worldY + offsetY, width, height);
		sprite.defineReferencePixel(refX, refY);
		switch (transform) {
			case Sprite.TRANS_MIRROR -> {
				anchorX = width - 1;
			}
			case Sprite.TRANS_MIRROR_ROT180 -> {
				anchorY = height - 1;
			}
			case Sprite.TRANS_MIRROR_ROT90 -> {
				anchorX = width - 1;
				anchorY = height - 1;
			}
		}
		sprite.setRefPixelPosition(worldX + offsetX + anchorX, worldY + offsetY + anchorY);
		sprite.setTransform(transform);
		sprite.paint(g);
		g.setClip(savedX, savedY, savedW, savedH);
	}

	public final void drawAtReference(Graphics g, int centerX, int centerY) {
		// Places the image so the reference point lands on the given centre.
		g.drawImage(image, (centerX - refX) + offsetX, (centerY - refY) + offsetY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Like drawAtReference but with the caller's anchor; neither clips, so a crop draws its whole
	 * shared image.
	 */
	public final void drawFixed(Graphics g, int screenX, int screenY, int anchor) {
		g.drawImage(image, (screenX - refX) + offsetX, (screenY - refY) + offsetY, anchor);
	}

	/**
	 * Rewrites offsets in place for the current transform, so a second call applies the change
	 * again; TRANS_NONE leaves them as they are.
	 */
	public final void applyTransform() {
		switch (transform) {
			case Sprite.TRANS_MIRROR_ROT180 -> {
				offsetY = (byte) (-offsetY);
			}
			case Sprite.TRANS_MIRROR -> {
				// Mirrors within flipBoundX: bound 40, width 10 and offsetX 5 give offsetX 25.
				offsetX = (byte) (flipBoundX - (width + offsetX));
			}
			case Sprite.TRANS_MIRROR_ROT90 -> {
				offsetX = (byte) (flipBoundX - (width + offsetX));
				offsetY = (byte) (flipBoundY - (height + offsetY));
			}
			case Sprite.TRANS_ROT180 -> {
				// Width 10 and offsetX 2 give offsetX 7.
				offsetX = (byte) (width - offsetX - 1);
				offsetY = (byte) (height - offsetY - 1);
			}
			case Sprite.TRANS_ROT90 -> {
				final byte oldY = offsetY;
				// offsetY is overwritten first, so the old value is kept in oldY for offsetX.
				offsetY = (byte) (height - offsetX - 1);
				offsetX = (byte) (width - oldY - 1);
			}
			case Sprite.TRANS_ROT270 -> {
				final byte oldY = offsetY;
				offsetY = offsetX;
				offsetX = oldY;
			}
		}
	}
}
