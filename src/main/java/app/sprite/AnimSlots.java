package app.sprite;

// Parallel animation slot arrays, 15 slots each, indexed by anim id.
//   (1) frame array of the current animation
//   (2) frame count for advanceFrame wrap
//   (3) per-slot frame-map byte[] (null = identity)
//   (4) current frame cursor
//   (5) current frame value (after the frame map)
//   (6) per-frame tick interval
//   (7) countdown tick (decrements each update)
//   (8) allocation in-use flag
public final class AnimSlots {
    public static SpriteFrame[][] frameSets; //  1
    public static int[] frameCounts;         //  2
    public static byte[][] frameMaps;        //  3
    public static int[] frameIndex;          //  4
    public static int[] frameValue;          //  5
    public static int[] frameDelay;          //  6
    private static int[] frameTimer;         //  7
    private static boolean[] inUse;          //  8
    private static int allocated;            //  number of slots in use

    // On first call (allocated==0) gc() then allocate all arrays.
    // Scan inUse for the first free slot, mark used, increment
    // allocated, return the slot index. Returns -1 if no slot free.
    public static int allocateSlot() {
        // Arrays are only created while no slot is in use. Once freeSlot brings the count back to
        // zero, the next call replaces every array and wipes all slot state.
        if (allocated == 0) {
            System.gc();
            frameSets = new SpriteFrame[15][];
            frameCounts = new int[15];
            frameMaps = new byte[15][];
            frameIndex = new int[15];
            frameValue = new int[15];
            frameDelay = new int[15];
            frameTimer = new int[15];
            inUse = new boolean[15];
        }
        for (int id = 0; id < 15; id++) {
            if (inUse[id]) continue;
            inUse[id] = true;
            allocated++;
            return id;
        }
        // All 15 slots are taken; indexing the arrays with -1 throws
        // ArrayIndexOutOfBoundsException.
        return -1;
    }

    // Release all arrays and reset the allocation count, then gc().
    public static void releaseAll() {
        allocated = 0;
        frameSets = null;
        frameCounts = null;
        frameMaps = null;
        frameIndex = null;
        frameValue = null;
        frameDelay = null;
        frameTimer = null;
        inUse = null;
        System.gc();
    }

    // Free a single anim id -- clear its inUse flag and decrement
    // allocated. The per-slot arrays are left as they are.
    public static void freeSlot(int animId) {
        inUse[animId] = false;
        allocated--;
    }

    public static void setAnimation(int animId, SpriteFrame[] frames, int delay) {
    	 // The same array is already playing, so the cursor and timer are kept and the animation
    	 // does not restart.
    	 if (frames == frameSets[animId]) return;
    	 startAnimation(animId, frames, delay);
    }

    public static void setFrameLimit(int animId, final int count) {
        frameCounts[animId] = count;
        frameMaps[animId] = null;
        frameIndex[animId] = frameValue[animId] = 0;
        // Timer and delay 1 make advanceFrame step one frame per call.
        frameTimer[animId] = frameDelay[animId] = 1;
    }

    // Switch to a new animation: call setFrameLimit(animId, length)
    // first to reset the slot, then overwrite frameDelay /
    // frameTimer, then point frameSets[animId] at the new frame
    // array.
    public static void startAnimation(int animId, SpriteFrame[] frames, int delay) {
        // setFrameLimit resets the delay to 1, so the real delay must be written after it.
        setFrameLimit(animId, frames.length);
        frameTimer[animId] = frameDelay[animId] = delay;
        frameSets[animId] = frames;
    }

    public static void playOnce(int animId, SpriteFrame[] frames) {
        setFrameLimit(animId, frames.length);
        // The first advanceFrame takes the timer to -1, steps to frame 1 and reloads the delay of
        // 1, so every call then steps a frame.
        frameTimer[animId] = 0;
        frameSets[animId] = frames;
    }

    public static void advanceFrame(int animId) {
        // The cursor only moves when the timer runs out. With delay 3 the frame changes on every
        // third call, and the cursor wraps to 0 on reaching frameCounts.
        if (--frameTimer[animId] <= 0 && ++frameIndex[animId] == frameCounts[animId]) {
            frameIndex[animId] = 0;
        }
        if (frameTimer[animId] <= 0) {
            frameTimer[animId] = frameDelay[animId];
            final int f = frameIndex[animId];
            // The map turns the cursor into a stored frame number. Map bytes are signed, so
            // entries above 127 come out negative.
            if (frameMaps[animId] == null) frameValue[animId] = f;
            else frameValue[animId] = frameMaps[animId][f];
        }
    }

}
