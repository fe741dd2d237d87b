/*
 * Room DAO for groups: the two observing queries return LiveData that re-emits whenever the tables
 * they read change, and the rest are one-shot suspend calls.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.GroupWithUsers

/**
 * Implemented by GroupDaoImpl.
 */
@Dao
interface GroupDao {

    @Transaction
    @Query("SELECT * FROM `group` WHERE shareId = :shareId")
    fun observeGroupByShareId(shareId: String): LiveData<GroupWithUsers?>

    @Transaction
    @Query("SELECT * FROM `group` WHERE currentUserInGroup = 1 ORDER BY createdAt DESC")
    fun observeCurrentUserGroups(): LiveData<List<GroupWithUsers>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroup(group: Group)

    @Update
    suspend fun updateGroup(group: Group)

    @Delete
    suspend fun deleteGroup(group: Group)

    @Query("SELECT * FROM `group` WHERE id = :id")
    suspend fun loadGroupById(id: Int): List<Group>

    @Query("SELECT * FROM `group`")
    suspend fun loadAllGroups(): List<Group>

    /**
     * An empty ids list becomes NOT IN (), which SQLite treats as true, so every group is deleted.
     */
    @Query("DELETE FROM `group` WHERE id NOT IN (:ids)")
    suspend fun deleteGroupsNotIn(ids: List<Int>)
}
