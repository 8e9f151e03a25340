// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pulls documents from the sync server into a database over HTTP polling:
 * GET <endpoint>/_changes?since=N[&channels=a,b][&doc_ids=x,y].
 *
 * One-shot: one request from since=0, then STOPPED. Continuous: CONNECTING, BUSY, IDLE, then a
 * request every 250 ms from the last seen sequence (BUSY/IDLE when changes arrive) until stop();
 * OFFLINE while the server can't be reached. HTTP 401/403 stop the replicator with an error.
 * Work runs on its own thread; listeners are called, in order, on a separate event thread.
 */
public final class Replicator extends AbstractReplicator {
    private static final long POLL_INTERVAL_MS = 250;
    private static final long FIRST_RETRY_MS = 1000;
    private static final long MAX_RETRY_MS = 10_000;
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 30_000;
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private final ReplicatorConfiguration config;
    /** Change and document listeners together, so one removeChangeListener handles both. */
    private final Map<ListenerToken, Object> listeners = new LinkedHashMap<>();
    /** One event thread at most, started on demand and ended when idle; keeps events in order. */
    private final ExecutorService events = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "cbl-stub-replicator-events-" + THREAD_COUNT.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
    private Run current; // guarded by this
    /** Where a continuous pull resumes; kept for the life of this object. */
    private volatile long lastSeq;

    public Replicator(ReplicatorConfiguration config) {
        if (config == null) throw new IllegalArgumentException("config is null");
        // Only a URLEndpoint target is accepted here, while Couchbase Lite Enterprise Edition can
        // also replicate to a local DatabaseEndpoint.
        if (!(config.getTarget() instanceof URLEndpoint)) throw new IllegalArgumentException("target must be a URLEndpoint");
        this.config = config;
    }

    public ReplicatorConfiguration getConfig() {
        return config;
    }

    /** Starts replicating in the background; does nothing while already running. */
    public synchronized void start() {
        if (current != null && current.thread.isAlive() && !current.stopRequested) return;
        current = new Run();
        current.thread = new Thread(current, "cbl-stub-replicator-" + THREAD_COUNT.incrementAndGet());
        current.thread.setDaemon(true);
        current.thread.start();
    }

    /** Asks the replicator to stop; it then reports STOPPED. */
    public synchronized void stop() {
        if (current != null) current.requestStop();
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) {
        return addListener(listener);
    }

    public ListenerToken addDocumentReplicationListener(DocumentReplicationListener listener) {
        return addListener(listener);
    }

    /** Removes a change or document replication listener; an unknown token is ignored. */
    public void removeChangeListener(ListenerToken token) {
        synchronized (listeners) {
            listeners.remove(token);
        }
    }

    private ListenerToken addListener(Object listener) {
        if (listener == null) throw new IllegalArgumentException("listener is null");
        ListenerToken token = new ListenerToken();
        synchronized (listeners) {
            listeners.put(token, listener);
        }
        return token;
    }

    /** The listeners at delivery time, so one removed meanwhile is not called. */
    private List<Object> currentListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    // ---- one run, from start() until STOPPED ----

    private final class Run implements Runnable {
        Thread thread;
        volatile boolean stopRequested;
        volatile HttpURLConnection connection;
        ActivityLevel level;

        void requestStop() {
            stopRequested = true;
            thread.interrupt();
            HttpURLConnection c = connection;
            if (c != null) c.disconnect(); // unblocks a request in progress
        }

        @Override
        public void run() {
            boolean continuous = config.isContinuous();
            CouchbaseLiteException error = null;
            long retryDelay = FIRST_RETRY_MS;
            report(this, ActivityLevel.CONNECTING, null);
            try {
                while (!stopRequested) {
                    Feed feed;
                    try {
                        // Documents are only pulled: nothing saved locally is ever sent to the
                        // server, unlike Couchbase Lite, whose replicators push as well as pull by
                        // default.
                        feed = fetch(this, continuous ? lastSeq : 0);
                    } catch (HttpError e) {
                        if (stopRequested) break;
                        if (!continuous || e.status == 401 || e.status == 403) {
                            error = e.toException();
                            break;
                        }
                        retryDelay = waitOffline(retryDelay);
                        continue;
                    } catch (IOException | JSONException e) {
                        if (stopRequested) break;
                        if (!continuous) {
                            error = new CouchbaseLiteException(CBLError.Code.NETWORK_ERROR,
                                    "Cannot reach " + endpointUri() + ": " + e, e);
                            break;
                        }
                        retryDelay = waitOffline(retryDelay);
                        continue;
                    }
                    retryDelay = FIRST_RETRY_MS;
                    if (!feed.changes.isEmpty() || level != ActivityLevel.IDLE) {
                        report(this, ActivityLevel.BUSY, null);
                        if (!feed.changes.isEmpty()) {
                            config.getDatabase().applyPulled(feed.changes); // fires database listeners
                            reportDocuments(feed.changes);
                        }
                        if (continuous) report(this, ActivityLevel.IDLE, null);
                    }
                    if (!continuous) break;
                    lastSeq = feed.lastSeq;
                    Thread.sleep(POLL_INTERVAL_MS);
                }
            } catch (InterruptedException e) {
                // stop() was called
            } catch (CouchbaseLiteException e) {
                error = e; // the pulled documents could not be stored
            }
            report(this, ActivityLevel.STOPPED, error);
        }

