/*
 * Gson model of one exit log: the employee name and pass number, the offices left from and gone
 * to, exit and entry dates and times, purpose, travel type, open or closed status, exit type, and
 * any delay with its reason. All fields are strings, so times such as delayed_time stay in text
 * form. Only traveltype has an initial value; every other field is null when its key is missing.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exit log of a Reportmain report.
 */
public class Report {

    /**
     * The log's id, the one log_delete.aspx takes as log_id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The key is pass_no, but the field and its accessors are named passnumber.
     */
    @SerializedName("pass_no")
    @Expose
    private String passnumber;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("from_office")
    @Expose
    private String fromOffice;
    @SerializedName("to_office")
    @Expose
    private String toOffice;
    /**
     * Exit date and exit time are separate strings, as are entry date and entry time, and nothing
     * here combines them into one instant.
     */
    @SerializedName("exit_date")
    @Expose
    private String exitDate;
    @SerializedName("exit_time")
    @Expose
    private String exitTime;
    @SerializedName("entry_date")
    @Expose
    private String entryDate;
    @SerializedName("entry_time")
    @Expose
    private String entryTime;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    /**
     * Starts as "" rather than null. Gson builds the object with the implicit no-arg constructor,
     * so the "" survives when the key is missing, while an explicit JSON null replaces it with
     * null.
     */
    @SerializedName("traveltype")
    @Expose
    private String traveltype="";
    /**
     * "Closed" or "Open".
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The only field whose name keeps an underscore, so its accessors come out as getExit_type and
     * setExit_type.
     */
    @SerializedName("exit_type")
    @Expose
    private String exit_type;
    /**
     * HH:MM:SS; "00:00:00" when back in time.
     */
    @SerializedName("delayed_time")
    @Expose
    private String delayedTime;
    /**
     * Free text read alongside delayedTime; this class enforces no link between the two values.
     */
    @SerializedName("delayed_reason")
    @Expose
    private String delayedReason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getTraveltype() {
        return traveltype;
    }

    public void setTraveltype(String traveltype) {
        this.traveltype = traveltype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExit_type() {
        return exit_type;
    }

    public void setExit_type(String exit_type) {
        this.exit_type = exit_type;
    }

    /**
     * Returns the raw HH:MM:SS text. To get minutes from "01:30:00", split on ':' and compute 1*60
     * + 30 = 90.
     */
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

}
