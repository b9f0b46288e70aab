package selvimex.git.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void emptyUsernameShowsValidationErrorAndCallsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.edit_username);
        ((EditText) activity.findViewById(R.id.edit_passwd)).setText("secret");

        activity.findViewById(R.id.btnlogin).performClick();

        assertEquals("Please enter valid email", String.valueOf(username.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
