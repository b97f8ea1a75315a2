import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet that prints the time on the display using a separate Canvas.
 */
public class Clock extends MIDlet implements CommandListener {

    protected void destroyApp(boolean unconditional) {
        // Ending here lets the Exit command close the MIDlet without waiting for the application
        // manager.
        notifyDestroyed();
    }

    protected void pauseApp() {
        // Do nothing.
    }

    /**
     * This runs again on every resume from pause, so each resume builds a fresh canvas and
     * command.
     */
    protected void startApp() {
        // Create a Canvas and add a command to it.
        ClockCanvas canvas = new ClockCanvas();
        Command exitCommand = new Command("Exit", Command.SCREEN, 0);
        canvas.addCommand(exitCommand);

        // Register this MIDlet as the command handler; any command exits.
        canvas.setCommandListener(this);

        // Tell the Display class to set the current displayable.
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void commandAction(Command c, Displayable s) {
        // The canvas carries only the Exit command, but any command ends the MIDlet.
        destroyApp(true);
    }
}
