/*
 * Gson data holder for one open exit log: each JSON key named in @SerializedName fills the private
 * String field below it, and plain getters and setters expose them. Every value, ids, dates and
 * times included, stays a String, so nothing is parsed or checked here, and a key missing from the
 * JSON leaves its field null. Serializable lets whole instances travel in an Intent or Bundle
 * extra. @Expose only matters when the Gson instance is built to skip fields without it.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One open log of a Logsentry "Office" list, as logs_entry.aspx and view_pendingrequest.aspx return it.
 */
public class logentryOffice implements Serializable {

    @SerializedName("log_id")
    @Expose
    private String logId;
    @SerializedName("from_office")
    @Expose
    private String fromOffice;
    @SerializedName("to_office")
    @Expose
    private String toOffice;
    @SerializedName("exit_date")
    @Expose
    private String exitDate;
    @SerializedName("exit_time")
    @Expose
    private String exitTime;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    /**
     * HH:MM:SS; "00:00:00" when back within the travelling time.
     */
    @SerializedName("delayed_time")
    @Expose
    private String delayedtime;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getFromOffice() {
        return fromOffice;
    }

    public void setFromOffice(String fromOffice) {
        this.fromOffice = fromOffice;
    }

    public String getToOffice() {
        return toOffice;
    }

    public void setToOffice(String toOffice) {
        this.toOffice = toOffice;
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * The field and its accessors drop the underscore of the JSON key delayed_time, so callers use
     * getDelayedtime, not a camel-cased getDelayedTime.
     */
    public String getDelayedtime() {
        return delayedtime;
    }

    public void setDelayedtime(String delayedtime) {
        this.delayedtime = delayedtime;
    }

}
