/*
 * Drives MainActivity under Robolectric as a user would: the first-run copy of the bundled
 * dictionary, searching by typing or Enter, clearing, opening a row's detail screen, and the menu,
 * settings and update-prompt actions. AsyncTask work runs on the calling thread (see the @Before
 * method), while results posted to the main looper appear only after idle(), which type() and
 * several tests call before reading views. start() builds a fresh activity each time, but the
 * copied file stays on disk between calls within a test, which the restart test relies on. text()
 * and size() read one TextView by id, from either a list row or a whole screen.
 */
package x.aliws.mutarjim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected byte length of the file at DBme() once copied; tests compare against it after a
     * first copy and after a damaged copy has been replaced.
     */
    static final long DB_SIZE = 1561600L;

    @Before
    public void runTasksInline() {
        // AsyncTask background work then runs synchronously on the caller, so setup() returns with
        // the dictionary copy already finished.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // startup copy has run when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static float size(View row, int id) {
        return ((TextView) row.findViewById(id)).getTextSize();
    }

    /** Types into the search field as a user would; the search's result lands on the main looper. */
    static ListAdapter type(MainActivity main, String word) {
        ((EditText) main.findViewById(R.id.idpencarian)).setText(word);
        // Runs what the search posted to the main looper; reading the adapter before this would
        // still see the previous state.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) main.findViewById(R.id.idlistkata)).getAdapter();
    }

    @Test
    public void firstStartCopiesTheDictionaryBehindLoadingDialog() {
        MainActivity main = start();
        // The latest dialog is the loading one shown for the copy; it is already dismissed because
        // the copy ran inline.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getTitle());
        assertFalse(loading.isShowing());
        assertEquals(DB_SIZE, main.DBme().length());
        assertEquals(View.GONE, main.findViewById(R.id.btnclear).getVisibility());
        // 36 is the row count of the bundled dictionary, the same number the about dialog reports
        // below.
        assertEquals(36, main.mydb.DbCount());
    }

    @Test
    public void laterStartKeepsAFullCopyAndReplacesAnyOther() throws Exception {
        MainActivity main = start();
        // Dialogs shown so far; a restart that finds a full-sized copy must add none, which shows
        // the copy was skipped.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main = start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(36, main.mydb.DbCount());

        // Overwriting the file with 10 bytes leaves a copy of the wrong length, so the next start
        // shows the loading dialog once more and copies again, restoring DB_SIZE.
        try (FileOutputStream out = new FileOutputStream(main.DBme())) {
            out.write(new byte[10]);
        }
        main = start();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(DB_SIZE, main.DBme().length());
        assertEquals(36, main.mydb.DbCount());
    }

    @Test
    public void typingListsIndonesianAndArabicWordsWithTheArabicLarger() {
        MainActivity main = start();
        ListAdapter rows = type(main, "rumah");
        // Two rows contain "rumah" and the second is "rumah sakit", so results include more than
        // exact matches.
        assertEquals(2, rows.getCount());
        View row = rows.getView(1, null, null);
        assertEquals("rumah sakit", text(row, R.id.idkonten));
        assertEquals("مُسْتَشْفَى", text(row, R.id.idisi));
        assertTrue(size(row, R.id.idisi) > size(row, R.id.idkonten));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnclear).getVisibility());

        // For an Arabic query the columns swap: the Arabic word moves to idkonten and the
        // Indonesian meaning to idisi, and the larger text size follows the Arabic.
        row = type(main, "الكتاب").getView(0, null, null);
        assertEquals("كِتَابٌ", text(row, R.id.idkonten));
        assertEquals("buku", text(row, R.id.idisi));
        assertTrue(size(row, R.id.idkonten) > size(row, R.id.idisi));

        // Emptying the field removes the adapter altogether rather than leaving an empty list, and
        // hides the clear button again.
        assertNull(type(main, ""));
        assertEquals(View.GONE, main.findViewById(R.id.btnclear).getVisibility());
    }

    @Test
    public void enterSearchesAtOnceAndDoesNothingOnAnEmptyField() {
        MainActivity main = start();
        EditText field = (EditText) main.findViewById(R.id.idpencarian);
        ListView list = (ListView) main.findViewById(R.id.idlistkata);
        // Enter on an empty field must leave the list without any adapter.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(list.getAdapter());
        field.setText("buku");
        // The looper is not idled after this, so the count of 2 relies on Enter filling the list
        // directly rather than through a posted result.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void clearButtonEmptiesFieldAndListAndHidesItself() {
        MainActivity main = start();
        type(main, "buku");
        View clear = main.findViewById(R.id.btnclear);
        clear.performClick();
        // The click's effects are posted, so they are run before the field, list and button are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) main.findViewById(R.id.idpencarian)).getText().toString());
        assertNull(((ListView) main.findViewById(R.id.idlistkata)).getAdapter());
        assertEquals(View.GONE, clear.getVisibility());
    }

    /** Taps the first row found for the word and opens the screen MainActivity asks for. */
    static Ak_artikata openDetail(MainActivity main, String word) {
        ListAdapter rows = type(main, word);
        ListView list = (ListView) main.findViewById(R.id.idlistkata);
        list.performItemClick(rows.getView(0, null, list), 0, 0);
        // Robolectric records the Intent instead of starting a screen; building Ak_artikata from
        // it shows the detail screen works with whatever MainActivity put into that Intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Ak_artikata.class, detail).setup().get();
    }

    @Test
    public void tappingARowOpensItsDetailWithTheArabicLarger() {
        View screen = openDetail(start(), "pintu").getWindow().getDecorView();
        assertEquals("pintu", text(screen, R.id.idkonten));
        assertEquals("بَابٌ", text(screen, R.id.idisi));
        assertTrue(size(screen, R.id.idisi) > size(screen, R.id.idkonten));
    }

    @Test
    public void copyMenuPutsWordAndMeaningOnTheClipboard() {
        Ak_artikata detail = openDetail(start(), "pintu");
        // The copy action joins word and meaning with " = " and confirms with a toast.
        shadowOf(detail).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pintu = بَابٌ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Terkopi ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutMenuCountsTheDictionary() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mutarjim v1.2", shadowOf(about).getTitle());
        // The count shown here matches DbCount, 36 rows.
        assertEquals("Database : 36 Kata", ((TextView) about.findViewById(R.id.iddbcount)).getText().toString());
    }

    @Test
    public void settingsButtonOpensPengaturan() {
        MainActivity main = start();
        ArrayList<View> buttons = new ArrayList<View>();
        // The settings control is found by its label text, matched as a case-insensitive
        // substring, and the first match is clicked.
        main.getWindow().getDecorView().findViewsWithText(buttons, main.getString(R.string.action_settings),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(pengaturan.class.getName(), settings.getComponent().getClassName());
        // Setting up pengaturan from the captured Intent checks that the screen starts without
        // throwing.
        Robolectric.buildActivity(pengaturan.class, settings).setup();
    }

    @Test
    public void updatePromptYesOpensThePage() {
        MainActivity main = start();
        // alertMessage() is called directly, so this covers only the prompt's positive button, not
        // what makes the prompt appear.
        main.alertMessage();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the click finish before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://dictionary.example/index.php/kamus-mutarjim"), page.getData());
    }
}
