/*
 * Console form of the game's message box. One overload only prints the title and text. The other
 * prints a y/n prompt and blocks while it reads standard input up to a newline or the end of
 * input.
 */
import java.io.IOException;

/**
 * The game's message box, on the console.
 */
public class Dialog {
	public static void show(String title, String text, int x, int y, boolean wait) {
		System.out.println(title + ": " + text);
	}

	/**
	 * Asks a yes/no question and reads one line of standard input; only an answer starting with y
	 * is a yes, and no input is a no.
	 */
	public static boolean show(String title, int type) {
		System.out.print(title + " (y/n)? ");
		System.out.flush();
		StringBuffer s = new StringBuffer();
		try {
			for (int c = System.in.read(); c != -1 && c != '\n'; c = System.in.read()) {
				s.append((char) c);
			}
		} catch (IOException e) {
			return false;
		}
		// trim drops a trailing carriage return and spaces, so "Yes" typed on any platform still
		// counts.
		return s.toString().trim().toLowerCase().startsWith("y");
	}
}
