/*
 * Declares the server endpoints that Retrofit implements. The POST calls send their arguments
 * form-encoded in the body, and the GET calls put them in the query string. Only fetchScore and
 * getWinners parse their answers into types; the others are typed Object, so a caller learns
 * little beyond success or failure.
 */
package backend.data.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game server's calls, as Main makes them. The last parameter of each is the app's id.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("score/update")
    Call<Object> updateScore(@Field("email") String email, @Field("score") int score,
                             @Field("time") String timeStamp, @Field("app") String app);

    /**
     * The answer's JSON is mapped onto ScoreResponse.
     */
    @GET("score")
    Call<ScoreResponse> fetchScore(@Query("email") String email, @Query("app") String app);

    /**
     * The answer's JSON is mapped onto the two maps of WinnersResponse.
     */
    @GET("winners")
    Call<WinnersResponse> getWinners(@Query("name") String name, @Query("app") String app);

    @FormUrlEncoded
    @POST("score/convert")
    Call<Object> convertScore(@Field("email") String email, @Field("score") int score,
                              @Field("converted_score") String convertedScore, @Field("app") String app);

    @FormUrlEncoded
    @POST("withdraw")
    Call<Object> requestWithdraw(@Field("email") String email, @Field("converted_score") int convertedScore,
                                 @Field("amount") String amount, @Field("app") String app);

    @FormUrlEncoded
    @POST("email")
    Call<Object> updateEmail(@Field("email") String email, @Field("time") String timeStamp,
                             @Field("app") String app);
}
