// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * A document store kept in memory and written as one JSON file, documents.json, in the folder
 * "<name>.cbstub" under the app's files dir. Every write replaces the file atomically.
 * All methods are thread-safe.
 */
public final class Database {
    public static final LogSettings log = new LogSettings();

    private final String name;
    private final File file;
    private final Object lock = new Object();
    /** Live documents by id. Deleted and purged documents are removed. */
    private final Map<String, Document> docs = new LinkedHashMap<>();
    /** The last sequence handed out; one counter for saves, deletes, purges and pulled changes. */
    private long lastSequence;
    private final Map<ListenerToken, Registration> listeners = new LinkedHashMap<>();
    private final Map<String, ValueIndex> indexes = new HashMap<>();

    private static final class Registration {
        final String docId; // null for a database-wide listener
        final Executor executor;
        final Object listener;
        volatile boolean active = true;

        Registration(String docId, Executor executor, Object listener) {
            this.docId = docId;
            this.executor = executor;
            this.listener = listener;
        }
    }

    /** A change received from the server. */
    static final class PulledChange {
        final String id;
        final boolean deleted;
        final Map<String, Object> properties;

        PulledChange(String id, boolean deleted, Map<String, Object> properties) {
            this.id = id;
            this.deleted = deleted;
            this.properties = properties;
        }
    }

