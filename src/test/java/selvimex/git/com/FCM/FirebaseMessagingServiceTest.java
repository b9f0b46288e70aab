/*
 * Checks, under Robolectric, how the messaging service handles an exit message for a signed-in
 * user. A message posts a notification only when its send_to list names that user, and tapping the
 * notification opens a screen with the exit's details. The test signs in and feeds data payloads
 * to the service through receive. It counts notifications on the shadow NotificationManager, then
 * starts a fresh MainActivity from the notification's saved intent and reads the fields of the
 * fragment that activity shows.
 */
package selvimex.git.com.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvimex.git.com.Logs.text;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Fragments.HomeFragment;
import selvimex.git.com.Fragments.NotificationHomeFragment;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    @Test
    public void exitNotificationReachesOnlyRecipientsAndOpensTheExitDetails() {
        // The user must be signed in before any message arrives, because the service decides per
        // signed-in user whether to post.
        MainActivity home = App.signIn("rp", "rp123");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

        // Payloads whose send_to list lacks "4" must post nothing, so the count stays 0 until a
        // list containing "4" arrives.
        receive("2");
        receive("2,5");
        assertEquals(0, shadowOf(manager).size());
        receive("4");
        assertEquals(1, shadowOf(manager).size());
        // Clearing here makes get(0) below return the notification from the next message, not the
        // one counted above.
        manager.cancelAll();

        receive("2,4", "Anita Rao", "personal", "Family", "City Branch", "Head Office");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Anita Rao left office!", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Building the activity from the intent saved in the notification's PendingIntent stands
        // in for the user tapping the notification.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(notification.contentIntent).getSavedIntents()[0]).setup().get();
        // Idling lets the fragment transaction started during setup commit before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof NotificationHomeFragment);
        View view = shown.getView();
        // Each value comes from receive's arguments, and the fixed time "30" is shown as "30
        // minutes".
        assertEquals("PURPOSE : Family|FROM : City Branch|TO : Head Office|TIME : 30 minutes",
                text(view, R.id.tvPurpose) + "|" + text(view, R.id.tvFrom) + "|" + text(view, R.id.tvTo) + "|" + text(view, R.id.tvTime));
        // An exit_type of "personal" must check the personal radio button and leave the official
        // one unchecked.
        assertTrue(((RadioButton) view.findViewById(R.id.rb_personal)).isChecked());
        assertFalse(((RadioButton) view.findViewById(R.id.rb_official)).isChecked());
    }

    /**
     * Supplies a fixed official exit, so the calls that use this only vary the recipients.
     */
    private static void receive(String sendTo) {
        receive(sendTo, "Suresh Babu", "official", "Bank", "Head Office", "City Branch");
    }

    /**
     * Every call sets up a new service instance and calls onMessageReceived directly, with out_emp
     * fixed at "6" and time at "30".
     */
    private static void receive(String sendTo, String name, String exitType, String purpose, String from, String to) {
        Map<String, String> data = new HashMap<>();
        data.put("out_emp", "6");
        data.put("out_emp_name", name);
        data.put("send_to", sendTo);
        data.put("exit_type", exitType);
        data.put("to_office", to);
        data.put("purpose", purpose);
        data.put("from_office", from);
        data.put("time", "30");
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }
}
