/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and every method returns an RxJava
 * Observable. Api builds the proxy, and RxHttp.get moves the work off the main thread. Content
 * endpoints use absolute URLs with a Domain-Name header, which RetrofitUrlManager reads to swap
 * the host when a URL is registered under that name. Account endpoints use relative paths under
 * the LOGIN_DOMAIN name, and the rest resolve against the Retrofit base URL. Calls are cold:
 * nothing is sent until subscription, and each subscription sends a fresh request.
 */
package com.lorreto.healthy.http

import com.lorreto.healthy.bean.CheckTokenResponse
import com.lorreto.healthy.bean.CollectionResponse
import com.lorreto.healthy.bean.CommitCommonProblemResponse
import com.lorreto.healthy.bean.IsPhoneRegisteredResponse
import com.lorreto.healthy.bean.LoginResponse
import com.lorreto.healthy.bean.RegisterResponse
import com.lorreto.healthy.bean.RequestCode
import com.lorreto.healthy.bean.RequestDataString
import com.lorreto.healthy.bean.SearchCommonProblemResponse
import com.lorreto.healthy.bean.UpdateUserInfoResponse
import com.lorreto.healthy.bean.UserInfoResponse
import com.lorreto.healthy.bean.content.ArticleDetailData
import com.lorreto.healthy.bean.content.VideoDetailData
import com.lorreto.healthy.bean.home.ColumnData
import com.lorreto.healthy.bean.home.CommentData
import com.lorreto.healthy.bean.home.ContentData
import com.lorreto.healthy.bean.home.HealthItemData
import com.lorreto.healthy.bean.home.HomeHealthData
import com.lorreto.healthy.bean.home.HotSearchData
import com.lorreto.healthy.bean.home.IsCollectData
import com.lorreto.healthy.bean.home.PageSpeedData
import com.lorreto.healthy.bean.home.RecommendData
import com.lorreto.healthy.bean.home.SearchData
import com.lorreto.healthy.bean.home.insert.SingleVideoData
import com.lorreto.healthy.bean.splash.BaseUrlData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit turns each path or query value into text with toString and URL-encodes it. A full URL
 * in an annotation replaces the base URL entirely, while a path that starts with a slash keeps the
 * base host but drops any base path.
 */
interface ApiService {
    /**
     * get baseUrl
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/init/ip/")
    fun getBaseUrl(): Observable<BaseUrlData>

    /**
     * 获取首页推荐内容
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/home/index?keyCode=app")
    fun getRecommend(): Observable<RecommendData>

    /**
     * 获取推荐下内容中的某一项
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/home/catalog/{catalogId}")
    fun getRecommendItem(@Path("catalogId") catalogId: String): Observable<ColumnData>

    /**
     * 获取某一项获取的内容
     * pageCount 为请求的个数
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/search")
    fun getRecommendContent(
        @Query("catalogId") catalogId: String,
        @Query("page") page: String,
        @Query("pageCount") pageCount: String
    ): Observable<ContentData>

    /**
     * 获取视频内容详情
     * @param: contentProper视频类型
     *  conId
     * conArgsId
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/detail/{contentProper}/{conId}/{conArgsId}")
    fun getVideoDetail(
        @Path("contentProper") contentProper: String,
        @Path("conId") conId: String,
        @Path("conArgsId") conArgsId: String
    ): Observable<VideoDetailData>

    /**
     * 获取文章详情
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/detail/{contentProper}/{conId}/{conArgsId}")
    fun getArticleDetail(
        @Path("contentProper") contentProper: String,
        @Path("conId") conId: String,
        @Path("conArgsId") conArgsId: String
    ): Observable<ArticleDetailData>

    /**
     * 获取单视频详情
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/detail/{contentProper}/{conId}/{conArgsId}")
    fun getSingleVideoDetail(
        @Path("contentProper") contentProper: String,
        @Path("conId") conId: String,
        @Path("conArgsId") conArgsId: String
    ): Observable<SingleVideoData>

    /**
     * 获取推荐页面
     * 参数：
     * contentProper 内容类型
     * count 获取数量
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10//rest/2.0/home/random")
    fun getPageSpeed(
        @Query("contentProper") contentProper: String,
        @Query("count") count: String
    ): Observable<PageSpeedData>

    /**
     * Page and row count are fixed in the URL, so this always asks for page 1 with 10 rows and
     * takes no arguments.
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/health/search/selectHotAll?page=1&rows=10")
    fun getHotSearch(): Observable<HotSearchData>

    /**
     * 根据名称搜索内容
     */
    @Headers("Domain-Name: CONTENT_DOMAIN")
    @GET("http://203.0.113.10/rest/2.0/search")
    fun getSearchResult(
        @Query("conName") conName: String,
        @Query("page") page: String,
        @Query("pageCount") pageCount: String
    ): Observable<SearchData>

