package selvimex.git.com;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.LoginActivity;
import selvimex.git.com.Activity.MainActivity;

/** Starts the app as a user does: LoginActivity, a seeded user's name and password, then MainActivity. */
public final class App {
    private App() {
    }

    public static MainActivity signIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.edit_passwd)).setText(password);
        // getNextStartedActivity removes what it returns, so this loop empties the queue. The
        // Intent read after the click is then the sign-in's own.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drops what earlier screens started (permission requests, an earlier sign-in)
        }
        // The reset stops a toast from an earlier sign-in from ending the wait below.
        ShadowToast.reset();
        login.findViewById(R.id.btnlogin).performClick();
        // peek keeps the Intent in the queue for the read below. Either the next screen or a toast
        // ends the wait, and the toast then becomes the failure message.
        Portal.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("not signed in: " + ShadowToast.getTextOfLatestToast(), next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This runs what MainActivity posted during setup before the caller inspects it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Presses back while the loading dialog just shown is up, then waits for the portal's answer to close it. */
    public static void leaveWhileLoading(Activity activity) {
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // It waits on the very dialog captured before back, so a later dialog cannot end the wait.
        Portal.await(() -> !loading.isShowing());
    }
}
