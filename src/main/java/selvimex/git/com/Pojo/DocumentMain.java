/*
 * Gson model of a document list reply: a status flag, a message, and the document list that
 * ExitEntrylistAdapter indexes by position. Any field whose key is missing stays null, including
 * the Boolean status.
 */
package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for viewdoc.aspx, also reused by log_delete.aspx (status and Message only).
 */
public class DocumentMain {

    /**
     * A Boolean wrapper, not a boolean, so a reply without status leaves it null, and unboxing it
     * to boolean would throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Capitalised key "Document"; null when absent.
     */
    @SerializedName("Document")
    @Expose
    private List<Document> document = null;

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

    public List<Document> getDocument() {
        return document;
    }

    public void setDocument(List<Document> document) {
        this.document = document;
    }

}
