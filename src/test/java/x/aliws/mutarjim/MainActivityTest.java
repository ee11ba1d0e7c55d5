package x.aliws.mutarjim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final long DB_SIZE = 1561600L;

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartCopiesTheDictionaryBehindLoadingDialog() {
        MainActivity main = start();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getTitle());
        assertFalse(loading.isShowing());
        assertEquals(DB_SIZE, main.DBme().length());
        assertEquals(View.GONE, main.findViewById(R.id.btnclear).getVisibility());
        assertEquals(36, main.mydb.DbCount());
    }

    @Test
    public void laterStartKeepsAFullCopyAndReplacesAnyOther() throws Exception {
        MainActivity main = start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        main = start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(36, main.mydb.DbCount());

        try (FileOutputStream out = new FileOutputStream(main.DBme())) {
            out.write(new byte[10]);
        }
        main = start();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(DB_SIZE, main.DBme().length());
        assertEquals(36, main.mydb.DbCount());
    }
}
