/*
 * Shows the pengaturan layout as a screen with no further behaviour.
 */
package x.aliws.mutarjim;

import android.app.Activity;
import android.os.Bundle;

public class pengaturan extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pengaturan);
	}
	
}
