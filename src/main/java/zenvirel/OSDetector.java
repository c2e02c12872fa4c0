package zenvirel;

/**
 * Tells which operating system the program runs on.
 */
public class OSDetector {

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}