    /*------------------------------------用户模块------------------------------------*/
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @PUT("userself/v1/account")
    fun register(@Body data: RequestBody): Observable<RegisterResponse>

    /**
     * The username fills a path segment, so Retrofit percent-encodes characters such as a slash
     * instead of letting them change the path.
     */
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @GET("userself/v1/account/username/unique-validate/{username}")
    fun isRegistered(@Path("username") username: String): Observable<IsPhoneRegisteredResponse>

    /**
     * The three values go out as query parameters, and the reply is read as CheckTokenResponse,
     * the same type that closeTwoFactor and checkTokenAfterLogin use.
     */
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @GET("userself/v1/verify-code")
    fun getCheckCode(
        @Query("accountId") accountId: String,
        @Query("purpose") purpose: String,
        @Query("username") username: String
    ): Observable<CheckTokenResponse>

    /**
     * The body is a prebuilt RequestBody, so the Gson converter leaves it alone and the caller
     * chooses its encoding and content type; register and closeTwoFactor work the same way.
     */
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @POST("user/v1/login/TWO_FACTOR")
    fun login(@Body data: RequestBody): Observable<LoginResponse>

    /**
     * Like login, this posts a raw caller-built body, but the reply has the CheckTokenResponse
     * shape.
     */
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @POST("userself/v1/account/need-two-factor")
    fun closeTwoFactor(@Body data: RequestBody): Observable<CheckTokenResponse>

    /**
     * The token is sent as a query parameter, so it is part of the request URL.
     */
    @Headers("Domain-Name: LOGIN_DOMAIN")
    @GET("user/v1/check")
    fun checkTokenAfterLogin(@Query("token") token: String): Observable<CheckTokenResponse>

    /**
     * This has no Domain-Name header and no leading slash, so it is appended to the Retrofit base
     * URL and its path. The Kotlin parameter row is sent under the name rows.
     */
    @GET("reap/queryAll")
    fun fetchCommonProblems(
        @Query("content") content: String,
        @Query("page") page: String,
        @Query("rows") row: String
    ): Observable<SearchCommonProblemResponse>

    /**
     * With GET, content and userId both travel in the URL query string rather than in a body.
     */
    @GET("reap/queryAll")
    fun commitCommonProblem(
        @Query("content") content: String,
        @Query("userId") userId: String
    ): Observable<CommitCommonProblemResponse>

    /**
     * insert user info
     */
    @POST("/userOneself/insertInfo")
    fun insertUserInfo(
        @Query("userId") userId: String,
        @Query("userName") name: String,
        @Query("mobilePhone") mobilePhone: Long,
        @Query("sex") sex: String,
        @Query("bornDate") bornDate: Long,
        @Query("idCard") idCard: String,
        @Query("cover") cover: String,
        @Query("height") height: String,
        @Query("weight") weight: String,
        @Query("allergy") allergy: String,
        @Query("medicalHistory") medicalHistory: String,
        @Query("fetationStatus") fetationStatus: String,
        @Query("kidney") kidney: String,
        @Query("liver") liver: String
    ): Observable<UpdateUserInfoResponse>

