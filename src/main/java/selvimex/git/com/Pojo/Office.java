package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One office of an Officemain list; Serializable because the whole list goes into a Bundle.
 */
public class Office implements Serializable {

    /**
     * The id is text, so compare it with equals. Both fields are Strings, which keeps the class
     * Serializable.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The office's name.
     */
    @SerializedName("office")
    @Expose
    private String office;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

}
