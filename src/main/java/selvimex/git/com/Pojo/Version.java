package selvimex.git.com.Pojo;

/**
 * Response for app_version.aspx. No caller reads any of its fields.
 */
public class Version {

}
