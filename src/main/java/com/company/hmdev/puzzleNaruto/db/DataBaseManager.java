/*
 * Reads and writes the puzzle's level list and best-result records through a SqlAdmin helper
 * opened on the database "Puzzle" at version 5. Each public method opens the database, runs its
 * query, and closes the cursor and then the database before returning, so no handle is kept
 * between calls. Records are keyed by a photo id and level id pair: verifica reads one pair, and
 * updateRecord overwrites that pair's row when the new time is better.
 */
package com.company.hmdev.puzzleNaruto.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.company.hmdev.puzzleNaruto.models.Niveles;
import com.company.hmdev.puzzleNaruto.models.Records;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DataBaseManager {

	public static final String TABLA_Records = "Records";
	public static final String TABLA_Fotos = "Fotos";
	public static final String TABLA_Niveles = "Niveles";

	
	/**
	 * Static, so every DataBaseManager shares it, and each constructor call replaces it with a new
	 * helper.
	 */
	private static SqlAdmin sqlAdmin;
	public DataBaseManager(Context context){
		
		// SQLiteOpenHelper compares version 5 with the stored version and runs SqlAdmin.onUpgrade
		// on an older database, which rebuilds every table.
		sqlAdmin = new SqlAdmin(context, "Puzzle", null, 5);

	
		
	}

	/**
	 * Returns one Niveles per row in cursor order, or an empty list when the table has no rows.
	 */
	public List<Niveles> getNiveles(){
		SQLiteDatabase db =sqlAdmin.getWritableDatabase();

		 Cursor c = db.query(TABLA_Niveles, null, null, null, null, null, null);
		 
		 Niveles o = null;
		 List<Niveles> list = new ArrayList<Niveles>();
		 if (c.moveToFirst()) 
		 {
		         do 
		         {	
		        	 o = new Niveles();
		        	 // Values are matched by column name, so column order does not matter and
		        	 // other columns are ignored.
		        	 String[] columns = c.getColumnNames();
		        	 for(int index = 0 ; index < columns.length ; index++){
		        		 if(columns[index].equals("idNivel"))
		        			 o.setIdNivel(c.getInt(index));
		        		 else if(columns[index].equals("nivel"))
		        			 o.setNivel(c.getString(index));
		        	 }
		        	 
		        	
		        	 list.add(o);
		        	
		         } 
		         while(c.moveToNext()); 
		 } 
		 c.close();
		 db.close();
		
		 return list;
	}
	
	/**
	 * Returns the first row for the photo/level pair, or null when none exists; a tiempo or moves
	 * of 0 is the seeded unplayed value.
	 */
	public Records verifica(int idFoto,int idNivel){
		
		Records r = null;
		SQLiteDatabase db = sqlAdmin.getWritableDatabase();
		Cursor c = db.query(TABLA_Records, 
				  null,
				  "idFoto="+idFoto+" and idNivel="+idNivel,	null, 
				  null, null, null);
		 if (c.moveToFirst())
		 {
			 int tiempo = c.getInt(c.getColumnIndex("tiempo"));
			 int movimiento = c.getInt(c.getColumnIndex("moves"));
			 r = new Records();
			 r.setIdFoto(idFoto);
			 r.setIdNivel(idNivel);
			 r.setTiempo(tiempo);
			 r.setMoves(movimiento);
			 
		 }
		 c.close();
		db.close();
		return r;
	}
	
	/*
	 * registra tiempo
	 * */
	public boolean updateRecord(int idFoto,int idNivel,int tiempo,int moves){
		// The result becomes true whenever a row for the pair exists, even when the time is not
		// improved; it stays false only when no row matches.
		boolean flag = false;
		SQLiteDatabase db = sqlAdmin.getWritableDatabase();

		 Cursor c = db.query(TABLA_Records, 
				  			null,
				  			"idFoto="+idFoto+" and idNivel="+idNivel,
				  			null, 
				  			null, null, null);
		 
		
		 if (c.moveToFirst())
		 {
			 
			 int oldTiempo = c.getInt(c.getColumnIndex("tiempo"));
			 
			 // A stored 0 means no result yet, so any time replaces it; otherwise only a strictly
			 // smaller time does, e.g. old 45 and new 30 updates, while old 30 and new 30 does
			 // not. Moves are written together with the time and never compared.
			 if(oldTiempo > tiempo || oldTiempo == 0){
				 ContentValues values = new ContentValues();
				 values.put("tiempo", tiempo);
				 values.put("moves", moves);
				 db.update(TABLA_Records, values, "idFoto="+idFoto+" and idNivel="+idNivel, null);
			 }
				 flag = true;
		 } 
		 c.close();
		db.close();
		 return flag;
	}
}
