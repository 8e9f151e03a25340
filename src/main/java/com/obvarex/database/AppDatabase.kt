/*
 * Wraps a Couchbase Lite database behind the Database interface, moving documents in and out as
 * plain maps. On read, id and sequence are folded into the map; on save they are stripped back
 * out. Constructing the object opens the underlying database, because init creates an index on the
 * lazy property. Change listeners are kept under random ids, each paired with its own executor so
 * that removal can both unregister the listener and stop its thread. Separate legacy methods read
 * and delete an old SQLite file under the app's files directory, and they need context to be an
 * Android Context.
 */
package com.obvarex.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Document
import com.couchbase.lite.Expression
import com.couchbase.lite.Function
import com.couchbase.lite.IndexBuilder
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.LogDomain
import com.couchbase.lite.LogLevel
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Select
import com.couchbase.lite.SelectResult
import com.couchbase.lite.ValueIndexItem
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.DatabaseChange
import com.obvarex.entity.db.DocumentChange
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppDatabase(
    private val name: String,
    val syncURL: String,
    private val isDebug: Boolean,
    val context: Any? = null,
) : Database {


    /**
     * Lazy delegation means the database opens on first access. The init block's createIndexes is
     * that first access, so in practice it opens during construction, on the constructing thread.
     */
    val database: com.couchbase.lite.Database by lazy {
        Log.i(Tag.DB, "Creating DB on thread ${Thread.currentThread().name}")
        com.couchbase.lite.Database(
            name
        )
    }

    init {
        // The log settings are applied before createIndexes forces the database open, so verbose
        // output also covers the open itself.
        if (isDebug) {
            com.couchbase.lite.Database.log.console.apply {
                domains = LogDomain.ALL_DOMAINS
                level = LogLevel.VERBOSE
            }
        }
        createIndexes()
    }

    /**
     * A failed index creation is logged and swallowed, so construction still succeeds and queries
     * simply run without this index. The index covers type, event and album, the properties the
     * count queries select on.
     */
    private fun createIndexes() {
        try {
            database.createIndex(
                "TypePhotoEventAlbumIndex", IndexBuilder.valueIndex(
                    ValueIndexItem.property("type"),
                    ValueIndexItem.property("event"),
                    ValueIndexItem.property("album")
                )
            )
        } catch (error: CouchbaseLiteException) {
            RLog.e(Tag.DB, "Failed to create indexes ${error.message}")
        }
    }

    /**
     * The key is the UUID handed back to callers. The value holds the Couchbase token together
     * with the executor that delivers its callbacks, and removal needs both.
     */
    private val listeners = mutableMapOf<String, Pair<ListenerToken, ExecutorService>>()

    /**
     * Each listener gets its own single-thread executor, shut down when the listener is removed.
     * Its callbacks run one at a time, off the caller's thread.
     */
    fun addDocumentChangeListener(docId: String,changed: (DocumentChange) -> Unit): String {
        val executor = Executors.newSingleThreadExecutor()
        val token = database
            .addDocumentChangeListener(
                docId,
                executor
            ) { change ->
                changed(DocumentChange(change.documentID))
            }

        // Callers get this random id rather than the Couchbase token, and removeChangeListener
        // only accepts this id.
        val listenerId = UUID.randomUUID().toString()
        listeners[listenerId] = token to executor
        return listenerId
    }

    /**
     * Fires for any change in the database and passes on the batch of changed document IDs. It
     * uses the same per-listener executor and id scheme as addDocumentChangeListener.
     */
    fun addChangeListener(
        changed: (DatabaseChange) -> Unit
    ): String {
        val executor = Executors.newSingleThreadExecutor()
        val token = database
            .addChangeListener(
                executor
            ) { change ->
                changed(DatabaseChange(change.documentIDs))
            }


        val listenerId = UUID.randomUUID().toString()
        listeners[listenerId] = token to executor
        return listenerId
    }

    fun removeChangeListener(token:String) {
        // An unknown or already-removed id makes remove return null, so the call does nothing.
        // shutdown lets callbacks already queued on the executor finish before its thread stops.
        listeners.remove(token)?.apply {
            database
                .removeChangeListener(first)
            second.shutdown()
        }

    }

    /**
     * Example: a document "a1" with sequence 5 and {type: photo} becomes {type: photo, sequence:
     * 5, id: "a1"}. A stored property named id or sequence would be overwritten by the metadata.
     */
    private fun toAllKeysMap(document:Document):MutableMap<String, Any> {
        val mutableMap = document.toMap()
        mutableMap["sequence"] = document.sequence
        mutableMap["id"] = document.id
        return mutableMap
    }

    /**
     * The id is read before it is removed, and a non-String id counts as missing. A map containing
     * only an id is not empty, so it yields a document with that id and no properties.
     */
    private fun documentFromMap(doc: Map<String, Any?>): MutableDocument? {
        val map = doc.toMutableMap()
        var id = map["id"] as? String

        if (map.isEmpty()) {
            return null
        }

        // The id and sequence are document metadata, not document properties.
        map.remove("id")
        map.remove("sequence")

        // A missing or empty id takes the constructor without an id, so Couchbase generates a new
        // one instead of overwriting an existing document.
        return if (id != null && id.isNotEmpty()){
            MutableDocument(id, map)
        } else {
            MutableDocument(map)
        }
    }


    /**
     * Returns null when no document has this id. Otherwise the map includes the id and sequence
     * keys.
     */
    override fun getDocument(docId: String) : Map<String, Any>? {
        val document = database
            .getDocument(docId)
        return document?.let {
            toAllKeysMap(it)
        }
    }


    /**
     * Returns null both for an empty input map and for any exception during save. The error is
     * logged, not rethrown, so callers must check for null.
     */
    override fun save(doc: Map<String, Any?>) : Map<String, Any>? {
        Log.i(Tag.DB, "Saving doc on thread ${Thread.currentThread().name}")

        var savedDoc: MutableMap<String, Any>? = null
        documentFromMap(doc)?.let {
            try {
                database.save(it)
                savedDoc = toAllKeysMap(it)
            } catch (e: Exception) {
                RLog.e(Tag.DB, "save error doc: $doc error: ${e.message}")
            }
        }
        return savedDoc
    }

    /**
     * A false result does not say whether the document was missing or whether the delete threw. In
     * Couchbase Lite, delete leaves a tombstone, unlike purge.
     */
    override fun delete(docId: String) : Boolean {
        Log.i(Tag.DB, "delete docId: $docId on thread ${Thread.currentThread().name}")
        var deleted = false

        val doc = database
            .getDocument(docId) ?: return false
        try{
            database.delete(doc)
            deleted = true
        } catch (e: CouchbaseLiteException) {
            RLog.e(Tag.DB, "delete docId: $docId error: ${e.message}")
        }
        return deleted
    }

    /**
     * Returns true only when purge throws no CouchbaseLiteException. Purge removes the document
     * locally without leaving a tombstone.
     */
    fun purge(docId: String) : Boolean {
        Log.i(Tag.DB, "purge docId: $docId on thread ${Thread.currentThread().name}")
        var purged = false
        try{
            database.purge(docId)
            purged = true
        } catch (e: CouchbaseLiteException) {
            RLog.e(Tag.DB, "purge docId: $docId error: ${e.message}")
        }
        return purged
    }

    /**
     * The stages are chained in order: select, from, where, groupBy, orderBy. When groupBy yields
     * null, orderBy is applied to the where stage instead. The last non-null stage becomes the
     * query, so if groupBy and orderBy both return null the query ends at where.
     */
    fun getQuery(queryType: QueryType): DBQuery {
        val from = select(queryType).from(DataSource.database(database))
        val where = from.where(queryType)
        val groupedBy = where.groupBy(queryType)
        val orderedBy = if (groupedBy == null) where.orderBy(queryType) else groupedBy.orderBy(queryType)
        return DBQuery(orderedBy ?: groupedBy ?: where)
    }

    // Builds the select clause for the given query type
    private fun select(queryType: QueryType): Select {
        val selectResults = when (queryType) {
            is QueryType.Fetch -> {
                // Fetch rows carry id, sequence and type plus the requested keys, the same key set
                // that toAllKeysMap produces for single documents.
                buildList {
                    add(SelectResult.expression(Meta.id))
                    add(SelectResult.expression(Meta.sequence))
                    add(SelectResult.property("type"))

                    queryType.keys.forEach {
                        add(SelectResult.property(it))
                    }
                }
            }

            is QueryType.FetchCount -> {
                // A single column aliased "count" that counts all rows matched by the query.
                listOf(
                    SelectResult
                        .expression(Function.count(Expression.all()))
                        .`as`("count")
                )
            }

            is QueryType.FetchEvent -> {
                buildList {
                    add(SelectResult.expression(Meta.id))
                    add(SelectResult.expression(Meta.sequence))
                    add(SelectResult.property("type"))

                    SelectKeys.event.forEach {
                        add(SelectResult.property(it))
                    }
                }
            }

            QueryType.FetchAllEventsPhotoCounts -> {
                // Each event group yields its count as photoCount and, as s3FileName, the greatest
                // s3FileName in that group by comparison.
                listOf(
                    SelectResult.property("event"),
                    SelectResult.expression(Function.count(Expression.all())).`as`("photoCount"),
                    SelectResult.expression(Function.max(Expression.property("s3FileName"))).`as`(
                        "s3FileName"
                    )
                )
            }

            is QueryType.FetchAllAlbumPhotoCounts -> {
                // This has the same shape as the event counts, but it is keyed by album.
                listOf(
                    SelectResult.property("album"),
                    SelectResult.expression(Function.count(Expression.all())).`as`("photoCount"),
                    SelectResult.expression(Function.max(Expression.property("s3FileName"))).`as`(
                        "s3FileName"
                    )
                )
            }
        }
        // The select list is spread as varargs, since QueryBuilder.select does not take a List.
        return QueryBuilder.select(*selectResults.toTypedArray())
    }


    override fun doesLegacyDBExist(): Boolean {
        // The cast throws when context is null or not a Context, and nothing here catches it.
        val context = context as Context
        Log.i(Tag.Migrations, "doesLegacyDBExist called")
        val dbPath = "${context.filesDir.absolutePath}/obvarex.cblite2/db.sqlite3"
        val exists = File(dbPath).exists()
        return exists
    }

    /**
     * Returns null when the file is missing or any exception occurs. It returns an empty list when
     * the table has no rows or the cursor is null. Each row contributes its json column decoded as
     * one UTF-8 string.
     */
    fun getLegacyFavorites(): List<String>? {
        val dbPath = "${(context as Context).filesDir.absolutePath}/obvarex.cblite2/db.sqlite3"
        // Check if the db file exists
        if (!File(dbPath).exists()) {
            Log.i(Tag.Migrations, "old db does not exist at $dbPath. no migration needed")
            return null
        }

        Log.i(Tag.Migrations, "opening db at path $dbPath")

        try {
            val legacyFavorites: MutableList<String> = mutableListOf()

            // The file is opened read-write, though only a query is run against it.
            val legacyDb: SQLiteDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE)
            Log.i(Tag.Migrations, "getLegacyFavorites $legacyDb")

            // The favorites is a document;
            // The document table is localdocs;
            // the json blob has the details;
            val cursor = legacyDb.query("localdocs", null, null, null, null, null, null);
            if (cursor != null) {
                // Use the cursor to read data
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex("json")
                    // getColumnIndex returns -1 when the table has no json column, in which case
                    // every row is skipped.
                    if (columnIndex != -1) {
                        // Get the BLOB data from the cursor
                        val json: ByteArray = cursor.getBlob(columnIndex)
                        val jsonText = json.toString(Charsets.UTF_8)

                        Log.i(Tag.Migrations, "json: ${jsonText}")
                        legacyFavorites.add(jsonText)
                    }
                }
                Log.i(Tag.Migrations, "cursor done")
                cursor.close()
            } else {
                Log.i(Tag.Migrations, "cursor null")
            }
            legacyDb.close()
            return legacyFavorites
        } catch (e: Exception) {
            RLog.e(Tag.DB, "exception reading legacy favorites ${e.message}")
        }
        return null
    }

    /**
     * Deletes only the db.sqlite3 file, not the rest of the obvarex.cblite2 directory. Any failure
     * is silently ignored.
     */
    fun removeLegacyDatabase() {
        try {
            // The cast sits inside the try, so a missing context is swallowed here as well, unlike
            // in doesLegacyDBExist.
            val dbPath = "${(context as Context).filesDir.absolutePath}/obvarex.cblite2/db.sqlite3"
            val file = File(dbPath)
            if (!file.exists()) {
                return
            }
            Log.i(Tag.Migrations, "removing db at path $dbPath")
            file.delete()
        } catch (error: Exception) {
            // ignore
        }

    }

}
