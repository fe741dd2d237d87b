package com.dorrolor.amigoinvisible22.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.GroupDao
import app.data.dao.UserDao

/**
 * Any change to the entities needs a higher version and a migration.
 */
@Database(
	entities = [
		GroupRoom::class],
	version = 1,
)
@TypeConverters(AI22Converters::class)
abstract class AI22Database: RoomDatabase() {
	abstract fun getGroupDao(): GroupDao
	abstract fun getParticipantDao(): UserDao
}
