/*
 * Declares the app's HTTP contract as a Retrofit interface, one method per server endpoint, each
 * path relative to the base URL of whatever Retrofit instance builds it. Methods only describe
 * requests: Retrofit generates the implementation, turns each @Query argument into a URL query
 * parameter and each @Body into a converted request body, and returns a Call that sends nothing
 * until the caller executes or enqueues it. Most calls carry a userToken and userId that identify
 * the user, and each response is parsed into its declared model type by the converter configured
 * on that Retrofit instance.
 */
package com.jalvavio.manzely.WebServices;

import com.jalvavio.manzely.Models.AddPropertyViewedResponse;
import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.Models.CityLangResponse;
import com.jalvavio.manzely.Models.ConCodeResponse;
import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.LoanRequest;
import com.jalvavio.manzely.Models.LoginResponse;
import com.jalvavio.manzely.Models.NearbyPropertiesResponse;
import com.jalvavio.manzely.Models.NeighborhoodResponse;
import com.jalvavio.manzely.Models.NotificationsResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.Models.RegisterResponse;
import com.jalvavio.manzely.Models.SearchCriteriaModel;
import com.jalvavio.manzely.Models.ShopOnlineCatResponse;
import com.jalvavio.manzely.Models.ShopOnlineHomeResponse;
import com.jalvavio.manzely.Models.UpdateProfileRequest;
import com.jalvavio.manzely.Models.UpdateProfileResponse;
import com.jalvavio.manzely.Models.fsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServicesInterface {
    /**
     * All nine values go in the query string of a POST with no body; deviceType is a primitive
     * int, so it is always sent, while a null String argument is left out of the URL.
     */
    @POST("api/User/UserRegister")
    Call<RegisterResponse> getRegisterResponse(@Query("msisdn")String msisdn,
                                               @Query("firstname")String firstname,
                                               @Query("lastname")String lastname,
                                               @Query("email")String email,
                                               @Query("pass")String pass,
                                               @Query("simId")String simId,
                                               @Query("imei")String imei,
                                               @Query("regId")String regId,
                                               @Query("deviceType")int deviceType);

    /**
     * The langId and regId travel with the credentials, so a single call both signs in and records
     * the language and device registration the server should use.
     */
    @GET("api/User/Login")
    Call<LoginResponse> getLoginResponse(@Query("userEmail")String userEmail,
                                         @Query("pass")String pass,
                                         @Query("langId")int langId,
                                         @Query("regId")String regId);

    /**
     * The city is chosen by the numeric CityID together with langId; the result comes back as a
     * CityLangResponse rather than a bare status.
     */
    @POST("api/User/SetUserCity")
    Call<CityLangResponse> getCityLangResponse(@Query("userToken")String userToken,
                                               @Query("userId")int userId,
                                               @Query("langId")int langId,
                                               @Query("CityID")int CityID);

    /**
     * Returns a list because a city has several neighborhoods; the same CityID values used in
     * getCityLangResponse apply here.
     */
    @GET("api/Properties/GetAllNeighborhood")
    Call<ArrayList<NeighborhoodResponse>> getNeighborhoodResponse(@Query("userToken")String userToken,
                                                                  @Query("userId")int userId,
                                                                  @Query("CityID")int CityID);

    @GET("api/ShopOnline/GetShopOnlineHomeScreen")
    Call<ShopOnlineHomeResponse> getShopOnlineHomeResponse(@Query("userToken")String userToken,
                                                           @Query("userId")int userId);

    /**
     * Shares the path and query keys with getFavPropertiesResponse; only the declared element type
     * differs, so the FavouriteTypeID passed must match the list shape this method parses into.
     */
    @GET("api/Properties/GetAllFavourits")
    Call<ArrayList<BlogResponse>> getFavBlogResponse(@Query("userToken")String userToken,
                                                     @Query("userId")int userId,
                                                     @Query("FavouriteTypeID")int FavouriteTypeID);

    /**
     * Same request as getFavBlogResponse but parsed as properties, so the FavouriteTypeID passed
     * here must be the one whose results have that shape.
     */
    @GET("api/Properties/GetAllFavourits")
    Call<ArrayList<PropertiesResponse>> getFavPropertiesResponse(@Query("userToken")String userToken,
                                                                 @Query("userId")int userId,
                                                                 @Query("FavouriteTypeID")int FavouriteTypeID);

    /**
     * Fetches one shop-online entry by ShopOnlineID, returning a single object where
     * getShoponlineCatResponse returns a list of the same type.
     */
    @GET("api/ShopOnline/GetShopOnlineDetails")
    Call<ShopOnlineCatResponse> getShopOnlineDetailsResponse(@Query("userToken")String userToken,
                                                             @Query("userId")int userId,
                                                             @Query("ShopOnlineID")int ShopOnlineID);

    @GET("api/Engineers/GetAllEngineers")
    Call<ArrayList<EngineersResponse>> getEngineersResponse(@Query("userToken")String userToken,
                                                            @Query("userId")int userId);

    @GET("api/Architects/GetAllArchitects")
    Call<ArrayList<ArchitectsResponse>> getArchitectsResponse(@Query("userToken")String userToken,
                                                              @Query("userId")int userId);

    @GET("api/Blogs/GetAllBlogs")
    Call<ArrayList<BlogResponse>> getBlogResponse(@Query("userToken")String userToken,
                                                  @Query("userId")int userId);

    /**
     * The Java parameter is named prID but is sent under the key PropertyID.
     */
    @GET("api/Properties/GetPropertyByID")
    Call<PropertiesResponse> getProByIDRes(@Query("userToken")String userToken,
                                           @Query("userId")int userId,
                                           @Query("PropertyID")int prID);

    /**
     * SortTypeID is an int, so a sort order is always sent; the caller must pass a value the
     * server accepts even when no sorting is wanted.
     */
    @GET("api/ShopOnline/GetAllShopOnlineByCategory")
    Call<ArrayList<ShopOnlineCatResponse>> getShoponlineCatResponse(@Query("userToken")String userToken,
                                                                    @Query("userId")int userId,
                                                                    @Query("ShopOnlineCategoryID")int ShopOnlineCategoryID,
                                                                    @Query("SortTypeID")int SortTypeID);

    /**
     * The lat and lng are boxed Double, so passing null omits them from the URL and the request
     * goes out without a location, whereas PropertyOfferedWayID is always sent.
     */
    @GET("api/Properties/GetAllProperties")
    Call<ArrayList<PropertiesResponse>> getPropertiesResponse(@Query("userToken")String userToken,
                                                              @Query("userId")int userId,
                                                              @Query("PropertyOfferedWayID")int PropertyOfferedWayID,
                                                              @Query("lat")Double lat,
                                                              @Query("lng")Double lng);

    /**
     * Takes no arguments at all, so no user token or id is attached; the path begins with "Api"
     * rather than "api".
     */
    @GET("Api/Properties/GetAllNearestPropertiesPlaces")
    Call<ArrayList<NearbyPropertiesResponse>> getNearbyPropertiesResponse();

    /**
     * Here userId comes before userToken in the argument list, the reverse of most methods, so
     * positional calls must follow this order.
     */
    @GET("api/Properties/GetAllPropertiesSearchCriteria")
    Call<SearchCriteriaModel> getSearchCriteriaResponse(@Query("userId")int userId,
                                                        @Query("userToken")String userToken);

    @GET("api/InteriorDesigners/GetAllDesingers")
    Call<ArrayList<InteriorDesignersResponse>> getInteriorDesignersResponse(@Query("userToken")String userToken,
                                                                            @Query("userId")int userId);

    /**
     * Mixes primitive and boxed filters: every int filter is always sent, while each Double bound
     * can be dropped by passing null. For example, MinPrice null with MinBedroom 0 produces a URL
     * with MinBedroom=0 but no MinPrice key.
     */
    @GET("api/Properties/SearchProperties")
    Call<ArrayList<PropertiesResponse>> getPropertiesSearchResponse
            (@Query("userToken")String userToken,
             @Query("userId")int userId,
             @Query("CityID")int CityID,
             @Query("PropertyBuildingtypeID")int PropertyBuildingtypeID,
             @Query("AreaID")int AreaID,
             @Query("PropertyOfferedWayID")int PropertyOfferedWayID,
             @Query("FilterTypeID")int FilterTypeID,
             @Query("PropertyTypeID")int PropertyTypeID,
             @Query("Minarea")Double Minarea,
             @Query("MaxArea")Double MaxArea,
             @Query("MinBedroom")int MinBedroom,
             @Query("MaxBedroom")int MaxBedroom,
             @Query("MinPrice")Double MinPrice,
             @Query("MaxPrice")Double MaxPrice);

    @GET("api/Properties/GetALLSearchedProperties")
    Call<ArrayList<PropertiesResponse>> getSearchHistoryResponse(@Query("userToken")String userToken,
                                                                 @Query("userId")int userId);

    @GET("api/Properties/GetAllViewedProperties")
    Call<ArrayList<PropertiesResponse>> getRecentlyViewedPropertiesResponse(@Query("userToken")String userToken,
                                                                            @Query("userId")int userId);

    /**
     * Sends no userToken, only the user id and allowNotification as an int flag, and the reply is
     * parsed into LikeResponse.
     */
    @POST("api/User/UpdateUserNotification")
    Call<LikeResponse> getAcceptNotificationsResponse(@Query("userId")int userId,
                                                      @Query("allowNotification")int allowNotification);

    /**
     * The argument named token is sent under the key userToken; userId again precedes it.
     */
    @POST("api/User/UpdateUserLanguage")
    Call<LikeResponse> UpdateLangResponse(@Query("userId")int userId,
                                         @Query("langId")int langId,
                                         @Query("userToken")String token);


    /**
     * A GET that changes state: isFavourite is sent as its text form, so the same endpoint and
     * FavouriteID both add and remove a favourite depending on that flag.
     */
    @GET("api/Properties/AddUserFavouriteProperty")
    Call<LikeResponse> getLikeResponse(@Query("userId")int userId,
                                       @Query("userToken")String userToken,
                                       @Query("FavouriteID")int FavouriteID,
                                       @Query("FavouriteTypeID")int FavouriteTypeID,
                                       @Query("isFavourite")boolean isFavourite);

    /**
     * Like UpdateLangResponse, the token argument is sent as userToken after userId.
     */
    @GET("api/Properties/GetUserNotifications")
    Call<ArrayList<NotificationsResponse>> getNotificationsResponse(@Query("userId")int userId,
                                                                    @Query("userToken")String token);

    /**
     * Records a viewed property, taking propertyID first; the viewed list later comes back through
     * getRecentlyViewedPropertiesResponse.
     */
    @POST("api/Properties/AddUserViewedProperty")
    Call<AddPropertyViewedResponse> getAddPropertyViewedResponse(@Query("propertyID")int propertyID,
                                                                 @Query("userId")int userId,
                                                                 @Query("userToken")String token);

    /**
     * Identifies the account by email plus a code instead of a token, so it can be called without
     * a signed-in user.
     */
    @POST("api/User/ChangePassword")
    Call<LikeResponse> CodeConPasswordResponse(@Query("code")String code,
                                               @Query("NewPassword")String NewPassword,
                                               @Query("email")String email);

    /**
     * Only the email is sent; the reply reuses LikeResponse for its status.
     */
    @POST("api/User/ForgetPassword")
    Call<LikeResponse> ForgotPasswordResponse(@Query("email")String email);

    /**
     * Every profile field is passed on each call, including pass, so a caller updating one field
     * must still supply the others.
     */
    @POST("api/User/UpdateUserProfile")
    Call<UpdateProfileResponse> getUpdateProfileResponse(@Query("userToken")String userToken,
                                                         @Query("userId")int userId,
                                                         @Query("firstname")String firstname,
                                                         @Query("lastname")String lastname,
                                                         @Query("username")String username,
                                                         @Query("email")String email,
                                                         @Query("pass")String pass);

    /**
     * Sends the code together with the device imei and the user's token and id, returning a
     * ConCodeResponse.
     */
    @GET("api/User/ActivateUser")
    Call<ConCodeResponse> getConCodeResponse(@Query("userId")int userId,
                                             @Query("code")String code,
                                             @Query("imei")String imei,
                                             @Query("userToken")String userToken);

    //************************************ Loan ex ***********************************************
    @POST("api/LoanCalculator/CalculateLoan")
    Call<LikeResponse> getLoanResponse(@Header("Content-Type") String content_type,
                                       @Body LoanRequest loanRequest);


    /**
     * As with getLoanResponse, the Content-Type argument sets the media type of the request, and
     * the UpdateProfileRequest is serialized by the configured converter as the body.
     */
    @POST("api/User/UpdateUserImage")
    Call<LikeResponse> uploadPhotoResponse
    (@Header("Content-Type") String content_type,
     @Body UpdateProfileRequest file);


    /**
     * The relative path "search" and the client_id, client_secret and v keys are resolved against
     * the base URL of the Retrofit instance that creates this interface, so this call needs an
     * instance built for that host. All six values, including ll and radius, are passed as
     * Strings, so the caller formats coordinates and distance before calling.
     */
    @GET("search")
    Call<fsResponse> getFSResponse
            (@Query("categoryId")String categoryId,
             @Query("client_id")String client_id,
             @Query("client_secret")String client_secret,
             @Query("v")String v,
             @Query("ll")String ll,
             @Query("radius")String radius
             );
}
