/*
 * Implements FunnelActionDao on a RoomDatabase by binding entity fields to prepared SQLite
 * statements. Each write is a suspending call wrapped in a transaction that commits only if its
 * statement succeeds. getAll instead returns a Flow that reruns its query whenever the table
 * changes. The three statement objects are built once in init and reused for every call. The
 * delete-by-time statement must be acquired and released around each use, and the getAll query is
 * kept for as long as its Flow lives.
 */
package com.db.apk.data.local

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import com.db.apk.domain.model.funnel.EActionType
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class FunnelActionDao_Impl(
  private val __db: RoomDatabase,
) : FunnelActionDao {
  private val __insertionAdapterOfFunnelActionEntity: EntityInsertionAdapter<FunnelActionEntity>

  private val __eActionTypeConverter: EActionTypeConverter = EActionTypeConverter()

  private val __deletionAdapterOfFunnelActionEntity: EntityDeletionOrUpdateAdapter<FunnelActionEntity>

  /**
   * Each acquire on this shared statement must be paired with a release so that the cached
   * statement becomes free again.
   */
  private val __preparedStmtOfRemoveActionByTime: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfFunnelActionEntity = object : EntityInsertionAdapter<FunnelActionEntity>(__db) {
      // nullif turns an id of 0 into NULL so SQLite assigns the next rowid. An entity with id 0
      // gets a fresh id, while one with id 7 is inserted as 7 and aborts if 7 already exists.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `FunnelActionEntity` (`id`,`actionType`,`time`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FunnelActionEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: String? = __eActionTypeConverter.fromEActionType(entity.actionType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.time)
      }
    }
    this.__deletionAdapterOfFunnelActionEntity = object : EntityDeletionOrUpdateAdapter<FunnelActionEntity>(__db) {
      // Rows are matched by id alone, so the actionType and time of the passed entity are ignored.
      protected override fun createQuery(): String = "DELETE FROM `FunnelActionEntity` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FunnelActionEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__preparedStmtOfRemoveActionByTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM FUNNELACTIONENTITY WHERE time = ?"
        return _query
      }
    }
  }

  /**
   * All entities go in one transaction. If any insert aborts, setTransactionSuccessful is skipped
   * and endTransaction rolls back the earlier inserts too.
   */
  public override suspend fun insert(vararg funnelActions: FunnelActionEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFunnelActionEntity.insert(funnelActions)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(funnelAction: FunnelActionEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfFunnelActionEntity.handle(funnelAction)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun getAll(): Flow<List<FunnelActionEntity>> {
    // The query is taken from Room's statement pool and returned by finalize below, because the
    // Flow may rerun it many times.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FUNNELACTIONENTITY ORDER BY time ASC", 0)
    // Room reruns call and emits a new list each time a write invalidates FUNNELACTIONENTITY.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("FUNNELACTIONENTITY"), object : Callable<List<FunnelActionEntity>> {
      public override fun call(): List<FunnelActionEntity> {
        val _cursor: Cursor = __db.query(_statement, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfActionType: Int = getColumnIndexOrThrow(_cursor, "actionType")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _result: MutableList<FunnelActionEntity> = ArrayList<FunnelActionEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FunnelActionEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpActionType: EActionType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfActionType)
            // Throws if a stored name no longer matches an EActionType constant, which fails that
            // emission.
            _tmpActionType = __eActionTypeConverter.toEActionType(_tmp)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            _item = FunnelActionEntity(_tmpId,_tmpActionType,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled query is released only once the callable is garbage-collected, since every
      // rerun of the Flow needs it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun removeActionByTime(time: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The argument is bound before the transaction starts, and the outer finally returns the
      // statement even when the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfRemoveActionByTime.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      try {
        __db.beginTransaction()
        try {
          // The count of removed rows is discarded, so deleting zero rows is not an error.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRemoveActionByTime.release(_stmt)
      }
    }
  })

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
