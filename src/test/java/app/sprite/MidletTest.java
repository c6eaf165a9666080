/*
 * Starts the MIDlet anew for each test with a chosen locale and application properties, then
 * checks what the host sees: the current screen, the menu built from the label file and the
 * properties, key handling, drawing, pausing and exit. DEMO and UPSELL are the property sets the
 * other test classes reuse.
 */
package app.sprite;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

// The MIDlet as the host starts it: jobs 1 to 5 and 9.
class MidletTest {

	static final String DEMO = "ms-demoMode: 2\nms-demoUrl: http://localhost/demo\n";
	static final String UPSELL = "ms-upSell: 1\nms-upSellUrl: http://localhost/more\n";

	@Test
	void startShowsTheMenuAndPlaysTheMenuMusic() throws Exception {
		Emulator.start(null, DEMO);
		assertSame(GameConfig.screen, MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent());
		assertTrue(GameConfig.screen.isShown());
		assertEquals(0, GameState.state);
		assertEquals(0, MidiPlayer.currentTrack);
		assertEquals(400, Emulator.player().getState());
	}

	@Test
	void localePicksTheLanguageAndItsLabelFile() throws Exception {
		Emulator.start("de-DE", "");
		assertEquals(3, UpsellText.currentLanguage);
		assertArrayEquals(new String[] {"Test Starten", "TON", "TASTEN TAUSCHEN", "BEENDEN"}, GameConfig.menu.items);
		// No label file name holds "pt", so the index stays at the 0 that Emulator.start set.
		Emulator.start("pt-BR", "");
		assertEquals(0, UpsellText.currentLanguage);
		assertArrayEquals(new String[] {"START TRIAL", "SOUND", "SWAP KEYS", "EXIT"}, GameConfig.menu.items);
	}

	@Test
	void applicationPropertiesSetTheModes() throws Exception {
		Emulator.start(null, "ms-upSell: one\nms-upSellUrl: http://localhost/more\nms-demoMode: 3\n"
				+ "ms-demoUrl: http://localhost/demo\nDevCreditDisable: TRUE\n");
		// A non-numeric upsell value and a demo mode of 3 both come out as 0, leaving the
		// four-entry menu.
		assertEquals(0, UpsellText.upSellMode);
		assertEquals(0, UpsellText.demoMode);
		assertTrue(UpsellText.devCreditDisabled);
		assertEquals(4, GameConfig.menu.itemCount());

		Emulator.start(null, "ms-upSell: 1\n" + DEMO);
		// ms-upSell 1 without ms-upSellUrl still gives upsell mode 0.
		assertEquals(0, UpsellText.upSellMode);
		assertEquals(2, UpsellText.demoMode);
		assertEquals("GET THE GAME!", GameConfig.menu.items[0]);

		Emulator.start(null, UPSELL + DEMO);
		assertEquals(1, UpsellText.upSellMode);
		assertArrayEquals(new String[] {"PLAY", "GET MORE GAMES", "SOUND", "SWAP KEYS", "EXIT"}, GameConfig.menu.items);
	}

	@Test
	void keysMoveAndSelect() throws Exception {
		Emulator.start(null, DEMO);
		// From index 0, '8' moves down one, -2 down one and -1 up one, ending on 1.
		Emulator.press('8');
		Emulator.press(-2);
		Emulator.press(-1);
		assertEquals(1, GameConfig.menu.selectedIndex);
		Emulator.press('*');
		assertEquals(1, GameConfig.menu.selectedIndex);
		GameConfig.gameMode = 100;
		Emulator.press('#');
		Emulator.press('2');
		// With gameMode 100, '#' then '2' leave the selection on 4, EXIT in this five-entry menu.
		assertEquals(4, GameConfig.menu.selectedIndex);
		Emulator.press(-1);
		Emulator.press(-6);
		assertTrue(GameConfig.swapSoftKeys);
		// Once the soft keys are swapped, -6 no longer selects and -7 does, turning the swap off
		// again.
		Emulator.press(-6);
		assertTrue(GameConfig.swapSoftKeys);
		Emulator.press(-7);
		assertFalse(GameConfig.swapSoftKeys);
	}

	@Test
	void mainMenuDrawsTitleUpsellLinesAndTheSelectedEntry() throws Exception {
		int green = 0x006700;
		int blue = Renderable.highlightColors[0] & 0xFFFFFF;
		Emulator.start(null, DEMO);
		Emulator.press(-2);
		Image shot = Emulator.screenshot();
		assertEquals(green, Emulator.pixel(shot, 1, 1));
		// Something other than green between y 63 and 110 is the upsell lines.
		assertTrue(Emulator.drawn(shot, 0, 63, 175, 110, green) > 0);
		assertEquals(green, Emulator.pixel(shot, 1, 121));
		assertEquals(blue, Emulator.pixel(shot, 1, 137));
		for (int row = 0; row < 5; row++) {
			// Each 16-pixel row from y 120 holds text; only row 1 lies on the highlight colour.
			assertTrue(Emulator.drawn(shot, 0, 120 + row * 16, 175, 135 + row * 16, row == 1 ? blue : green) > 0);
		}
		assertEquals(0, Emulator.drawn(shot, 0, 200, 175, 219, green));

		Emulator.start(null, UPSELL);
		// Upsell mode draws no upsell lines, so the upper screen is title only.
		assertEquals(0, Emulator.drawn(Emulator.screenshot(), 0, 2, 175, 110, green));
	}

	@Test
	void pauseHideAndExit() throws Exception {
		Emulator.start(null, DEMO);
		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue(GameConfig.paused);
		// The key that ends the pause is only used to resume, so the selection stays on 0.
		Emulator.press(-2);
		assertFalse(GameConfig.paused);
		assertEquals(0, GameConfig.menu.selectedIndex);

		GameConfig.screen.hideNotify();
		assertTrue(GameConfig.soundPaused);
		assertTrue(GameConfig.hidden);
		assertNull(Emulator.player());
		GameConfig.screen.showNotify();
		assertFalse(GameConfig.hidden);
		// hideNotify also paused the loop, so this key too only resumes and the selection stays on
		// 0.
		Emulator.press(-2);
		assertFalse(GameConfig.paused);
		GameState.state = 1;
		// Outside state 0, hiding leaves soundPaused false.
		GameConfig.screen.hideNotify();
		assertFalse(GameConfig.soundPaused);
		GameState.state = 0;
		// This key only resumes; the next ones choose EXIT.
		Emulator.press(-5);

		// -1 wraps from 0 to (0 + 5 - 1) % 5 = 4.
		Emulator.press(-1);
		Emulator.press(-5);
		Emulator.waitFor(() -> Emulator.destroyed);
		assertFalse(GameConfig.running);
		assertTrue(Emulator.destroyed);
	}
}
