/*
 * Stateless static checks for network connectivity and e-mail format.
 */
package selvimex.git.com.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

/**
 * Checks shared by the screens: network availability and e-mail format.
 */
public class StringUtils {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which short-circuits to false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        // The null check comes first because Pattern.matcher throws on null input.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
