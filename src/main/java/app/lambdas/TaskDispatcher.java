/*
 * Packs several small callbacks into one class. An int type selects the behavior, and a payload
 * object supplies the context, cast to whatever that branch expects. As a result callback or
 * success listener it hands the incoming value to a stored function. As a mapper it either posts
 * an encoded request over HTTP and turns the reply into a BackendResponse, or groups cursor rows
 * into a map of metadata sets. As an executable it runs one event-store job: a windowed count, a
 * cleanup, a read of dropped-event counts, or a flush of stored events to a sink.
 */
package app.lambdas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.db.apk.ui.screens.main.MainScreenViewModel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

import json.JsonParser;

import runtime.State;

import cct.BackendRequest;
import cct.BackendResponse;
import cct.CctBackend;

import eventstore.CleanupCallable;
import eventstore.DroppedEventStore;
import eventstore.EventStore;
import eventstore.EventStoreBase;
import eventstore.Executable;
import eventstore.LongCountQuery;
import eventstore.MetadataEntry;

import time.Clock;

import scheduling.ClientHolder;
import scheduling.EventSink;
import scheduling.Flusher;

import results.LogEventDroppedResult;

import counters.Counter;

import callbacks.DropCounterCallback;

import factories.ListFactory;

import events.EventEntry;

import tags.Tag;

import activityresult.ResultCallback;

import functions.Mapper;

public final class TaskDispatcher implements ResultCallback, OnSuccessListener, Mapper, Executable {

    /**
     * apply handles 3 and treats every other value as cursor grouping; execute handles 4, 5 and 6
     * and treats every other value as a flush, so a wrong type silently takes the default branch.
     */
    public final int type;

    /**
     * Cast per callback and branch: a State for onResult, a Function1 for onSuccess, a backend or
     * map for apply, a store, holder or flusher for execute.
     */
    public final Object payload;

    public TaskDispatcher(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    /**
     * The function is read from the state at each call, so the latest stored function receives the
     * result.
     */
    @Override // activityresult.ResultCallback
    public final void onResult(Object obj) {
        ((Function1) ((State) this.payload).getValue()).invoke(obj);
    }

    @Override // functions.Mapper
    public final Object apply(Object obj) {
        // Throwables not turned into a response below, such as an IOException from getResponseCode
        // or from reading the body, leave apply unchanged through sneakyThrow.
        try {
            int i = this.type;
            Object obj2 = this.payload;
            switch (i) {
                case 3: {
                    // Posts the gzipped request body and reads the server's answer.
                    CctBackend backend = (CctBackend) obj2;
                    BackendRequest request = (BackendRequest) obj;
                    URL url = request.url;
                    String requestTag = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds; only the read timeout comes from
                    // the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically; a 301, 302 or 307 comes back to
                    // the caller with its Location URL instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // Matches the body, which is written through the GZIPOutputStream below.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream, which the resource order does before the raw
                    // stream, writes the gzip trailer before the response is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream stream = new GZIPOutputStream(outputStream)) {
                        backend.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
                    } catch (ConnectException | UnknownHostException e) {
                        com.bumptech.glide.e_2.D("CctTransportBackend", "Couldn't open connection, returning with 500",
                                e);
                        return new BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        com.bumptech.glide.e_2.D("CctTransportBackend",
                                "Couldn't encode request, returning with 400", e);
                        return new BackendResponse(400, null, 0L);
                    }
                    // Blocks until the status line arrives.
                    int responseCode = connection.getResponseCode();
                    String statusTag = "TRuntime.".concat("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    com.bumptech.glide.e_2.B("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    com.bumptech.glide.e_2.B("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    // Traced: 200 parses the body, 404 returns (404, null, 0), and 301 skips both
                    // checks to return the Location URL.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new BackendResponse(responseCode, null, 0L);
                        }
                        // The body is decompressed only when the server labels it gzip; otherwise
                        // it is read raw.
                        try (InputStream inputStream = connection.getInputStream();
                                InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                        ? new GZIPInputStream(inputStream)
                                        : inputStream) {
                            // Only the parsed wait time is kept; every other outcome uses 0.
                            long waitMillis = JsonParser.parse(new BufferedReader(new InputStreamReader(stream)))
                                    .nextRequestWaitMillis;
                            return new BackendResponse(responseCode, null, waitMillis);
                        }
                    }
                    return new BackendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
                }
                // Groups rows by the id in column 0, adding a (column 1, column 2) entry to that
                // id's set and creating the set the first time the id appears. Example: rows
                // (7,a,x), (7,b,y), (9,c,z) give {7: {(a,x),(b,y)}, 9: {(c,z)}}. The result lives
                // in the caller's map, which is mutated in place, and apply returns null.
                default: {
                    Map<Long, Set<MetadataEntry>> map = (Map) obj2;
                    Cursor cursor = (Cursor) obj;
                    Tag tag = EventStore.TAG;
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        Set<MetadataEntry> set = map.get(Long.valueOf(j));
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(Long.valueOf(j), set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // eventstore.Executable
    public final Object execute() {
        int i = this.type;
        Object obj = this.payload;
        switch (i) {
            // The cutoff is the current clock time minus the configured window: time 100000 with
            // window 60000 passes 40000 to the count query.
            case 4: {
                EventStore eventStore = (EventStore) ((EventStoreBase) obj);
                return (Integer) eventStore.query(new LongCountQuery(eventStore, ((Clock) eventStore.clock).getTime() - eventStore.config.window));
            }
            // Runs the cleanup callable with mode 0 through the store, discards its result and
            // returns null.
            case 5: {
                EventStore store = (EventStore) ((ClientHolder) obj).client;
                store.query(new CleanupCallable(store, 0));
                return null;
            }
            // All dropped-event rows are read inside one transaction. setTransactionSuccessful is
            // reached only if the cursor callback returns normally, and endTransaction in finally
            // then commits or rolls back.
            case 6: {
                EventStore store = (EventStore) ((DroppedEventStore) obj);
                int defaultCount = LogEventDroppedResult.DEFAULT_COUNT;
                // The store, a fresh counter and a fresh map are handed to the cursor callback
                // with kind 4, and whatever it returns becomes the result.
                Counter counter = new Counter();
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                LogEventDroppedResult result;
                try {
                    result = (LogEventDroppedResult) EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new DropCounterCallback(store, map, counter, 4));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
            // Each entry from the ListFactory(11) query is sent to the sink in turn with arguments
            // 1 and false. An exception from send ends the loop, leaving later entries unsent.
            default: {
                Flusher flusher = (Flusher) obj;
                EventStore store = (EventStore) flusher.store;
                for (EventEntry eventEntry : (Iterable<EventEntry>) store.query(new ListFactory(11))) {
                    ((EventSink) flusher.sink).send(eventEntry, 1, false);
                }
                return null;
            }
        }

    }

    /**
     * Passes the payload function and the task's result to MainScreenViewModel.invokeCallback.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        MainScreenViewModel.invokeCallback((Function1) this.payload, obj);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
