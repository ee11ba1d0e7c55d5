/*
 * Looks up words in a bundled, encrypted SQLCipher dictionary table, mykamus, which pairs
 * Indonesian and Arabic entries. copyDataBase copies the file from the app assets to the database
 * path, and openDB opens it read-only. getArtikata and DbCount then query it through the shared
 * myDataBase handle, so calls must come in that order. getArtikata builds SQL text from the search
 * word and, when the plain query finds fewer than two rows, uses the Arabic string helpers to add
 * spelling variants for the article, alif with hamza and final ya.
 */
package x.aliws.mutarjim;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class MyDB extends SQLiteOpenHelper {
	private static String mypassword="YOUR_DB_PASSWORD";
	private static String DB_NAME = "require.db";
	 private SQLiteDatabase myDataBase; 
	 private final Context myContext;
	 private String dbfile;
	 
	 /**
	  * Opens the file at dbfile in read-only mode with the fixed password; getArtikata and DbCount
	  * use this handle, so this must run before either of them.
	  */
	 public void openDB() {
	        myDataBase = SQLiteDatabase.openDatabase(dbfile, mypassword, null,
	                SQLiteDatabase.OPEN_READONLY);
	    }
	 
	public MyDB(Context context)  {

        super(context,DB_NAME, null, 1);
        this.myContext = context;
        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
     
        // mkdirs on this path also creates the app's databases folder, so FileOutputStream in
        // copyDataBase can create dbfile there.
        File fx=myContext.getDatabasePath("a.db");
        fx.mkdirs();    
        
        File f = myContext.getDatabasePath(DB_NAME);
        this.dbfile=f.getPath();
        
    }
	/**
	 * openDB opens the database directly rather than through the helper, so the creation and
	 * upgrade callbacks have nothing to do.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	/**
	 * Overwrites dbfile with the asset of the same name, copying it byte for byte in 1024-byte
	 * chunks.
	 */
	public void copyDataBase() throws IOException{
		   // Open your local db as the input stream
		   // and the empty db as the output stream; both close even when a read or write fails
		   try (InputStream myInput = myContext.getAssets().open(DB_NAME);
		        OutputStream myOutput = new FileOutputStream(dbfile)) {

		   // transfer bytes from the inputfile to the outputfile
		   byte[] buffer = new byte[1024];
		   int length;
		   while ((length = myInput.read(buffer))>0){
		    myOutput.write(buffer, 0, length);
		   }

		   myOutput.flush();
		   }
		  }
	/**
	 * Scratch fields that adaAlifLam and isMudhoroah overwrite on every call.
	 */
	char alif, lam;
	char ya;
	/**
	 * True only when the word has at least two characters and starts with alif followed by lam,
	 * the Arabic article.
	 */
	public Boolean adaAlifLam(String al){
		Boolean cek=false;
		if (al.length()>1){
			 alif=al.charAt(0);
			 lam=al.charAt(1);
			 if (alif=='\u0627' && lam=='\u0644') cek=true;
		}
		return cek;
	}
	/**
	 * True when a word of two or more characters begins with ya (U+064A) or ta (U+062A).
	 */
	public Boolean isMudhoroah(String kata){
		Boolean hasil=false;
		if (kata.length()>1){
			 ya=kata.charAt(0);
			 if( ya=='\u064a') hasil=true;
			 if( ya=='\u062a')hasil=true;
		}
		return hasil;
	}
	/**
	 * Returns the word without its first two characters, or an empty string when the word does not
	 * start with alif-lam.
	 */
	public String hilangkanAlifLam(String al){
		String hasil="";
		
		if (adaAlifLam(al)){
			for (int i=2;i<al.length();i++){
				hasil+=al.charAt(i);
			}
		}
		return hasil;
	}
	
	public String tambahAlifLam(String al){
		char Alif='\u0627';
		char Lam='\u0644';
		return Character.toString(Alif)+Character.toString(Lam)+al;
	}
	/**
	 * Counts only plain alif (U+0627); alif with hamza is not counted.
	 */
	public Integer banyakAlif(String kata){
		Integer hasil=0;
		if (kata.length()>0){
			char Alif='\u0627';
			char ch;
			for (int i=0;i<kata.length();i++){
				ch=kata.charAt(i);
				if (ch==Alif){
					hasil++;
				}
			}
		}
		return hasil;
	}
	/**
	 * Swaps the final letter between ya and alif maqsura: YaAsli true turns alif maqsura into ya,
	 * and false does the reverse. Any other ending is kept, and an empty word throws from charAt.
	 */
	public String ubahYa(String kata,Boolean YaAsli){
		String hasil="";
		char LKYAHAsli='\u064a';
		char LKYAHalus='\u0649';
		char Ya=kata.charAt(kata.length()-1);
		if (YaAsli){
			if (Ya==LKYAHalus) Ya=LKYAHAsli;
			
		}else{
			if (Ya==LKYAHAsli)  Ya=LKYAHalus;
		}
		Integer c=kata.length()-1;
		for(int i=0;i<c;i++){
			hasil+=kata.charAt(i);			
		}
		hasil+=Ya;
		return hasil;
	}
	
	/**
	 * c_jum must stay below jum (2), so only the first plain alif is replaced, by alif with hamza
	 * above or below. For example, with hamzahAtas true, a word with alifs at positions 0 and 2
	 * gets the hamza only at position 0.
	 */
	public  String gantiAlif(String kata,Boolean hamzahAtas){
		String ganti="";
		Integer jum=2;
		Integer c_jum=0;
		char Alif='\u0627';
		char AlifHamzahAtas='\u0623';
		char AlifHamzahBawah='\u0625';
		char ch;
		if (hamzahAtas){
			c_jum=0;
			for(int i=0;i<kata.length();i++){
				ch=kata.charAt(i);
				if (ch==Alif){
					c_jum++;
					if (c_jum < jum){
						ch=AlifHamzahAtas;
					}
				}
				ganti+=Character.toString(ch);			
			}	
		}else{
			c_jum=0;
			for(int i=0;i<kata.length();i++){
				ch=kata.charAt(i);
				if (ch==Alif){
					c_jum++;
					if (c_jum < jum){
						ch=AlifHamzahBawah;
					}
				}
				ganti+=Character.toString(ch);			
			}	
		}
		return ganti;
	}
	
	/**
	 * Copies characters from index up to, but not including, length, so passing the word's length
	 * returns its tail starting at index.
	 */
	public String MidStr(String str,Integer index,Integer length){
		String hasil="";
		
		for (int i=index;i<length;i++){
			hasil+=Character.toString(str.charAt(i));
		}
		return hasil;
	}
	/**
	 * Runs a strict query first: an exact match for Arabic, or an exact or contains match for
	 * Indonesian sorted by indo. If that yields fewer than two rows, a wider query using the OR
	 * variants gathered in opsi2 replaces the list. Each row becomes a map of its first four
	 * columns.
	 */
	public ArrayList<HashMap<String, String>>  getArtikata(String kosakata,Boolean isArab){
		String selectQuery ;
		String opsi1="";
		String opsi2="";
		String limit="";
		String order="";
		String konten;
		// escape quotes so the word can be placed inside SQL string literals
		kosakata=kosakata.replace("'", "''");
		if(isArab){
			konten="arab";
			opsi1="";
			order="";
		}else{
			konten="indo";
			order="";
			// For Indonesian words longer than one character, opsi1 becomes %, so the fallback
			// query matches the word anywhere rather than only as a prefix.
			if(kosakata.length()> 1) {
				opsi1="%";
			}
		}
		
		// Adds a prefix match without the article, so alif-lam plus two letters also matches
		// entries that start with those two letters.
		if (adaAlifLam(kosakata) && kosakata.length()>=4){
			opsi2=" OR "+ konten+" LIKE '"+hilangkanAlifLam(kosakata) +"%'" ;			
		}
		// Adds suffix matches for the word and for the word minus its first letter, so a form with
		// a leading ya or ta can match its stem at the end of an entry.
		if (isMudhoroah(kosakata) && kosakata.length()>2){
				opsi2=" OR "+ konten+" LIKE '%"+kosakata +"'" ;
				opsi2+=" OR "+ konten+" LIKE '%"+MidStr(kosakata,1,kosakata.length())+"'" ;
		}
		
		
		Integer banyak_alif=banyakAlif(kosakata);
		Boolean adaaliflam=adaAlifLam(kosakata);
		// With a single alif, hamza variants are added unless the word is longer than two
		// characters and starts with alif-lam, where that alif belongs to the article.
		if (banyak_alif==1){
			Boolean boleh;
			if (kosakata.length()>2){
				if (adaaliflam){
					boleh=false;
				}else{
					boleh=true;
				}
			}else{
				boleh=true;
			}
			if (boleh){
				opsi2+=" OR "+ konten+" LIKE '"+ gantiAlif(kosakata,true)+"%'";
				opsi2+=" OR "+ konten+" LIKE '"+ gantiAlif(kosakata,false)+"%'";
			}
		}else if(banyak_alif >1){
			String kosa_kata=kosakata;
			if(adaaliflam){
				kosa_kata=hilangkanAlifLam(kosakata);
			}
			String kosakata1= gantiAlif(kosa_kata,true);
			String kosakata2= gantiAlif(kosa_kata,false);
			opsi2+=" OR "+ konten+" LIKE '%"+ kosakata1+"%'";
			opsi2+=" OR "+ konten+" LIKE '%"+ kosakata2+"%'";
			opsi2+=" OR "+ konten+" LIKE '"+ gantiAlif(kosakata,true)+"%'";
			opsi2+=" OR "+ konten+" LIKE '"+ gantiAlif(kosakata,false)+"%'";
			}
			
			
		char LKYAHAsli='\u064a';
		char LKYAHalus='\u0649';
		char akhir_huruf=kosakata.charAt(kosakata.length()-1);
		// These clauses end with ORDER BY arab, so only order and limit, both of which may be
		// empty, may follow opsi2 in the query.
		if (akhir_huruf==LKYAHalus){
			String ubah_ya=ubahYa(kosakata,true);			
			opsi2+=" OR "+ konten+" = '"+ubah_ya+"'";
			opsi2+=" OR "+ konten+" LIKE '"+ubah_ya+"%' ORDER BY arab";
		}else if(akhir_huruf==LKYAHAsli){
			String ubah_ya=ubahYa(kosakata,false);			
			opsi2+=" OR "+ konten+" = '"+ubah_ya+"'";
			opsi2+=" OR "+ konten+" LIKE '"+ubah_ya+"%' ORDER BY arab";
			}
			
		
		
		
		// Words shorter than three characters cap each query at 50 rows.
		if(kosakata.length()<3){
			limit=" LIMIT 50";
		}
	   
	    ArrayList<HashMap<String, String>> wordList;
	    wordList = new ArrayList<HashMap<String, String>>();
	    if(isArab){
		     selectQuery = "SELECT * FROM mykamus WHERE "+ konten+" = '"+kosakata+"'"+order+limit; 
		}else{
		     selectQuery = "SELECT * FROM mykamus WHERE "+ konten+" = '"+kosakata+"'"+" OR "+ konten+" LIKE '%"+kosakata+"%' ORDER BY indo ASC"+limit; 		
	    }
	    
	    Cursor cursor = myDataBase.rawQuery(selectQuery, null);
	    if (cursor.moveToFirst()) {
            do {
            	HashMap<String, String> map = new HashMap<String, String>();
            	// Columns are read by position 0 to 3, so these keys match the table only if its
            	// columns come in that order.
            	map.put("_Id", cursor.getString(0));
    			map.put("indo", cursor.getString(1));
    			map.put("arabharokat", cursor.getString(2));
    			map.put("arab", cursor.getString(3));
    			wordList.add(map);
            } while (cursor.moveToNext());
        }
	    cursor.close();
	    
	   // The fallback uses a prefix search for words longer than two characters, or an exact match
	   // otherwise, each widened by opsi2.
	   if (wordList.size()<2){
		   if (kosakata.length()>2){
			   if(isArab){
				     selectQuery = "SELECT * FROM mykamus WHERE "+ konten+" LIKE '"+kosakata+"%'"+opsi2+opsi1+order+limit; 
				}else{
				     selectQuery = "SELECT * FROM mykamus WHERE "+ konten+" LIKE '"+opsi1+kosakata+"%'"+opsi2+order+limit; 		
				}
		   }else{
			   
			   selectQuery = "SELECT * FROM mykamus WHERE "+ konten+" = '"+kosakata+"'"+opsi2+order+limit; 
		   }
		   wordList.clear();

		    cursor = myDataBase.rawQuery(selectQuery, null);
		    if (cursor.moveToFirst()) {
	            do {
	            	HashMap<String, String> map = new HashMap<String, String>();
	            	map.put("_Id", cursor.getString(0));
	    			map.put("indo", cursor.getString(1));
	    			map.put("arabharokat", cursor.getString(2));
	    			map.put("arab", cursor.getString(3));	    		
	            	wordList.add(map);
	            } while (cursor.moveToNext());
	        }
		    cursor.close();
	   } 
	    
	    return wordList;
	   
	}
	
	/**
	 * COUNT always returns exactly one row, so moveToFirst lands on the total.
	 */
	public long DbCount(){
		String sql = "SELECT Count(_id) FROM mykamus";
		  Cursor c=myDataBase.rawQuery(sql, null);
		  c.moveToFirst();
		  long count=c.getInt(0);
		  c.close();
		  return count;
	}
	
	/**
	 * Closes the handle opened by openDB before the helper closes its own.
	 */
	@Override
    public synchronized void close() {   
            if(myDataBase != null)
                myDataBase.close();
            super.close();
    }
	
}
