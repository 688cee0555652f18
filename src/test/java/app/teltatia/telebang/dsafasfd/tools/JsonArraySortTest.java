/*
 * Checks JsonArraySort.sort. It is expected to order objects by a key whose values are numeric
 * strings, comparing them as numbers. It returns a new array and leaves the input as it was. It
 * returns null as soon as any value under the key is not a numeric string.
 */
package app.teltatia.telebang.dsafasfd.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: sorting a JSON array by a key's number. */
@RunWith(RobolectricTestRunner.class)
public class JsonArraySortTest {

    @Test
    public void sortsANewArrayByTheKeysNumber() throws Exception {
        // As numbers the ranks order 2, 7, 10, giving b, c, a; a string comparison would put "10"
        // before "2".
        JSONArray items = new JSONArray("[{\"rank\":\"10\",\"n\":\"a\"},{\"rank\":\"2\",\"n\":\"b\"},{\"rank\":\"7\",\"n\":\"c\"}]");
        JSONArray sorted = JsonArraySort.sort(items, "rank");
        assertEquals("b", sorted.getJSONObject(0).getString("n"));
        assertEquals("c", sorted.getJSONObject(1).getString("n"));
        assertEquals("a", sorted.getJSONObject(2).getString("n"));
        // The input array keeps its original order, so sort worked on a separate array.
        assertEquals("a", items.getJSONObject(0).getString("n"));
    }

    @Test
    public void aValueThatIsNotANumericStringGivesNull() throws Exception {
        assertNull(JsonArraySort.sort(new JSONArray("[{\"rank\":\"1\"},{\"rank\":\"x\"}]"), "rank"));
        // A JSON number 2, not the string "2", also gives null, so only string values are
        // accepted.
        assertNull(JsonArraySort.sort(new JSONArray("[{\"rank\":\"1\"},{\"rank\":2}]"), "rank"));
    }
}
