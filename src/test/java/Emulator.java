import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the MIDlet once per JVM in MicroEmulator's headless mode and presses its
 * keys and commands the way the device does.
 */
final class Emulator {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    /** Starts the MIDlet and waits through the splash for the main menu. */
    static Diamond start() {
        if (AppHolder.diamond == null) {
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Diamond"});
            waitFor(() -> current() instanceof MainMenu);
        }
        return AppHolder.diamond;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return AppHolder.diamond == null || AppHolder.diamond.display == null ? null
                : AppHolder.diamond.display.getCurrent();
    }

    /** Presses a key and waits until the MIDlet has handled it. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        settle();
    }

    /** Waits until the events queued so far have run. */
    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        AppHolder.diamond.display.callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Fires the command of the current Form or Alert that has this label, as its soft key does. */
    static void command(String label) {
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current());
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Moves the main menu's selection down to an entry and selects it. */
    static void choose(int entry) throws Exception {
        java.lang.reflect.Field selected = MainMenu.class.getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        for (int i = 0; i < 13 && selected.getInt(current()) != entry; i++) {
            key(DOWN);
        }
        if (selected.getInt(current()) != entry) {
            throw new AssertionError("menu entry " + entry + " not reached");
        }
        key(SELECT);
    }

    /** Waits until the stand-in has recorded count messages; returns the newest as "address text". */
    static String lastSms(int count) {
        waitFor(() -> sent().size() >= count);
        String[] message = (String[]) sent().lastElement();
        return message[0] + " " + message[1];
    }

    static Vector sent() {
        return org.microemu.cldc.sms.Connection.sent;
    }

    /** Waits until the display shows a screen of this type, and returns it. */
    static <T> T shows(Class<T> type) {
        waitFor(() -> type.isInstance(current()));
        return type.cast(current());
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
