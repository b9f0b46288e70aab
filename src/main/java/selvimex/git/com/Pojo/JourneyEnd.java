/*
 * Wraps the end-of-journey result: a Boolean status and one JourneyEndOffice object holding the
 * end place and time. Both stay null when their keys are absent, so status must be null-checked
 * before unboxing.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for end_journey.aspx.
 */
public class JourneyEnd {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * A single object under the key "Office", like ProfileEdit.
     */
    @SerializedName("Office")
    @Expose
    private JourneyEndOffice office;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public JourneyEndOffice getOffice() {
        return office;
    }

    public void setOffice(JourneyEndOffice office) {
        this.office = office;
    }

}
