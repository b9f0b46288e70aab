/*
 * Maps a login reply onto one object with a Boolean status, a Message, and eight user fields: id,
 * name, email, role, office id, code, mobile and reporting person id. Every field except status is
 * a String. A key absent from the reply leaves its field null.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for login.aspx; the user's fields sit at the top level beside status.
 */
public class LoginResponse {

    /**
     * Boolean rather than boolean, so it is null when the key is missing, and unboxing it without
     * a check throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The field is capitalised, but Gson matches on the SerializedName value, so renaming the
     * field alone would not change the mapping.
     */
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("office_id")
    @Expose
    private String officeId;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * The field name drops the underscores of reporting_person_id, and the getter and setter
     * follow the field name, not the key.
     */
    @SerializedName("reporting_person_id")
    @Expose
    private String reportingpersonid;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReportingpersonid() {
        return reportingpersonid;
    }

    public void setReportingpersonid(String reportingpersonid) {
        this.reportingpersonid = reportingpersonid;
    }

}
