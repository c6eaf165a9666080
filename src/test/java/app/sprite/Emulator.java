package app.sprite;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator's headless host, as its users' host does, and reaches it
// through the host: keys, the display, platform requests and notifyDestroyed.
final class Emulator {

	static final String JAD = "MIDlet-1: Sprite, , app.sprite.STH2P1_S40P1_2\nMIDlet-Name: Sprite\n"
			+ "MIDlet-Vendor: app.sprite\nMIDlet-Version: 1.0.0\n";
	// What the host answers to platformRequest, the URL it was last asked for, and whether the
	// MIDlet called notifyDestroyed.
	static boolean platformAnswer;
	static String requestedUrl;
	static boolean destroyed;

	// Starts a fresh MIDlet with these application properties and microedition.locale (null for
	// none). Static state of an earlier start is put back as a new VM would have it.
	static void start(String locale, String properties) throws Exception {
		// This stops an earlier MIDlet's loop and waits for its notifyDestroyed before the shared
		// statics are reset.
		GameConfig.running = false;
		waitFor(() -> GameConfig.host == null || destroyed);
		GameState.state = 0;
		GameState.trialMode = false;
		GameConfig.paused = GameConfig.hidden = GameConfig.soundPaused = GameConfig.swapSoftKeys = false;
		GameConfig.gameMode = GameConfig.keyFlags = 0;
		GameConfig.volumeIndex = GameConfig.trackState = GameConfig.savedTrackState = 3;
		UpsellText.currentLanguage = 0;
		UpsellText.upSellMode = UpsellText.demoMode = 0;
		UpsellText.devCreditDisabled = false;
		platformAnswer = false;
		requestedUrl = null;
		destroyed = false;
		if (locale == null) {
			// Without this, a locale set by an earlier start would stay for the rest of the JVM.
			System.clearProperty("microedition.locale");
		} else {
			System.setProperty("microedition.locale", locale);
		}
		Path jad = Files.createTempFile("sprite", ".jad");
		Files.writeString(jad, JAD + properties);
		// The system class loader makes the MIDlet run on the same static fields the tests read
		// and set.
		Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.toString(),
				"app.sprite.STH2P1_S40P1_2"});
		MicroEmulator host = MIDletBridge.getMicroEmulator();
		// platformRequest is answered here and never reaches the real host. notifyDestroyed is
		// recorded and then passed on.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Emulator.class.getClassLoader(),
				new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						requestedUrl = (String) args[0];
						return platformAnswer;
					}
					if (method.getName().equals("notifyDestroyed")) {
						destroyed = true;
					}
					return method.invoke(host, args);
				}));
		waitFor(() -> GameConfig.running);
	}

	// A key press and release as the host delivers them to the current screen; returns once
	// the loop has taken the key.
	static void press(int keyCode) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
		// A keyFlags value of 0 means the loop has taken the key. The 120 ms sleep spans more than
		// two 50 ms passes, so the update and repaint are done.
		waitFor(() -> GameConfig.keyFlags == 0);
		Thread.sleep(120);
	}

	// The current screen painted into an image of the device's screen size.
	static Image screenshot() {
		// 176x220 is the device screen size.
		Image image = Image.createImage(176, 220);
		GameConfig.screen.paint(image.getGraphics());
		return image;
	}

	// How many pixels of the rectangle from x0, y0 to x1, y1 differ from the colour.
	static int drawn(Image image, int x0, int y0, int x1, int y1, int colour) {
		int count = 0;
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				count += pixel(image, x, y) == colour ? 0 : 1;
			}
		}
		return count;
	}

	/**
	 * This reads MidiPlayer's private player; null means no player exists.
	 */
	static Player player() throws Exception {
		Field field = MidiPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return (Player) field.get(null);
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha byte is dropped so pixels compare with 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This gives up quietly after 100 tries, about 5 s; callers assert afterwards.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}
}
