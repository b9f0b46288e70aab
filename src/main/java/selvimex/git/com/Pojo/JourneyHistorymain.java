/*
 * Gson target for the journey_report.aspx reply: a nullable Boolean status plus a Report list of
 * JourneyReport rows that stays null when the key is missing. It has the same shape as HRLog
 * except for the element type.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JourneyHistorymain {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Report")
    @Expose
    private List<JourneyReport> report = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<JourneyReport> getReport() {
        return report;
    }

    public void setReport(List<JourneyReport> report) {
        this.report = report;
    }

}
