import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A Canvas that prints the time on the display.
 */
class ClockCanvas extends Canvas {

    private int horizMedian;
    private int vertMedian;
    private int bottomLineYPos;
    private Font smallFont;
    private Font largeFont;
    /**
     * Sizes and fonts are read once, on the first visible paint, so later size changes are not
     * picked up.
     */
    private boolean init = true;
    private boolean visible = true;

    // Initialize reused variables
    private void initValues() {
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
            Font.SIZE_LARGE);
        horizMedian = getWidth() / 2;
        vertMedian = getHeight() / 2;
        // With a TOP anchor, this puts the bottom of the small text at the screen's bottom edge;
        // for example, height 320 and font height 16 give y = 304.
        bottomLineYPos = getHeight() - smallFont.getHeight();
    }

    // Returns Calendar time in hh:mm:ss format.
    private String getTimeString(Calendar cal) {
        String result = "";

        // HOUR is the 12-hour field (0–11), so 13:05:07 prints as "01:05:07" and noon as "00".
        int value = cal.get(Calendar.HOUR);
        // Pads single digits to two places, so 7 becomes "07".
        if (value < 10) {
            result += "0";
        }
        result += Integer.toString(value) + ":";

        value = cal.get(Calendar.MINUTE);
        if (value < 10) {
            result += "0";
        }
        result += Integer.toString(value) + ":";

        value = cal.get(Calendar.SECOND);
        if (value < 10) {
            result += "0";
        }
        result += Integer.toString(value);

        return result;
    }

    // showNotify() is called a short time before this Canvas is about
    // to be displayed. This callback is intended to be used for final
    // adjustments before the system initiates a transition to show this Canvas.
    public void showNotify() {
        visible = true;

    }

    // hideNotify() is called after this Canvas has been removed from the display.
    // This callback is intended to be used for releasing the resources.
    public void hideNotify() {
        visible = false;
    }

/** Paints the contents of the screen in the provided graphics context.  */
    public void paint(Graphics g) {

        // While hidden, nothing is drawn, but the repaint below is still requested, so the loop
        // keeps running.
        if (visible) {

            // Initialize reused variables for performance.
            if (init) {
                initValues();
                init = false;
            }

            // Clear the whole canvas in white, then draw in black.
            g.setColor(0xFFFFFF);
            // The previous frame's text stays on screen unless the whole area is refilled first.
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0x000000);

            // Obtain a Calendar instance for the default locale and time zone.
            Calendar cal = Calendar.getInstance();

            // Print the date and time.
            String calendarText = cal.getTime().toString();
            // The date text must be at least 16 characters long, or the substring below throws.
            g.setFont(smallFont);

            // The anchor point is the top centre of the text.
            g.drawString(calendarText.substring(0, 16), horizMedian,
                bottomLineYPos, Graphics.TOP | Graphics.HCENTER);

            // Calculate and print the current local time.
            String timeStr = getTimeString(cal);
            g.setFont(largeFont);
            // With a TOP anchor, the time's top edge sits on the vertical midpoint, so it is drawn
            // just below centre.
            g.drawString(timeStr, horizMedian, vertMedian,
                Graphics.TOP | Graphics.HCENTER);
        }

        // Request a repaint, so that this code is executed again.
        repaint();
    }
}
