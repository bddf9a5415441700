/*
 * Keeps pending SDK log records in the logInfo table, one row per record holding its guid and JSON
 * text, so the uploader can read them one at a time and remove each after the server accepts it.
 * Every method opens the database from the shared open helper, runs one statement, and closes it
 * again.
 */
package com.lanralor.server.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/* 本地数据库工具类  
 * Each call opens and closes the helper's one shared database, so the calls are synchronized: the
 * send timer's thread and the thread that stores a log never close it under each other.
*/
public class LogLocalDatabaseHelper {
	private LogSQLiteOpenHelper sqlite;
    public static final String DB_KEY_GUID= "guid";
	public static final String DB_KEY_DATA = "data";
	
	public LogLocalDatabaseHelper(Context context){
		sqlite = new LogSQLiteOpenHelper(context);
	}
	
	//删除
	public synchronized int delete(){
		int result = 1;//1成功0失败
		SQLiteDatabase db=sqlite.getReadableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from logInfo");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}finally{
			db.endTransaction();
		}
		db.close();
		return result;
	}
	
	/**
	 * Removes only the row with this guid; an unknown guid deletes nothing and still returns 1.
	 */
	public synchronized int delete(String guid){
		int result = 1;//1成功0失败
		SQLiteDatabase db=sqlite.getReadableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from logInfo where guid = ?",new Object[]{guid});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}finally{
			db.endTransaction();
		}
		db.close();
		return result;
	}


	//插入
	public synchronized int insert(String guid, String jsonObject){
		int result = 1;//1成功0失败
		SQLiteDatabase db=sqlite.getReadableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put(DB_KEY_GUID,guid);
			values.put(DB_KEY_DATA,jsonObject);
			db.insert("logInfo", null, values);//往表中插入一条数据
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}finally{
			db.endTransaction();
		}
		db.close();
		return result;
	}
	
	/**
	 * Returns the data column (index 2) of the first row the cursor yields, or null for an empty
	 * table.
	 */
	public synchronized String query(){
		SQLiteDatabase db = sqlite.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from logInfo", null);
		if(cursor.getCount()==0){
			cursor.close();
			db.close();
		    return null;
		}else{
			cursor.moveToFirst();
		    String data = cursor.getString(2);
		    cursor.close();
		    db.close();		    
		    return data;
		}
	}
	
	//查询
	public synchronized String query(String data){		
		SQLiteDatabase db = sqlite.getReadableDatabase();		
		String sql = "select * from logInfo where data=?";
        String [] args = {data};
		Cursor cursor = db.rawQuery(sql, args);//查找数据
		if(cursor.getCount()==0){
			cursor.close();
			db.close();
		    return null;
		}else{
			cursor.moveToFirst();
		    String guid = cursor.getString(1);
		    cursor.close();
		    db.close();
		    return guid;
		}
	}
}
