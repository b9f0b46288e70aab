package selvimex.git.com.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response for employee.aspx, employee_staff.aspx, employee_manager.aspx and employee_details.aspx.
 * Serializable: it is handed to EmployeeDialog in a Bundle.
 */
public class Employeesmain implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Capitalised key "Employee"; null when absent.
     */
    @SerializedName("Employee")
    @Expose
    private List<Employee> employee = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Null when the key is absent, and EmployeeUnderAdapter calls size() on it, so check it first.
     * Gson fills it as an ArrayList, which is Serializable.
     */
    public List<Employee> getEmployee() {
        return employee;
    }

    public void setEmployee(List<Employee> employee) {
        this.employee = employee;
    }

}
