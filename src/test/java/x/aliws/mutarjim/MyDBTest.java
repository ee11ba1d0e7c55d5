/*
 * Opens MyDB directly on the Robolectric application context and checks what getArtikata returns
 * for Arabic and Indonesian queries; found() reduces each result row to one column so that whole
 * result lists can be compared.
 */
package x.aliws.mutarjim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of MyDB.getArtikata, against the bundled dictionary. */
@RunWith(RobolectricTestRunner.class)
public class MyDBTest {
    MyDB db;

    @Before
    public void open() throws Exception {
        // The copy must come before openDB, which opens the copied file rather than the packaged
        // one.
        db = new MyDB(RuntimeEnvironment.getApplication());
        db.copyDataBase();
        db.openDB();
    }

    List<String> found(String word, boolean isArab, String column) {
        List<String> words = new ArrayList<String>();
        // Each row is a map keyed by column name, here "arab" or "indo".
        for (HashMap<String, String> row : db.getArtikata(word, isArab)) {
            words.add(row.get(column));
        }
        return words;
    }

    @Test
    public void arabicSpellingVariantsFindTheirWord() {
        // A leading article, a bare alif in place of a hamzated one, ya and alif maqsura in either
        // direction, and a present-tense prefix all still reach the stored word; a word with no
        // match gives an empty list.
        assertTrue(found("الكتاب", true, "arab").contains("كتاب"));
        assertEquals(List.of("قمر"), found("القمر", true, "arab"));
        assertEquals(List.of("أكل"), found("اكل", true, "arab"));
        assertEquals(List.of("إبل"), found("ابل", true, "arab"));
        assertTrue(found("اب", true, "arab").contains("أب"));
        assertEquals(List.of("إنسان"), found("انسان", true, "arab"));
        assertEquals(List.of("مستشفى"), found("مستشفي", true, "arab"));
        assertEquals(List.of("كرسي"), found("كرسى", true, "arab"));
        assertTrue(found("يكتب", true, "arab").contains("كتب"));
        assertTrue(found("تدرس", true, "arab").contains("درس"));
        assertEquals(List.of(), found("زززز", true, "arab"));
    }

    @Test
    public void indonesianFindsEveryRowContainingTheWordInOrder() {
        // Indonesian matches any row containing the word, in the dictionary's order; a query with
        // an apostrophe returns an empty list rather than failing.
        assertEquals(List.of("buku", "toko buku"), found("buku", false, "indo"));
        assertEquals(List.of("rumah sakit"), found("sakit", false, "indo"));
        assertEquals(List.of(), found("jum'at", false, "indo"));
    }
}
