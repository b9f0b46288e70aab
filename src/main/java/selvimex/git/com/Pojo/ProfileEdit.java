/*
 * Gson target for the edit_profile.aspx replies, holding status, Message and an Office value.
 * Unlike in Logsentry, "Office" here maps to a single ProfileEditSub object, so a JSON array under
 * that key makes Gson fail to parse.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileEdit {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Office")
    @Expose
    private ProfileEditSub office;
    @SerializedName("Message")
    @Expose
    private String Message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ProfileEditSub getOffice() {
        return office;
    }

    public void setOffice(ProfileEditSub office) {
        this.office = office;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
