/*
 * Runs an employee's journey from start to end, with location faked on every layer. DeviceGeocoder
 * replaces the platform Geocoder with a list of known addresses, and employeeAtOffice grants
 * location permissions and fixes GPS at the office before signing in. The journey starts on one
 * JourneyFragment1, at the GPS place with a picked vehicle. It ends on a second one opened from
 * the side menu, at a place typed into the places search. A summary popup then shows both ends,
 * their dates and the distance between them. The other tests check that leaving mid-request keeps
 * the journey, and that starting needs both a place and a vehicle.
 */
package selvimex.git.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvimex.git.com.Logs.text;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvimex.git.com.Activity.MainActivity;
import selvimex.git.com.App;
import selvimex.git.com.Portal;
import selvimex.git.com.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JourneyFragment1Test.DeviceGeocoder.class)
public class JourneyFragment1Test {
    @ClassRule
    public static final Portal PORTAL = new Portal();

    /**
     * The GPS fix set in employeeAtOffice sits at this address's coordinates, so it is the start
     * place when the geocoder knows it.
     */
    static final String OFFICE = "1 Main Avenue, Head Office";
    static final String DEPOT = "Harbour Depot";

    /** The device's geocoder: the addresses it knows, looked up by position or by name. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static and shared across tests; employeeAtOffice clears it first so one test's addresses
         * do not leak into the next.
         */
        static final List<Address> KNOWN = new ArrayList<>();

