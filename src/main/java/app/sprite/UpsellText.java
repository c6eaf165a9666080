/*
 * Localized menu strings, plus the upsell and demo settings that choose among them.
 * loadAppProperties fills the static modes and URLs from application properties through
 * STH2P1_S40P1_2.instance, so it can only run after the MIDlet constructor has set that field.
 * getMenuItems, getMenuText and the two draw methods then read row currentLanguage of menuTexts,
 * mix in GameConfig.labels and branch on upSellMode and demoMode. currentLanguage must stay within
 * 0..4, the five rows.
 */
package app.sprite;

import javax.microedition.lcdui.Graphics;

public final class UpsellText {

	// Active language row.
	public static byte currentLanguage = 0;
	
	// Menu labels, one row per language: EN, FR, IT, DE, ES.
	private static final String[][] menuTexts = {
		{"GET THE GAME!", "START TRIAL", "START", "GET IT", "MENU", "FREE TRIAL", "TRIAL OVER!", "DOWNLOAD THE", "FULL GAME NOW!", "FIRST LEVEL", "FOR FREE", "EXIT", "EXIT DEMO", "GET MORE GAMES"},
		{"Achetez ce jeu !", "Lancez la démo", "Commencer", "Télécharger", "Menu", "Démo gratuite", "Démo Terminée !", "Telechargez le jeu", "complet maintenant !", "Premier niveau", "gratuit", "QUITTER", "QUITTER LA DÉMO", "PLUS DE JEUX"},
		{"Compra il gioco!", "Inizia prova", "Iniziare", "Scarica", "Menu Principale", "Prova gratuita", "Prova finita!", "Scarica il gioco", "completo ora!", "Primo livello", "gratuito", "ESCI", "FINE PROVA", "ALTRI GIOCHI"},
		{"Hol' dir das Spiel!", "Test Starten", "Start", "Hol's dir", "Hauptmenü", "FREIE TESTVERSION", "Testzeit vorbei!", "Laden dir die Vollversion", "jetzt herunter!", "Der erste Level", "ist gratis", "BEENDEN", "DEMO BEENDEN", "MEHR SPIELE"},
		{"¡Compra el juego!", "Iniciar la demo", "Iniciar", "Descargar", "Menú Principal", "Demo gratis", "¡Demo terminada!", "¡Descárgate la versión", "completa del juego!", "El primer nivel", "es gratis", "SALIR", "FINALIZAR DEMO", "MÁS JUEGOS"}
		};

	// End-of-demo message and more-games message, one per language.
	public static final String[] demoEndMessages = {
		"You have reached the end of the demo. But don't worry - get the full version from your operator's game service now! Just click on the home page icon in your phone's main menu, or use your phone browser and enter the address.",
		"La démo est terminée. Mais ne vous inquiétez pas - vous pouvez dès maintenant obtenir la version complète du jeu auprès de votre opérateur! Il suffit de cliquer sur l'icône de démarrage dans le menu principal de votre téléphone, ou bien d'utiliser votre navigateur et d'entrer l'adresse.",
		"Sei arrivato alla fine della demo. Non preoccuparti, puoi ottenere subito la versione completa dal servizio giochi del tuo operatore! Clicca sull'icona della homepage nel menu del tuo telefono, oppure apri il browser e inserisci l'indirizzo.",
		"Du hast das ende der demo erreicht. Aber keine sorge - hol dir jetzt die vollversion von deinem anbieter! Klicke dazu einfach auf das homepage-symbol im hauptmenü deines handys oder gib die adresse im browser deines handys ein.",
		"La versión de demostración ha caducado, pero no te preocupes. Puedes conseguir la versión completa a través del portal de juegos de tu operadora. Haz clic en el icono de la página de inicio del menú principal de tu teléfono, o introduce la dirección del portal en el navegador de tu móvil."
		};
	/**
	 * Indexed by currentLanguage like demoEndMessages, so both arrays need one entry per menuTexts
	 * row.
	 */
	public static final String[] promoMessages = {
		"Get more great games from your operator's game service! Just click on the homepage icon in your phone's main menu, or use your phone browser and enter the address!",
		"Obtenez plus de jeux par le biais des services de votre opérateur ! Il suffit de cliquer sur l'icône de démarrage dans le menu principal de votre téléphone, ou bien d'utiliser votre navigateur et d'entrer l'adresse !",
		"Scarica altri grandi giochi dal servizio giochi del tuo operatore! Clicca sull'icona della homepage nel menu principale del tuo telefono, oppure usa il browser del telefono e inserisci l'indirizzo.",
		"Hol' dir noch mehr spiele vom spieledienst deines anbieters! Klicke dazu einfach auf das homepage-symbol im hauptmenü deines handys oder gib die adresse im browser deines handys ein!",
		"¡Descárgate más juegos con el servicio de juegos de tu operadora! Haz clic en el icono de la página de inicio del menú principal de tu teléfono o utiliza el navegador de tu móvil y escribe la dirección del portal."
		};

	// Values of the ms-demoUrl / ms-upSellUrl / ms-upSell /
	// ms-demoMode application properties (modes 0..2, 0 = off).
	public static String demoUrl;
	public static String upSellUrl;
	/**
	 * Both modes stay 0 unless loadAppProperties finds a valid mode property together with its
	 * URL.
	 */
	public static int upSellMode = 0;
	public static int demoMode = 0;

