/*
 * SQLiteOpenHelper that builds and seeds the puzzle database. On first creation inicializadb
 * creates the Fotos, Niveles and Records tables, inserts photos f1 to f20 and levels 3X3 to 10X10,
 * then actualizaDB gives every photo/level pair a Records row with time and moves 0. onUpgrade
 * drops and recreates the tables, adds a Positions table, seeds 23 photos instead of 20 and runs
 * the same pairing, so stored results do not survive a version change. getFotos and getNiveles use
 * the database handed to them and leave it open for the caller.
 */
package com.company.hmdev.puzzleNaruto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.company.hmdev.puzzleNaruto.models.Foto;
import com.company.hmdev.puzzleNaruto.models.Niveles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SqlAdmin extends SQLiteOpenHelper implements Serializable {
	
	private static final long serialVersionUID = 8060501940484655885L;
	private int version;
	private String dbName;
	private Context context;


	public SqlAdmin(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
		// SQLiteOpenHelper uses name and version to decide whether onCreate or onUpgrade runs on
		// first open; the copies kept here only feed the getters.
		super(context, name, factory, version);
		this.version = version;
		this.context = context;
		this.dbName = name;
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	
		inicializadb(db);
	}

	public void inicializadb(SQLiteDatabase db){


		// None of the tables declares a key or unique constraint; Records holds one row per pair
		// only because verifica checks before inserting.
		db.execSQL("create table Fotos ("
				+ "   idFoto INTEGER, " +
				"\tfoto text)");


		db.execSQL("create table Niveles ("+
				"\tidNivel integer," +
				"\t\tnivel text)");


		db.execSQL("create table Records ("+
				"\tidFoto integer," +
				"\t\tidNivel integer,"+
				"\tmoves integer,"+
				"\ttiempo integer)");
		
		ContentValues values2; 
		
		// Ids 1 to 20 inclusive; the id is put as a string, and SQLite's INTEGER affinity stores
		// it as a number.
		for (int i=1; i<=20; i++)
		{
			values2 = new ContentValues(); 
			values2.put("idFoto",""+i); 
			values2.put("foto","f" + i); 
			db.insert("Fotos", null, values2); 	
		}


		// i runs from 3 to 10, giving eight levels named like "3X3" up to "10X10".
		for (int i=3; i<11; i++)
		{
			values2 = new ContentValues();
			values2.put("idNivel",""+i);
			values2.put("nivel",i+"X"+i);
			db.insert("Niveles", null, values2);
		}

		// Must run after both inserts because it pairs the rows just read back; 20 photos times 8
		// levels adds 160 Records rows.
		actualizaDB(getFotos(db), getNiveles(db), db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every table, stored results included; "if exists" lets this succeed when a table
		// such as Positions was never created.
		db.execSQL("drop table if exists Fotos");
		db.execSQL("drop table if exists Niveles");
		db.execSQL("drop table if exists Records");
		// Positions is created only on upgrade, not in inicializadb.
		db.execSQL("drop table if exists Positions");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS Records ("+
				"\tidFoto integer," +
				"\t\tidNivel integer,"+
				"\tmoves integer,"+
				"\ttiempo integer)");
		db.execSQL("create table Fotos ("
				+ "   idFoto INTEGER, " +
				"\tfoto text)");

		db.execSQL("create table Niveles ("+
				"\tidNivel integer," +
				"\t\tnivel text)");

		db.execSQL("create table Positions ("+
				"\tidFoto integer," +
				"\t\tidNivel integer,"+
				"\tindexy integer,"+
				"\tindexx integer,"+
				"\tcurrentx integer,"+
				"\tcurrenty integer)");
				
				
				
		ContentValues values2; 
		
		// 23 photos here, so with 8 levels the pairing yields 184 Records rows.
		for (int i=1; i<=23; i++)
		{
			values2 = new ContentValues(); 
			values2.put("idFoto",""+i); 
			values2.put("foto","f" + i); 
			db.insert("Fotos", null, values2); 	
		}


		for (int i=3; i<11; i++)
		{
			values2 = new ContentValues();
			values2.put("idNivel",""+i);
			values2.put("nivel",i+"X"+i);
			db.insert("Niveles", null, values2);
		}

		actualizaDB(getFotos(db), getNiveles(db), db);
	}

	public int getVersion() {
		return version;
	}

	public Context getContext() {
		return context;
	}

	public String getDbName() {
		return dbName;
	}
	
	
	/**
	 * Maps each Fotos row to a Foto by column name, in cursor order, or returns an empty list;
	 * only the cursor is closed.
	 */
	public List<Foto> getFotos(SQLiteDatabase db){


		 Cursor c = db.query("Fotos", null, null, null, null, null, null);
		 
		 Foto o = null;
		 List<Foto> list = new ArrayList<Foto>();
		 if (c.moveToFirst()) 
		 {
		         do 
		         {	
		        	 o = new Foto();
		        	 String[] columns = c.getColumnNames();
		        	 for(int index = 0 ; index < columns.length ; index++){
		        		 if(columns[index].equals("idFoto"))
		        			 o.setIdFoto(c.getInt(index));
		        		 else if(columns[index].equals("foto"))
		        			 o.setFoto(c.getString(index));
		        	 }
		        	 
		        	
		        	 list.add(o);
		        	
		         } 
		         while(c.moveToNext()); 
		 } 
		 c.close();
		
		return list;
	}
	
	/**
	 * Same column-name mapping as getFotos, for the Niveles table.
	 */
	public List<Niveles> getNiveles(SQLiteDatabase db){


		 Cursor c = db.query("Niveles", null, null, null, null, null, null);
		 
		 Niveles o = null;
		 List<Niveles> list = new ArrayList<Niveles>();
		 if (c.moveToFirst()) 
		 {
		         do 
		         {	
		        	 o = new Niveles();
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
		
		return list;
	}
	
	/**
	 * Visits every photo and level pair; an exception ends the remaining pairs and is only
	 * printed, so the caller carries on with whatever rows were already inserted.
	 */
	public void actualizaDB(List<Foto> fotos,List<Niveles> niveles,SQLiteDatabase db){
		try{
			for(Foto f:fotos){
				for(Niveles n:niveles){
					verifica(f.getIdFoto(),n.getIdNivel(),db);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Inserts a zeroed record only when no row matches, so repeated calls for the same pair add
	 * nothing and keep existing times and moves.
	 */
	public void verifica(int idFoto,int idNivel,SQLiteDatabase db){

		Cursor c = db.query("Records",
				  null,
				  "idFoto="+idFoto+" and idNivel="+idNivel,	null,
				  null, null,null);
		 if (!c.moveToFirst())
		 {
			 ContentValues values2 = new ContentValues(); 
				values2.put("idFoto",idFoto);
				values2.put("idNivel",idNivel);
				// 0 marks an unplayed pair: updateRecord always replaces it, and the level dialog
				// shows it as "-".
				values2.put("tiempo", 0);
				values2.put("moves", 0);
				db.insert("Records", null, values2);
		 } 
		 c.close();
	}
	
	
}
