/*
 * Declares the backend's HTTP endpoints as a Retrofit interface: sign-in and account setup,
 * profile and notifications, payment accounts, country, state and city lookups, mission search,
 * acceptance and completion, dashboard cards, reports and file exports. Each method only builds a
 * Call, and nothing reaches the network until the caller executes or enqueues it. Request objects
 * become the JSON body, and the configured converter parses replies into the declared type.
 * Several endpoints are declared more than once with different body or reply types, so the Kotlin
 * type chosen decides the JSON shape sent and how the reply is read. LoginWorker reaches
 * login(LoginRequest) through its inherited ciomAPI.
 */
package elterel.ciom.api

import elterel.ciom.entities.APIAvailableMissionAroundOfMeRequest
import elterel.ciom.entities.APIAvailableMissionRequest
import elterel.ciom.entities.APIUser
import elterel.ciom.entities.APIgetMapMissionListRequest
import elterel.ciom.entities.APIinProgressMissionRequest
import elterel.ciom.entities.ActivateRequest
import elterel.ciom.entities.AvailableWizardItem
import elterel.ciom.entities.City
import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.Countries
import elterel.ciom.entities.CountryBank
import elterel.ciom.entities.DataAccountBank
import elterel.ciom.entities.DataSaveAccountBank
import elterel.ciom.entities.DeviceId
import elterel.ciom.entities.Fields
import elterel.ciom.entities.LoginRequest
import elterel.ciom.entities.LoginResponse
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionOnMap
import elterel.ciom.entities.Profile
import elterel.ciom.entities.ProfileTest
import elterel.ciom.entities.QueryFilterCity
import elterel.ciom.entities.QueryFilterCountry
import elterel.ciom.entities.QueryFilterMethodPay
import elterel.ciom.entities.QueryStates
import elterel.ciom.entities.RegistrationData
import elterel.ciom.entities.SendOTPRequest
import elterel.ciom.entities.StateRegister
import elterel.ciom.entities.WizardItem
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.models.BattleCards
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.Dashboard
import elterel.ciom.models.DetailMissionHistory
import elterel.ciom.models.ExportFileBattle
import elterel.ciom.models.ExportFileLocation
import elterel.ciom.models.ExportFileQuest
import elterel.ciom.models.FilterCards
import elterel.ciom.models.FilterCardsLocation
import elterel.ciom.models.Location
import elterel.ciom.models.LocationsCards
import elterel.ciom.models.MethodPay
import elterel.ciom.models.MissionArroundOfMe
import elterel.ciom.models.MissionDetailHistoryRequest
import elterel.ciom.models.MissionHistoryInputResponse
import elterel.ciom.models.MissionHistoryRequestInput
import elterel.ciom.models.MissionLeave
import elterel.ciom.models.MissionSendStateRequest
import elterel.ciom.models.NotificationStatus
import elterel.ciom.models.NotificationsUserResponse
import elterel.ciom.models.Pin
import elterel.ciom.models.QuestCards
import elterel.ciom.models.QuestFilter
import elterel.ciom.models.QuestType
import elterel.ciom.models.ResponseBattleCards
import elterel.ciom.models.ResponseCharts
import elterel.ciom.models.ResponseFile
import elterel.ciom.models.ResponseLocationsCards
import elterel.ciom.models.ResponseQuestCards
import elterel.ciom.models.ResponseReportRange
import elterel.ciom.models.ResponseResultsReport
import elterel.ciom.models.ResultsReportFilterLocation
import elterel.ciom.models.ResultsReportFilterNotLocation
import elterel.ciom.models.TestMission
import elterel.ciom.models.UnreadUserNotificationsResponse
import elterel.ciom.models.UserNotificationStateRequest
import elterel.ciom.models.UserNotificationStateResponse

import com.google.gson.JsonObject

import java.util.ArrayList

import kotlin.Unit

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Paths with a leading slash resolve from the host root, while paths without one resolve relative
 * to the base URL's own path, so both forms appear and give the same URL only when the base URL
 * has no path.
 */
interface CIOMApi {

