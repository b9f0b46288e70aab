/*
 * Gson model of the journey object inside a StartJourney reply: its id plus where and when it
 * started. The coordinates arrive as strings and are held unparsed. A caller that needs numbers
 * must convert them itself and handle a null or malformed value.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The journey that StartJourney has opened.
 */
public class Journey {

    /**
     * The journey's id, the one end_journey.aspx takes as journey_id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * These start fields use the same JSON keys as the start fields of JourneyVerification.
     */
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("start_latitude")
    @Expose
    private String startLatitude;
    @SerializedName("start_longitude")
    @Expose
    private String startLongitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

}
