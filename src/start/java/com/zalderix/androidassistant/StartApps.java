package com.zalderix.androidassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the host. It creates both launcher activities as a device would,
 * grants what the SIM app asks for, follows its splash on to the dashboard and prints what each
 * screen shows. Run it with: mvn -q test -Dtest=StartApps
 */
@RunWith(RobolectricTestRunner.class)
public class StartApps {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.GET_ACCOUNTS", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
        Activity splash = Robolectric.buildActivity(com.BriveDex.SIM_Detail.class).setup().get();
        show(splash);
        Activity next = follow(splash);
        if (next != null && next.getClass().getName().startsWith("com.karumi")) {
            next = follow(next);
        }
        // The splash opens the dashboard from its own thread after about 3 s.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = follow(splash);
        }
        if (next == null) {
            throw new AssertionError("the splash opened no dashboard");
        }
        show(next);
        show(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Builds the activity that the given one started last, as the device would; null if none. */
    private static Activity follow(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Prints the shown text of a view tree; an adapter view's rows come from its adapter. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
