/*
 * Callers open the connection before calling query and close it afterwards. query takes SQL plus
 * string args and returns a cursor, and both query and openConnection declare SQLiteException.
 */
package com.renravel.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteException;

/**
 * A database the app reads through one connection: open it, run queries, close it.
 */
public interface DatabaseManager
{
	public void openConnection() throws SQLiteException;

	public void closeConnection();

	public SQLiteCursor query(String query, String... args) throws SQLiteException;
}
