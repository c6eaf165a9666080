package app.sprite;

// The screen in force: state 0 is the main menu, 5 the trial-over screen.
public final class GameState {

	public static boolean menuOpen;
	/**
	 * Only 0 and 5 are acted on in this class; the loop reads the value every pass.
	 */
	public static int state;
	public static boolean trialMode;
}
