/*
 * Writes timestamped text lines to a log file that the constructor opens once in append mode,
 * named from the given base plus a year-month-day suffix. The String, int and Exception overloads
 * all lead to log(name, msg, code), which frames the message and writes it to the shared stream
 * fos; the name argument never chooses the file. The three-argument byte overload instead opens,
 * writes and closes its own file on each call. Most failures are caught and dropped, so callers do
 * not see logging errors.
 */
package jalmenix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GdcaLog implements GdcaLogInterface {

    private String name;
    private FileOutputStream fos = null;

    /**
     * For base "GDCARUN" the file opened is "GDCARUN_" plus the eight-digit stamp from AppSysTime
     * plus ".txt". name is set even if opening fails, which leaves fos null.
     */
    public GdcaLog(String filename) {
        try {
            StringBuffer sb_file = new StringBuffer();
            sb_file.append(filename);
            sb_file.append("_");
            sb_file.append(AppSysTime());
            sb_file.append(".txt");

            fos = new FileOutputStream(sb_file.toString(), true);
        } catch (Exception e) {
            System.out.println("Log ex:" + e.toString());
        }

        name = filename;
    }

    public static void main(String args[]) {

    }

    public void log(String msg) {
        try {
            log(name, msg);
        } catch (Exception ex) {
            System.out.println("Log ex:" + ex.toString());
        }
    }

    public void log(byte[] msg) {
        
    }

    public void log(String path, byte[] src, int len) throws Exception {
        try {
            String file = "/home/user/debug_kmcomm.txt";
            // Paths of two characters or fewer, "" included, fall back to the built-in default
            // file.
            if (path.length() > 2) {
                file = path;
            }
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(src, 0, len);
                fos.flush();
            }
        } catch (IOException e) {
            // Only IOException is rewrapped, with a prefix added to its message.
            throw new Exception("WriteFile();IOException " + e.getMessage());
        }
    }

    public void log(int msg) {
        try {
            log(name, msg);
        } catch (Exception ex) {
        }
    }

    public void log(Exception e) {
        try {
            log(name, e.toString());
        } catch (Exception ex) {
        }
    }

    // 写入日志文件

    public void log(String name, String msg) {
        log(name, msg, 0);
    }

    // if code==0 write file is gbk
    // if code==1 write file is default
    public void log(String name, String msg, int code) {
        try {

            // The result is not used, but if the lookup throws, control jumps to the catch below
            // and the entry is not written.
            InetAddress.getLocalHost();

            StringBuffer sb_context = new StringBuffer("\r\n");
            sb_context.append(currentTime());
            sb_context.append(" ");
            sb_context.append(" MSG=");
            sb_context.append(msg);
            sb_context.append(" END.\r\n");

            // Code 1 uses the platform default charset. Code 0 and every other value encode as
            // GBK.
            switch (code) {
                case 0:
                    fos.write(sb_context.toString().getBytes("GBK"));
                    break;
                case 1:
                    fos.write(sb_context.toString().getBytes());
                    break;
                default:
                    fos.write(sb_context.toString().getBytes("GBK"));
                    break;

            }

            // When fos is null, the write above throws first, the catch swallows it, and nothing
            // is recorded.
            fos.flush();
        } catch (Exception e) {

        }

    }

    public void log(String name, int msg) {
        try {
            log(name, String.valueOf(msg));
        } catch (Exception e) {

        }
    }

    private String currentTime() {
        SimpleDateFormat formatter
                = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        return formatter.format(new Date());
    }

    public void finalize() {
        try {
            fos.close();
            fos = null;
        } catch (Exception e) {

        }

    }

    /**
     * Pads one-character strings to two with a leading zero, so "7" becomes "07". Longer strings
     * pass through unchanged.
     */
    private static String TimeFull(String str) {
        if (str.length() < 2) {
            str = "0".concat(str);
        }
        return str;
    }

    public String AppSysTime() {
        GregorianCalendar calendar = new GregorianCalendar();
        String year = TimeFull(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar months count from zero, so 1 is added before padding: index 0 becomes "01".
        String month = TimeFull(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        String day = TimeFull(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        return year.concat(month).concat(day);
    }
}
