/*
 * Builds a short prompt for a given screen layout and message number, converts it to a byte buffer
 * through CoCaNgua.textCodec, and marks itself busy. Messages 0-5 also queue a DelayedTask on one
 * shared Timer, due a second later; messages 6-8 do not. Callers poll isBusy and getEncoded, and
 * clearState or the static clearBusy and clearEncoded reset that state. cancelPending stops the
 * timer permanently.
 */
package unnamed;

import java.util.Timer;

public final class TurnNotifier {
    /**
     * Holds the chosen text only between the switch and encoding; it is set back to null right
     * after.
     */
    private String message;
    /**
     * A java.util.Timer runs all its tasks on one background thread, so the queued DelayedTasks
     * run one after another.
     */
    private Timer timer;
    /**
     * True from a showMessage call with mode 6, 7 or 8 until clearState or clearBusy resets it.
     */
    private boolean busy = false;
    /**
     * One byte per character of the last message, as filled by textCodec; null before any message
     * and after a reset.
     */
    private byte[] encoded;
    
    public TurnNotifier() {
        timer = new Timer();
    }
    
    /**
     * A cancelled java.util.Timer cannot schedule again, so any later showMessage for messages 0-5
     * throws IllegalStateException.
     */
    public final void cancelPending() {
        message = null;
        timer.cancel();
    }
    
    /**
     * Returns the stored array itself, so a caller sees it replaced on the next showMessage.
     */
    public final byte[] getEncoded() {
        return encoded;
    }
    
    /**
     * Resets busy and encoded together, whereas the static helpers each reset only one of them.
     */
    public final void clearState(boolean value) {
        busy = false;
        encoded = null;
    }
    
    // Picks the message text for the screen layout, encodes it, and for
    // result messages (0-5) schedules it to be cleared after a second.
    public final void showMessage(int screenMode, int messageNumber) {
    	// Modes 6, 7 and 8 choose the text set: mode 6 has the longer sentences and modes 7 and 8
    	// share the same short ones. Any other mode changes no field.
    	switch (screenMode) {
	    	case 6:
	            switch (messageNumber) {
	                case 0:
	                    message = "B\u1EA1n \u0111\u01B0\u1EE3c b\u01B0\u1EDBc th\u00EAm 2 b\u01B0\u1EDBc";
	                    // Each of cases 0-5 queues a new DelayedTask due 1000 ms later; earlier
	                    // tasks stay queued, so two quick calls queue two tasks.
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 1:
	                    message = "B\u1EA1n \u0111\u01B0\u1EE3c b\u01B0\u1EDBc th\u00EAm 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 2:
	                    message = "B\u1EA1n m\u1EA5t l\u01B0\u1EE3t \u0111i n\u00E0y";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 3:
	                    message = "B\u1EA1n ph\u1EA3i l\u00F9i 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 4:
	                    message = "B\u1EA1n \u0111\u00E3 tr\u00E1nh \u0111\u01B0\u1EE3c b\u1EABy";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 5:
	                    message = "B\u1EA1n kh\u00F4ng tr\u00E1nh \u0111\u01B0\u1EE3c b\u1EABy r\u1ED3i";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                // Cases 6-8 schedule nothing, so their busy flag and buffer stay set until a
	                // caller resets them.
	                case 6:
	                    message = "B\u1EA1n c\u00F3 mu\u1ED1n xu\u1EA5t qu\u00E2n kh\u00F4ng?";
	                    break;
	                    
	                case 7:
	                    message = "B\u1EA1n c\u00F3 mu\u1ED1n s\u1EED d\u1EE5ng v\u1EADt ph\u1EA9m kh\u00F4ng?";
	                    break;
	                    
	                case 8:
	                    message = "B\u1EA1n \u0111\u00E3 h\u1EBFt l\u01B0\u1EE3t ch\u01A1i, h\u00E3y mua th\u00EAm l\u01B0\u1EE3t.";
	                    break;
	                    
	                
	            }

	            // busy is raised before encoding. The buffer is sized by character count, e.g. a
	            // 15-character message gets a 15-byte array, which textCodec then fills.
	            busy = true;
	            encoded = new byte[message.length()];
	            CoCaNgua.textCodec.encode(message, encoded);
	            // Only the byte buffer outlives the call; the String is discarded once encoded.
	            message = null;
	            break;
	            
	        // Same flow as mode 6, using the shorter texts.
	        case 7:
	            switch (messageNumber) {
	                case 0:
	                    message = "Th\u00EAm 2 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 1:
	                    message = "Tth\u00EAm 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 2:
	                    message = "M\u1EA5t l\u01B0\u1EE3t";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 3:
	                    message = "L\u00F9i 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 4:
	                    message = "Tr\u00E1nh \u0111\u01B0\u1EE3c b\u1EABy r\u1ED3i!";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 5:
	                    message = "D\u00EDnh b\u1EABy r\u1ED3i!";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 6:
	                    message = "Xu\u1EA5t qu\u00E2n m\u1EDBi?";
	                    break;
	                    
	                case 7:
	                    message = "S\u1EED d\u1EE5ng v\u1EADt ph\u1EA9m?";
	                    break;
	                    
	                case 8:
	                    message = "H\u00E3y mua th\u00EAm l\u01B0\u1EE3t.";
	                    break;
	                    
	               
	            }
	            
	            busy = true;
	            encoded = new byte[message.length()];
	            CoCaNgua.textCodec.encode(message, encoded);
	            message = null;
	            break;
	            
	        // Texts and scheduling here match mode 7 case for case.
	        case 8:
	            switch (messageNumber) {
	                case 0:
	                    message = "Th\u00EAm 2 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	      
	                    break;
	                    
	                case 1:
	                    message = "Tth\u00EAm 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 2:
	                    message = "M\u1EA5t l\u01B0\u1EE3t";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 3:
	                    message = "L\u00F9i 1 b\u01B0\u1EDBc";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 4:
	                    message = "Tr\u00E1nh \u0111\u01B0\u1EE3c b\u1EABy r\u1ED3i!";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 5:
	                    message = "D\u00EDnh b\u1EABy r\u1ED3i!";
	                    timer.schedule(new DelayedTask(this), 1000L);
	                    break;
	                    
	                case 6:
	                    message = "Xu\u1EA5t qu\u00E2n m\u1EDBi?";
	                    break;
	                    
	                case 7:
	                    message = "S\u1EED d\u1EE5ng v\u1EADt ph\u1EA9m?";
	                    break;
	                    
	                case 8:
	                    message = "H\u00E3y mua th\u00EAm l\u01B0\u1EE3t.";
	                    break;
	            }
	            
	            busy = true;
	            encoded = new byte[message.length()];
	            CoCaNgua.textCodec.encode(message, encoded);
	            message = null;
	            break;
	            
    	}
	
    }

    /**
     * True after showMessage for modes 6-8 until one of the resets runs.
     */
    public final boolean isBusy() {
        return busy;
    }

    /**
     * Static reset of busy that needs only a reference to the notifier; it returns false whatever
     * value is passed.
     */
    static boolean clearBusy(TurnNotifier turnNotifier, boolean value) {
        turnNotifier.busy = false;
        return false;
    }

    /**
     * Same pattern for the buffer: it nulls encoded and returns null whatever value is passed.
     */
    static byte[] clearEncoded( TurnNotifier turnNotifier, byte[] value ) {
        turnNotifier.encoded = null;
        return null;
    }
}
