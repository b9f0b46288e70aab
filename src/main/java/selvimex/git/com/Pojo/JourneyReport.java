/*
 * Gson model of one finished journey in a report: start and end place and date, distance and
 * purpose, all as strings. JourneyHistorytAdapter puts each one into its own TextView and adds
 * only a unit after the distance.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One journey of a JourneyHistorymain report.
 */
public class JourneyReport {

    /**
     * The keys are snake_case in the JSON and camelCase here. The SerializedName values, not the
     * field names, are what must match the server.
     */
    @SerializedName("start_location")
    @Expose
    private String startLocation;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_location")
    @Expose
    private String endLocation;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Distance is a string, so any arithmetic on it needs parsing first. JourneyHistorytAdapter
     * only appends " Kilometer" to it for display.
     */
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("purpose")
    @Expose
    private String purpose;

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

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

}
