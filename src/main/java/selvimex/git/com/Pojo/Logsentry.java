/*
 * Gson target for the entry and pass replies, holding a Message, a nullable status and an Office
 * list of logentryOffice. Because it is Serializable, Java serialization works on it only when
 * every list element is also Serializable.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Logsentry implements Serializable {

    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Office")
    @Expose
    private List<logentryOffice> office = null;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<logentryOffice> getOffice() {
        return office;
    }

    public void setOffice(List<logentryOffice> office) {
        this.office = office;
    }

}