        private long waitOffline(long delay) throws InterruptedException {
            if (level != ActivityLevel.OFFLINE) report(this, ActivityLevel.OFFLINE, null);
            Thread.sleep(delay);
            return Math.min(delay * 2, MAX_RETRY_MS);
        }
    }

    private void report(Run run, ActivityLevel level, CouchbaseLiteException error) {
        run.level = level;
        ReplicatorStatus status = new ReplicatorStatus(level, error);
        Database.log.getConsole().verbose(LogDomain.REPLICATOR, this + " " + status);
        events.execute(() -> {
            ReplicatorChange change = new ReplicatorChange(status);
            for (Object l : currentListeners()) {
                if (l instanceof ReplicatorChangeListener) {
                    try {
                        ((ReplicatorChangeListener) l).changed(change);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void reportDocuments(List<Database.PulledChange> changes) {
        List<ReplicatedDocument> docs = new ArrayList<>();
        // Each pulled document is reported with a null error, since a batch that fails to store
        // ends the run as a whole; in Couchbase Lite a ReplicatedDocument can carry its own error.
        for (Database.PulledChange c : changes) docs.add(new ReplicatedDocument(c.id, null));
        DocumentReplication replication = new DocumentReplication(docs);
        events.execute(() -> {
            for (Object l : currentListeners()) {
                if (l instanceof DocumentReplicationListener) {
                    try {
                        ((DocumentReplicationListener) l).replication(replication);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // ---- the HTTP side ----

    private static final class Feed {
        final List<Database.PulledChange> changes;
        final long lastSeq;

        Feed(List<Database.PulledChange> changes, long lastSeq) {
            this.changes = changes;
            this.lastSeq = lastSeq;
        }
    }

    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }

        CouchbaseLiteException toException() {
            int code = (status == 401) ? CBLError.Code.HTTP_AUTH_REQUIRED
                    : (status == 403) ? CBLError.Code.HTTP_FORBIDDEN
                    : CBLError.Code.HTTP_OFFSET + status;
            return new CouchbaseLiteException(code, "Sync server answered HTTP " + status);
        }
    }

    private URI endpointUri() {
        return ((URLEndpoint) config.getTarget()).uri;
    }

    /** ws://host/sync -> http://host/sync/_changes?since=... (wss -> https). */
    private URL changesUrl(long since) throws IOException {
        URI uri = endpointUri();
        // The sync server is reached by plain HTTP GET requests on _changes, turning ws into http
        // and wss into https, whereas Couchbase Lite opens a WebSocket connection to the endpoint
        // for replication.
        String scheme = uri.getScheme().equalsIgnoreCase("wss") ? "https" : "http";
        String base = scheme + uri.toString().substring(uri.getScheme().length());
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        StringBuilder url = new StringBuilder(base).append("/_changes?since=").append(since);
        List<String> channels = config.getChannels();
        if (channels != null && !channels.isEmpty()) url.append("&channels=").append(encodeList(channels));
        List<String> docIds = config.getDocumentIDs();
        if (docIds != null && !docIds.isEmpty()) url.append("&doc_ids=").append(encodeList(docIds));
        return new URL(url.toString());
    }

    /** Each item URL-encoded, joined with commas. */
    private static String encodeList(List<String> items) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) sb.append(',');
            sb.append(URLEncoder.encode(item, "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    private Feed fetch(Run run, long since) throws IOException, JSONException, HttpError {
        URL url = changesUrl(since);
        Database.log.getConsole().verbose(LogDomain.NETWORK, "GET " + url);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        run.connection = c;
        try {
            if (run.stopRequested) throw new IOException("stopped");
            c.setConnectTimeout(CONNECT_TIMEOUT_MS);
            c.setReadTimeout(READ_TIMEOUT_MS);
            c.setUseCaches(false);
            c.setRequestProperty("Accept", "application/json");
            Authenticator authenticator = config.getAuthenticator();
            if (authenticator != null) authenticator.authenticate(c);
            int status = c.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                InputStream err = c.getErrorStream();
                if (err != null) err.close();
                throw new HttpError(status);
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                body = readAll(in);
            }
            return parseFeed(body, since);
        } finally {
            run.connection = null;
            c.disconnect();
        }
    }

    /** {"results":[{"seq":N,"id":"..","deleted":bool,"doc":{..}}],"last_seq":N} */
    private static Feed parseFeed(String body, long since) throws JSONException {
        JSONObject root = new JSONObject(body);
        JSONArray results = root.getJSONArray("results");
        List<Database.PulledChange> changes = new ArrayList<>();
        long maxSeq = since;
        for (int i = 0; i < results.length(); i++) {
            JSONObject entry = results.getJSONObject(i);
            maxSeq = Math.max(maxSeq, entry.optLong("seq", maxSeq));
            String id = entry.optString("id", "");
            if (id.isEmpty()) continue;
            boolean deleted = entry.optBoolean("deleted", false);
            JSONObject doc = entry.optJSONObject("doc");
            if (deleted) {
                changes.add(new Database.PulledChange(id, true, null));
            } else if (doc != null) {
                @SuppressWarnings("unchecked")
                Map<String, Object> properties = (Map<String, Object>) Values.fromJson(doc);
                changes.add(new Database.PulledChange(id, false, properties));
            }
        }
        return new Feed(changes, root.optLong("last_seq", maxSeq));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "Replicator{" + endpointUri() + (config.isContinuous() ? ", continuous" : ", one-shot")
                + ", channels=" + config.getChannels() + ", docIds=" + config.getDocumentIDs() + "}";
    }
}
