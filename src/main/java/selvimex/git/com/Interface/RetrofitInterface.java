/*
 * Declares a second Retrofit service that uses the same style of relative .aspx paths. It covers
 * lookup lists, login, documents, the app version, exit logging, closing and approving logs,
 * employee lists and several reports. Most methods are form-urlencoded POSTs whose @Field names
 * become the form keys. The four lookups without parameters post no fields, and uploadMultiFile
 * takes a body the caller builds whole. Several paths are shared by more than one method, and
 * those methods differ only in which keys they send, so choosing a method decides which keys reach
 * the server.
 */
package selvimex.git.com.Interface;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import selvimex.git.com.Pojo.DocumentMain;
import selvimex.git.com.Pojo.Employeesmain;
import selvimex.git.com.Pojo.HRLog;
import selvimex.git.com.Pojo.JourneyHistorymain;
import selvimex.git.com.Pojo.LoginResponse;
import selvimex.git.com.Pojo.Logsclosed;
import selvimex.git.com.Pojo.Logsexit;
import selvimex.git.com.Pojo.Officemain;
import selvimex.git.com.Pojo.ProfileEdit;
import selvimex.git.com.Pojo.Reportmain;
import selvimex.git.com.Pojo.Traval;
import selvimex.git.com.Pojo.TravelType;
import selvimex.git.com.Pojo.Version;

public interface RetrofitInterface {
    @POST("office.aspx")
    Call<Officemain> office();

    @POST("travel_type.aspx")
    Call<TravelType> Getvehicle();

    @POST("travel_reason.aspx")
    Call<Traval> reason();

    @POST("login.aspx")
    @FormUrlEncoded
    Call<LoginResponse> userLogin(@Field("username") String userName,
                                  @Field("password") String password);

    @POST("viewdoc.aspx")
    @FormUrlEncoded
    Call<DocumentMain> viewdoc(@Field("id") String id);

    /**
     * Posts to the same path as Interface.GetEditProfile, but the caller supplies the whole
     * RequestBody, so the content type and parts come from that body rather than from form
     * encoding.
     */
    @POST("edit_profile.aspx")
    Call<ProfileEdit> uploadMultiFile(@Body RequestBody body);

    @POST("app_version.aspx")
    Call<Version> appversion();

    /**
     * Four methods post to logs_exit.aspx with different key sets. This one sends all fifteen
     * keys, including to_office, other_office, kilometer and travel_type. Keys go exactly as
     * written: here it is Pass_no with a capital P, while Interface uses pass_no.
     */
    @POST("logs_exit.aspx")
    @FormUrlEncoded
    Call<Logsexit> Send(@Field("Pass_no") String Pass_no,
                        @Field("emp_id") String emp_id,
                        @Field("exit_time") String exit_time,
                        @Field("exit_date") String exit_date,
                        @Field("purpose") String purpose,
                        @Field("from_office") String from_office,
                        @Field("to_office") String to_office,
                        @Field("other_office") String other_office,
                        @Field("travelling_time") String travelling_time,
                        @Field("kilometer") String kilometer,
                        @Field("travel_type") String travel_type,
                        @Field("claim") String claim,
                        @Field("travelling_emp") String travelling_emp,
                        @Field("exit_type") String exit_type,
                        @Field("travelling_emp_name") String travelling_emp_name);

    /**
     * Sends eleven keys: the keys of Send minus to_office, other_office, kilometer and
     * travel_type.
     */
    @POST("logs_exit.aspx")
    @FormUrlEncoded
    Call<Logsexit> sendPersonal(@Field("Pass_no") String Pass_no,
                        @Field("emp_id") String emp_id,
                        @Field("exit_time") String exit_time,
                        @Field("exit_date") String exit_date,
                        @Field("purpose") String purpose,
                        @Field("from_office") String from_office,
                        @Field("travelling_time") String travelling_time,
                        @Field("claim") String claim,
                        @Field("travelling_emp") String travelling_emp,
                        @Field("exit_type") String exit_type,
                        @Field("travelling_emp_name") String travelling_emp_name);

