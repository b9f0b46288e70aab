/*
 * Carries a Boolean status and a Message string. The field name Message is capitalised like its
 * key, while the getter and setter use the usual casing. A missing key leaves its field null.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for passcode_verification.aspx and update_passcode.aspx.
 */
public class Passcodeverification {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String Message;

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

}
