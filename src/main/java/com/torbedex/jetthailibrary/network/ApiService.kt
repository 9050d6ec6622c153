/*
 * Declares the backend HTTP endpoints as a Retrofit interface whose implementation comes from
 * RetrofitFactory.create, and each call returns an RxJava2 Observable that sends the request when
 * subscribed. Paths are relative to JetthaiLibrary.frontendApiUrl, JsonObject bodies and typed
 * results go through Gson, and {paymentMethod} segments are filled from the @Path argument. Calls
 * typed with a model emit it only for 2xx responses and fail with HttpException otherwise, while
 * calls typed Response<ResponseBody> emit the raw response for any status. Apart from getConfig,
 * register, appLogin and login, each call needs JetthaiLibrary.extraInfo to differ from "", or the
 * common interceptor fails it with IOException.
 */
package com.torbedex.jetthailibrary.network

import com.google.gson.JsonObject
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.AffiliateData
import com.torbedex.jetthailibrary.model.AwardsData
import com.torbedex.jetthailibrary.model.BankBean
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.BaseResult
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.BonusData
import com.torbedex.jetthailibrary.model.CollectData
import com.torbedex.jetthailibrary.model.ExchangResultData
import com.torbedex.jetthailibrary.model.FeedData
import com.torbedex.jetthailibrary.model.GameCategoryData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.LoginResponse
import com.torbedex.jetthailibrary.model.MailData
import com.torbedex.jetthailibrary.model.MailTypeData
import com.torbedex.jetthailibrary.model.PaymentDetail
import com.torbedex.jetthailibrary.model.PaymentInfo
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.model.ShaData
import com.torbedex.jetthailibrary.model.StatementData
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.model.VerificationBean
import com.torbedex.jetthailibrary.model.history
import com.torbedex.jetthailibrary.model.payResult
import com.torbedex.jetthailibrary.model.withdrawResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Several endpoints share a path and differ only in method, query or result type:
 * DepositTransaction, WithdrawTransaction and MakeTransaction all POST to
 * payment/v2/{paymentMethod}/transaction, GetGameOptionV2 and GetALLGameOptionV2 differ only by
 * the code query, and GetSelf/UpdateSelf and GetRewards/rewards split by GET and POST. GetGame's
 * return_url is marked encoded, so its value goes into the query string as given and must already
 * be URL-encoded, and null query arguments are left out of the URL.
 */
interface ApiService{

    /**
     * 獲取系統設定
     */
    @GET("getConfig")
    fun GetConfig(@Query("appSecret") appSecret: String): Observable<BaseResultBean>

    /**
     * 會員登入
     */
    @POST("login")
    fun Login(@Body gson: JsonObject): Observable<LoginResponse>


    /**
     * Takes the same JsonObject body and LoginResponse result as Login but posts to a different
     * path; "/appLogin" is in the factory's no-token list, so it can run before
     * JetthaiLibrary.extraInfo is set.
     */
    @POST("appLogin")
    fun AppLogin(@Body gson: JsonObject): Observable<LoginResponse>


    /**
     * 取得會員資訊
     */
    @GET("self")
    fun GetSelf(): Observable<UserData>


    /**
     * 取得代理資訊
     */
    @GET("affiliate")
    fun GetAffiliate(): Observable<AffiliateData>

    /**
     * 取得當前場館狀態
     */
    @GET("game/list/v2/status")
    fun GetGameStatusV2(): Observable<LinkedHashMap<String, List<String>>>

    /**
     * 取得所有遊戲列表
     */
    @GET("game/list/v2/category")
    fun GetGameCategoryV2(@Query("id") id: String): Observable<GameCategoryData>

    /**
     * 取得遊戲列表
     */
    @GET("game/list/v2/options")
    fun GetGameOptionV2(@Query("code") code: String): Observable<GameOptionData>

    /**
     * 取得所有遊戲列表
     */
    @GET("game/list/v2/options")
    fun GetALLGameOptionV2(): Observable<LinkedHashMap<String, GameOptionData>>

    /**
     * 取得加密(SHA)資料
     */
    @GET("game/list/v2/sha")
    fun GetShaDataV2(): Observable<ShaData>

    /**
     * 添加最愛遊戲
     */
    @POST("game/myfavorite/add")
    fun AddFavoriteGame(@Body gson: JsonObject): Observable<GameCategoryData>

    /**
     * 移除最愛遊戲
     */
    @POST("game/myfavorite/remove")
    fun RemoveFavoriteGame(@Body gson: JsonObject): Observable<GameCategoryData>

    /**
     * 取得注單資訊
     */
    @GET("game/statements")
    fun GetStatements(): Observable<List<StatementData>>

    /**
     * 取得遊戲URL
     */
    @GET("game/play")
    fun GetGame(
        @Query("provider_id") provider_id: String?,
        @Query("game_id") game_id: String?,
        @Query("gametype_id") gametype_id: String?,
        @Query("mapping_id") mapping_id: String?,
        @Query("is_demo") is_demo: String,
        @Query("lang") lang: String?,
        @Query("return_url", encoded = true) return_url: String?
    ): Observable<BaseResultBean>

    /**
     * 登出遊戲平台
     */
    @GET("game/logout")
    fun GameLogout(@Query("provider_id") provider_id: String): Observable<Any>

    /**
     * 發送log
     */
    @POST("log")
    fun SendLog(
        @Query("appSecret") appSecret: String,
        @Body gson: JsonObject
    ): Observable<Any>

    /**
     * 獲取支付帳戶狀態
     */
    @GET("payment/v2/paymentInfo")
    fun GetPaymentInfo(): Observable<PaymentInfo>

    /**
     * 設置支付帳戶
     */
    @POST("payment/v2/setting")
    fun Setting(@Body gson: JsonObject): Observable<PaymentInfo>

