/*
 * Holds one HRLog report row as Gson fills it from JSON; every value is a String except the
 * visible flag. @SerializedName maps each field to the server's key, and several keys differ from
 * the Java names. The getters and setters only read and write fields, so defaults and null
 * handling come from the initializers and from Gson. Every field carries @Expose, so Gson includes
 * them whether or not it is set to require that annotation.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HRLogReport {

    @SerializedName("Passnumber")
    @Expose
    private String passnumber;
    @SerializedName("employee Name")
    @Expose
    private String employeeName;
    @SerializedName("exit_date")
    @Expose
    private String exitDate;
    @SerializedName("exit_time")
    @Expose
    private String exitTime;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    @SerializedName("from_office")
    @Expose
    private String fromOffice;
    @SerializedName("to_office")
    @Expose
    private String toOffice;
    /**
     * Dates, times, kilometer and travelling time all stay strings. Callers do any parsing or
     * arithmetic on them and must handle both the server's format and null.
     */
    @SerializedName("travelling_time")
    @Expose
    private String travellingTime;
    @SerializedName("entry_date")
    @Expose
    private String entryDate;
    @SerializedName("entry_time")
    @Expose
    private String entryTime;
    @SerializedName("delayed_reason")
    @Expose
    private String delayedReason;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A primitive with a false default. Gson keeps false when the key is absent or its value is
     * null, and setVisible can change the flag after parsing.
     */
    @SerializedName("visible")
    @Expose
    private boolean visible=false;
    @SerializedName("kilometer")
    @Expose
    private String kilometer;
    /**
     * The key is traveltype with no underscore, unlike the travel_type key sent in requests. The
     * empty-string default stays when the key is absent, so getTraveltype returns "" rather than
     * null in that case.
     */
    @SerializedName("traveltype")
    @Expose
    private String traveltype="";
    @SerializedName("claim")
    @Expose
    private String claim;
    @SerializedName("exit_type")
    @Expose
    private String exitType;
    /**
     * This field also defaults to "" when the key is absent. The delayedReason field above has no
     * default and stays null.
     */
    @SerializedName("delayed_time")
    @Expose
    private String delayedTime="";

    /**
     * Uses the same log_id key name that log_delete, GetUpdateClaim, GetRemark and Logsclosed send
     * in their requests.
     */
    @SerializedName("log_id")
    @Expose
    private String logId;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getPassnumber() {
        return passnumber;
    }

    public void setPassnumber(String passnumber) {
        this.passnumber = passnumber;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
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

    public String getTravellingTime() {
        return travellingTime;
    }

    public void setTravellingTime(String travellingTime) {
        this.travellingTime = travellingTime;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(String delayedTime) {
        this.delayedTime = delayedTime;
    }

    public String getDelayedReason() {
        return delayedReason;
    }

    public void setDelayedReason(String delayedReason) {
        this.delayedReason = delayedReason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKilometer() {
        return kilometer;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public String getTraveltype() {
        return traveltype;
    }

    public void setTraveltype(String traveltype) {
        this.traveltype = traveltype;
    }

    public String getClaim() {
        return claim;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public String getExitType() {
        return exitType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

}
