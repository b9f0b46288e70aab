/*
 * Gson target for the report replies: a nullable Boolean status plus a Report list of HRLogReport
 * rows. The list stays null when the reply has no "Report" key, so check it before iterating.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HRLog {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Report")
    @Expose
    private List<HRLogReport> report = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<HRLogReport> getReport() {
        return report;
    }

    public void setReport(List<HRLogReport> report) {
        this.report = report;
    }

}
