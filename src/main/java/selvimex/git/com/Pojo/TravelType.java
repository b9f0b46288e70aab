package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response for travel_type.aspx. Serializable: it is handed to VehicleDialog in a Bundle.
 */
public class TravelType implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Capitalised key "Travel"; null when absent.
     */
    @SerializedName("Travel")
    @Expose
    private List<Travel> travel = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Null when "Travel" is absent. Gson fills it as an ArrayList, which is Serializable, so the
     * Bundle hand-off works.
     */
    public List<Travel> getTravel() {
        return travel;
    }

    public void setTravel(List<Travel> travel) {
        this.travel = travel;
    }

}
