package app.sprite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceLoader {

	// Loads raw bytes from the JAR resource at index
	public static byte[] loadBytes(int resIndex) {
		// Indexes the path table; a bad index throws rather than returning null.
		return readResource(ResourceTable.paths[resIndex], false);
	}

	// Loads 16-bit big-endian shorts from the resource at index
	public static short[] loadShorts(int resIndex) {
		byte[] raw = readResource(ResourceTable.paths[resIndex], false);
		// An odd trailing byte is left out.
		short[] result = new short[raw.length / 2];
		for (int i = 0; i + 1 < raw.length; i += 2) {
			result[i / 2] = (short) (((raw[i] & 0xFF) << 8) | (raw[i + 1] & 0xFF));
		}
		return result;
	}

	// Opens the resource at index as a DataInputStream
	public static DataInputStream openStream(int resIndex) {
		return new DataInputStream(new ByteArrayInputStream(loadBytes(resIndex)));
	}

	// Loads a resource by path
	public static byte[] loadResource(String path) {
		return readResource(path, false);
	}

	// -----------------------------------------------------------------------
	// Reads a whole resource into a byte array; returns null on failure
	// -----------------------------------------------------------------------
	private static byte[] readResource(String path, boolean asText) {
		InputStream is = null;
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			is = GameConfig.host.getClass().getResourceAsStream(path);
			int b;
			while ((b = is.read()) != -1) {
				baos.write(b);
			}
			result = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				baos.close();
				// If the stream is null, close throws after baos has already closed, and the
				// exception is swallowed.
				is.close();
			} catch (Exception e2) {
			}
		}
		return result;
	}
}
