/*
 * Converts dates and decimals to and from the text forms used for stored values, with dates as
 * day/month/year plus 24-hour time.
 */
package conversor.conversaotaxas.utility;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Conversor {
    private static final String FORMATO_DATA = "dd/MM/yyyy HH:mm:ss";

    public static Date stringToDate(String data) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe to
            // share. Text that does not match the pattern becomes an IllegalArgumentException.
            return new SimpleDateFormat(FORMATO_DATA).parse(data);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String dateToString(Date data) {
        return new SimpleDateFormat(FORMATO_DATA).format(data);
    }

    public static BigDecimal stringToBigDecimal(String valor) {
        return new BigDecimal(valor);
    }

    public static String bigDecimalToString(BigDecimal valor) {
        // toPlainString avoids exponent notation, so 1E+3 is written as 1000.
        return valor.toPlainString();
    }
}
