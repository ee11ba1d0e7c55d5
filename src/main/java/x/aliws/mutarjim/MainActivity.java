/*
 * Runs the search screen of a dictionary backed by the file require.db in the app's databases
 * folder. onCreate copies that file through MyDB in a LoadViewTask when it is missing or its
 * length differs from the expected size, and calls init once a matching file is present. init
 * opens the database and wires the search box: every text change starts a prcCari task, and Enter
 * runs carikata on the UI thread. Both build a SpecialAdapter over the results of
 * mydb.getArtikata. Tapping a row opens Ak_artikata with the row's two texts and the language
 * flag.
 */
package x.aliws.mutarjim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "NewApi", "ShowToast" })
public class MainActivity extends Activity {
	
	MyDB mydb, dbtemp;
	EditText pencarian; ListView listkata;
	String DB_PATH, DB_NAME, versionName;
	ImageButton btnhapus; ImageView logodepan;
	Boolean isArab; ProgressDialog progressDialog;

    static {
       // Lets code on the main thread, which creates the activity, do disk or network work without
       // StrictMode complaints; carikata and aboutDialog call mydb on that thread.
       StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                                        .permitAll().build();
       StrictMode.setThreadPolicy(policy);
    }
	 
	protected void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState); 
	 
    this.DB_PATH=this.getFilesDir().getParent()+"/databases/"; 
    this.DB_NAME="require.db"; 
    // Expected byte length of require.db; a file of any other length is deleted and copied again,
    // so a partly written copy is replaced on the next start.
    Long DBAppSize=1561600L;
    dbtemp=new MyDB(this);
    
    // In every branch init runs once, either directly when the file matches or from onPostExecute
    // after the copy.
    if(!AdaDB()) {
       new LoadViewTask().execute();
    } else { 
    	if(!DBsize().equals(DBAppSize)) {
    		DBme().delete(); new LoadViewTask().execute();
    	} else { 
    		try { init(); } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
    	}
    }   
 }
	
 @Override protected void onDestroy() {
	 if(mydb!=null) mydb.close();
	 super.onDestroy();
 }

 // DB_PATH and DB_NAME are only set in onCreate, so these three helpers must not be called before
 // it.
 public File DBme() { return new File(DB_PATH+DB_NAME); }
 public Boolean AdaDB() { 
	 return DBme().exists(); 
 }
 public Long DBsize() { 
	 return DBme().length(); 
 }
   
 @SuppressLint("NewApi")
 private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
	 
	 /**
	  * The dialog cannot be cancelled, so the user waits until the copy ends and onPostExecute
	  * dismisses it.
	  */
	 @Override protected void onPreExecute() {
		 progressDialog = new ProgressDialog(MainActivity.this); 
		 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		 progressDialog.setTitle("Loading..."); 
		 progressDialog.setMessage("Loading application View, please wait..."); 
		 progressDialog.setCancelable(false); 
		 progressDialog.setIndeterminate(true); 
		 progressDialog.setMax(100); 
		 progressDialog.setProgress(0); 
		 progressDialog.show(); 
	 }

	@Override protected Void doInBackground(Void... params) {
		try { synchronized (this) {
			    	dbtemp.copyDataBase(); }
		    } catch (IOException e) {
		       // A failed copy is only printed; onPostExecute still runs init on whatever file
		       // exists.
		       e.printStackTrace();
		}
		return null;
	}

	@Override protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override protected void onPostExecute(Void result) {
		// dbtemp is dropped after the copy; later searches use the separate mydb that init opens.
		progressDialog.dismiss(); dbtemp=null;
		try { init(); } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
	 }
 }
 
 public void init() throws PackageManager.NameNotFoundException {
	setContentView(R.layout.activity_main);
	mydb=new MyDB(this); mydb.openDB(); 

    pencarian=findViewById(R.id.idpencarian);
    listkata=findViewById(R.id.idlistkata);
    btnhapus=findViewById(R.id.btnclear);
   
    versionName = "1.2";
    btnhapus.setVisibility(View.GONE);
   
  pencarian.addTextChangedListener(new TextWatcher() {
	public void onTextChanged(CharSequence s, int start, int before, int count) { 
		// Reads the box itself rather than s; an empty box hides the clear button and empties the
		// list.
		if(pencarian.getText().length()==0) {
		   btnhapus.setVisibility(View.GONE);
		   listkata.setAdapter(null);
		} else { btnhapus.setVisibility(View.VISIBLE); } 
	}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void afterTextChanged(Editable s) {
    	   // Starts a fresh search task on every edit, including the edit that empties the box; on
    	   // newer platforms execute() runs these tasks one at a time in order, so the list ends
    	   // with the result of the last edit.
    	   new prcCari().execute();
     }
  });
   
  pencarian.setOnKeyListener(new View.OnKeyListener() {
	@Override
    public boolean onKey(View v, int keyCode, KeyEvent event) { 
	     switch (keyCode) {
	         // Enter falls through to default, and the listener returns false, so the key event
	         // still reaches the EditText after carikata has filled the list.
	         case (KeyEvent.KEYCODE_ENTER):
	        	carikata();
	        default:
	        	break;
	     }
		return false;
	}
  });
}
 
