/*
 * Robolectric tests that drive LoginActivity through its widgets against the Portal rule: blank
 * fields stop the form with field errors, a seeded user lands on MainActivity's home screen with
 * the profile saved in default SharedPreferences, and a wrong password leaves the login screen
 * with the portal's message as a toast.
 */
package selvimex.git.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.App;
import selvimex.git.com.Fragments.HomeFragment;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * One Portal serves every test in the class, so all of them sign in against the same seeded
     * users.
     */
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void emptyUsernameShowsValidationErrorAndCallsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.edit_username);
        EditText password = activity.findViewById(R.id.edit_passwd);
        password.setText("secret");

        activity.findViewById(R.id.btnlogin).performClick();

        // getError returns a CharSequence, so String.valueOf turns it into comparable text; a
        // missing error would compare as "null".
        assertEquals("Please enter valid email", String.valueOf(username.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Now the username is filled and only the password is blank, so the password error is the
        // one expected.
        username.setText("emp");
        password.setText("");
        activity.findViewById(R.id.btnlogin).performClick();

        assertEquals("Please enter password", String.valueOf(password.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void seededUserSignsInWithFieldsStored() {
        MainActivity main = App.signIn("emp", "emp123");

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof HomeFragment);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // All eight stored values are joined with "|" into one string, so a failure shows every
        // field at once; the order is userid, name, email, role, office_id, code, mobile,
        // reportingid.
        assertEquals("2|Priya Nair|priya@portal.example|3|1|EMP002|9000000002|4",
                prefs.getString("userid", null) + "|" + prefs.getString("name", null) + "|"
                        + prefs.getString("email", null) + "|" + prefs.getString("role", null) + "|"
                        + prefs.getString("office_id", null) + "|" + prefs.getString("code", null) + "|"
                        + prefs.getString("mobile", null) + "|" + prefs.getString("reportingid", null));
    }

    @Test
    public void wrongPasswordByDoneKeyShowsPortalMessageAndStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText("emp");
        EditText password = activity.findViewById(R.id.edit_passwd);
        password.setText("wrong");

        // Submits through the keyboard's Done action instead of the login button.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The answer arrives asynchronously, so this waits until a toast exists before reading it.
        Portal.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
