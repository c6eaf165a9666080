/*
 * Drives each main-menu entry with real key presses and checks the URL the host is asked for, the
 * state reached and whether the MIDlet ends. Emulator.platformAnswer decides whether a platform
 * request stops the loop, so it is set true just before the press that should exit.
 */
package app.sprite;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.Test;

// What each main-menu entry does: jobs 6, 7 and 8.
class MenuEntriesTest {

	@Test
	void getTheGameOpensTheDemoUrlAndExitsWhenThePlatformAsks() throws Exception {
		Emulator.start(null, MidletTest.DEMO);
		// In the demo-mode-2 menu entry 0 is GET THE GAME!; the host answers false, so the MIDlet
		// keeps running.
		Emulator.press(-5);
		assertEquals("http://localhost/demo", Emulator.requestedUrl);
		assertTrue(GameConfig.running);
		Emulator.platformAnswer = true;
		Emulator.press(-5);
		Emulator.waitFor(() -> Emulator.destroyed);
		assertTrue(Emulator.destroyed);
	}

	@Test
	void upsellMenuPlayStaysAndMoreGamesOpensTheUpsellUrl() throws Exception {
		Emulator.start(null, MidletTest.UPSELL);
		Emulator.press(-5);
		assertEquals(0, GameState.state);
		assertNull(Emulator.requestedUrl);
		Emulator.platformAnswer = true;
		Emulator.press(-2);
		Emulator.press(-5);
		assertEquals("http://localhost/more", Emulator.requestedUrl);
		Emulator.waitFor(() -> Emulator.destroyed);
		assertTrue(Emulator.destroyed);
	}

	@Test
	void trialEndsOnTheTrialOverScreen() throws Exception {
		int green = 0x006700;
		Emulator.start(null, MidletTest.DEMO);
		Emulator.press(-2);
		Emulator.press(-5);
		assertEquals(5, GameState.state);
		assertTrue(GameState.trialMode);
		assertEquals("EXIT DEMO", GameConfig.labels[24]);
		Image shot = Emulator.screenshot();
		assertTrue(Emulator.drawn(shot, 0, 84, 175, 110, green) > 0);
		assertTrue(Emulator.drawn(shot, 0, 190, 60, 207, green) > 0);
		assertTrue(Emulator.drawn(shot, 116, 190, 175, 207, green) > 0);
		// On the trial-over screen menu keys do nothing; only -6 and -7 act.
		Emulator.press(-1);
		Emulator.press(-5);
		assertEquals(5, GameState.state);
		Emulator.press(-6);
		assertEquals("http://localhost/demo", Emulator.requestedUrl);
		assertTrue(GameConfig.running);
		Emulator.press(-7);
		Emulator.waitFor(() -> Emulator.destroyed);
		assertTrue(Emulator.destroyed);

		Emulator.start(null, "ms-demoMode: 1\nms-demoUrl: http://localhost/demo\n");
		// With demo mode 1 the menu has four entries, so index 0 maps to entry 0 + 5 - 4 = 1,
		// START TRIAL.
		Emulator.press(-5);
		assertEquals(5, GameState.state);
		shot = Emulator.screenshot();
		// Outside demo mode 2 the middle band and the bottom-left corner stay plain green.
		assertEquals(0, Emulator.drawn(shot, 0, 84, 175, 110, green));
		assertEquals(0, Emulator.drawn(shot, 0, 190, 60, 207, green));
		Emulator.press(-6);
		assertNull(Emulator.requestedUrl);
	}

	@Test
	void soundStepsTheVolumeAndNamesTheLevel() throws Exception {
		Emulator.start(null, MidletTest.DEMO);
		// dispatchKey 1 leaves no player and 3 starts one; 400 is Player.STARTED.
		GameScreen.dispatchKey(1);
		assertNull(Emulator.player());
		GameScreen.dispatchKey(3);
		assertEquals(400, Emulator.player().getState());
		Emulator.press(-2);
		Emulator.press(-2);
		// SOUND steps the level (3 + 1) % 4 = 0, removes the player and shows label 9; the next
		// press gives level 1 and label 10.
		Emulator.press(-5);
		assertEquals(0, GameConfig.volumeIndex);
		assertEquals(3, GameConfig.savedTrackState);
		assertNull(Emulator.player());
		assertEquals("SOUND OFF", GameConfig.menu.items[2]);
		Emulator.press(-5);
		assertEquals(1, GameConfig.trackState);
		assertEquals(400, Emulator.player().getState());
		assertEquals("SOUND LOW", GameConfig.menu.items[2]);
	}
}
