/*
 * Plain JUnit tests for Helper's number formatting and for the age labels ChangeDate gives Persian
 * dates. Dates are built relative to today through Roozh, so the expected label is chosen at run
 * time instead of depending on a fixed date.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class HelperTest {

    @Test
    public void seprator_groupsThousands() {
        assertEquals("1,234", Helper.Seprator("1234"));
        assertEquals("1,234,567", Helper.Seprator("1234567"));
        // Commas already in the input are dropped before grouping, and Persian digits come out as
        // ASCII digits.
        assertEquals("12,345,678", Helper.Seprator("12,345678"));
        assertEquals("123,456,789,012", Helper.Seprator("۱۲۳۴۵۶۷۸۹۰۱۲"));
        assertEquals("123", Helper.Seprator("123"));
    }

    @Test
    public void strtoNumber_keepsDigitsOnly() {
        assertEquals("12300", Helper.StrtoNumber("۱۲,۳۰۰ تومان"));
        assertEquals("", Helper.StrtoNumber(""));
    }

    /** The Persian date the given number of days before today, as "yyyy/MM/dd". */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // A negative count gives a date in the future.
        c.add(Calendar.DATE, -days);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        return roozh.toString().replace("-", "/");
    }

    /** ChangeDate's label for that date; a date in another Persian year than today's gets the fixed one. */
    private static void assertAge(String label, int days) {
        String date = daysAgo(days);
        // The first five characters are "yyyy/", so this compares Persian years; if 16 days ago
        // falls in the previous year, the fixed label is expected instead.
        assertEquals(date.startsWith(daysAgo(0).substring(0, 5)) ? label : "  به روز رسانی نشده    ", Helper.ChangeDate(date));
    }

    @Test
    public void changeDate_labelsByAge() {
        assertAge("امروز", 0);
        assertAge("دیروز", 1);
        assertAge("3 روز قبل ", 3);
        assertAge("هفته پیش", 7);
        assertAge("دو هفته پیش", 14);
        assertAge(" سه هفته قبل  ", 16);
        // A date two days ahead gets an empty label.
        assertAge("", -2);
        assertEquals("  به روز رسانی نشده    ", Helper.ChangeDate("1390/01/01"));
        assertEquals("", Helper.ChangeDate(""));
        // A month and day without two digits each get an empty label.
        assertEquals("", Helper.ChangeDate("1403/1/1"));
    }

    /** Across Persian month ends: months 1-6 have 31 days, 7-11 have 30. */
    @Test
    public void changeDate_countsPersianMonths() {
        // 59 days back still gets the over-a-month label, while 60 gets the not-updated label.
        assertAge(" بیش از یکماه  ", 59);
        assertAge("  به روز رسانی نشده    ", 60);
    }
}