    /**
     * Takes the same fourteen query parameters as insertUserInfo, in the same order. Like
     * insertUserInfo, this POST puts every field in the URL query string and sends an empty body,
     * and the Long fields mobilePhone and bornDate go out as their decimal text.
     */
    @POST("/userOneself/updateInfo")
    fun updateUserInfo(
        @Query("userId") userId: String,
        @Query("userName") name: String,
        @Query("mobilePhone") mobilePhone: Long,
        @Query("sex") sex: String,
        @Query("bornDate") bornDate: Long,
        @Query("idCard") idCard: String,
        @Query("cover") cover: String,
        @Query("height") height: String,
        @Query("weight") weight: String,
        @Query("allergy") allergy: String,
        @Query("medicalHistory") medicalHistory: String,
        @Query("fetationStatus") fetationStatus: String,
        @Query("kidney") kidney: String,
        @Query("liver") liver: String
    ): Observable<UpdateUserInfoResponse>


    /**
     * fetch user info
     */
    @POST("/userOneself/selectInfo")
    fun fetchUserInfo(@Query("userId") userId: String): Observable<UserInfoResponse>

    /**
     * Posts a caller-built RequestBody unchanged. The reply is parsed as RequestCode, which
     * deleteCollect and addComment also return.
     */
    @POST("/insertUserHealth")
    fun postHealthItemData(@Body data: RequestBody): Observable<RequestCode>

    /**
     * The fixed pages=1 and rows=30 stay in the URL, and Retrofit appends the dynamic values after
     * them, giving for example ...?pages=1&rows=30&dates=D&items=I&userId=U. Only the first page,
     * with rows=30, is ever requested.
     */
    @POST("/selectHealthItems?pages=1&rows=30")
    fun getHealthDataForDate(
        @Query("dates") dates: String,
        @Query("items") items: String,
        @Query("userId") userId: String
    ): Observable<HealthItemData>


    /**
     * Like the other leading-slash paths below, this resolves to the base host's root with no
     * Domain-Name swap; only userId is sent, as a query parameter.
     */
    @POST("/getUserHealth")
    fun getHomeHealthData(@Query("userId") userId: String): Observable<HomeHealthData>

    /**
     * select 指定用户的收藏列表
     */
    @GET("/conllect/select")
    fun selectCollection(
        @Query("contentProper") contentProper: String,
        @Query("page") page: String,
        @Query("rows") row: String,
        @Query("userId") userId: String
    ): Observable<CollectionResponse>

    /**
     * 收藏指定的内容
     */
    @GET("/conllect/save")
    fun collectContent(
        @Query("cataName") cataName: String,
        @Query("conArgsId") conArgsId: String,
        @Query("conId") conId: String,
        @Query("conImg") conImg: String,
        @Query("conName") conName: String,
        @Query("contentProper") contentProper: String,
        @Query("cpId") cpId: String,
        @Query("smart") smart: String,
        @Query("userId") userId: String
    ): Observable<RequestDataString>

    /**
     * 删除指定的收藏内容
     */
    @GET("/conllect/cancel")
    fun deleteCollect(
        @Query("conArgsId") conArgsId: String,
        @Query("contentProper") contentProper: String,
        @Query("userId") userId: String
    ): Observable<RequestCode>

    /**
     * 查看是否已经收藏
     */
    @GET("/conllect/selectOne")
    fun isCollect(
        @Query("conArgsId") conArgsId: String,
        @Query("contentProper") contentProper: String,
        @Query("userId") userId: String
    ): Observable<IsCollectData>

    /**
     * 获取评论界面数据
     */
    @POST("/getCommentByTopic")
    fun getComment(
        @Query("pageNow") pageNow: String,
        @Query("pageTotal") pageTotal: String,
        @Query("topicId") topicId: String,
        @Query("topicType") topicType: String
    ): Observable<CommentData>

    /**
     * add comment
     */
    @POST("/createComment")
    fun addComment(
        @Query("content") content: String,
        @Query("from_uid") from_uid: String,
        @Query("grade") grade: String,
        @Query("topic_id") topic_id: String,
        @Query("topic_type") topic_type: String): Observable<RequestCode>
}
