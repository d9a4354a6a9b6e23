package edu.stanford.scgpm.phd.networks.garmin;

import T1.c_2;

import V1.f_2;
import V1.t_2;

public interface GarminService {
    /**
     * Backfill endpoints select data by summary start and end time, in seconds.
     */
    @f_2("wellness-api/rest/backfill/epochs")
    c_2 getBackfillStepCount(@t_2("summaryStartTimeInSeconds") long startTimeInSeconds,
                                       @t_2("summaryEndTimeInSeconds") long endTimeInSeconds);

    @f_2("wellness-api/rest/backfill/dailies")
    c_2 getBackfillHeartRate(@t_2("summaryStartTimeInSeconds") long startTimeInSeconds,
                                        @t_2("summaryEndTimeInSeconds") long endTimeInSeconds);

    @f_2("wellness-api/rest/backfill/sleeps")
    c_2 getBackfillSleep(@t_2("summaryStartTimeInSeconds") long startTimeInSeconds,
                                    @t_2("summaryEndTimeInSeconds") long endTimeInSeconds);

    /**
     * These endpoints select data by upload time rather than summary time, in seconds.
     */
    @f_2("wellness-api/rest/epochs")
    c_2 getStepCount(@t_2("uploadStartTimeInSeconds") long startTimeInSeconds,
                            @t_2("uploadEndTimeInSeconds") long endTimeInSeconds);

    @f_2("wellness-api/rest/dailies")
    c_2 getHeartRate(@t_2("uploadStartTimeInSeconds") long startTimeInSeconds,
                                @t_2("uploadEndTimeInSeconds") long endTimeInSeconds);

    @f_2("wellness-api/rest/sleeps")
    c_2 getSleep(@t_2("uploadStartTimeInSeconds") long startTimeInSeconds,
                            @t_2("uploadEndTimeInSeconds") long endTimeInSeconds);
}
