/*
 * Has the same two fields as Logsclosed and Passcodeverification: a Boolean status and a Message
 * string. Each is left null when its key is missing, so status needs a null check before it is
 * unboxed.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for logs_exit.aspx, update_claim.aspx and app_rej_logs.aspx.
 */
public class Logsexit {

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
