/*
 * Gson model holding two strings, end_location and end_date, mapped into endLocation and endDate.
 * The date is kept as the server's text with no parsing, and either field stays null if its key is
 * missing.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where and when a journey ended, as JourneyEnd returns it.
 */
public class JourneyEndOffice {

    @SerializedName("end_location")
    @Expose
    private String endLocation;
    @SerializedName("end_date")
    @Expose
    private String endDate;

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

}
