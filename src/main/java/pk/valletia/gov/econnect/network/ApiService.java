/*
 * Declares the app's HTTP calls as a Retrofit interface: each method becomes a POST to a path
 * relative to the Retrofit base URL. Each returns a Call that the caller must execute or enqueue
 * before anything is sent. Most methods send a per-call header map plus form-encoded fields, and
 * the response JSON is converted into the typed response class. logout sends fields without a
 * header map. createTask is a multipart upload that takes its fields as RequestBody parts, with
 * five file parts beside them.
 */
package pk.valletia.gov.econnect.network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.adddepartment.AddDepartmentResponse;
import pk.valletia.gov.econnect.api.response.adduser.AddUserResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskDetailResponse;
import pk.valletia.gov.econnect.api.response.verifyotp.VerifyOTPResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each Call can be run once; call clone() to repeat a request. In the form-encoded methods every
 * map entry becomes one header or one field, so the caller chooses the keys the server expects,
 * and path strings must match the server's routes exactly as written. In createTask a null file
 * part is left out of the body, so fewer than five attachments can be sent by passing null for the
 * rest.
 */
public interface ApiService {

    // LOGIN
    @FormUrlEncoded
    @POST("task/login")
    Call<LoginResponse> login(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // verifyOTP
    @FormUrlEncoded
    @POST("task/verifiy_otp")
    Call<VerifyOTPResponse> verifyOTP(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // send OTP 
    @FormUrlEncoded
    @POST("task/send_otp")
    Call<ServerResponse> sendOTP(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // changePassword
    @FormUrlEncoded
    @POST("task/change_password")
    Call<LoginResponse> changePassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // createUser
    @FormUrlEncoded
    @POST("task/create_user")
    Call<AddUserResponse> createUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // createDepartment
    @FormUrlEncoded
    @POST("task/create_deparment")
    Call<AddDepartmentResponse> createDepartment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    //createTask
    @Multipart
    @POST("task/createtask")
    Call<ServerResponse> createTask(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, @Part MultipartBody.Part file1, @Part MultipartBody.Part file2, @Part MultipartBody.Part file3, @Part MultipartBody.Part file4);

    // getMeetings
    @FormUrlEncoded
    @POST("task/meeting_list")
    Call<MeetingResponse> getMeetings(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // getMeetingDetail
    @FormUrlEncoded
    @POST("task/taskdetail")
    Call<TaskDetailResponse> getMeetingDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // approveMeeting
    @FormUrlEncoded
    @POST("task/approve_meeting")
    Call<ServerResponse> approveMeeting(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // cancelMeeting
    @FormUrlEncoded
    @POST("task/cancel_meeting")
    Call<ServerResponse> cancelMeeting(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // rescheduleMeeting
    @FormUrlEncoded
    @POST("task/reschedule_meeting")
    Call<ServerResponse> rescheduleMeeting(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // updateMeeting
    @FormUrlEncoded
    @POST("task/edit_meeting")
    Call<ServerResponse> updateMeeting(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    // LOGOUT
    @FormUrlEncoded
    @POST("task/logout")
    Call<ServerResponse> logout(@FieldMap Map<String, String> params);

    // MEETING RESPONSE
    @FormUrlEncoded
    @POST("task/mytasks")
    Call<MeetingResponse> meetingResponse(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