	public static boolean demoFlag;
	// Value of the DevCreditDisable application property.
	public static boolean devCreditDisabled = false;

	// Read DevCreditDisable, ms-upSell, ms-upSellUrl, ms-demoMode and
	// ms-demoUrl. Unparsable modes and modes above 2 become 0; a
	// missing URL turns its mode off.
	public static void loadAppProperties() {
		String tmp = null;
		// The property is optional; when it is absent the field keeps its default of false. The
		// comparison ignores case, so "TRUE" counts as true, while "yes" or "1" give false.
		if (null != (tmp = STH2P1_S40P1_2.instance.getAppProperty("DevCreditDisable"))) {
			devCreditDisabled = tmp.toLowerCase().equals("true");
		}
		String v = STH2P1_S40P1_2.instance.getAppProperty("ms-upSell");
		if (v != null) {
			try {
				// For example, "1" gives mode 1, "abc" gives 0 through the catch, and "3" parses
				// but is reset to 0 below.
				upSellMode = Integer.parseInt(v);
			} catch (NumberFormatException ignore) {
				upSellMode = 0;
			}
			if (upSellMode > 2) {
				upSellMode = 0;
			}
		}
		// The URL is read after the mode, so a missing URL overrides it: ms-upSell=2 with no
		// ms-upSellUrl ends as mode 0.
		upSellUrl = STH2P1_S40P1_2.instance.getAppProperty("ms-upSellUrl");
		if (upSellUrl == null) {
			upSellMode = 0;
		}
		v = STH2P1_S40P1_2.instance.getAppProperty("ms-demoMode");
		if (v != null) {
			try {
				demoMode = Integer.parseInt(v);
			} catch (NumberFormatException ignore) {
				demoMode = 0;
			}
			if (demoMode > 2) {
				demoMode = 0;
			}
		}
		// Same rule as the upsell pair: demoMode survives only when ms-demoUrl is present.
		demoUrl = STH2P1_S40P1_2.instance.getAppProperty("ms-demoUrl");
		if (demoUrl == null) {
			demoMode = 0;
		}
	}

	// Hand the URL to the platform; a failed request also counts as true.
	public static boolean openPlatformUrl(String url) {
		try {
			// MIDlet.platformRequest returns true when the suite must exit before the request can
			// be handled. The catch maps a failure, such as ConnectionNotFoundException, onto that
			// same result.
			return STH2P1_S40P1_2.instance.platformRequest(url);
		} catch (Exception ignore) {
			return true;
		}
	}

	// Main-menu entries, depending on the upsell and demo modes.
	public static final String[] getMenuItems() {
		// Upsell mode wins over demo mode. Each call builds a new array: five entries here
		// (labels[5], GET MORE GAMES, then labels 6..8), five in demo mode 2 and four otherwise,
		// so callers must use its length rather than a fixed count.
		if (upSellMode > 0) {
		    return new String[] { GameConfig.labels[5], menuTexts[currentLanguage][13], GameConfig.labels[6], GameConfig.labels[7], GameConfig.labels[8] };
		}
		if (demoMode == 2) {
			// Demo mode 2 puts GET THE GAME! ahead of START TRIAL.
			return new String[] { menuTexts[currentLanguage][0], menuTexts[currentLanguage][1], GameConfig.labels[6], GameConfig.labels[7], GameConfig.labels[8] };
		}
		// Reached for demo modes 0 and 1 when upsell is off.
		return new String[] { menuTexts[currentLanguage][1], GameConfig.labels[6], GameConfig.labels[7], GameConfig.labels[8]  };
	}

	public static final String getMenuText(byte index) {
		// index must be 0..13, the column count of each row; any other value throws
		// ArrayIndexOutOfBoundsException.
		return menuTexts[currentLanguage][index];
	}

	// Replace label 24 with the localized "EXIT DEMO".
	public static final void setExitLabel() {
		// Writes into the shared GameConfig.labels, so the text stays in the language that was
		// current at call time until label 24 is set again.
		GameConfig.labels[24] = menuTexts[currentLanguage][12];
	}

	public static void drawUpsellLabels(Graphics g) {
		// 3 lines, 16px apart (y=63..95).
		GameConfig.drawLabel(g, menuTexts[currentLanguage][5], 88, 63, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // FREE TRIAL
		GameConfig.drawLabel(g, menuTexts[currentLanguage][9], 88, 79, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // FIRST LEVEL
		GameConfig.drawLabel(g, menuTexts[currentLanguage][10], 88, 95, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // FOR FREE
	}

	public static void drawDemoEndLabels(Graphics g) {
		// "FREE TRIAL" and "TRIAL OVER!"; demo mode 2 adds the
		// download prompt below.
		GameConfig.drawLabel(g, menuTexts[currentLanguage][5], 88, 2, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // FREE TRIAL
		GameConfig.drawLabel(g, menuTexts[currentLanguage][6], 88, 63, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // TRIAL OVER!
		if (demoMode != 1 && demoMode == 2) {
			// The download prompt spans two labels, 16 px apart at y=84 and y=100, below TRIAL
			// OVER! at y=63.
			GameConfig.drawLabel(g, menuTexts[currentLanguage][7], 88, 84, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // DOWNLOAD THE
			GameConfig.drawLabel(g, menuTexts[currentLanguage][8], 88, 100, Graphics.HCENTER | Graphics.TOP, 0xFFEEEEEE, 0xFF155600); // FULL GAME NOW!
		}
	}

}
