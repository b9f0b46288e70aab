/*
 * Gson model of a flat reply: status plus a journey id, start place, start date and start
 * coordinates at the top level. Unlike StartJourney, these are not wrapped in a nested object. Any
 * key the server leaves out leaves its field null, and the Boolean status needs a null check
 * before unboxing.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for journey_verification.aspx; status true means the employee has a journey open.
 */
public class JourneyVerification {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Read from the key journey_id, whereas Journey reads its id from the plain key id.
     */
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Latitude and longitude are strings, so a caller that needs a location must parse them and
     * handle null.
     */
    @SerializedName("start_latitude")
    @Expose
    private String startLatitude;
    @SerializedName("start_longitude")
    @Expose
    private String startLongitude;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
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
