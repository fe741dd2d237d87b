/*
 * Room schema at version 1 with Group and User tables, Converters for non-primitive columns, and a
 * DAO for each table. Changing an entity needs a version bump and a migration.
 */
package com.dorrolor.amigoinvisible22.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.GroupDao
import app.data.dao.UserDao
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import db.Converters

@Database(
	entities = [
		Group::class, User::class],
	version = 1,
)
@TypeConverters(Converters::class)
abstract class AI22Database: RoomDatabase() {
	abstract fun getGroupDao(): GroupDao
	abstract fun getParticipantDao(): UserDao
}
