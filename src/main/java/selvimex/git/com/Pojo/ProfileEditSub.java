package selvimex.git.com.Pojo;

/**
 * The "Office" object of a ProfileEdit response. No caller reads any of its fields.
 */
public class ProfileEditSub {

}