    /**
     * 取得用戶帳戶資訊
     */
    @POST("payment/v2/paymentDetail")
    fun GetPaymentDetail(@Body gson: JsonObject): Observable<List<PaymentDetail>>

    /**
     * 更新會員資料
     */
    @POST("self")
    fun UpdateSelf(@Body gson: JsonObject): Observable<BaseResult>

    /**
     * 會員登出
     */
    @POST("logout")
    fun Logout(): Observable<BaseResultBean>

    /**
     * 註冊
     */
    @POST("register")
    fun Register(@Body gson: JsonObject): Observable<UserData>

    /**
     * 取得交易紀錄
     */
    @POST("payment/v2/history")
    fun GetHistory(@Body gson: JsonObject): Observable<List<history>>

    /**
     * 取得充值渠道
     */
    @GET("payment/v2/{paymentMethod}/getBankList")
    fun GetBankList(@Path("paymentMethod") paymentMethod: String): Observable<List<BankBean>>


    /**
     * 提交充值訂單
     */
    @POST("payment/v2/{paymentMethod}/transaction")
    fun DepositTransaction(
        @Path("paymentMethod") paymentMethod: String, @Body gson: JsonObject
    ): Observable<payResult>

    /**
     * 提交提現訂單
     */
    @POST("payment/v2/{paymentMethod}/transaction")
    fun WithdrawTransaction(
        @Path("paymentMethod") paymentMethod: String, @Body gson: JsonObject
    ): Observable<withdrawResult>

    /**
     * 充值成功後期望結果
     */
    @POST("payment/v2/{paymentMethod}/expected/result")
    fun Expected(
        @Path("paymentMethod") paymentMethod: String, @Body gson: JsonObject
    ): Observable<BonusData>

    /**
     * 將後台設定的優惠資訊，回寫會員動作
     */
    @POST("acknowledge")
    fun acknowledge(@Body gson: JsonObject): Observable<BaseResult>

    /**
     * 取得信箱分類
     */
    @GET("mailbox/getMessageTypes")
    fun GetMessageTypes(): Observable<ListBaseData<MailTypeData>>

    /**
     * 取得訊息信件列表
     */
    @POST("mailbox/getMessageList")
    fun GetMessageList(@Body gson: JsonObject): Observable<ListBaseData<MailData>>
    /**
     * 取得訊息群組信件
     */
    @POST("mailbox/getGroup")
    fun GetMessage(@Body gson: JsonObject): Observable<ListBaseData<MailData>>

    /**
     * 更新信箱訊息
     */
    @POST("mailbox/updateMessage")
    fun UpdateMessage(@Body gson: JsonObject): Observable<MailData>

    /**
     * 獲得活動
     */
    @GET("activities/list")
    fun GetActivitiesList(): Observable<ListBaseData<ActivityData>>

    /**
     * 獲得單獨活動
     */
    @GET("activities")
    fun GetActivities(@Query("activityNo") activityNo: String): Observable<BaseData<ActivityDetailData>>

    /**
     * 驗證
     */
    @POST("verify")
    fun verify(): Observable<VerificationBean>

    /**
     * 重設驗證碼
     */
    @POST("reset")
    fun reset(@Body gson: JsonObject): Observable<VerificationBean>

    /**
     * 轉移餘額
     */
    @POST("payment/v2/mergeWallet")
    fun mergeWallet(): Observable<BaseResultBean>

    /**
     * 更新帳戶資訊
     */
    @POST("payment/v2/updatePaymentInfo")
    fun UpdatePaymentInfo(@Body gson: JsonObject): Observable<BaseResultBean>

    /**
     * 獲取獎勵
     */
    @GET("activities/rewards")
    fun GetRewards(): Observable<ListBaseData<RewardData>>

    /**
     * 獲取獎勵
     */
    @POST("activities/rewards")
    fun rewards(@Body gson: JsonObject): Observable<BaseData<RewardResultBean>>

    /**
     * 領取獎勵
     */
    @POST("activities/collect")
    fun collect(): Observable<BaseData<CollectData>>

    /**
     * 兌換獎勵
     */
    @POST("activities/exchange")
    fun exchange(@Body gson: JsonObject): Observable<BaseData<ExchangResultData>>

    /**
     * 轉換免費額度
     */
    @POST("payment/v2/convertFreeCredit")
    fun ConvertFreeCredit(@Body gson: JsonObject): Observable<Any>

    /**
     * 領取獎勵
     */
    @POST("activities/sentAward")
    fun SentAward(@Body gson: JsonObject): Observable<BaseData<AwardsData>>

    /**
     * 金流專用
     */
    @POST("payment/v2/{paymentMethod}/transaction")
    fun MakeTransaction(
        @Path("paymentMethod") paymentMethod: String, @Body gson: JsonObject
    ): Observable<Response<ResponseBody>>

    /**
     * 提交優惠碼
     */
    @POST("activities/promo")
    fun SentPromoCode(@Body gson: JsonObject): Observable<Any>

    /**
     * POST counterpart of GetAffiliate on the same path, sending a JsonObject body and expecting a
     * JSON array of AffiliateData rather than the single object GetAffiliate reads.
     */
    @POST("affiliate")
    fun UpdateAffiliate(@Body gson: JsonObject): Observable<List<AffiliateData>>

    /**
     * Passes appSecret as a query parameter like GetConfig and SendLog, but "feeds" is not in the
     * no-token list, so this call still needs JetthaiLibrary.extraInfo set.
     */
    @GET("feeds")
    fun GetFeeds(@Query("appSecret") appSecret: String): Observable<FeedData>


    @Multipart
    @POST("upload")
    fun UploadShip(@Part file: MultipartBody.Part): Observable<Response<ResponseBody>>
}
