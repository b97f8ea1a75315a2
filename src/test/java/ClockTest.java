/*
 * Launches the Clock MIDlet in MicroEmulator's headless host before each test, waits for its
 * ClockCanvas to become current, then checks the Exit command, hide/show handling and what paint
 * draws. Painting goes into Recorder, a Graphics subclass that logs colour, fill and text calls as
 * strings, so tests compare that list rather than pixels. Time-dependent checks read the clock
 * just before and just after painting and accept either value, so a tick during the paint does not
 * fail them.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts Clock in MicroEmulator's headless host and checks its jobs.
 */
public class ClockTest {

    private MIDlet midlet;
    private DisplayAccess display;
    private ClockCanvas canvas;

    // A Graphics that records what ClockCanvas.paint draws.
    static class Recorder extends Graphics {
        /**
         * Each entry is one call rendered as text; drawString entries are the string, x, y and
         * anchor joined by spaces.
         */
        final List<String> calls = new ArrayList<String>();

        public void setColor(int rgb) {
            // Hex without padding, so white logs as "ffffff" and black as "0".
            calls.add("setColor " + Integer.toHexString(rgb));
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int width, int height) {
            calls.add("fillRect " + x + " " + y + " " + width + " " + height);
        }

        public void drawString(String str, int x, int y, int anchor) {
            calls.add(str + " " + x + " " + y + " " + anchor);
        }
    }

    @Before
    public void start() throws Exception {
        // Remembered so a MIDlet left current by an earlier test is not mistaken for the new one.
        MIDlet previous = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--appclassloader", "system", "Clock"});
        // Polls up to 100 times at 50 ms, about five seconds, until the canvas is current.
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(50);
            midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof Clock && midlet != previous) {
                display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
                if (display != null && display.getCurrent() instanceof ClockCanvas) {
                    canvas = (ClockCanvas) display.getCurrent();
                }
            }
        }
        assertNotNull("the host shows no ClockCanvas", canvas);
    }

    // The canvas's only command, as the host's soft key holds it.
    private Command command() {
        // Takes the first command UI; the tests assume the canvas registers exactly one.
        return ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand();
    }

    private List<String> paint() {
        Recorder g = new Recorder();
        canvas.paint(g);
        return g.calls;
    }

    @Test
    public void startShowsClockCanvasWithExit() {
        assertEquals("Exit", command().getLabel());
    }

    @Test
    public void exitDestroysMidlet() {
        // Fires Exit through the host as a soft-key press would; afterwards the bridge holds no
        // context for the MIDlet.
        display.commandAction(command(), canvas);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void hiddenCanvasDrawsNothingUntilShown() {
        canvas.hideNotify();
        // While hidden, paint must issue no Graphics calls at all.
        assertTrue(paint().isEmpty());
        canvas.showNotify();
        assertFalse(paint().isEmpty());
    }

    @Test
    public void paintClearsCanvasThenDrawsTimeAtCentre() {
        String before = time(Calendar.getInstance());
        List<String> calls = paint();
        String after = time(Calendar.getInstance());
        int w = canvas.getWidth(), h = canvas.getHeight();
        assertEquals(Arrays.asList("setColor ffffff", "fillRect 0 0 " + w + " " + h,
            "setColor 0"), calls.subList(0, 3));
        // Anchor 17 is HCENTER plus TOP, so the text is centred horizontally with its top at
        // mid-height.
        String at = " " + w / 2 + " " + h / 2 + " 17";
        assertTrue(calls.toString(), calls.contains(before + at) || calls.contains(after + at));
    }

    @Test
    public void timeStringPadsEachFieldToTwoDigits() throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 5);
        cal.set(Calendar.SECOND, 7);
        // The method is private, so it is reached by reflection.
        Method m = ClockCanvas.class.getDeclaredMethod("getTimeString", Calendar.class);
        m.setAccessible(true);
        // Hour 9, minute 5 and second 7 each gain a leading zero.
        assertEquals("09:05:07", m.invoke(canvas, cal));
    }

    @Test
    public void paintDrawsDateLineAtBottom() {
        // The first 16 characters of Date.toString are weekday, month, day and hours:minutes, so
        // the check ignores seconds.
        String before = new Date().toString().substring(0, 16);
        List<String> calls = paint();
        String after = new Date().toString().substring(0, 16);
        // The date line's top sits one small-font line above the bottom edge.
        int y = canvas.getHeight() - Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        String at = " " + canvas.getWidth() / 2 + " " + y + " 17";
        assertTrue(calls.toString(), calls.contains(before + at) || calls.contains(after + at));
    }

    private static String time(Calendar cal) {
        // Each field is zero-padded to two digits to match the canvas's format.
        return String.format("%02d:%02d:%02d", cal.get(Calendar.HOUR),
            cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }
}
