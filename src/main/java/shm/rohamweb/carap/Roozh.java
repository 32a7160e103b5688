/*
 * Converts a Gregorian date to the Persian calendar by counting days from a fixed anchor day and
 * then walking whole years and months. toString prints the result with zero padding.
 */
package shm.rohamweb.carap;

public class Roozh {
    private int year;
    private int month;
    private int day;

    public void GregorianToPersian(int year, int month, int day) {
        // The anchor day counts as the first day of year 1403. A negative count walks years
        // backward until the count is non-negative.
        int days = dayNumber(year, month, day) - dayNumber(2024, 3, 20);
        int y = 1403;
        while (days < 0) {
            y--;
            days += yearLength(y);
        }
        while (days >= yearLength(y)) {
            days -= yearLength(y);
            y++;
        }
        int m = 1;
        // Months 1 to 6 have 31 days and later months have 30. For example, 200 days in: six
        // months take 186, leaving 14, so the date is month 7, day 15.
        while (days >= (m <= 6 ? 31 : 30)) {
            days -= (m <= 6 ? 31 : 30);
            m++;
        }
        this.year = y;
        this.month = m;
        this.day = days + 1;
    }

    private static int yearLength(int persianYear) {
        // A 33-year cycle: the year has 366 days when (25*year+11) mod 33 is below 8. For 1403 the
        // remainder is 7, so it has 366 days.
        return (25 * persianYear + 11) % 33 < 8 ? 366 : 365;
    }

    private static int dayNumber(int y, int m, int d) {
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Only the difference between two results is used, so the absolute origin of this count
        // does not matter.
        int n = 365 * y + (y - 1) / 4 - (y - 1) / 100 + (y - 1) / 400 + before[m - 1] + d;
        // Adds the Gregorian leap day for dates after February in years divisible by 4 but not by
        // 100, or divisible by 400.
        if (m > 2 && (y % 4 == 0 && y % 100 != 0 || y % 400 == 0)) {
            n++;
        }
        return n;
    }

    @Override
    public String toString() {
        return year + "-" + (month < 10 ? "0" : "") + month + "-" + (day < 10 ? "0" : "") + day;
    }
}
