/*
 * Declares a Retrofit service in which each method builds one HTTP POST to a relative .aspx path.
 * It sends the arguments as form-urlencoded fields and decodes the reply into the named response
 * class. Nothing goes out until the caller executes or enqueues the returned Call, and a Call runs
 * only once. The methods cover pass entry and pass-code checks, employee profile view and edit,
 * and journey start, check and end.
 */
package selvimex.git.com.Interface;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.JourneyEnd;
import selvimex.git.com.Pojo.JourneyVerification;
import selvimex.git.com.Pojo.Logsentry;
import selvimex.git.com.Pojo.Passcodeverification;
import selvimex.git.com.Pojo.ProfileEdit;
import selvimex.git.com.Pojo.StartJourney;

public interface Interface {
    @POST("logs_entry.aspx")
    @FormUrlEncoded
    Call<Logsentry> Logs_entry(@Field("pass_no") String pass_no,
                               @Field("entry_date") String entry_date,
                               @Field("entry_time") String entry_time);
    @POST("view_pendingrequest.aspx")
    @FormUrlEncoded
    Call<Logsentry> view_pendingrequest(@Field("mobile") String mobile);

    /**
     * Sends the same three keys as Logs_entry and decodes into the same Logsentry type; only the
     * path differs.
     */
    @POST("view_pass.aspx")
    @FormUrlEncoded
    Call<Logsentry> view_pass(
            @Field("pass_no") String pass_no,
                               @Field("entry_date") String entry_date,
                               @Field("entry_time") String entry_time);

    /**
     * Sends log_id along with pass_no and from_officeid, and decodes into the same
     * Passcodeverification type as the pass-only check below.
     */
    @POST("update_passcode.aspx")
    @FormUrlEncoded
    Call<Passcodeverification> update_passcode(@Field("log_id") String log_id,
                               @Field("pass_no") String pass_no,
                               @Field("from_officeid") String from_officeid);

    @POST("passcode_verification.aspx")
    @FormUrlEncoded
    Call<Passcodeverification> Passcodeverification(@Field("pass_no") String pass_no);


    @POST("employee_details.aspx")
    @FormUrlEncoded
    Call<Employeesmain> GetProfileView(@Field("emp_id") String emp_id);
    /**
     * All twelve values, including the dates and the password, go as plain strings. The same path
     * is also reached through RetrofitInterface.uploadMultiFile, where the caller builds the body
     * instead.
     */
    @POST("edit_profile.aspx")
    @FormUrlEncoded
    Call<ProfileEdit> GetEditProfile(@Field("emp_id") String emp_id,
                                          @Field("name") String name,
                                          @Field("code") String code,
                                          @Field("email") String email,
                                          @Field("mobile") String mobile,
                                          @Field("address") String address,
                                          @Field("aadhaar") String aadhaar,
                                          @Field("designation") String designation,
                                          @Field("dob") String dob,
                                          @Field("doj") String doj,
                                          @Field("office_id") String office_id,
                                          @Field("password") String password);
    /**
     * Coordinates arrive as strings, so the caller fixes any number formatting, such as decimal
     * places, before this call.
     */
    @POST("start_journey.aspx")
    @FormUrlEncoded
    Call<StartJourney> Getstarjourney(@Field("emp_id") String emp_id,
                                      @Field("longitude") String longitude,
                                      @Field("latitude") String latitude,
                                      @Field("location") String location,
                                      @Field("travel_type") String travel_type
                                      );

    @POST("journey_verification.aspx")
    @FormUrlEncoded
    Call<JourneyVerification> GetjourneyVerification(@Field("emp_id") String emp_id);
    /**
     * Closes a journey by journey_id rather than emp_id; coordinates and distance are again
     * preformatted strings.
     */
    @POST("end_journey.aspx")
    @FormUrlEncoded
    Call<JourneyEnd> GetjourneyEnd(@Field("journey_id") String journey_id,
                                      @Field("longitude") String longitude,
                                      @Field("latitude") String latitude,
                                      @Field("location") String location,
                                      @Field("purpose") String purpose,
                                      @Field("distance") String distance
    );

}