    /**
     * Used to make the initial user login.
     */
    @POST("/api/v3/users/login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    /**
     * Takes the same LoginRequest body as login, but the Void reply means only the HTTP status
     * matters to callers.
     */
    @POST("/api/v3/users/register")
    fun register(@Body registerRequest: LoginRequest): Call<Void>

    /**
     * sendOTP and create both send a SendOTPRequest body to different endpoints.
     */
    @POST("/api/v3/users/sendOTP")
    fun sendOTP(@Body sendOTPRequest: SendOTPRequest): Call<Void>

    @POST("/api/v3/users/create")
    fun create(@Body createRequest: SendOTPRequest): Call<Void>

    /**
     * Replies with LoginResponse, the same type LoginWorker reads a session token from.
     */
    @POST("/api/v3/users/activate")
    fun activate(@Body activateRequest: ActivateRequest): Call<LoginResponse>

    @POST("/api/v3/users/deleteme")
    fun deleteMe(@Body deleteMeRequest: LoginRequest): Call<Void>

    /**
     * Version 1 registration with a RegistrationData body, separate from the version 3 register
     * call above.
     */
    @POST("/api/v1/register")
    fun registerUser(@Body data: RegistrationData): Call<Void>

    /**
     * Reads the initial profile endpoint and parses it as UnreadUserNotificationsResponse.
     */
    @GET("/api/v1/profiles/initial")
    fun getUnreadNotifications(): Call<UnreadUserNotificationsResponse>

    @GET("/api/v1/profiles/notifications")
    fun getNotificationsUser(@Query("page") page: Int? = 1, @Query("pageSize") pageSize: Int? = 20): Call<NotificationsUserResponse>

    /**
     * Same path as getNotificationsUser, but a POST that carries state changes in the body.
     */
    @POST("/api/v1/profiles/notifications")
    fun sendNotificationsStates(@Body request: UserNotificationStateRequest): Call<UserNotificationStateResponse>

    @POST("/api/v1/mobilemessages/find")
    fun checkMessages(@Body query: MessageQuery): Call<List<MessagesResponseItem>>

    @POST("/api/v1/mobilenotifications/markReceived")
    fun sendNotificationStatus(@Body notificationStatus: NotificationStatus): Call<Void>

    /**
     * getAllCountries and getCountries post to the same endpoint, and the body type picks both the
     * filter shape and the element type of the returned list.
     */
    @POST("/api/v1/countries/find")
    fun getAllCountries(@Body fields: Fields): Call<List<Countries>>

    @POST("/api/v1/countries/find")
    fun getCountries(@Body query: QueryFilterCountry): Call<List<CountryBank>>

    @POST("/api/v1/paymentaccounts/create")
    fun saveAccountRetirement(@Body saveAccountBank: DataSaveAccountBank): Call<Void>

    @GET("/api/v1/paymentaccounts/findByUser")
    fun getAllAccountBankByUser(): Call<ArrayList<DataAccountBank>>

    /**
     * The account id travels as an "id" query parameter, and the request has no body.
     */
    @POST("/api/v1/paymentaccounts/remove")
    fun deleteAccountRetirementByUser(@Query("id") idAccountBank : String): Call<Void>

    @POST("/api/v1/paymentmethods/findByCountry")
    fun getPaymentMethod(@Body query: QueryFilterMethodPay): Call<ArrayList<MethodPay>>

    /**
     * findFullCities and findCities share this endpoint with different query bodies; findCity uses
     * cities/get and returns a single City.
     */
    @POST("/api/v1/cities/find")
    fun findFullCities(@Body request: QueryRequest): Call<List<City>>

    @POST("/api/v1/cities/find")
    fun findCities(@Body request: QueryFilterCity): Call<List<City>>

    @POST("/api/v1/cities/get")
    fun findCity(@Body request: QueryRequestGet): Call<City>

    /**
     * POST with no body; the reply is the TestMission handed out by the server.
     */
    @POST("/api/v1/missiontests/getMission")
    fun acceptMissionTest(): Call<TestMission>

    /**
     * The mission id and version go in the query string and the location goes as the JSON body;
     * the reply is one AvailableWizardItem.
     */
    @POST("api/v2/missions/acceptAvailables")
    fun acceptMissionAvailables(@Query("missionID") missionId: String,
                       @Body geojson: Location,
                        @Query("version") version: String): Call<AvailableWizardItem>

    /**
     * Same query and body shape as acceptMissionAvailables, but on version 1 and returning a list
     * of WizardItem.
     */
    @POST("api/v1/missions/accept")
    fun acceptMission(@Query("missionID") missionId: String,
                      @Body geojson: Location,
                      @Query("version") version: String): Call<List<WizardItem>>

    /**
     * The level is inserted into the path without URL encoding because encoded is true, so a slash
     * inside it adds path segments; all six deskCards methods share this endpoint and differ only
     * in body and reply types.
     */
    @POST("api/v1/{level}/deskCards")
    fun getBattleCards(@Body battleCards: BattleCards,
                       @Path(value = "level", encoded = true) level: String): Call<ResponseBattleCards>

    @POST("api/v1/{level}/deskCards")
    fun getLocationsCards(@Body locationsCard: LocationsCards,
                          @Path(value = "level", encoded = true) level: String): Call<ResponseLocationsCards>

    @POST("api/v1/{level}/deskCards")
    fun getFiltersBattleCards(@Body battleCards: FilterCards,
                              @Path(value = "level", encoded = true) level: String): Call<ResponseBattleCards>

    @POST("api/v1/{level}/deskCards")
    fun getFiltersLocationsCards(@Body locationsCard: FilterCardsLocation,
                                 @Path(value = "level", encoded = true) level: String): Call<ResponseLocationsCards>

    @POST("api/v1/{level}/deskCards")
    fun getQuestCards(@Body questCard: QuestCards,
                      @Path(value = "level", encoded = true) level: String): Call<ResponseQuestCards>

    /**
     * Overloads getQuestCards by body type, so Kotlin picks the QuestCards or QuestFilter form
     * from the argument's static type.
     */
    @POST("api/v1/{level}/deskCards")
    fun getQuestCards(@Body questCard: QuestFilter,
                      @Path(value = "level", encoded = true) level: String): Call<ResponseQuestCards>

    @POST("/api/v1/missionreports/myActionsHistory")
    fun actionsHistory(@Body request: MissionHistoryRequestInput): Call<MissionHistoryInputResponse>

    /**
     * Test missions complete on version 2, while real missions use completeMission on version 1.
     */
    @POST("/api/v2/missiontests/complete")
    fun completeMissionTest(@Body executions: MissionCompleteRequestTest): Call<Void>

    @POST("/api/v1/missionreports/goalsDetail")
    fun missionDetailHistory(@Body request: MissionDetailHistoryRequest): Call<List<DetailMissionHistory>>

	/**
	 * A Unit reply ignores any body returned, as Void does elsewhere.
	 */
	@POST("api/v1/missions/complete")
    fun completeMission(@Body executions: MissionCompleteRequest): Call<Unit>

    /**
     * A second login overload, told apart from the version 3 one by its APIUser parameter; it
     * posts to a relative v1 path and reads an APIUser back.
     */
    @POST("api/v1/users/login")
    fun login(@Body user: APIUser): Call<APIUser>

    @POST("/api/v1/users/logout")
    fun logout(@Body user: DeviceId): Call<Void>

    /**
     * POST with no body that returns every quest type.
     */
    @POST("api/v1/questtypes/find")
    fun getQuestTypes(): Call<List<QuestType>>

    @POST("api/v2/missionssearch/assignedToUser")
    fun getAssignedMissions(@Body request: APIAvailableMissionRequest): Call<List<Mission>>

    @POST("api/v1/missionssearch/availablesMap")
    fun getMapMissionList(@Body request: APIgetMapMissionListRequest): Call<List<MissionOnMap>>

    @POST("api/v1/missions/inProgressByUser")
    fun getInProgressMission(@Body request: APIinProgressMissionRequest): Call<List<Mission>>

    /**
     * Unlike the other mission searches, this returns a single MissionArroundOfMe object rather
     * than a list.
     */
    @POST("api/v2/missionssearch/availables")
    fun getAvailableMissionsAroundOfMe(@Body request: APIAvailableMissionAroundOfMeRequest) : Call<MissionArroundOfMe>

    /**
     * The query name here is missionId, spelled differently from the missionID used by the accept
     * and stop calls, and the server receives each name exactly as written.
     */
    @POST("api/v2/missionssearch/detail")
    fun getMissionDetail(@Query("missionId") missionId: String): Call<Mission>

    /**
     * Sends a raw Gson JsonObject, so the body carries whatever fields the caller puts in it.
     */
    @POST("/api/v1/missions/declineAssignment")
    fun refuseMission(@Body mission: JsonObject): Call<Void>

    @POST("/api/v1/missions/leave")
    fun leaveMission(@Body missionLeave: MissionLeave): Call<Void>

    @POST("api/v1/dashboards/cards")
    fun getDashboard(): Call<List<Dashboard>>

    /**
     * myProfile and profileUserPermission read the same endpoint into different types, so each
     * keeps only the fields its class declares.
     */
    @POST("/api/v1/profiles/me")
    fun myProfile(): Call<Profile>

    @POST("/api/v1/profiles/me")
    fun profileUserPermission(): Call<CorporateUser>

    /**
     * saveMyProfile and saveMyProfileTest post to the same update endpoint with different body
     * types.
     */
    @POST("/api/v1/profiles/updateme")
    fun saveMyProfile(@Body saveProfile: Profile): Call<Void>

    @POST("/api/v1/profiles/updateme")
    fun saveMyProfileTest(@Body saveProfile: ProfileTest): Call<Void>

    /**
     * A raw ResponseBody is returned unparsed, and OkHttp requires the caller to close it so the
     * connection is released.
     */
    @POST("api/v1/dashboards/pin")
    fun pinCard(@Body pin: Pin): Call<ResponseBody>

    @POST("api/v1/dashboards/unpin")
    fun unpinCard(@Body pin: Pin): Call<ResponseBody>

    @POST("/api/v1/states/find")
    fun findFullStates(@Body request: QueryStates): Call<List<StateRegister>>

    @POST("api/v1/missions/sendStart")
    fun sendStart(@Body data: MissionSendStartRequest): Call<ResponseBody>

    /**
     * Only the mission id is sent, as a query parameter.
     */
    @POST("api/v1/missions/sendStop")
    fun sendStop(@Query("missionID") missionId: String): Call<Void>

    @POST("api/v1/missionsinfo/create")
    fun sendState(@Body data: MissionSendStateRequest): Call<Void>

    /**
     * The device id goes as a query parameter, and the reply stays a raw ResponseBody for the
     * caller to parse and close.
     */
    @GET("/api/v1/mobilenotifications/findByDevice")
    fun getNotifications(@Query("deviceId")deviceID : String) : Call<ResponseBody>

    /**
     * PUT stores the additional validation data, and the GET on the same path reads it back as the
     * same AdditionalResponse type.
     */
    @PUT("/api/v1/profiles/additional")
    fun setValidationAdditional(@Body request: AdditionalResponse): Call<Void>

    @GET("/api/v1/profiles/additional")
    fun getValidationAdditional(): Call<AdditionalResponse>

    @POST("api/v1/exports/pdf")
    @Streaming
    fun exportsPdfBattle(@Body match: ExportFileBattle): Call<ResponseFile>

    @POST("api/v1/exports/pdf")
    @Streaming
    fun exportsPdfLocation(@Body match: ExportFileLocation): Call<ResponseFile>

    @POST("api/v1/exports/pdf")
    @Streaming
    fun exportsPdfQuest(@Body match: ExportFileQuest): Call<ResponseFile>

    @POST("api/v1/exports/xls")
    @Streaming
    fun exportsXlsBattle(@Body match: ExportFileBattle): Call<ResponseFile>

    @POST("api/v1/exports/xls")
    @Streaming
    fun exportsXlsLocation(@Body match: ExportFileLocation): Call<ResponseFile>

    @POST("api/v1/exports/xls")
    @Streaming
    fun exportsXlsQuest(@Body match: ExportFileQuest): Call<ResponseFile>

    /**
     * Same query and body layout as the other accept calls, but only the status of the reply is
     * used.
     */
    @POST("api/v2/missions/acceptValidate")
    fun acceptValidate(@Query("missionID") missionId: String,
                                @Body geojson: Location,
                                @Query("version") version: String): Call<Void>

    /**
     * Shares this endpoint with getChartsReportsRange, and the declared reply type decides whether
     * elements parse as ResponseCharts or ResponseReportRange.
     */
    @POST("api/v1/elementresult/charts")
    fun getChartsReports(@Body data: ChartsReport): Call<List<ResponseCharts>>

    @POST("api/v1/elementresult/resume")
    fun getFilterResultLocation(@Body resultsReportFilter: ResultsReportFilterLocation): Call<ResponseResultsReport>

    /**
     * Posts to the battles card detail endpoint rather than the element result resume endpoint
     * used for locations, yet both parse into ResponseResultsReport.
     */
    @POST("api/v1/battles/cardDetail")
    fun getFilterResultNotLocation(@Body resultsReportFilter: ResultsReportFilterNotLocation): Call<ResponseResultsReport>

    @POST("api/v1/elementresult/charts")
    fun getChartsReportsRange(@Body data: ChartsReport): Call<List<ResponseReportRange>>

}