        static void know(String line, double latitude, double longitude) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, line);
            a.setFeatureName(line);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            KNOWN.add(a);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            for (Address a : KNOWN) {
                if (a.getLatitude() == latitude && a.getLongitude() == longitude && found.size() < max) {
                    found.add(a);
                }
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double s, double w, double n, double e) {
            List<Address> found = new ArrayList<>();
            for (Address a : KNOWN) {
                if (a.getFeatureName().equalsIgnoreCase(name) && found.size() < max) {
                    found.add(a);
                }
            }
            return found;
        }
    }

    /** Signs the employee in on a device whose GPS is at the office, which the geocoder may or may not know. */
    static MainActivity employeeAtOffice(boolean addressKnown) {
        DeviceGeocoder.KNOWN.clear();
        if (addressKnown) {
            DeviceGeocoder.know(OFFICE, 12.9716, 77.5946);
        }
        // The depot is one degree of latitude north of the office at the same longitude; the
        // distance of about 110.63 asserted in the first test follows from this gap.
        DeviceGeocoder.know(DEPOT, 13.9716, 77.5946);
        // Permissions and enabled providers are set before sign-in, so the journey screen can read
        // the fix when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        // The fix is stamped with the current time when it is set.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return App.signIn("emp", "emp123");
    }

    /**
     * Idling first lets pending fragment transactions commit before the container is read.
     */
    static Fragment screen(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    static JourneyFragment1 myJourneyFromHome(MainActivity main) {
        main.findViewById(R.id.btn_logEntry).performClick();
        // The screen appears after asynchronous work, so the test waits until the container holds
        // JourneyFragment1.
        Portal.await(() -> screen(main) instanceof JourneyFragment1);
        return (JourneyFragment1) screen(main);
    }

    /**
     * Waits for the list dialog shown under the tag "carrer", then clicks the item at the given
     * position.
     */
    static void pick(MainActivity main, int row) {
        Portal.await(() -> main.getSupportFragmentManager().findFragmentByTag("carrer") instanceof DialogFragment);
        DialogFragment list = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("carrer");
        ((ListView) list.getDialog().findViewById(R.id.rvSearchlist)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens LocationSelection through the given view and types the place into the places search. */
    static void typePlace(MainActivity main, View opener, String place) {
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup search = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.location_autocomplete_fragment).getView();
        ((EditText) search.getChildAt(0)).setText(place);
        search.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Starts at the office with the first vehicle, then ends at the depot through the side menu's MY JOURNEY. */
    static Dialog journey(MainActivity main, String purpose) {
        JourneyFragment1 start = myJourneyFromHome(main);
        start.getView().findViewById(R.id.txt_vehicle).performClick();
        pick(main, 0);
        start.getView().findViewById(R.id.ivend).performClick();
        Portal.await(() -> start.getView().findViewById(R.id.llvehicle).getVisibility() == View.GONE);

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.searchitem, 0);
        // The second check requires a new JourneyFragment1 instance, not the start screen still in
        // the container.
        Portal.await(() -> screen(main) instanceof JourneyFragment1 && screen(main) != start);
        JourneyFragment1 end = (JourneyFragment1) screen(main);
        // During a running journey the vehicle row stays hidden, marking this screen as the end
        // step.
        assertEquals(View.GONE, end.getView().findViewById(R.id.llvehicle).getVisibility());
        typePlace(main, end.getView().findViewById(R.id.txtPlace), DEPOT);
        end.getView().findViewById(R.id.ivend).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_journey_purpose)).setText(purpose);
        sheet.findViewById(R.id.btn_ok).performClick();
        // The summary counts as shown only when a dialog other than the purpose sheet exists and
        // has a location2 view.
        Portal.await(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.location2) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void employeeStartsAtTheGpsPlaceAndEndsAtATypedPlaceWithTheDistanceBetween() {
        MainActivity main = employeeAtOffice(true);
        Dialog details = journey(main, "Client visit");

        View popup = details.getWindow().getDecorView();
        // The dates on the popup are checked only for today's MM/dd/yyyy prefix, so the time part
        // may vary.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        assertEquals(OFFICE, text(popup, R.id.location1));
        assertTrue(text(popup, R.id.date1).startsWith(today));
        // Compared within 0.01 of the one-degree gap between OFFICE and DEPOT.
        assertEquals(110.63, Double.parseDouble(text(popup, R.id.distance)), 0.01);
        assertEquals(DEPOT, text(popup, R.id.location2));
        assertTrue(text(popup, R.id.date2).startsWith(today));

        popup.findViewById(R.id.btn_ok).performClick();
        assertTrue(screen(main) instanceof HomeFragment);
        // Once the popup is closed, the journey screen shows the vehicle row again, so a new
        // journey can start.
        assertEquals(View.VISIBLE, myJourneyFromHome(main).getView().findViewById(R.id.llvehicle).getVisibility());
    }

    @Test
    public void leavingTheScreenBeforeThePortalAnswersStillStartsAndEndsTheJourney() {
        MainActivity main = employeeAtOffice(true);
        JourneyFragment1 start = myJourneyFromHome(main);
        start.getView().findViewById(R.id.txt_vehicle).performClick();
        pick(main, 0);
        start.getView().findViewById(R.id.ivend).performClick();
        // Leaving right after the start is sent still records it: the next screen hides the
        // vehicle row.
        App.leaveWhileLoading(main);

        JourneyFragment1 end = myJourneyFromHome(main);
        assertEquals(View.GONE, end.getView().findViewById(R.id.llvehicle).getVisibility());
        typePlace(main, end.getView().findViewById(R.id.txtPlace), DEPOT);
        end.getView().findViewById(R.id.ivend).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_journey_purpose)).setText("Client visit");
        sheet.findViewById(R.id.btn_ok).performClick();
        // Leaving right after the end is sent still closes the journey, so the vehicle row
        // returns.
        App.leaveWhileLoading(main);
        assertEquals(View.VISIBLE, myJourneyFromHome(main).getView().findViewById(R.id.llvehicle).getVisibility());
    }

    @Test
    public void startNeedsAPlaceAndAVehicle() {
        MainActivity main = employeeAtOffice(false);
        JourneyFragment1 journey = myJourneyFromHome(main);
        View ivend = journey.getView().findViewById(R.id.ivend);
        // The GPS position has no known address here, so the place starts empty.
        assertEquals("", text(journey.getView(), R.id.txtPlace));

        ivend.performClick();
        // Starting with no place is refused first, before the vehicle is checked.
        assertEquals("Please click location icon to select location", ShadowToast.getTextOfLatestToast());

        // Opening the search through the location icon fills the place with the typed depot.
        typePlace(main, journey.getView().findViewById(R.id.imageLoc), DEPOT);
        assertEquals(DEPOT, text(journey.getView(), R.id.txtPlace));
        ivend.performClick();
        assertEquals("Select Vehicle Type", ShadowToast.getTextOfLatestToast());
        // With a place but no vehicle the start is refused again, and the vehicle row stays
        // visible.
        assertEquals(View.VISIBLE, journey.getView().findViewById(R.id.llvehicle).getVisibility());
    }
}
