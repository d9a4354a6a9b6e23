package com.google.android.gms.fitness;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.SessionReadResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Fit platform that play-services-fitness talks to (the phone's sensors
 * and Fit's servers): each account's data points, sessions and subscriptions. A run or a test
 * fills it, e.g.
 *   FitStore store = FitStore.forAccount(GoogleSignIn.getAccountForExtension(context, options));
 *   store.insert(new DataPoint(source, start, end, TimeUnit.MILLISECONDS, 72f));
 *   store.insert(new Session(start, end, TimeUnit.MILLISECONDS, "sleep"));
 * (a sleep session's stages are TYPE_SLEEP_SEGMENT points inside it). The clients answer from it:
 * - a raw read gives, per type, the points of that type that start within the range;
 * - an aggregated read gives one bucket per bucket duration from the range's start, with one data
 *   set per type: steps summed, heart rate as AGGREGATE_HEART_RATE_SUMMARY (average, max, min),
 *   empty when no point starts in the bucket;
 * - a session read gives the sessions overlapping the interval (sleep ones only when asked; all
 *   of them come from other apps), each with the points of the requested types inside it.
 * A read that matches more than maxPointsPerRead points fails with TIMEOUT, as Fit's reads over
 * too much data do.
 */
public final class FitStore {

    private static final Map<String, FitStore> STORES = new HashMap<>();

    private final List<DataPoint> points = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();
    private final Set<DataType> subscriptions = new LinkedHashSet<>();
    public volatile int maxPointsPerRead = Integer.MAX_VALUE;

    public static synchronized FitStore forAccount(GoogleSignInAccount account) {
        return STORES.computeIfAbsent(account.getEmail(), email -> new FitStore());
    }

    public static synchronized void clear() {
        STORES.clear();
    }

    public synchronized void insert(DataPoint... dataPoints) {
        points.addAll(Arrays.asList(dataPoints));
        points.sort(Comparator.comparingLong(point -> point.getStartTime(MILLISECONDS)));
    }

    public synchronized void insert(Session session) {
        sessions.add(session);
        sessions.sort(Comparator.comparingLong(s -> s.getStartTime(MILLISECONDS)));
    }

    public synchronized Set<DataType> getSubscriptions() {
        return new LinkedHashSet<>(subscriptions);
    }

    synchronized void subscribe(DataType dataType) {
        subscriptions.add(dataType);
    }

    synchronized DataReadResponse read(DataReadRequest request) throws ApiException {
        long start = request.getStartTime(MILLISECONDS);
        long end = request.getEndTime(MILLISECONDS);
        long width = request.getBucketDuration(MILLISECONDS);
        int matched = 0;
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType dataType : request.getDataTypes()) {
            List<DataPoint> found = find(dataType, start, end);
            matched += found.size();
            dataSets.add(new DataSet(found));
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; width > 0 && from < end; from += width) {
            long to = Math.min(from + width, end);
            List<DataSet> bucketDataSets = new ArrayList<>();
            for (DataType dataType : request.getAggregatedDataTypes()) {
                List<DataPoint> found = find(dataType, from, to);
                matched += found.size();
                bucketDataSets.add(new DataSet(aggregate(dataType, found, from, to)));
            }
            buckets.add(new Bucket(from, to, bucketDataSets));
        }
        checkSize(matched);
        return new DataReadResponse(dataSets, buckets);
    }

    synchronized SessionReadResponse read(SessionReadRequest request) throws ApiException {
        int matched = 0;
        Map<Session, List<DataSet>> found = new LinkedHashMap<>();
        for (Session session : sessions) {
            long start = session.getStartTime(MILLISECONDS);
            long end = session.getEndTime(MILLISECONDS);
            boolean sleep = "sleep".equals(session.getActivity());
            if (request.readsSessionsFromAllApps() && (!sleep || request.includesSleepSessions())
                    && start < request.getEndTime(MILLISECONDS) && end > request.getStartTime(MILLISECONDS)) {
                List<DataSet> dataSets = new ArrayList<>();
                for (DataType dataType : request.getDataTypes()) {
                    List<DataPoint> inside = find(dataType, start, end);
                    matched += inside.size();
                    dataSets.add(new DataSet(inside));
                }
                found.put(session, dataSets);
            }
        }
        checkSize(matched);
        return new SessionReadResponse(found);
    }

    private List<DataPoint> find(DataType dataType, long from, long to) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint point : points) {
            long start = point.getStartTime(MILLISECONDS);
            if (point.getDataType() == dataType && start >= from && start < to) {
                found.add(point);
            }
        }
        return found;
    }

    private static List<DataPoint> aggregate(DataType dataType, List<DataPoint> found, long from, long to) {
        if (found.isEmpty()) {
            return found;
        }
        Field field = dataType.getFields().get(0);
        double sum = 0;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (DataPoint point : found) {
            double value = field.getFormat() == Field.FORMAT_FLOAT ? point.getValue(field).asFloat() : point.getValue(field).asInt();
            sum += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        DataType aggregateType = dataType == DataType.TYPE_HEART_RATE_BPM ? DataType.AGGREGATE_HEART_RATE_SUMMARY : dataType;
        DataSource source = new DataSource.Builder().setDataType(aggregateType).setType(DataSource.TYPE_DERIVED).build();
        return Collections.singletonList(aggregateType == DataType.AGGREGATE_HEART_RATE_SUMMARY
                ? new DataPoint(source, from, to, MILLISECONDS, (float) (sum / found.size()), (float) max, (float) min)
                : new DataPoint(source, from, to, MILLISECONDS, (int) sum));
    }

    private void checkSize(int matched) throws ApiException {
        if (matched > maxPointsPerRead) {
            throw new ApiException(new Status(CommonStatusCodes.TIMEOUT, "Too many data points: " + matched));
        }
    }
}
