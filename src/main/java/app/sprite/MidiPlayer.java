/*
 * Plays one MIDI track at a time from byte buffers that loadTracks reads once. All state is static
 * and shared. playTrack stops any current player, records the track, maps it through trackSlots to
 * a loaded buffer, and builds, configures and starts a new Player. stopPlayback closes and drops
 * that player. resumeCurrent and refreshVolume restart the recorded track depending on the player
 * state, the volume setting and flags in GameConfig.
 */
package app.sprite;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements Renderable, PlayerListener {

	private static Player player;
	private static byte[][] midiData;
	private static VolumeControl volumeControl;
	public static int currentTrack = -1;
	/**
	 * Resource indices per slot; a slot whose load throws stays null.
	 */
	private static int[] trackIds = { 89, -1, -1, -1, -1, -1 };
	private static boolean[] loopFlags = { false, false, false, false, false, false };
	/**
	 * Maps a track number to a midiData slot; -1 makes playTrack return after stopping and
	 * recording the track.
	 */
	private static int[] trackSlots = { 0, -1, -1, -1, -1, -1 };
	/**
	 * Indexed by GameConfig.volumeIndex; index 0 returns before setLevel is reached.
	 */
	private static final int[] volumeLevels = { 0, 25, 50, 100 };
	private static MidiPlayer instance = new MidiPlayer();
	private static boolean playing;

	public static void loadTracks() {
		midiData = new byte[trackIds.length][];
		for (int i = 0; i < midiData.length; i++) {
			try {
				midiData[i] = ResourceLoader.loadBytes(trackIds[i]);
			} catch (Exception e) {
			}
		}
		playing = false;
	}

	public static void resumeCurrent() {
		boolean isPlaying = false;
		if (player != null && player.getState() == Player.STARTED) {
			isPlaying = true;
		}
		// Tracks -1 and 0 are not resumed, nor while gameState is 3 or 4.
		if (!isPlaying && currentTrack != -1 && currentTrack != 0 && GameConfig.gameState != 4 && GameConfig.gameState != 3) {
			if (!GameConfig.paused && !GameConfig.suspended) {
				playTrack(currentTrack);
			}
		}
	}

	public static void playTrack(int track) {
		stopPlayback();
		// Recorded before the mute check, so a later resumeCurrent or refreshVolume can start this
		// track once volume is above zero.
		currentTrack = track;
		if (GameConfig.volumeIndex == 0) {
			return;
		}
		int slot;
		if ((slot = trackSlots[track]) == -1) {
			return;
		}
		try {
			player = Manager.createPlayer(new ByteArrayInputStream(midiData[slot]), "audio/midi");
		} catch (Exception e) {
		}
		try {
			player.realize();
		} catch (MediaException e) {
		}
		try {
			player.prefetch();
		} catch (MediaException e) {
		}
		// A loop count of -1 repeats until stopped; 1 plays once.
		player.setLoopCount(loopFlags[slot] ? -1 : 1);
		volumeControl = (VolumeControl) player.getControl("VolumeControl");
		volumeControl.setLevel(volumeLevels[GameConfig.volumeIndex]);
		try {
			player.start();
		} catch (Exception e) {
		}
		player.addPlayerListener(instance);
		playing = true;
	}

	public static void refreshVolume() {
		if (GameConfig.volumeIndex == 0) {
			stopPlayback();
		} else if (GameConfig.trackState != GameConfig.savedTrackState) {
			playTrack(currentTrack);
		}
	}

	public static void stopPlayback() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (Exception e) {
		}
		try {
			player.close();
		} catch (Exception e) {
		}
		player = null;
	}

	private MidiPlayer() {
	}

	@Override
	public final void playerUpdate(Player player, String uri, Object obj) {
		if (!playing) {
			return;
		}
	}
}
