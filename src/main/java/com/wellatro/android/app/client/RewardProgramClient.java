package com.wellatro.android.app.client;

import com.wellatro.android.app.response.RewardProgramResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * HTTP client for /rewardPrograms api
 * URL: HTTP GET /rest/wellatro/rewardPrograms
 */
public interface RewardProgramClient {
    /**
     * Paging works by max and offset. Both are ints, so they are always sent, even when 0.
     */
    @GET("/rest/wellatro/rewardPrograms")
    Observable<RewardProgramResponse> getRewardPrograms(@Query("max") int maxResults, @Query("offset") int offset);
}
