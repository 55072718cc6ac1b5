/*
 * Stores one row per tracked day in a single SQLite table, keeping the date, target, amount drunk,
 * day slot and day of year as text. insertData adds a row, updateRecord rewrites the target and
 * drunk amount of one row by ID, getAllData returns a cursor over every row and deleteRecord
 * empties the table. Each method first opens a writable database into the shared db field. Update
 * and delete close it again, while the cursor from getAllData needs it open until the caller
 * closes it.
 */
package com.ixterix.drink_water;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME="drinkwater.db";
    public static final String TABLE_NAME="GOAL_TABLE";
    public static final String COL_1="ID";
    public static final String COL_2="DATE";
    public static final String COL_3="WATERVALUE";
    public static final String COL_4="DRINKWATER";
    public static final String COL_5="DAYDIFFERENCE";
    public static final String COL_6="DAYOFYEAR";
    SQLiteDatabase db;
    ContentValues contentValues;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Every value column is TEXT, so readers parse numbers back out of strings; ID is assigned
        // automatically on insert.
        sqLiteDatabase.execSQL("create table "+TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,DATE TEXT,WATERVALUE TEXT,DRINKWATER TEXT,DAYDIFFERENCE TEXT,DAYOFYEAR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Any version increase discards all stored rows before the table is rebuilt.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertData(String date,String water,String drinkwater,String daydifference,String Dayofyear){
        db = this.getWritableDatabase();
        contentValues=new ContentValues();
        contentValues.put(COL_2,date);
        contentValues.put(COL_3,water);
        contentValues.put(COL_4,drinkwater);
        contentValues.put(COL_5,daydifference);
        contentValues.put(COL_6,Dayofyear);
        long result = db.insert(TABLE_NAME,null,contentValues);
        if(result== -1){
            return false;
        }
        else{
            return true;
        }
    }
    public void updateRecord(String id,String watervalue,String drinkwater){
        db = this.getWritableDatabase();



        contentValues = new ContentValues();
        contentValues.put(COL_3, watervalue);
        contentValues.put(COL_4, drinkwater);


        db.update(TABLE_NAME, contentValues, "ID = ?", new String[]{id});
        db.close();


    }

    public Cursor getAllData(){
        db = this.getWritableDatabase();
        // Columns come back in creation order, so index 0 is ID and index 5 is DAYOFYEAR.
        Cursor res=db.rawQuery("select * from "+TABLE_NAME,null);
        return res;
    }

    public void deleteRecord(){
        db = this.getWritableDatabase();

        db.delete(TABLE_NAME,null,null);
        db.close();

    }
}
