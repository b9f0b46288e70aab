/*
 * Gson model of a report reply: a Boolean status and the list of Report logs under the capitalised
 * key Report. Either one stays null when its key is missing, so both need a null check before use.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for report.aspx and report_repotingperson.aspx.
 */
public class Reportmain {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Report")
    @Expose
    private List<Report> report = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Report> getReport() {
        return report;
    }

    public void setReport(List<Report> report) {
        this.report = report;
    }

}
