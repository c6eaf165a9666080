package app.sprite;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

// The game object the MIDlet builds: settings, labels, the main menu, the
// trial-over screen and the loop that runs them.
public final class GameConfig implements Renderable, Runnable {

	public static STH2P1_S40P1_2 host;
	public static boolean running;
	public static boolean paused;
	public static boolean hidden;
	public static boolean suspended;
	public static boolean soundPaused;
	public static boolean swapSoftKeys;
	public static int gameMode;
	public static int gameState;
	// Music level 0..3 (see MidiPlayer.volumeLevels); trackState follows it and savedTrackState
	// holds the level before the last change.
	public static int volumeIndex = 3;
	public static int trackState = 3;
	public static int savedTrackState = 3;
	// Input bits from GameScreen.keyToFlag, gathered until the loop takes them.
	public static int keyFlags;
	// Lines of the language's label file, the line number the index.
	public static String[] labels;
	public static GameScreen screen;
	public static MenuNode menu;
	private static SpriteFrame title;

	GameConfig(STH2P1_S40P1_2 midlet) {
		host = midlet;
		// The language whose file name holds the locale's first two letters; English otherwise.
		String locale = System.getProperty("microedition.locale");
		// A later match overwrites an earlier one, and a null locale leaves the language as it
		// was. Characters 5 and 6 of the file name are the language code: a name like lang_en.dat
		// gives "en", so "de-DE" is matched by "de".
		for (byte i = 0; locale != null && i < langFiles.length; i++) {
			if (locale.toLowerCase().startsWith(langFiles[i].substring(5, 7))) {
				UpsellText.currentLanguage = i;
			}
		}
		try {
			labels = new String(ResourceLoader.loadResource("/" + langFiles[UpsellText.currentLanguage]), "UTF-8").split("\n");
		} catch (Exception e) {
		}
		UpsellText.loadAppProperties();
		TextRenderer.loadFont(0);
		TextRenderer.loadFont(1);
		title = new SpriteFrame(0, "title");
		menu = new MenuNode(null, UpsellText.getMenuItems(), 0);
		screen = new GameScreen();
		Display.getDisplay(host).setCurrent(screen);
		GameScreen.handleCommand(0, 0);
		GameScreen.handleCommand(3, 0);
		// This is set before the thread starts so the loop's first check passes.
		running = true;
		new Thread(this).start();
	}

	public void run() {
		while (running) {
			// Each pass takes the bits gathered since the last pass, so one press is acted on
			// once.
			int keys = keyFlags;
			keyFlags = 0;
			if (paused) {
				// Paused by pauseApp or hideNotify: the next key resumes.
				if (keys != 0) {
					paused = false;
					if (!soundPaused) {
						MidiPlayer.resumeCurrent();
					}
				}
			} else {
				update(keys);
				screen.repaint();
				screen.serviceRepaints();
			}
			try {
				// The loop makes at most about 20 passes a second.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		// Music is stopped before the MIDlet tells the host it is gone.
		MidiPlayer.stopPlayback();
		host.notifyDestroyed();
	}

	// Acts on one pass's input bits in the screen in force.
	static void update(int keys) {
		if (GameState.state == 5) {
			// Trial over: the left soft key opens the demo URL in demo mode 2, the right one exits.
			if ((keys & 64) != 0 && UpsellText.demoMode == 2) {
				// The loop only ends when openPlatformUrl returns true; otherwise the screen
				// stays.
				running = !UpsellText.openPlatformUrl(UpsellText.demoUrl);
			} else if ((keys & 128) != 0) {
				running = false;
			}
			return;
		}
		int count = menu.itemCount();
		// Only one action is taken per pass, with up first. Adding count keeps the index
		// non-negative: from 0 in five entries, (0 + 5 - 1) % 5 = 4.
		if ((keys & 1) != 0) {
			menu.selectedIndex = (menu.selectedIndex + count - 1) % count;
		} else if ((keys & 2) != 0) {
			menu.selectedIndex = (menu.selectedIndex + 1) % count;
		} else if ((keys & (16 | 64)) != 0) {
			// This maps the index onto the five-entry numbering. A four-entry menu has no entry 0,
			// so its index 0 gives 0 + 5 - 4 = 1, START TRIAL.
			select(menu.selectedIndex + 5 - count);
		}
	}

	// Entries counted as in the five-entry menus: 0 PLAY or GET THE GAME!, 1 GET MORE GAMES or
	// START TRIAL, 2 SOUND, 3 SWAP KEYS, 4 EXIT.
	private static void select(int entry) {
		switch (entry) {
			case 0 -> {
				// PLAY has no level in this code and stays on the menu.
				if (UpsellText.upSellMode <= 0) {
					running = !UpsellText.openPlatformUrl(UpsellText.demoUrl);
				}
			}
			case 1 -> {
				if (UpsellText.upSellMode > 0) {
					running = !UpsellText.openPlatformUrl(UpsellText.upSellUrl);
				} else {
					// No level is in this code, so the trial ends at once.
					GameState.trialMode = true;
					UpsellText.setExitLabel();
					GameState.state = 5;
				}
			}
			case 2 -> {
				savedTrackState = trackState;
				// The level cycles 3, 0, 1, 2, 3.
				volumeIndex = trackState = (volumeIndex + 1) % 4;
				MidiPlayer.refreshVolume();
				// Label lines 9 to 12 name the four levels.
				menu.setSelectedItem(labels[9 + volumeIndex]);
			}
			case 3 -> swapSoftKeys = !swapSoftKeys;
			case 4 -> running = false;
		}
	}

	// Draws the screen in force; GameScreen.paint hands on to it.
	static void draw(Graphics g) {
		title.drawAtReference(g, 0, 0);
		if (GameState.state == 5) {
			UpsellText.drawDemoEndLabels(g);
			// Soft-key labels at the bottom corners.
			if (UpsellText.demoMode == 2) {
				// Graphics.setColor ignores the top byte, so the 0xFF prefix has no effect.
				drawLabel(g, UpsellText.getMenuText((byte) 3), 2, 206, Graphics.BOTTOM | Graphics.LEFT, 0xFFEEEEEE, 0xFF155600);
			}
			drawLabel(g, labels[24], 174, 206, Graphics.BOTTOM | Graphics.RIGHT, 0xFFEEEEEE, 0xFF155600);
			return;
		}
		// Only the menus without upsell mode offer START TRIAL.
		if (UpsellText.upSellMode <= 0) {
			UpsellText.drawUpsellLabels(g);
		}
		for (int i = 0; i < menu.itemCount(); i++) {
			// Rows are 16 pixels high from y 120, so five rows end at y 199.
			int y = 120 + i * 16;
			if (i == menu.selectedIndex) {
				g.setColor(highlightColors[0]);
				g.fillRect(0, y, 176, 16);
			}
			g.setColor(buttonColors[0]);
			// The text is centred on x 88, the middle of the 176-pixel width.
			TextRenderer.drawText(1, g, menu.items[i], 88, y, Graphics.HCENTER | Graphics.TOP);
		}
	}

	// Draws text in colour over a one-pixel outline, at the given anchor.
	public static void drawLabel(Graphics g, String text, int x, int y, int anchor, int colour, int outlineColour) {
		g.setFont(GameScreen.boldFont);
		g.setColor(outlineColour);
		// The text is drawn nine times over the 3x3 offsets, the centre included, before the text
		// colour goes on top.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				g.drawString(text, x + dx, y + dy, anchor);
			}
		}
		g.setColor(colour);
		g.drawString(text, x, y, anchor);
	}
}
