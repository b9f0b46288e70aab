/*
 * Gson model of one document entry. The JSON keys name and date land in two strings, which
 * ExitEntrylistAdapter copies straight into a row's text views without parsing.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document of a DocumentMain list.
 */
public class Document {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("date")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
