package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response for office.aspx. Serializable: it is handed to OfficeDialog in a Bundle.
 */
public class Officemain implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Capitalised key "Office"; null when absent.
     */
    @SerializedName("Office")
    @Expose
    private List<Office> office = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Null when "Office" is absent. Gson fills it as an ArrayList, which keeps the Bundle hand-off
     * Serializable.
     */
    public List<Office> getOffice() {
        return office;
    }

    public void setOffice(List<Office> office) {
        this.office = office;
    }

}
