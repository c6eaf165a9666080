package app.sprite;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

// Full-screen game canvas: font tables, key-code translation and
// show/hide notifications.
public class GameScreen extends GameCanvas implements Renderable {

	public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// Per font slot: 0 = bitmap font, -1 = not drawn, otherwise system font.
	public static int[] visibility = {1, 1};
	public static final Font[] fonts = {boldFont, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM)};
	// Four vertical metrics per entry of fonts.
	public static final int[] fontMetrics = {9, 3, 2, 0, 12, 3, 2, 0};
	// Pairs per font slot: index into fonts, text colour (-1 = keep).
	public static final int[] fontColors = {1, 16777215, 1, -1};
	// Pairs per resource row: glyph image id, font header id.
	public static final int[] fontResources = new int[0];
	// Pairs per font slot: resource row, palette resource id (-1 = none).
	public static final int[] paletteIndex = {0, -1};

	GameScreen() {
		super(false);
		setFullScreenMode(true);
	}

	// Music commands: 0 loads the tracks, 1 stops playback, 3 plays
	// the given track; other values do nothing.
	public static int dispatchKey(int key) {
		// The key is used as the command with argument 0, so key 3 plays track 0.
		return handleCommand(key, 0);
	}

	public static int handleCommand(int cmd, int arg) {
		switch (cmd) {
			case 0: {
				MidiPlayer.loadTracks();
				break;
			}
	
			case 1: {
				MidiPlayer.stopPlayback();
				break;
			}
	
			case 3: {
				MidiPlayer.playTrack(arg);
				break;
			}
	
			default: {
				break;
			}
		}

		return 0;
	}

	// Stops the music and marks the game as paused and hidden; remembers
	// whether the current screen keeps the sound suspended.
	public void hideNotify() {
		// Set on every hide, so soundPaused always reflects the screen that was showing at the
		// latest hide.
		if (GameState.menuOpen || GameState.state == 6 || GameState.state == 0 || (GameState.state == 5 && GameState.trialMode)) {
			GameConfig.soundPaused = true;
		} else {
			GameConfig.soundPaused = false;
		}
		MidiPlayer.stopPlayback();
		GameConfig.paused = true;
		GameConfig.hidden = true;
	}

	public void showNotify() {
		GameConfig.hidden = false;
		Thread.yield();
	}

	// Translate a key code into an input bit: 1 up, 2 down, 4 left,
	// 8 right, 16 fire, 64 / 128 the soft keys (swappable), 256..2048
	// the digits 1, 3, 7, 9, 8192 any other key. In game mode 100
	// '*' and '#' also count as up.
	public static int keyToFlag(int key) {
		// Negative codes are handset arrow, select and soft keys.
		switch (key) {
		case KEY_NUM5:
		case -5:
			return 16;

		case -6:
			if (GameConfig.swapSoftKeys) {
				return 128;
			}
			return 64;

		case -7:
			if (GameConfig.swapSoftKeys) {
				return 64;
			}
			return 128;

		case KEY_NUM2:
		case -1:
			return 1;

		case KEY_NUM8:
		case -2:
			return 2;

		case KEY_NUM4:
		case -3:
			return 4;

		case KEY_NUM6:
		case -4:
			return 8;

		case KEY_NUM1:
			return 256;

		case KEY_NUM3:
			return 512;

		case KEY_NUM7:
			return 1024;

		case KEY_NUM9:
			return 2048;

		// Outside game mode 100 these fall through to the 8192 result.
		case KEY_STAR:
		case KEY_POUND:
			if (GameConfig.gameMode == 100) {
				return 1;
			}
		}

		return 8192;
	}

	protected void keyPressed(int keyCode) {
		GameConfig.keyFlags |= keyToFlag(keyCode);
	}

	public void paint(Graphics g) {
		GameConfig.draw(g);
	}

}
