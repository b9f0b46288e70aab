/*
 * Gson target for the reason() reply: a nullable status plus the list under the key "Travel
 * Reason". The space in that key is why @SerializedName is needed, and the list stays null when
 * the key is absent.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Traval {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Travel Reason")
    @Expose
    private List<TravelReason> travelReason = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<TravelReason> getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(List<TravelReason> travelReason) {
        this.travelReason = travelReason;
    }

}