    public Database(String name) throws CouchbaseLiteException {
        if (name == null || name.isEmpty() || name.contains("/")) {
            throw new IllegalArgumentException("Invalid database name: " + name);
        }
        this.name = name;
        File dir = new File(CouchbaseLite.filesDir(), name + ".cbstub");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new CouchbaseLiteException(CBLError.Code.IO_ERROR, "Cannot create " + dir);
        }
        this.file = new File(dir, "documents.json");
        load();
    }

    // ---- documents ----

    /** The stored document, or null when there is none (never saved, deleted or purged). */
    public Document getDocument(String id) {
        synchronized (lock) {
            return docs.get(id);
        }
    }

    /** Stores the document, replacing any earlier revision; then its sequence is the stored one. */
    public void save(MutableDocument document) throws CouchbaseLiteException {
        synchronized (lock) {
            Document stored = new Document(document.getId(), lastSequence + 1, document.properties);
            Document previous = docs.put(stored.getId(), stored);
            lastSequence++;
            try {
                persist();
            } catch (CouchbaseLiteException e) {
                lastSequence--;
                if (previous != null) docs.put(previous.getId(), previous); else docs.remove(stored.getId());
                throw e;
            }
            document.sequence = stored.getSequence();
            notifyListeners(Collections.singletonList(stored.getId()));
        }
    }

    public void delete(Document document) throws CouchbaseLiteException {
        remove(document.getId());
    }

    /** Removes the document; throws CouchbaseLiteException when it does not exist. */
    public void purge(String id) throws CouchbaseLiteException {
        remove(id);
    }

    private void remove(String id) throws CouchbaseLiteException {
        synchronized (lock) {
            Document previous = docs.remove(id);
            if (previous == null) {
                throw new CouchbaseLiteException(CBLError.Code.NOT_FOUND, "Document not found: " + id);
            }
            lastSequence++;
            try {
                persist();
            } catch (CouchbaseLiteException e) {
                lastSequence--;
                docs.put(id, previous);
                throw e;
            }
            notifyListeners(Collections.singletonList(id));
        }
    }

    /** Records the index; queries here scan all documents, so it changes nothing. */
    public void createIndex(String name, ValueIndex index) {
        synchronized (lock) {
            indexes.put(name, index);
        }
    }

    // ---- listeners ----

    public ListenerToken addChangeListener(Executor executor, DatabaseChangeListener listener) {
        return register(new Registration(null, executor, listener));
    }

    public ListenerToken addDocumentChangeListener(String id, Executor executor, DocumentChangeListener listener) {
        if (id == null) throw new IllegalArgumentException("id is null");
        return register(new Registration(id, executor, listener));
    }

    /** Removes a database or document listener; an unknown token is ignored. */
    public void removeChangeListener(ListenerToken token) {
        synchronized (lock) {
            Registration r = listeners.remove(token);
            if (r != null) r.active = false;
        }
    }

    private ListenerToken register(Registration registration) {
        if (registration.executor == null || registration.listener == null) {
            throw new IllegalArgumentException("executor and listener are required");
        }
        ListenerToken token = new ListenerToken();
        synchronized (lock) {
            listeners.put(token, registration);
        }
        return token;
    }

    /** Called with the lock held, so notifications are queued in the order the changes happened. */
    private void notifyListeners(List<String> ids) {
        log.getConsole().verbose(LogDomain.DATABASE, name + ": changed " + ids);
        for (Registration r : listeners.values()) {
            if (r.docId == null) {
                DatabaseChange change = new DatabaseChange(new ArrayList<>(ids));
                DatabaseChangeListener l = (DatabaseChangeListener) r.listener;
                dispatch(r, () -> l.changed(change));
            } else if (ids.contains(r.docId)) {
                DocumentChange change = new DocumentChange(r.docId);
                DocumentChangeListener l = (DocumentChangeListener) r.listener;
                dispatch(r, () -> l.changed(change));
            }
        }
    }

    private static void dispatch(Registration r, Runnable call) {
        try {
            r.executor.execute(() -> {
                if (r.active) call.run();
            });
        } catch (RejectedExecutionException e) {
            // The listener's executor was shut down: nothing to deliver to.
        }
    }

    // ---- used by queries and replicators ----

    /** The live documents at this moment. */
    List<Document> snapshot() {
        synchronized (lock) {
            return new ArrayList<>(docs.values());
        }
    }

    /**
     * Applies changes received from the server in one write: deletions remove the local document,
     * other entries replace it (an identical copy is left alone). Listeners hear of the changed ids.
     */
    void applyPulled(List<PulledChange> changes) throws CouchbaseLiteException {
        synchronized (lock) {
            Map<String, Document> before = new LinkedHashMap<>();
            long sequenceBefore = lastSequence;
            for (PulledChange change : changes) {
                Document current = docs.get(change.id);
                if (change.deleted) {
                    if (current == null) continue;
                    if (!before.containsKey(change.id)) before.put(change.id, current);
                    docs.remove(change.id);
                    lastSequence++;
                } else {
                    if (current != null && current.properties.equals(change.properties)) continue;
                    if (!before.containsKey(change.id)) before.put(change.id, current);
                    docs.put(change.id, new Document(change.id, ++lastSequence, change.properties));
                }
            }
            if (before.isEmpty()) return;
            try {
                persist();
            } catch (CouchbaseLiteException e) {
                for (Map.Entry<String, Document> e2 : before.entrySet()) {
                    if (e2.getValue() == null) docs.remove(e2.getKey()); else docs.put(e2.getKey(), e2.getValue());
                }
                lastSequence = sequenceBefore;
                throw e;
            }
            notifyListeners(new ArrayList<>(before.keySet()));
        }
    }

    // ---- persistence ----

    private void load() throws CouchbaseLiteException {
        if (!file.exists()) return;
        try {
            String text = readFile(file);
            @SuppressWarnings("unchecked")
            Map<String, Object> root = (Map<String, Object>) Values.parseJson(text);
            lastSequence = ((Number) root.get("lastSequence")).longValue();
            for (Object o : (List<?>) root.get("documents")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> entry = (Map<String, Object>) o;
                String id = (String) entry.get("id");
                long sequence = ((Number) entry.get("sequence")).longValue();
                @SuppressWarnings("unchecked")
                Map<String, Object> properties = (Map<String, Object>) entry.get("properties");
                docs.put(id, new Document(id, sequence, properties));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            throw new CouchbaseLiteException(CBLError.Code.IO_ERROR, "Cannot read " + file + ": " + e, e);
        }
    }

    /** Writes all documents to a temporary file, then moves it over documents.json. */
    private void persist() throws CouchbaseLiteException {
        List<Object> documents = new ArrayList<>();
        for (Document d : docs.values()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", d.getId());
            entry.put("sequence", d.getSequence());
            entry.put("properties", d.properties);
            documents.add(entry);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("lastSequence", lastSequence);
        root.put("documents", documents);
        byte[] bytes = Values.toJson(root).getBytes(StandardCharsets.UTF_8);

        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
                ((FileOutputStream) out).getFD().sync();
            }
            if (!tmp.renameTo(file)) throw new IOException("rename failed"); // atomic replace on Linux
        } catch (IOException e) {
            throw new CouchbaseLiteException(CBLError.Code.IO_ERROR, "Cannot write " + file + ": " + e, e);
        }
    }

    private static String readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "Database{" + name + "}";
    }
}
