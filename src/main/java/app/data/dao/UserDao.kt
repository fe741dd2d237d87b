/*
 * Room DAO for writing a group's users; inserts replace a row with the same key.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dorrolor.amigoinvisible22.models.User

/**
 * Implemented by UserDaoImpl.
 */
@Dao
interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)

    @Update
    suspend fun updateUser(user: User)

    /**
     * Scoped to one group; an empty ids list deletes all of that group's users.
     */
    @Query("DELETE FROM `user` WHERE groupId = :groupId AND id NOT IN (:ids)")
    suspend fun deleteUsersNotInGroup(groupId: Int, ids: List<Int>)
}
