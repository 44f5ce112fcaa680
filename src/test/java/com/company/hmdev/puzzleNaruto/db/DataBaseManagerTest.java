/*
 * Tests DataBaseManager against the SQLite file "Puzzle" in the app's database folder. count opens
 * that file read-only to total rows outside the manager, while the tests themselves go through
 * getNiveles, verifica and updateRecord. The tests cover how a new database is seeded, how a file
 * from an older schema version is dropped and seeded again, and what updateRecord keeps.
 */
package com.company.hmdev.puzzleNaruto.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.company.hmdev.puzzleNaruto.models.Niveles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private long count(String sql) {
		// The file must already exist, so a manager is always created before count is called.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Puzzle").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void newDatabaseHoldsAZeroRecordForEachPhotoAndLevel() {
		DataBaseManager manager = new DataBaseManager(context);
		List<Niveles> niveles = manager.getNiveles();

		// Eight levels, the first with id 3.
		assertEquals(8, niveles.size());
		assertEquals(3, (int) niveles.get(0).getIdNivel());
		// 160 rows = 20 photos × 8 levels, which is why verifica(20, 10) finds a zero row while
		// photo 21 gives null.
		assertEquals(160, count("select count(*) from Records"));
		assertEquals(0, count("select count(*) from Records where tiempo <> 0 or moves <> 0"));
		assertEquals(0, (int) manager.verifica(20, 10).getTiempo());
		assertNull(manager.verifica(21, 3));
	}

	@Test
	public void olderDatabaseIsDroppedAndSeededAgain() {
		// Creates the database at version 4 with a one-row Records table, so the manager then
		// opens an older file.
		SQLiteOpenHelper old = new SQLiteOpenHelper(context, "Puzzle", null, 4) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table Records (idFoto integer, idNivel integer, moves integer, tiempo integer)");
				ContentValues values = new ContentValues();
				values.put("idFoto", 1);
				values.put("idNivel", 3);
				values.put("moves", 40);
				values.put("tiempo", 90);
				db.insert("Records", null, values);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		old.getWritableDatabase().close();

		DataBaseManager manager = new DataBaseManager(context);
		// The 90 s record is gone and photos up to 23 now exist: 184 = 23 × 8 rows, and a
		// Positions table has been added.
		assertEquals(0, (int) manager.verifica(1, 3).getTiempo());
		assertEquals(0, (int) manager.verifica(23, 10).getMoves());
		assertEquals(184, count("select count(*) from Records"));
		assertEquals(1, count("select count(*) from sqlite_master where name = 'Positions'"));
	}

	@Test
	public void updateRecordKeepsTheBetterTimeAndNeedsARow() {
		DataBaseManager manager = new DataBaseManager(context);

		// With no row for photo 21 the update returns false and inserts nothing.
		assertFalse(manager.updateRecord(21, 3, 30, 40));
		assertNull(manager.verifica(21, 3));
		assertTrue(manager.updateRecord(1, 3, 30, 40));
		// A slower 50 s run leaves the row unchanged yet returns true, so the return value does
		// not tell whether the row changed.
		assertTrue(manager.updateRecord(1, 3, 50, 10));
		assertEquals(30, (int) manager.verifica(1, 3).getTiempo());
		assertEquals(40, (int) manager.verifica(1, 3).getMoves());
		// The faster 20 s run replaces both fields even though 60 moves is worse than 40, so only
		// the time decides.
		manager.updateRecord(1, 3, 20, 60);
		assertEquals(20, (int) manager.verifica(1, 3).getTiempo());
		assertEquals(60, (int) manager.verifica(1, 3).getMoves());
	}
}
