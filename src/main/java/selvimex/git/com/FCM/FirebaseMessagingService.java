/*
 * Receives Firebase data messages about an employee leaving an office. When the device's stored
 * user id is among the message's recipients, it posts a notification that opens MainActivity with
 * the exit details. onMessageReceived reads the payload fields and the "userid" preference,
 * sendNotification packs the details into the intent extras and shows the notification, and
 * createChannel supplies the high-importance channel needed from Android O on. Each notification
 * uses id 0, so a new one replaces the one shown before.
 */
package selvimex.git.com.FCM;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.R;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private SharedPreferences prefs;
    private String locationtracking;
    private String userId;
    private String useridVal;
    private static final String TAG = "FirebaseMessagingServic";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("message received....." + remoteMessage.getData());
        // All fields come from the data payload; a key that is absent yields null, which is passed
        // on as is.
        String outEmp = remoteMessage.getData().get("out_emp");
        String outEmpName = remoteMessage.getData().get("out_emp_name");
        String sendTo = remoteMessage.getData().get("send_to");
        String exitType= remoteMessage.getData().get("exit_type");
        String toOffice= remoteMessage.getData().get("to_office");
        String purpose= remoteMessage.getData().get("purpose");
        String fromOffice= remoteMessage.getData().get("from_office");
        String time= remoteMessage.getData().get("time");
        System.out.println("to_office"+toOffice);
        System.out.println("purpose"+purpose);
        System.out.println("from_office"+fromOffice);

        Boolean isMultiple=false;
        // A comma in send_to marks a list of recipient ids rather than a single id.
        if(sendTo.contains(",")) {
            isMultiple=true;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The id stored under "userid" decides whether this device is a recipient; with no stored
        // id nothing is shown.
        userId = prefs.getString("userid", null);

        System.out.println("userId"+userId);

        if(userId!=null && !userId.isEmpty()) {
            if(isMultiple) {
                // Matching is exact string equality per item: send_to "12,7,30" with userId "7"
                // splits into "12", "7", "30" and matches, but "12, 7" yields " 7" and does not.
                List<String> items = Arrays.asList(sendTo.split(","));

                if(items.contains(userId)) {
                    String title = "Employee";
                    String message = outEmpName + " left office!";
                    sendNotification(title, message,exitType,outEmp,toOffice,purpose,fromOffice,time);
                }
            }
            else {
                // Without a comma the whole send_to value must equal the user id.
                if (userId.equals(sendTo)) {
                    String title = "Employee";
                    String message = outEmpName + " left office!";
                    sendNotification(title, message,exitType,outEmp,toOffice,purpose,fromOffice,time);
                }
            }
        }
    }

    private void sendNotification(String title, String message,String type,String out_id,String offce,String purpse,String from,String times) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        // The "from" value "notification" tags how MainActivity was opened; the other extras carry
        // the exit's type, employee id, offices, purpose and time.
        b.putString("from", "notification");
        b.putString("type", type);
        b.putString("outId", out_id);
        b.putString("to_office", offce);
        b.putString("purpose", purpse);
        b.putString("time", times);
        b.putString("from_office", from);
        intent.putExtras(b);

        // Below Android O no channel is created, and the empty id is passed to the builder.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }

        // FLAG_ONE_SHOT lets the intent fire only once; request code 0 is shared by every
        // notification, so FLAG_UPDATE_CURRENT puts this exit's extras into the pending intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivities(this, 0, new Intent[]{intent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(resultPendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

        // Briefly wake the screen so the notification is noticed
        PowerManager powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
        wakeLock.acquire();
        wakeLock.release();
    }

    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // With a fixed channel id, later calls find the channel already created, and re-creating
        // an existing channel with the same values has no effect.
        String channelId = "snap map channel";
        CharSequence channelName = "snap map fake location ";
        // IMPORTANCE_HIGH lets the notification make sound and appear as a heads-up.
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

        mChannel.enableLights(true);

        mChannel.setLightColor(Color.BLUE);
        // If the manager is unavailable the service stops itself, though the id is still returned
        // to the caller.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }
        return channelId;
    }

    @Override
    public void onDeletedMessages() {

    }
}
