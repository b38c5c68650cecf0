/*
 * Declares the server API; each service class turns it into a proxy with mRestAdapter.create.
 * Every method returns void and takes a Retrofit Callback last, so calls are asynchronous and the
 * typed response or a RetrofitError arrives through that callback. Paths are appended to the
 * endpoint configured in BaseService, and @Body arguments are serialized by the adapter's
 * converter. Every method is a POST except getDriverTicketsHistory, which is a GET built from
 * query parameters.
 */
package com.landeno.leyland.services;

import com.landeno.leyland.model.AcceptedTickestRequest;
import com.landeno.leyland.model.AcceptedTicketResponse;
import com.landeno.leyland.model.BothMSUDealerRequestItem;
import com.landeno.leyland.model.BothMSUDealerResponse;
import com.landeno.leyland.model.CallerDetailsRequest;
import com.landeno.leyland.model.CallerDetailsResponse;
import com.landeno.leyland.model.DealerAllTicketsResponse;
import com.landeno.leyland.model.DriverTicketsHistortyResponse;
import com.landeno.leyland.model.ForgotPasswordRequest;
import com.landeno.leyland.model.ForgotPasswordResponse;
import com.landeno.leyland.model.GPSTrackRequest;
import com.landeno.leyland.model.GPSTrackResponse;
import com.landeno.leyland.model.HistoryGeoRequest;
import com.landeno.leyland.model.HistoryGeoResponse;
import com.landeno.leyland.model.LoginRequest;
import com.landeno.leyland.model.LoginResponse;
import com.landeno.leyland.model.MSUAssignedTickestResponse;
import com.landeno.leyland.model.MSUAssignedTicketRequest;
import com.landeno.leyland.model.MSUAvailableRequest;
import com.landeno.leyland.model.MSUAvailableResponse;
import com.landeno.leyland.model.MSUNearRequest;
import com.landeno.leyland.model.MSUNearResponse;
import com.landeno.leyland.model.MSUTicketStatusRequest;
import com.landeno.leyland.model.MSUTicketStatusResponse;
import com.landeno.leyland.model.MSUTicketsRequest;
import com.landeno.leyland.model.MyVechicleRequestGet;
import com.landeno.leyland.model.MyVechicleResponseGet;
import com.landeno.leyland.model.MyVehicleDeleteRequest;
import com.landeno.leyland.model.MyVehicleDeleteResponse;
import com.landeno.leyland.model.MyVehicleRequest;
import com.landeno.leyland.model.MyVehicleResponse;
import com.landeno.leyland.model.NearDealerRequest;
import com.landeno.leyland.model.NearDealerResponse;
import com.landeno.leyland.model.PasswordOTPRequest;
import com.landeno.leyland.model.PasswordOTPResponse;
import com.landeno.leyland.model.ProfileUpdateRequest;
import com.landeno.leyland.model.ProfileUpdateResponse;
import com.landeno.leyland.model.ReachedLocationRequest;
import com.landeno.leyland.model.ReachedLocationResponse;
import com.landeno.leyland.model.RegistrationRequest;
import com.landeno.leyland.model.RegistrationResponse;
import com.landeno.leyland.model.TrackMSU_Request;
import com.landeno.leyland.model.TrackMSU_Response;
import com.landeno.leyland.model.UploadImageResponse;
import com.landeno.leyland.model.UploadImagesRequest;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * This is the retrofit interface for the services*/

public interface ISigninService {

    @POST("/createAccount")
    public void registrationRequest(@Body RegistrationRequest registrationRequest, Callback<RegistrationResponse> callback);

    /**
     * The callback's type parameter, here LoginResponse, decides what the converter parses the
     * reply body into; the path alone does not.
     */
    @POST("/login")
    void getLogin(@Body LoginRequest loginRequest, Callback<LoginResponse> callback);

    /**
     * Despite the getter-style name, this is a POST: the request object travels as the body.
     */
    @POST("/userVehicalDetails")
    void getUserVehicalDetails(@Body MyVechicleRequestGet myVechicleRequestGet, Callback<MyVechicleResponseGet> callback);

    @POST("/nearmsu")
    void getNearestMSU(@Body MSUNearRequest msuNearRequest, Callback<MSUNearResponse> callback);

    @POST("/sendOtpSms")
    void sendRequestForPasswordOTP(@Body PasswordOTPRequest passwordOTPRequest, Callback<PasswordOTPResponse> callback);

    @POST("/updateUserProfile")
    void updateProfile(@Body ProfileUpdateRequest profileUpdateRequest, Callback<ProfileUpdateResponse> callback);

