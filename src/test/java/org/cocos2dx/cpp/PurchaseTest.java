/*
 * Checks PubAdjustNew.of_track_moneypay. Each purchase sends a token for its own count plus g25u6s
 * and updates the YF purchase properties. It then tells the game ON_PURCHASE_VERIFIED with the
 * price text, order id and cents text.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2dx.help.plugin.DreamPub;
import org.junit.Before;
import org.junit.Test;

public class PurchaseTest extends AppTestBase {

    @Before
    public void start() throws Exception {
        launch();
    }

    @Test
    public void purchaseIsCountedReportedAndVerifiedToTheGame() {
        DreamPub._adjustnew.of_track_moneypay("GPA.1234", "4.99");
        assertEquals(1, sent("jpfrrj"));
        assertEquals(1, sent("g25u6s"));
        assertTrue(logs("YFDataAgent").contains("user add purchase_times += 1 -> 1"));
        // Only the cents of "4.99" are read, so 99 adds 0.99 to the sum, not 4.99.
        assertTrue(logs("YFDataAgent").contains("user add purchase_sum += 0.99 -> 0.99"));
        assertTrue(logs("YFDataAgent").contains("user set once purchase_first_date = " + DreamPub.of_get_today_number()));
        assertEquals("ON_PURCHASE_VERIFIED [4.99, GPA.1234, 99]", toGame().get(0));
    }

    @Test
    public void purchasesOneToFourHaveTheirEventsAndTheFifthPay5More() {
        for (int i = 0; i < 5; i++) {
            adjust.of_track_moneypay("GPA." + i, "0.99");
        }
        // Purchases one to five each send their own token, g25u6s goes out for all five, and the
        // first-date property is set once.
        for (String token : new String[] {"jpfrrj", "rf1571", "e7y7t6", "xolile", "lp0wwh"}) {
            assertEquals(token, 1, sent(token));
        }
        assertEquals(5, sent("g25u6s"));
        assertEquals(1, count("YFDataAgent", "user set once purchase_first_date"));
    }

    @Test
    public void priceTextsWithoutReadableCentsAddNothingToTheSum() {
        // "0.9" has one decimal digit, so it gives cents 0. "4.xx" hands xx to the game. A null
        // price and order become empty fields. Each purchase adds 0.0, while the count still rises
        // to 3.
        adjust.of_track_moneypay("GPA.1", "0.9");
        adjust.of_track_moneypay("GPA.2", "4.xx");
        adjust.of_track_moneypay(null, null);
        assertEquals(Arrays.asList("ON_PURCHASE_VERIFIED [0.9, GPA.1, 0]", "ON_PURCHASE_VERIFIED [4.xx, GPA.2, xx]",
                "ON_PURCHASE_VERIFIED [, , 0]"), toGame());
        assertTrue(logs("YFDataAgent").contains("user add purchase_sum += 0.0 -> 0.0"));
        assertTrue(logs("YFDataAgent").contains("user add purchase_times += 1 -> 3"));
    }
}
