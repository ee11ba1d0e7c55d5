/*
 * Shows one dictionary entry handed over by MainActivity through the intent extras "konten" and
 * "isi", one in each of two TextViews. The isArab extra decides which of the two gets the large
 * font. The copy item in the options menu calls copydata, which puts both texts on the clipboard
 * as "konten = isi".
 */
package x.aliws.mutarjim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint({ "NewApi", "ServiceCast" })
public class Ak_artikata extends Activity {
	
  Intent extra; TextView kosakata, artikata;
  Boolean isArab;
  
  protected void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState);
    setContentView(R.layout.ak_l_artikata); 
    
    extra=getIntent();
    
    kosakata = findViewById(R.id.idkonten);
    artikata = findViewById(R.id.idisi);
    // A missing extra reads as false, so the entry is then sized as if the search had started with
    // a non-Arabic character.
    isArab   = extra.getBooleanExtra("isArab", false);
    
    kosakata.setText(extra.getStringExtra("konten"));
    artikata.setText(extra.getStringExtra("isi"));
    
    kosakata.setTextColor(Color.parseColor("#1B3FA1"));
    
    // For an Arabic search the caller puts the Arabic column in konten, and otherwise in isi, so
    // in both branches the Arabic text gets size 30 and the other text 18.
    if (isArab) { 
    	kosakata.setTextSize(30); 
        artikata.setTextSize(18);
    } else { 
    	kosakata.setTextSize(18); 
        artikata.setTextSize(30);
    }
  }
  
  @SuppressWarnings("deprecation")
public void copydata() {
      // Older platforms only have the text-only clipboard in android.text; newer ones take a
      // ClipData.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
         android.text.ClipboardManager clipboard=(android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
         clipboard.setText(""+kosakata.getText()+" = "+artikata.getText());
      } else {
         @SuppressWarnings("deprecation")
		android.content.ClipboardManager clipboard=(android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
         ClipData clip=ClipData.newPlainText("text label",kosakata.getText()+" = "+artikata.getText());
         clipboard.setPrimaryClip(clip);
      }
      Toast.makeText(this,"Terkopi ...",Toast.LENGTH_SHORT).show();
  }	
  
@Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.copy,menu);
      return super.onCreateOptionsMenu(menu);
  }
   @Override
  public boolean onOptionsItemSelected(MenuItem item) {
     boolean returnValue=true;
     switch (item.getItemId()) {
         case R.id.action_copy:
           copydata();
           break;
         default:
             // Items other than copy go to the default handling, and its result is returned.
             returnValue=super.onOptionsItemSelected(item);
             break;
     }
     return returnValue;
  }
}