    /**
     * Sends twelve keys: it keeps to_office and travel_type but drops other_office,
     * travelling_time and kilometer.
     */
    @POST("logs_exit.aspx")
    @FormUrlEncoded
    Call<Logsexit> Sendwothoutother(@Field("Pass_no") String Pass_no,
                           @Field("emp_id") String emp_id,
                           @Field("exit_time") String exit_time,
                           @Field("exit_date") String exit_date,
                           @Field("purpose") String purpose,
                           @Field("from_office") String from_office,
                           @Field("to_office") String to_office,
                           @Field("travel_type") String travel_type,
                           @Field("claim") String claim,
                           @Field("travelling_emp") String travelling_emp,
                           @Field("exit_type") String exit_type,
                           @Field("travelling_emp_name") String travelling_emp_name);
    /**
     * Sends exactly the same eleven keys as sendPersonal, in the same order, so the two build the
     * same request from the same arguments.
     */
    @POST("logs_exit.aspx")
    @FormUrlEncoded
    Call<Logsexit> SendPersonalwothoutother(@Field("Pass_no") String Pass_no,
                                 @Field("emp_id") String emp_id,
                                 @Field("exit_time") String exit_time,
                                 @Field("exit_date") String exit_date,
                                 @Field("purpose") String purpose,
                                 @Field("from_office") String from_office,
                                 @Field("travelling_time") String travelling_time,
                                 @Field("claim") String claim,
                                 @Field("travelling_emp") String travelling_emp,
                                 @Field("exit_type") String exit_type,
                                 @Field("travelling_emp_name") String travelling_emp_name);

    @POST("logs_closed.aspx")
    @FormUrlEncoded
    Call<Logsclosed> Logsclosed(@Field("delayed_reason") String delayed_reason,
                                @Field("log_id") String log_id);

    @POST("employee.aspx")
    @FormUrlEncoded
    Call<Employeesmain> Getemployees(
            @Field("office_id") String office_id);

    /**
     * Dates go as strings in whatever format the caller chose; nothing here checks that from_date
     * comes before to_date.
     */
    @POST("report.aspx")
    @FormUrlEncoded
    Call<Reportmain> visitingReport(@Field("from_date") String from_date,
                                 @Field("to_date") String to_date,
                                 @Field("office_id") String office_id,
                                    @Field("exit_type") String exit_type);


    /**
     * Filters by userid and usertype instead of office_id, and shares the Reportmain reply type
     * with visitingReport.
     */
    @POST("report_repotingperson.aspx")
    @FormUrlEncoded
    Call<Reportmain> Reportemployee(@Field("from_date") String from_date,
                                    @Field("to_date") String to_date,
                                    @Field("userid") String userid,
                                    @Field("exit_type") String exit_type,
                                    @Field("usertype") String usertype);

    /**
     * The update and approval calls decode into Logsexit, the same type the exit-log posts return.
     * GetRemark sends the same log_id, emp_id and status keys plus a remark key.
     */
    @POST("update_claim.aspx")
    @FormUrlEncoded
    Call<Logsexit> GetUpdateClaim(@Field("log_id") String log_id,
                                  @Field("emp_id") String emp_id,
                                  @Field("status") String status);
    @POST("app_rej_logs.aspx")
    @FormUrlEncoded
    Call<Logsexit> GetRemark(@Field("log_id") String log_id,
                                  @Field("emp_id") String emp_id,
                                  @Field("status") String status,
                             @Field("remark") String remark);


    /**
     * Returns an HRLog, whose Report list holds HRLogReport rows; ReportLog and GetOpenlogs below
     * decode into the same type.
     */
    @POST("log_report.aspx")
    @FormUrlEncoded
    Call<HRLog> visitingHRReport(@Field("from_date") String from_date,
                                   @Field("to_date") String to_date,
                                   @Field("staff_id") String staff_id,
                                 @Field("claim") String claim,
                                 @Field("status") String status,
                                 @Field("exit_type") String exit_type);

    /**
     * Overloaded by arity with the one-argument GetReportEmployee further down. The two-argument
     * form posts id and flag here, while the one-argument form posts person_id to a different
     * path.
     */
    @POST("employee_manager.aspx")
    @FormUrlEncoded
    Call<Employeesmain> GetReportEmployee(@Field("id") String id,
                                          @Field("flag") String flag);

    @POST("logs.aspx")
    @FormUrlEncoded
    Call<HRLog> ReportLog(@Field("from_date") String from_date,
                                          @Field("to_date") String to_date,
                                          @Field("person_id") String person_id,
                          @Field("flag") String flag,
                          @Field("exit_type") String exit_type);

    @POST("logs_open.aspx")
    @FormUrlEncoded
    Call<HRLog> GetOpenlogs(@Field("flag") String flag,
                                          @Field("id") String id,
                                          @Field("status") String status);
    @POST("employee_staff.aspx")
    @FormUrlEncoded
    Call<Employeesmain> GetReportEmployee(@Field("person_id") String person_id);
    /**
     * Decodes into JourneyHistorymain, whose Report list holds JourneyReport rows rather than
     * HRLogReport rows.
     */
    @POST("journey_report.aspx")
    @FormUrlEncoded
    Call<JourneyHistorymain> journeyReport(@Field("from_date") String from_date,
                                           @Field("to_date") String to_date,
                                           @Field("emp_id") String emp_id);
    /**
     * The delete reply decodes into DocumentMain, the same type viewdoc returns.
     */
    @POST("log_delete.aspx")
    @FormUrlEncoded
    Call<DocumentMain> log_delete(@Field("log_id") String log_id);
}
