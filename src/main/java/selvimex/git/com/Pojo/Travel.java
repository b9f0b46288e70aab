package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One travel type of a TravelType list; Serializable because the whole list goes into a Bundle.
 */
public class Travel implements Serializable {

    /**
     * Both fields are Strings, which keeps the class Serializable for the Bundle. A JSON number id
     * arrives as its decimal text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The travel type's name.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
