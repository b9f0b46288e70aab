/*
 * A single Robolectric test run by hand that builds LoginActivity and prints its visible view tree
 * to standard output; when the username system property is set, it fills the form, taps login and
 * prints either the resulting toast or the MainActivity it started. The print pair walks views
 * depth first, two spaces deeper per level, naming views that have an id by their resource entry
 * name, with any text and hint.
 */
package selvimex.git.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.LoginActivity;
import selvimex.git.com.Activity.MainActivity;

/**
 * Starts the app as its host does (not part of the test run; README: "Start the app"): Robolectric
 * launches the manifest's launcher activity, LoginActivity, beside the portal stand-in, and this
 * prints what the screen shows. With -Dusername and -Dpassword it signs in and prints the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(activity);
        String username = System.getProperty("username");
        // Without -Dusername only the login screen is printed; a missing -Dpassword becomes an
        // empty password.
        if (username != null) {
            ((EditText) activity.findViewById(R.id.edit_username)).setText(username);
            ((EditText) activity.findViewById(R.id.edit_passwd)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.btnlogin).performClick();
            // peek leaves the started intent queued, so getNextStartedActivity below still returns
            // it.
            Portal.await(() -> shadowOf(activity).peekNextStartedActivity() != null
                    || ShadowToast.getLatestToast() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // No started activity means sign-in failed, so the latest toast's text is printed
            // instead.
            if (next == null) {
                System.out.println("== Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
                return;
            }
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Portal.await(() -> true);
            print(main);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with an id print their resource entry name; getResourceEntryName throws a
        // RuntimeException for ids with no name, which skips the line but still visits the
        // children.
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String hint = view instanceof EditText && ((EditText) view).getHint() != null ? " hint \"" + ((EditText) view).getHint() + "\"" : "";
            try {
                System.out.println(indent + view.getClass().getSimpleName() + " "
                        + view.getResources().getResourceEntryName(view.getId()) + text + hint);
            } catch (RuntimeException notOurs) {
                // a framework id without a name
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // TextViews without an id print only when they carry text, so empty text views stay
            // out of the dump.
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
