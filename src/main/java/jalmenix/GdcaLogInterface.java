/*
 * Declares logging overloads for text, integers and exceptions, optionally tagged with a name,
 * plus two shared constants.
 */
package jalmenix;

public interface GdcaLogInterface {

    public static final boolean DEBUG = true;

    public static final String WIN2000_FILE_PATH = "c:/";

    public void log(String msg);

    public void log(int msg);

    public void log(Exception e);

    public void log(String name, String msg);

    public void log(String name, int msg);

}