    /**
     * The reply is parsed as MSUNearResponse, the same type getNearestMSU uses, so both endpoints
     * share one response model.
     */
    @POST("/msutickets")
    void getMSUTickets(@Body MSUTicketsRequest msuTicketsRequest, Callback<MSUNearResponse> callback);

    @POST("/msuTicketsStatus")
    void sendMSUTicketStatus(@Body MSUTicketStatusRequest msuTicketStatusRequest, Callback<MSUTicketStatusResponse> callback);

    @POST("/addVehicle")
    void sendMyVehicleDetails(@Body MyVehicleRequest myVehicleRequest, Callback<MyVehicleResponse> callback);

    @POST("/deleteVehicle")
    void deleteMyVehicleService(@Body MyVehicleDeleteRequest myVehicleDeleteRequest, Callback<MyVehicleDeleteResponse> callback);

    @POST("/nearestDealer")
    void getNearestDealer(@Body NearDealerRequest nearDealerRequest, Callback<NearDealerResponse> callback);

    @POST("/msuOnOffLine")
    void sendMSUAvailableStatus(@Body MSUAvailableRequest msuAvailableRequest, Callback<MSUAvailableResponse> callback);

    @POST("/forgotPasswordOtp")
    void getForgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest, Callback<ForgotPasswordResponse> callback);

    @POST("/msuReachedLocation")
    void sendReachedLocationMSU(@Body ReachedLocationRequest reachedLocationRequest, Callback<ReachedLocationResponse> callback);

    @POST("/combinedMsuDealer")
    void getcombinedMsuDealer(@Body BothMSUDealerRequestItem bothMSUDealerRequestItem, Callback<BothMSUDealerResponse> callback);

    /**
     * Shares the path /getTicketList and the request type with getDealerAllTickets. The two differ
     * only in callback type, so the same kind of reply is parsed as MSUAssignedTickestResponse
     * here and as DealerAllTicketsResponse there.
     */
    @POST("/getTicketList")
    void getMSUAssignedTickets(@Body MSUAssignedTicketRequest mSUAssignedTicketRequest, Callback<MSUAssignedTickestResponse> callback);

    /**
     * Called by AcceptedTicketService; the request posted to updateTicketStatus is parsed into
     * AcceptedTicketResponse.
     */
    @POST("/updateTicketStatus")
    void sendAcceptedTicketsRequest(@Body AcceptedTickestRequest msuAcceptedTicketRequest, Callback<AcceptedTicketResponse> callback);

    /**
     * Called by CallerDetailService, which also logs a marker to standard output.
     */
    @POST("/incomingCall")
    void sendCallerDetails(@Body CallerDetailsRequest callerDetailsRequest, Callback<CallerDetailsResponse> callback);

    /**
     * As a GET this has no body; each string argument becomes a query parameter named by its
     * annotation. For example, clientId "12" and limit "10" yield a URL carrying clientId=12 and
     * limit=10 alongside status, key, imei and loggedUser.
     */
    @GET("/getTicketDetailsClient")
    void getDriverTicketsHistory(@Query("clientId") String clientId,
                                 @Query("status") String status,
                                 @Query("key") String key,
                                 @Query("limit") String limit,
                                 @Query("imei") String imei,
                                 @Query("loggedUser") String loggedUser,
                                 Callback<DriverTicketsHistortyResponse> callback);

    @POST("/saveTicketImage")
    void uploadImagesToServer(@Body UploadImagesRequest uploadImagesRequest, Callback<UploadImageResponse> callback);

    /**
     * Called by HistoryGeoService; it is a POST even though it returns history, because the query
     * travels in the body.
     */
    @POST("/getTrackerOfMSUDataForMobile")
    void getTrackerOfMSUDataForMobile(@Body HistoryGeoRequest historyGeoRequest, Callback<HistoryGeoResponse> callback);

    /**
     * The list itself is the body, so all points go in one request as a JSON array rather than one
     * call per point.
     */
    @POST("/gpsTracking")
    void gpsTrackRequest(@Body List<GPSTrackRequest> list, Callback<GPSTrackResponse> callback);

    @POST("/msuLocDetails")
    void getMsuLocDetails(@Body TrackMSU_Request trackMSU_Request, Callback<TrackMSU_Response> callback);

    /**
     * Same path as getMSUAssignedTickets. It is called by DealerAllTicketsDetailsService, which
     * caches the parsed result in ApplicationData.
     */
    @POST("/getTicketList")
    void getDealerAllTickets(@Body MSUAssignedTicketRequest mSUAssignedTicketRequest, Callback<DealerAllTicketsResponse> callback);
}
