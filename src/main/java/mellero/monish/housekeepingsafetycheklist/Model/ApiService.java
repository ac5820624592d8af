/*
 * Declares the app's server calls for Retrofit 1, which builds the implementation. Each method is
 * a GET or POST on a path joined to the adapter's endpoint. @Query arguments are added to the URL,
 * where a null String is left out and an int is always sent, and an @Body object is serialized as
 * the request payload. Every method returns void and delivers the parsed reply or the error later
 * through its Callback, which on Android runs on the main thread. The calls cover site and company
 * selection, login and the version check. For the housekeeping, safety, OHS and Covid checklists
 * they also cover loading, viewing, issue lists, issue details, entries and closing.
 */
package mellero.monish.housekeepingsafetycheklist.Model;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.AppUpdate.Model.AppUpdateBody;
import mellero.monish.housekeepingsafetycheklist.AppUpdate.Model.AppUpdateResponse;
import mellero.monish.housekeepingsafetycheklist.Presenter.SendBodyOHS;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {



    /**
     * Takes a site code and returns a list of accounting periods; an empty list reaches the
     * callback as a success, not a failure.
     */
    @GET("/api/SelectDate/SelectControl")
    void getAccounting(@Query("pstrSiteCode") String pstrSiteCode, Callback<List<AccountingResponse>> callback);


    @GET("/api/SelectDate/SelectCompany")
    void getCompanyResponse(Callback<List<CompanyList>> callback);

    /**
     * Takes a company code and returns its sites; SelectSiteV1 further down returns the same list
     * type with no company filter.
     */
    @GET("/api/SelectDate/SelectSite")
    void getSitesd(@Query("pstrCoCode") String pstrCoCode,  Callback<List<SlectedCompanyList>> callback);


    /**
     * This call and getGetSafetyStoreList parse different paths into the same GetStoreList type,
     * so a change to that class affects both.
     */
    @GET("/api/HouseKeepingCheckList/GetStoreList")
    void getGetStoreList( Callback<List<GetStoreList>> callback);

    @GET("/api/SafetyCheckList/GetStoreList")
    void getGetSafetyStoreList( Callback<List<GetStoreList>> callback);

    /**
     * The weekly close takes the store code first and then the date, while the daily
     * CloseHouseKeepingIssue takes the date first; since both are Strings, a swap still compiles
     * but sends the wrong values.
     */
    @POST("/api/HouseKeepingCheckListWeekly/CloseHouseKeepingIssue")
    void WeeklyCloseHouseKeepingIssue(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Body IssueClosed o, Callback<IssueClosed> callback);


    /**
     * A POST with no body: all three values travel in the URL, and pintPKId, being an int, is sent
     * even when it is 0.
     */
    @POST("/api/SelectDate/SelectDateOk")
    void postCompanyResponse(@Query("pstrCoCode") String pstrCoCode, @Query("pstrSiteCode") String pstrSiteCode, @Query("pintPKId") int pintPKId, Callback<ConnectionStringResponse> callback);


    @POST("/api/LogIn/Login")
    void postUserDetail(@Query("pstrUserCode") String pstrUserCode, @Query("pstrPassword") String pstrPassword, @Query("pstrDeviceId") String pstrDeviceId, Callback<LoginResponse> callback);


    /**
     * Daily housekeeping and safety entries share SendBodyHouseKeeping as both their body and
     * their reply type.
     */
    @POST("/api/HouseKeepingCheckList/HouseKeepingCheckListNewEntry")
    void postHouseKeeping(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pstrDeviceId") String pstrDeviceId,
                          @Body SendBodyHouseKeeping houseKeepingList, Callback<SendBodyHouseKeeping> sendBodyHouseKeepingCallback);


    @POST("/api/SafetyCheckList/SafetyCheckListNewEntry")
    void postSafety(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pstrDeviceId") String pstrDeviceId,
                    @Body SendBodyHouseKeeping safetyResponse, Callback<SendBodyHouseKeeping> callback);



    /**
     * OHS and Covid entries share SendBodyOHS for body and reply, mirroring the housekeeping and
     * safety pair.
     */
    @POST("/api/OHSCheckList/OHSCheckListEntry")
    void postOHSCheckListEntry(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pstrDeviceId") String pstrDeviceId,
                     @Body SendBodyOHS sendBodyOHS, Callback<SendBodyOHS> sendBodyOHSCallback);


    @POST("/api/CovidCheckList/CovidCheckListEntry")
    void postCovidCheckListEntry(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pstrDeviceId") String pstrDeviceId,
                               @Body SendBodyOHS sendBodyOHS, Callback<SendBodyOHS> sendBodyOHSCallback);

    /**
     * Uses the same path as GetCovidCheckListView further down, but as a POST with a body and no
     * date; the two are separate calls told apart by HTTP method and parameters.
     */
    @POST("/api/CovidCheckList/GetCovidCheckListView")
    void postGetCovidCheckListView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pstrDeviceId") String pstrDeviceId,
                               @Body SendBodyOHS sendBodyOHS, Callback<SendBodyOHS> sendBodyOHSCallback);



    @GET("/api/HouseKeepingCheckList/GetHouseKeepingCheckList")
    void GetHouseKeepingCheckList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);


    /**
     * The date is passed through as text, so its format is set by the caller, not here.
     */
    @GET("/api/HouseKeepingCheckList/GetHouseKeepingCheckListView")
    void GetHouseKeepingCheckListView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pdtTransDate") String pdtTransDate, Callback<ArrayList<HouseKeepingCategory>> callback);


    /**
     * Query keys come from the annotations, but callers must pass store, date and shift in this
     * Java order, unlike CloseHouseKeepingIssue below, which takes the date first.
     */
    @GET("/api/HouseKeepingCheckList/GetHouseKeepingIssueList")
    void GetHouseKeepingCheckListViewIssueClose(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);

    @POST("/api/HouseKeepingCheckList/CloseHouseKeepingIssue")
    void CloseHouseKeepingIssue(@Query("pdtTransDate") String pdtTransDate, @Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,
                                @Body SendIssueClosedBody o, Callback<SendIssueClosedBody> callback);

    /**
     * Narrows one issue by date, store, shift, category and check code; the weekly twin uses the
     * key pstrChecklistCode instead of pstrCheckCode.
     */
    @GET("/api/HouseKeepingCheckList/GetHouseKeepingIssueDetail")
    void GetHouseKeepingIssueDet(@Query("pdtTransDate") String pdtTransDate, @Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,
                                 @Query("pstrCategoryCode") String pstrCategoryCode, @Query("pstrCheckCode") String pstrCheckCode, Callback<DetailedCallBack> callback);

    @GET("/api/CovidCheckList/GetCovidCheckListView")
    void GetCovidCheckListView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,@Query("pdtTransDate") String pdtTransDate, Callback<ArrayList<HouseKeepingCategory>> callback);
    @GET("/api/CovidCheckList/GetCovidCheckIssueView")
    void GetCovidCheckIssueView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);

    @GET("/api/CovidCheckList/GetCovidCheckList")
    void GetCovidCheckList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);
    /**
     * The Covid and OHS closes carry no query parameters; everything sent is in the
     * OHSCloseOHSIssue body, a type both calls share.
     */
    @POST("/api/CovidCheckList/CloseCovidIssue")
    void CloseCovidIssue( @Body OHSCloseOHSIssue o, Callback<OHSCloseOHSIssue> callback);


    @GET("/api/OHSCheckList/GetOHSCheckListView")
    void GetOHSCheckListView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,@Query("pdtTransDate") String pdtTransDate, Callback<ArrayList<HouseKeepingCategory>> callback);

    @GET("/api/OHSCheckList/GetOHSCheckIssueView")
    void GetOHSCheckIssueView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);


    @GET("/api/OHSCheckList/GetOHSCheckList")
    void GetOHSCheckList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);

    @POST("/api/OHSCheckList/CloseOHSIssue")
    void CloseOHSIssue( @Body OHSCloseOHSIssue o, Callback<OHSCloseOHSIssue> callback);


    /**
     * The safety calls mirror the daily housekeeping set (list, view, issue list, issue detail and
     * close) with the same argument orders.
     */
    @GET("/api/SafetyCheckList/GetSafetyCheckList")
    void GetSafetyCheckList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);


    @GET("/api/SafetyCheckList/GetSafetyCheckListView")
    void GetSafetyCheckListView(@Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo, @Query("pdtTransDate") String pdtTransDate, Callback<ArrayList<HouseKeepingCategory>> callback);

    @GET("/api/SafetyCheckList/GetSafetyIssueList")
    void GetSafetyCheckListViewIssueClose(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pintShiftNo") int pintShiftNo, Callback<ArrayList<HouseKeepingCategory>> callback);

    @GET("/api/SafetyCheckList/GetSafetyIssueDetail")
    void GetSafetyIssueDet(@Query("pdtTransDate") String pdtTransDate, @Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,
                           @Query("pstrCategoryCode") String pstrCategoryCode, @Query("pstrCheckCode") String pstrCheckCode, Callback<DetailedCallBack> callback);

    @POST("/api/SafetyCheckList/CloseSafetyIssue")
    void CloseSafetyIssue( @Query("pdtTransDate") String pdtTransDate, @Query("pstrStoreCode") String pstrStoreCode, @Query("pintShiftNo") int pintShiftNo,
                                @Body SendIssueClosedBody o, Callback<SendIssueClosedBody> callback);


    /**
     * Weekly issue lists take no shift number, only a store and a date.
     */
    @GET("/api/HouseKeepingCheckListWeekly/GetHouseKeepingIssueList")
    void GetCloseGetHouseKeepingIssueList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate,
                                          Callback<ArrayList<HouseKeepingCategory>> callback);


    @GET("/api/SafetyCheckListWeekly/GetSafetyIssueList")
    void GetCloseGetSafetyIssueList(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate,
                                            Callback<ArrayList<HouseKeepingCategory>> callback);


    /**
     * The weekly safety close puts the store before the date, the reverse of the daily
     * CloseSafetyIssue.
     */
    @POST("/api/SafetyCheckListWeekly/CloseSafetyIssue")
    void CloseSSafetyIssue(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Body IssueClosed o, Callback<IssueClosed> callback);


    @GET("/api/SelectDate/SelectSiteV1")
    void SelectSiteV1(Callback<List<SlectedCompanyList>> callback);

    /**
     * The weekly detail takes store, date, category and checklist code with no shift, a different
     * order and set of keys from the daily GetSafetyIssueDet.
     */
    @GET("/api/SafetyCheckListWeekly/GetSafetyIssueDetails")
    void GetSafetyIssueDetNew(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pstrCategoryCode") String pstrCategoryCode,
                       @Query("pstrChecklistCode") String pstrChecklistCode, Callback<DetailedCallBack> callback);


    @GET("/api/HouseKeepingCheckListWeekly/GetHouseKeepingIssueDetails")
    void GetHHouseKeepingIssueDetNew(@Query("pstrStoreCode") String pstrStoreCode, @Query("pdtTransDate") String pdtTransDate, @Query("pstrCategoryCode") String pstrCategoryCode,
                       @Query("pstrChecklistCode") String pstrChecklistCode, Callback<DetailedCallBack> callback);

    /**
     * Posts the device and app details in AppUpdateBody and parses the reply into
     * AppUpdateResponse.
     */
    @POST("/api/LogIn/AppVersionCheck")
    void AppVersionCheck(@Body AppUpdateBody o, Callback<AppUpdateResponse> callback);

}
