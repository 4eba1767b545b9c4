/*
 * Opens, checks and clears the SQLite database behind FunnelDataBase, which holds one
 * FunnelActionEntity table with id, actionType and time columns. createOpenHelper passes a
 * RoomOpenHelper delegate to the configured open-helper factory. That delegate creates or drops
 * the table, forwards lifecycle events to registered callbacks, stores the opened database and
 * starts invalidation tracking, and compares the live schema with the expected one.
 * createInvalidationTracker lets observers watch the table, and clearAllTables empties it. The DAO
 * is built on first request and then reused.
 */
package com.db.apk.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.TreeMap

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class FunnelDataBase_Impl : FunnelDataBase() {
  /**
   * Kotlin's default lazy is synchronized, so FunnelActionDao_Impl is built once, on the first
   * funnelActionDao() call, and concurrent callers share that one instance.
   */
  private val _funnelActionDao: Lazy<FunnelActionDao> = lazy {
    FunnelActionDao_Impl(this)
  }

  /**
   * The first hash string passed to RoomOpenHelper below is the same value that createAllTables
   * writes into room_master_table, so the two must stay identical.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 2, as FunnelDataBase declares; any change to the table or column definitions
    // needs a new version and a migration.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // With AUTOINCREMENT, SQLite does not reuse ids of deleted rows, so ids keep rising even
        // after clearAllTables deletes every row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FunnelActionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` TEXT NOT NULL, `time` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row however often
        // this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4460f383e15ca16b3f071399f2b2824c')")
      }

      // Only the entity table is dropped; room_master_table stays, and callbacks hear of the
      // destructive migration after the drop.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `FunnelActionEntity`")
        // Reading mCallbacks into a local means the null check and the loop see the same list.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_index in _callbacks) {
            _index.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_index in _callbacks) {
            _index.onCreate(db)
          }
        }
      }

      // mDatabase is set first so that invalidation tracking and the user callbacks that follow
      // run against the database just opened.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_index in _callbacks) {
            _index.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drop leftover FTS content sync triggers before migrating
        val _existingTriggers: MutableList<String> = mutableListOf()
        // Trigger names are gathered and the cursor is closed before any DROP runs, so the query
        // is not iterated while the schema changes.
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
          while (cursor.moveToNext()) {
            _existingTriggers.add(cursor.getString(0))
          }
        }
        for (triggerName in _existingTriggers) {
          // Only triggers whose names carry this prefix are dropped; all other triggers stay
          // untouched.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsFunnelActionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // All three columns are NOT NULL; the primary-key position is 1 for id and 0 for the
        // others, meaning they are not part of the key.
        _columnsFunnelActionEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunnelActionEntity.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFunnelActionEntity.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFunnelActionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFunnelActionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFunnelActionEntity: TableInfo = TableInfo(name = "FunnelActionEntity", columns = _columnsFunnelActionEntity, foreignKeys = _foreignKeysFunnelActionEntity, indices = _indicesFunnelActionEntity)

        // Read the table's current schema back from the database
        val _existingColumns: Map<String, TableInfo.Column> = db.query("PRAGMA table_info(`FunnelActionEntity`)").use { cursor ->
          if (cursor.columnCount <= 0) {
            // With no result columns the map stays empty, so the final comparison fails, because
            // three columns are expected.
            emptyMap()
          } else {
            val nameIndex = cursor.getColumnIndex("name")
            val typeIndex = cursor.getColumnIndex("type")
            val notNullIndex = cursor.getColumnIndex("notnull")
            val pkIndex = cursor.getColumnIndex("pk")
            val defaultValueIndex = cursor.getColumnIndex("dflt_value")
            buildMap<String, TableInfo.Column> {
              while (cursor.moveToNext()) {
                val name: String = cursor.getString(nameIndex)
                val type: String = cursor.getString(typeIndex)
                // SQLite reports notnull as 0 or 1.
                val notNull = cursor.getInt(notNullIndex) != 0
                // pk is 0 for a column outside the primary key, otherwise the column's 1-based
                // position within the key.
                val primaryKeyPosition = cursor.getInt(pkIndex)
                // dflt_value is null when the column has no default.
                val defaultValue: String? = cursor.getString(defaultValueIndex)
                put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_DATABASE))
              }
            }
          }
        }

        val _existingForeignKeys: Set<TableInfo.ForeignKey> = db.query("PRAGMA foreign_key_list(`FunnelActionEntity`)").use { cursor ->
          val idColumnIndex = cursor.getColumnIndex("id")
          val seqColumnIndex = cursor.getColumnIndex("seq")
          val tableColumnIndex = cursor.getColumnIndex("table")
          val onDeleteColumnIndex = cursor.getColumnIndex("on_delete")
          val onUpdateColumnIndex = cursor.getColumnIndex("on_update")
          val fromColumnIndex = cursor.getColumnIndex("from")
          val toColumnIndex = cursor.getColumnIndex("to")
          // Column mappings as (id, seq) to (from, to), ordered by id and then by seq
          val mappings: MutableList<Pair<Pair<Int, Int>, Pair<String, String>>> = mutableListOf()
          while (cursor.moveToNext()) {
            val id = cursor.getInt(idColumnIndex)
            val seq = cursor.getInt(seqColumnIndex)
            val from: String = cursor.getString(fromColumnIndex)
            val to: String = cursor.getString(toColumnIndex)
            mappings.add(Pair(Pair(id, seq), Pair(from, to)))
          }
          // Sorting puts the columns of a multi-column key in declared order; for example, rows
          // (0,1)->(b,y) then (0,0)->(a,x) give columns [a,b] referencing [x,y].
          val orderedMappings = mappings.sortedWith(
              compareBy<Pair<Pair<Int, Int>, Pair<String, String>>> { it.first.first }.thenBy { it.first.second })
          // Position -1 is before the first row, so the next moveToNext rereads from row 0.
          cursor.moveToPosition(-1)
          buildSet<TableInfo.ForeignKey> {
            while (cursor.moveToNext()) {
              // A key spans one row per column; only its seq 0 row creates the ForeignKey, so a
              // two-column key yields one entry, not two.
              if (cursor.getInt(seqColumnIndex) != 0) {
                continue
              }
              val id = cursor.getInt(idColumnIndex)
              val columnNames: MutableList<String> = mutableListOf()
              val referenceColumnNames: MutableList<String> = mutableListOf()
              for (mapping in orderedMappings) {
                if (mapping.first.first == id) {
                  columnNames.add(mapping.second.first)
                  referenceColumnNames.add(mapping.second.second)
                }
              }
              val referenceTable: String = cursor.getString(tableColumnIndex)
              val onDelete: String = cursor.getString(onDeleteColumnIndex)
              val onUpdate: String = cursor.getString(onUpdateColumnIndex)
              add(TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames))
            }
          }
        }

        // Null when the index information cannot be read completely
        val _existingIndices: Set<TableInfo.Index>? = db.query("PRAGMA index_list(`FunnelActionEntity`)").use indexList@{ cursor ->
          val nameColumnIndex = cursor.getColumnIndex("name")
          val originColumnIndex = cursor.getColumnIndex("origin")
          val uniqueColumnIndex = cursor.getColumnIndex("unique")
          // If any of these columns is missing, the whole index set is reported as null instead of
          // a partial set.
          if (nameColumnIndex == -1 || originColumnIndex == -1 || uniqueColumnIndex == -1) {
            return@indexList null
          }
          val indices: MutableSet<TableInfo.Index> = mutableSetOf()
          while (cursor.moveToNext()) {
            // Origin "c" marks indices made by CREATE INDEX; those from UNIQUE or PRIMARY KEY
            // constraints are skipped.
            if ("c" != cursor.getString(originColumnIndex)) {
              continue
            }
            val indexName: String = cursor.getString(nameColumnIndex)
            val unique = cursor.getInt(uniqueColumnIndex) == 1
            val index: TableInfo.Index? = db.query("PRAGMA index_xinfo(`$indexName`)").use { infoCursor ->
              val seqnoColumnIndex = infoCursor.getColumnIndex("seqno")
              val cidColumnIndex = infoCursor.getColumnIndex("cid")
              val columnNameIndex = infoCursor.getColumnIndex("name")
              val descColumnIndex = infoCursor.getColumnIndex("desc")
              if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || columnNameIndex == -1 || descColumnIndex == -1) {
                null
              } else {
                // Keyed by seqno, the TreeMaps return columns and sort orders in index order
                // whatever order the rows arrive in.
                val columnsMap: TreeMap<Int, String> = TreeMap()
                val ordersMap: TreeMap<Int, String> = TreeMap()
                while (infoCursor.moveToNext()) {
                  // Negative cid rows (the rowid, or an expression) are skipped, so only named
                  // table columns are compared.
                  if (infoCursor.getInt(cidColumnIndex) < 0) {
                    continue
                  }
                  val seq = infoCursor.getInt(seqnoColumnIndex)
                  val columnName: String = infoCursor.getString(columnNameIndex)
                  // desc is nonzero for a descending column; for example, desc 1 becomes "DESC".
                  val order = if (infoCursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                  columnsMap[seq] = columnName
                  ordersMap[seq] = order
                }
                TableInfo.Index(indexName, unique, columnsMap.values.toList(), ordersMap.values.toList())
              }
            }
            if (index == null) {
              // One index that cannot be read makes the whole set null.
              return@indexList null
            }
            indices.add(index)
          }
          indices
        }

        val _existingFunnelActionEntity: TableInfo = TableInfo(name = "FunnelActionEntity", columns = _existingColumns, foreignKeys = _existingForeignKeys, indices = _existingIndices)
        // Table name, columns, foreign keys and indices all take part in the comparison.
        if (!_infoFunnelActionEntity.equals(_existingFunnelActionEntity)) {
          return RoomOpenHelper.ValidationResult(false, """
              |FunnelActionEntity(com.db.apk.data.local.FunnelActionEntity).
              | Expected:
              |""".trimMargin() + _infoFunnelActionEntity + """
              |
              | Found:
              |""".trimMargin() + _existingFunnelActionEntity)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4460f383e15ca16b3f071399f2b2824c", "e119724023c6c66963081442ded17ed7")
    // The open helper is created by the factory from the configuration, with the callback above
    // attached, and is returned unopened.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(
        config.context, config.name, _openCallback))
    return _helper
  }

  /**
   * No shadow tables or views are declared, so FunnelActionEntity is the only table observers can
   * track.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "FunnelActionEntity")
  }

  public override fun clearAllTables() {
    // Deleting and vacuuming block the caller, so this is guarded against running on the main
    // thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The delete runs in a transaction so it either removes every row or none.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `FunnelActionEntity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, the WAL is checkpointed so VACUUM can reclaim the freed space;
      // the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    // Maps the DAO interface to the type converters its implementation reports needing.
    _typeConvertersMap.put(FunnelActionDao::class.java, FunnelActionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so an empty set is returned.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto migrations are declared, so an empty list is returned on every call.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily built DAO, creating it on the first call.
   */
  public override fun funnelActionDao(): FunnelActionDao = _funnelActionDao.value
}
