/*
 * Wraps the reply to opening a journey: a Boolean status and one Journey object. Both are null
 * when their keys are absent, so check status and the journey for null before reading the
 * journey's id.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for start_journey.aspx.
 */
public class StartJourney {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * A single object under the key "Journey".
     */
    @SerializedName("Journey")
    @Expose
    private Journey journey;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Journey getJourney() {
        return journey;
    }

    public void setJourney(Journey journey) {
        this.journey = journey;
    }

}
