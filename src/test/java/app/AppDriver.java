/*
 * Test helpers that run activities, the main looper and the network under Robolectric the way a
 * device and a user would. follow turns the last recorded intent into a resumed activity. idle and
 * waitFor move the paused main looper on. click finds a view by its text and taps it through real
 * touch events. It calls find, which picks the topmost match. The helpers rely on the main looper
 * being paused, so posted work runs only when they idle it.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Drives the app as a person would: it follows the intents that an activity starts, lets time and
 * the server's answers pass, and reads what the screen shows.
 */
public class AppDriver {
    /**
     * One server is shared by every test in the JVM. It is created on first use and never closed
     * here.
     */
    private static GameServer server;

    public static synchronized GameServer server() throws Exception {
        // synchronized makes this check-then-create run once even if two threads ask at the same
        // time.
        if (server == null) {
            server = new GameServer(GameServer.PORT);
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity that the activity from started last, as the system would.
     */
    public static Activity follow(Activity from) {
        // An activity started from the activity is recorded on its own shadow. One started from
        // the application context is recorded on the application's shadow, so that is the second
        // place to look.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        // If neither recorded an intent, intent is null and start fails with a
        // NullPointerException.
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException when the component is not an Activity, so only
            // activities can be started.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and becoming
            // visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle(long millis) {
        // Advances the looper's clock by millis and runs every task that falls due in that time.
        // For example, idle(1600) runs a task posted with a 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main looper and the network run until the condition holds, for 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall time, not looper time, because network answers come from real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs whatever those threads have posted to the main thread, then sleeps so they can
            // get on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more pass runs tasks posted while the condition became true, so callers see their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the shown view whose text is text, once it is scrolled onto the screen as a person would.
     */
    public static void click(View root, String text) {
        // Idling first lets pending layout finish, so sizes and visibility are current before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in\n" + texts(root));
        }
        // Asks enclosing views, such as a ScrollView, to scroll the view into sight.
        // immediate=true skips animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // false means no part of the view is visible, so it cannot be tapped.
        if (!view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(text + " can't be reached on the screen");
        }
        // a finger's tap there: it reaches whatever lies on top of the window at that point
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            // The event goes to the window's root at screen coordinates, not to the view itself. A
            // view covering the target takes the tap, just as it would for a finger.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view with the id of this name.
     */
    public static void clickId(View root, String idName) {
        // performClick acts even on a hidden or covered view. An unknown name gives id 0,
        // findViewById returns null, and the call ends in a NullPointerException.
        root.findViewById(app().getResources().getIdentifier(idName, "id", app().getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findHint(View root, String hint) {
        return find(root, hint, true);
    }

    static View find(View view, String text) {
        return find(view, text, false);
    }

    /**
     * The last shown view in drawing order, so the one on top, whose text (or hint) is text.
     */
    static View find(View view, String text, boolean hint) {
        View found = null;
        if (view instanceof ViewGroup) {
            // Children are searched from last to first because later children are drawn on top.
            // The loop stops at the first match, so of two overlapping "OK" buttons the later one
            // is returned.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0 && found == null; i--) {
                found = find(((ViewGroup) view).getChildAt(i), text, hint);
            }
        }
        CharSequence shown = view instanceof TextView ? (hint ? ((TextView) view).getHint() : ((TextView) view).getText()) : null;
        // A parent is taken only when none of its children matched, so the deepest match wins.
        // contentEquals compares the characters whatever the CharSequence type, for example styled
        // text.
        if (found == null && shown != null && view.isShown() && text.contentEquals(shown)) {
            found = view;
        }
        return found;
    }

    /**
     * The view tree of the dialog fragment with this tag.
     */
    public static View dialog(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // null both when no fragment has this tag and when the fragment has not created its dialog
        // yet, so waitFor can poll this.
        return fragment == null || fragment.getDialog() == null ? null : fragment.getDialog().getWindow().getDecorView();
    }

    /**
     * Every text that the view tree shows, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Children are visited in drawing order after the parent. Hidden and empty views add
        // nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