@SuppressLint("NewApi")
private class prcCari extends AsyncTask<Void, Integer, Void> {
	private ListAdapter adapter; private String carikata;
 
 /**
  * The view is read here on the UI thread, so the background work sees a fixed string even if the
  * user keeps typing.
  */
 @Override protected void onPreExecute() {
	 // The view is read here, on the UI thread, not in doInBackground.
	 carikata=pencarian.getText().toString();
 }
 
 @Override protected Void doInBackground(Void... params) {
	try { 
		 // The lock keeps two search tasks from setting isArab and building their adapter at the
		 // same time; SpecialAdapter copies isArab in its constructor, inside this same block.
		 synchronized (MainActivity.this) {
		 // Only the first character picks the language of the whole query; with an empty box
		 // charAt(0) throws, the catch prints it, adapter stays null and onPostExecute clears the
		 // list.
		 isArab=isArabic(carikata.charAt(0)); 
	   String konten="indo", isi="arabharokat";
		        
	     // For an Arabic query the arabharokat column goes to idkonten and indo to idisi;
	     // otherwise the two swap. SpecialAdapter and Ak_artikata rely on this pairing when they
	     // size the texts.
	     if(isArab) { konten="arabharokat"; isi="indo"; } 
	     ArrayList<HashMap<String, String>> ListIsi=mydb.getArtikata(carikata, isArab);
	     adapter=new SpecialAdapter(MainActivity.this, ListIsi,
	                                             R.layout.view_artikata,
	     new String[] { "_Id", konten, "indo", isi }, 
	     new int[] { R.id.idkata, R.id.idkonten, R.id.idindo, R.id.idisi });
		 }
	 } catch (Exception e) { e.printStackTrace(); }
	  return null;
  }
  
  @Override protected void onProgressUpdate(Integer... values) {
	  
  }
	
