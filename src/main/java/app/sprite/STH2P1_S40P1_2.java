/*
 * MIDlet entry point. The constructor publishes the instance and builds the GameConfig; pausing
 * sets GameConfig.paused and destroying clears GameConfig.running.
 */
package app.sprite;

import javax.microedition.midlet.MIDlet;

public class STH2P1_S40P1_2 extends MIDlet {

    public static STH2P1_S40P1_2 instance;
    private GameConfig game;

    public STH2P1_S40P1_2()
    {
        instance = this;
        game = new GameConfig(this);
    }

    protected void startApp() { }

    protected void pauseApp() {
        if (game != null)
            GameConfig.paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        GameConfig.running = false;
    }

}
