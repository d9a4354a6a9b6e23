/*
 * Retrofit interface for six Garmin wellness endpoints: three backfill calls keyed by a summary
 * time range that return no parsed body, and three reads keyed by an upload time range that return
 * summary lists. Paths have no leading slash, so Retrofit resolves them against the base URL's
 * path, and each Call does nothing until it is executed or enqueued.
 */
package edu.stanford.scgpm.phd.networks.garmin;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GarminService {
    /**
     * Void makes Retrofit discard the response body, so only status and headers come back.
     */
    @GET("wellness-api/rest/backfill/epochs")
    Call<Void> getBackfillStepCount(@Query("summaryStartTimeInSeconds") long startTimeInSeconds,
                                       @Query("summaryEndTimeInSeconds") long endTimeInSeconds);

    @GET("wellness-api/rest/backfill/dailies")
    Call<Void> getBackfillHeartRate(@Query("summaryStartTimeInSeconds") long startTimeInSeconds,
                                        @Query("summaryEndTimeInSeconds") long endTimeInSeconds);

    @GET("wellness-api/rest/backfill/sleeps")
    Call<Void> getBackfillSleep(@Query("summaryStartTimeInSeconds") long startTimeInSeconds,
                                    @Query("summaryEndTimeInSeconds") long endTimeInSeconds);

    @GET("wellness-api/rest/epochs")
    Call<List<EpochSummary>> getStepCount(@Query("uploadStartTimeInSeconds") long startTimeInSeconds,
                            @Query("uploadEndTimeInSeconds") long endTimeInSeconds);

    @GET("wellness-api/rest/dailies")
    Call<List<DailySummary>> getHeartRate(@Query("uploadStartTimeInSeconds") long startTimeInSeconds,
                                @Query("uploadEndTimeInSeconds") long endTimeInSeconds);

    @GET("wellness-api/rest/sleeps")
    Call<List<SleepSummary>> getSleep(@Query("uploadStartTimeInSeconds") long startTimeInSeconds,
                            @Query("uploadEndTimeInSeconds") long endTimeInSeconds);
}
