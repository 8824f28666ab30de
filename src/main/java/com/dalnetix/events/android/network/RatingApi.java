/*
 * Declares the rating call that Retrofit implements: sendRating posts the four integers as form
 * fields to "/?type=206" and hands the parsed RatingResponse to the callback asynchronously.
 */
package com.dalnetix.events.android.network;

import com.dalnetix.events.android.network.response.RatingResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RatingApi {

    @FormUrlEncoded
    @POST("/?type=206")
    void sendRating(@Field("profile-uid") int userId, @Field("forum-uid") int forumUid, @Field("session-uid") int sessionId, @Field("rating") int rating, Callback<RatingResponse> callback);
}
