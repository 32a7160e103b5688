package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class HelperTest {

    @Test
    public void seprator_groupsThousands() {
        assertEquals("1,234", Helper.Seprator("1234"));
        assertEquals("1,234,567", Helper.Seprator("1234567"));
        assertEquals("12,345,678", Helper.Seprator("12,345678"));
        assertEquals("123,456,789,012", Helper.Seprator("۱۲۳۴۵۶۷۸۹۰۱۲"));
        assertEquals("123", Helper.Seprator("123"));
    }

    @Test
    public void strtoNumber_keepsDigitsOnly() {
        assertEquals("12300", Helper.StrtoNumber("۱۲,۳۰۰ تومان"));
        assertEquals("", Helper.StrtoNumber(""));
    }

    /** Today's Persian date moved back by the given days, in the calendar arithmetic ChangeDate uses. */
    private static String daysAgo(int days) {
        Calendar now = Calendar.getInstance();
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
        String[] today = roozh.toString().split("-");
        Calendar c = Calendar.getInstance();
        c.setTime(Helper.getDate(Integer.parseInt(today[0]), Integer.parseInt(today[1]), Integer.parseInt(today[2])));
        c.add(Calendar.DATE, -days);
        return String.format(Locale.US, "%s/%02d/%02d", today[0], c.get(Calendar.MONTH), c.get(Calendar.DATE));
    }

    @Test
    public void changeDate_labelsByAge() {
        assertEquals("امروز", Helper.ChangeDate(daysAgo(0)));
        assertEquals("دیروز", Helper.ChangeDate(daysAgo(1)));
        assertEquals("3 روز قبل ", Helper.ChangeDate(daysAgo(3)));
        assertEquals("هفته پیش", Helper.ChangeDate(daysAgo(7)));
        assertEquals("دو هفته پیش", Helper.ChangeDate(daysAgo(14)));
        assertEquals(" سه هفته قبل  ", Helper.ChangeDate(daysAgo(16)));
        assertEquals("", Helper.ChangeDate(daysAgo(-2)));
        assertEquals("  به روز رسانی نشده    ", Helper.ChangeDate("1390/01/01"));
        assertEquals("", Helper.ChangeDate(""));
        assertEquals("", Helper.ChangeDate("1403/1/1"));
    }
}