  @Override protected void onPostExecute(Void result) {
	   // Runs on the UI thread, so the list and its click listener are set here and not in
	   // doInBackground.
	   listkata.setAdapter(adapter);
		
	   listkata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		      // The texts are read back from the tapped row's views, which already hold the
		      // columns in the order chosen for that search.
		      TextView konten=view.findViewById(R.id.idkonten);
		      TextView isi=view.findViewById(R.id.idisi);
		  Intent objIndent=new Intent(MainActivity.this, Ak_artikata.class);
		        objIndent.putExtra("konten", konten.getText().toString());
		        objIndent.putExtra("isi", isi.getText().toString());
		        // The language of the search that built this row, not of the latest one.
		        objIndent.putExtra("isArab", ((SpecialAdapter) parent.getAdapter()).arab);
		        MainActivity.this.startActivity(objIndent);
		 }
	   } );
   }
 } 
  
 public class SpecialAdapter extends SimpleAdapter {
    Typeface face; TextView v_konten,v_isi;
    // The language of the search that built this adapter, kept while a later search changes isArab.
    Boolean arab=isArab;
    
    public SpecialAdapter(Context context, List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
    	super(context, items, resource, from, to);
    }
    
     // Set the Text Color of the TextView here
     @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// SimpleAdapter has already bound the mapped columns. The returned view may be a recycled
		// row, so both branches below set both sizes, and only colors and sizes are changed here.
		View view = super.getView(position, convertView, parent);
		
		v_konten = view.findViewById(R.id.idkonten);
		v_isi = view.findViewById(R.id.idisi);
		
		v_konten.setTextColor(Color.parseColor("#1B3FA1"));
		v_isi.setTextColor(Color.parseColor("#463838"));
		
		// For an Arabic search, konten holds the Arabic text and gets 20 against 12; otherwise isi
		// holds it and gets the 20.
		if (arab) {
			v_konten.setTextSize(20);
			v_isi.setTextSize(12);
		} else {
			v_isi.setTextSize(20);
			v_konten.setTextSize(12);
		}
		
		return view;
     }
} 
 
 // Does the same search as prcCari but synchronously on the UI thread. It returns early on an
 // empty box instead of relying on a caught exception.
 public void carikata() {
	String carikata=pencarian.getText().toString();
	if(carikata.length()==0) { return; }
	// For example, a query starting with 'a' (code 97) gives false, so indo fills idkonten and
	// arabharokat fills idisi.
	isArab=isArabic(carikata.charAt(0)); 
    String konten="indo", isi="arabharokat";
	        
	if(isArab) { konten="arabharokat"; isi="indo"; } 
	ArrayList<HashMap<String, String>> ListIsi=mydb.getArtikata(carikata, isArab);
	
	SimpleAdapter adapter=new SpecialAdapter(this, ListIsi,
			                                R.layout.view_artikata,
                						    new String[] { "_Id", konten, "indo", isi }, 
                						    new int[] { R.id.idkata, R.id.idkonten, R.id.idindo, R.id.idisi });
				
		listkata.setAdapter(adapter);
		
		listkata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		      TextView konten=view.findViewById(R.id.idkonten);
		      TextView isi=view.findViewById(R.id.idisi);
		  
		  Intent objIndent=new Intent(MainActivity.this, Ak_artikata.class);
		        objIndent.putExtra("konten", konten.getText().toString());
		        objIndent.putExtra("isi", isi.getText().toString());
		        objIndent.putExtra("isArab", ((SpecialAdapter) parent.getAdapter()).arab);
		        MainActivity.this.startActivity(objIndent);
		}
	} );
  }
 
  public void hapusdata(View v) {
	// setText(null) also fires the text watcher, which hides the button again and starts a search
	// that leaves the list empty.
	listkata.setAdapter(null);
	pencarian.setText(null);
	btnhapus.setVisibility(View.GONE);
  }
  
  public Boolean isArabic(char cr) {
    // Compares the char code with 1569: anything above counts as Arabic, so 'a' (97), digits and
    // ASCII punctuation all fall on the non-Arabic side.
    return(cr>1569 ? true : false);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
   getMenuInflater().inflate(R.menu.main, menu);
   return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the about item is handled here; other items go to the default handling, and its result
    // is returned.
    boolean returnValue=true;
    switch (item.getItemId()) {
	  case R.id.action_about:
	  aboutDialog(this); break;
	  default:
		returnValue=super.onOptionsItemSelected(item);
		break;
	}
    return returnValue;
  }
  
  public void aboutDialog(Context c) {
    String appname=getString(R.string.app_name)+" v"+versionName;  
    View v=getLayoutInflater().inflate(R.layout.ak_l_about, null);
    AlertDialog d=new AlertDialog.Builder(c).create();
       d.setTitle(appname);
       // mydb is only assigned in init, so this dialog needs init to have run first.
       Long dbc=mydb.DbCount();
       d.setView(v);
        TextView dbcount=v.findViewById(R.id.iddbcount);
        dbcount.setText("Database : "+dbc.toString()+" Kata");
    // The Close listener is empty; pressing the button only dismisses the dialog.
    d.setButton("Close", new DialogInterface.OnClickListener() {
	  @Override
	  public void onClick(DialogInterface dialog, int which) {}
	 });
	d.show();
  }

  public void aboutbtn(View v) {
   	 // Opens the pengaturan activity without extras.
   	 Intent intent=new Intent(this, pengaturan.class); 
     	startActivity(intent);
  }
  
  public void alertMessage() { 
		DialogInterface.OnClickListener dialogClickListener=new DialogInterface.OnClickListener() { 
		    @Override 
		    public void onClick(DialogInterface dialog, int which) { 
		        // Only Yes opens the update page; No matches no case and just closes the dialog.
		        switch (which) { 
		        case DialogInterface.BUTTON_POSITIVE: 
		        	openWebURL("http://dictionary.example/index.php/kamus-mutarjim");
		            break; 
		        }
		   }
		};
	   
		AlertDialog.Builder pesan_update_online=new AlertDialog.Builder(this);
		                    pesan_update_online.setMessage("Kamus Mutarjim terdapat versi baru. Apakah Anda ingin Update ?")
						    .setPositiveButton("Yes", dialogClickListener)
						    .setNegativeButton("No", dialogClickListener)
						    .show();
  }
  
  public void openWebURL( String inURL ) {
	  // Hands the URI to whichever app handles a VIEW intent; if none is installed, startActivity
	  // throws ActivityNotFoundException.
	  Intent browse=new Intent( Intent.ACTION_VIEW , Uri.parse(inURL));
	  startActivity( browse );
  }
}
