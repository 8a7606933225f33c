/*
 * Launches OKwebStandalone.main with null arguments, which main never reads.
 */
import java.io.IOException;

public class OKwebStandaloneTest extends TestApplication {
	public static void main(String[] argv) throws IOException {
		OKwebStandalone.main(null);
	}
}
