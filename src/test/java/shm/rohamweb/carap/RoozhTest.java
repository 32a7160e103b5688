/*
 * Checks Roozh's Gregorian-to-Persian conversion, read through its dashed year-month-day toString,
 * on both sides of the Persian new year and on the 30th day of the last month of a leap year.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RoozhTest {

    private static String persian(int year, int month, int day) {
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(year, month, day);
        return roozh.toString();
    }

    @Test
    public void convertsAcrossNewYearAndLeapYearEnd() {
        assertEquals("1403-01-01", persian(2024, 3, 20));
        assertEquals("1402-12-29", persian(2024, 3, 19));
        assertEquals("1403-12-30", persian(2025, 3, 20));
        assertEquals("1404-01-01", persian(2025, 3, 21));
        assertEquals("1405-09-26", persian(2026, 12, 17));
        assertEquals("1379-10-12", persian(2001, 1, 1));
    }
}
