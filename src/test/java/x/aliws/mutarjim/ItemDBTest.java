/*
 * Checks that ItemDB sorts by its second constructor argument alone: "buku" precedes "kursi", so
 * the item built with "b" comes first.
 */
package x.aliws.mutarjim;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ItemDBTest {
    @Test
    public void sortsByDataTextAlone() {
        List<ItemDB> items = new ArrayList<ItemDB>(List.of(new ItemDB("a", "kursi"), new ItemDB("b", "buku")));
        Collections.sort(items);
        assertEquals("b", items.get(0).getField());
        assertEquals("a", items.get(1).getField());
    }
}
