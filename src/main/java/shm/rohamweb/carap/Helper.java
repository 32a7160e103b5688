/*
 * Converts Persian digits to ASCII, groups digit strings with commas, and labels how long ago a
 * Persian yyyy/mm/dd date was. ChangeDate reads today's Gregorian date and converts it through
 * Roozh to a Persian string. It normalizes both dates with PershiantoEn and turns each into a
 * same-year day number with getDate, so the two can be subtracted in whole days. post stands
 * apart: it sends a string body to a URL and returns the reply text. All methods are static and
 * share no state.
 */
package shm.rohamweb.carap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Helper {


    /**
     * Maps each of the ten Persian digits to its ASCII digit and leaves every other character
     * unchanged; a null argument throws NullPointerException.
     */
    public static String PershiantoEn(String Pershian){
        Pershian=Pershian.replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").
                replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9");
        return Pershian;
    }

    /**
     * After normalizing digits and dropping commas, keeps only characters that Character.isDigit
     * accepts, so "۱۲,۳۴۵" becomes "12345"; input without digits yields "".
     */
    public static String StrtoNumber(String Str) {
        Str=Str.replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").
                replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9").replace(",","");
        String result="";
        for (int i = 0; i <Str.length();i++){
            if (Character.isDigit(Str.charAt(i))) {
                result+=Str.charAt(i);
            }
        }
        return result;
    }

    /**
     * After normalizing digits and stripping old commas, inserts a comma every three digits from
     * the right for lengths 4 to 12, so "1234567" becomes "1,234,567". Other lengths come back
     * only normalized, and non-digit characters are kept and counted in the length.
     */
    public static String Seprator(String str) {

        str=str.replace("۰","0").replace("۱","1").replace("۲","2").replace("۳","3").replace("۴","4").
                replace("۵","5").replace("۶","6").replace("۷","7").replace("۸","8").replace("۹","9").replace(",","");
        switch (str.length()){
            case 4:
                str=str.charAt(0)+","+str.charAt(1)+str.charAt(2)+str.charAt(3);
                break;
            case 5:
                str=""+str.charAt(0)+str.charAt(1)+","+str.charAt(2)+str.charAt(3)+str.charAt(4);
                break;
            case 6:
                str=""+str.charAt(0)+str.charAt(1)+str.charAt(2)+","+str.charAt(3)+str.charAt(4)+str.charAt(5);
                break;
            case 7:
                str=""+str.charAt(0)+","+str.charAt(1)+str.charAt(2)+str.charAt(3)+","+str.charAt(4)+
                        str.charAt(5)+str.charAt(6);
                break;
            case 8:
                str=""+str.charAt(0)+str.charAt(1)+","+str.charAt(2)+str.charAt(3)+str.charAt(4)+
                        ","+str.charAt(5)+str.charAt(6)+str.charAt(7);
                break;
            case 9:
                str=""+str.charAt(0)+str.charAt(1)+str.charAt(2)+","+str.charAt(3)+str.charAt(4)+
                        str.charAt(5)+","+str.charAt(6)+str.charAt(7)+str.charAt(8);
                break;
            case 10:
                str=""+str.charAt(0)+","+str.charAt(1)+str.charAt(2)+str.charAt(3)+","+str.charAt(4)+
                        str.charAt(5)+str.charAt(6)+","+str.charAt(7)+str.charAt(8)+str.charAt(9);
                break;
            case 11:
                str=""+str.charAt(0)+str.charAt(1)+","+str.charAt(2)+str.charAt(3)+str.charAt(4)+
                        ","+str.charAt(5)+str.charAt(6)+str.charAt(7)+","+str.charAt(8)+str.charAt(9)+str.charAt(10);
                break;
            case 12:
                str=""+str.charAt(0)+str.charAt(1)+str.charAt(2)+","+str.charAt(3)+str.charAt(4)+
                        str.charAt(5)+","+str.charAt(6)+str.charAt(7)+str.charAt(8)+","+str.charAt(9)+str.charAt(10)+str.charAt(11);
                break;
        }
        return str;
    }

    public static String ChangeDate(String  data) {
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd");

        String year=sdfYear.format(new Date());
        String month=sdfMonth.format(new Date());
        String day=sdfDay.format(new Date());



        int yearE=Integer.parseInt(year);
        int monthE=Integer.parseInt(month);
        int dayE=Integer.parseInt(day);
        Roozh shi=new Roozh();
        shi.GregorianToPersian(yearE,monthE,dayE);

        String Dateamrouz=""+shi;
        // Dashes in today's Persian string become slashes to match the argument's shape; both
        // strings must be exactly 10 characters long to be compared.
        String todayFa=PershiantoEn(Dateamrouz.replace("-","/"));
        String dateFa = PershiantoEn(data);

        if (dateFa.length()==0||dateFa==""){
            return "";
        }
        else if (dateFa.length()==10&&todayFa.length()==10){


          // Without slashes, characters 0-3 are the year, 4-5 the month and 6-7 the day, so months
          // and days must be zero-padded.
          String todayDigits= todayFa.replace("/","");
          String dateDigits=dateFa.replace("/","");


            String year1="";
            String year2="";
            for (int i=0;i<=3;i++){
                year1+=todayDigits.charAt(i);
                year2+=dateDigits.charAt(i);
            }

            // Only dates in the current Persian year get a day-based label; any other year,
            // earlier or later, gets the not-updated label.
            if (Integer.parseInt(year1)==Integer.parseInt(year2)){


                    String month1 = "";
                    String month2 = "";
                    for (int i = 4; i <= 5; i++) {
                        month1 += todayDigits.charAt(i);
                        month2 += dateDigits.charAt(i);
                    }

                    String day1 = "";
                    String day2 = "";
                    for (int i = 6; i <= 7; i++) {
                        day1 += todayDigits.charAt(i);
                        day2 += dateDigits.charAt(i);
                    }


                    Date date1 = getDate(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1));
                    Date date2 = getDate(Integer.parseInt(year2), Integer.parseInt(month2), Integer.parseInt(day2));

                    // Both dates are midnight in the same year, so this is today minus the
                    // argument in days. For example, today 1402/08/05 and argument 1402/07/28 give
                    // day numbers 221 and 214, so diff is 7. A date after today gives a negative
                    // diff, matches no branch and returns "".
                    long diff = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
                    String result="";
                    // Values 0 and 1 get single-day labels, and 2-6 and 8-13 show the count.
                    // Values 7 and 14 get week labels, and 15-20, 21-31 and 32-59 get fixed
                    // labels. At 60 or more a date counts as not updated, as for a different year.
                    if (diff == 0) {
                        result = "امروز";
                    } else if (diff == 1) {
                        result = "دیروز";
                    } else if (diff >= 2 && diff <= 6) {
                        result = diff + " روز قبل ";

                    } else if (diff == 7) {
                        result = "هفته پیش";

                    } else if (diff >= 8 && diff <= 13) {
                        result = diff + " روز قبل ";

                    } else if (diff == 14) {
                        result = "دو هفته پیش";
                    } else if (diff > 14 && diff < 21) {
                        result = " سه هفته قبل  ";

                    } else if (diff >= 21 && diff < 32) {
                        result = " چهار هفته بیش  ";

                    } else if (diff >= 32 && diff < 60) {
                        result = " بیش از یکماه  ";

                    } else if (diff >= 60) {
                        result = "  به روز رسانی نشده    ";
                    }
                    return result;

            }
            else {
                return "  به روز رسانی نشده    ";
            }
        }
        else {
            return "";
        }
    }

    /** Takes a Persian date and counts its day of the year: months 1-6 have 31 days, 7-11 have 30. */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        // Calendar is lenient by default, so a day past 31 rolls forward from January. The result
        // is only comparable with another date built here for the same year. For example, month 8,
        // day 5 gives 7*30+6+5 = 221.
        calendar.set(Calendar.DATE, (month - 1) * 30 + Math.min(month - 1, 6) + day);
        // Zeroing the time keeps both dates at midnight, so ChangeDate's division counts days, not
        // leftover hours.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Sends data as the body of a request to link and gives back the reply, or the exception's text
     * when the request fails.
     */
    public static String post(String link, String data) {
        String res;
        try {
            URLConnection conn = new URL(link).openConnection();
            // For an HTTP URL, enabling output makes this a POST; both streams use the platform
            // default charset.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line breaks, so a multi-line reply comes back joined into one line.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            wr.close(); rd.close();
            res = sb.toString();
        } catch (Exception e) {
            res = e.toString();
        }
        return res;
    }
}
