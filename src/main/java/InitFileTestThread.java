import java.io.File;

/**
 * Writes all five settings through one InitFile, reads them back through a fresh instance, and
 * exits with status 1 on any mismatch or exception.
 */
class InitFileTestThread extends Thread {
	public void run() {
		boolean success = true;
		// Declared outside the try so the success message can print it.
		String fileName = null;

		try {
			// Get the base directory.
			String dirName = InitFile.findProgramDirectory();

			// Get the base filename.
			String baseFileName = "test";
			fileName = dirName + File.separator + baseFileName;

			// Initialize the persistant file.
			InitFile file1 = new InitFile(fileName);

			// Set the persistant strings.
			file1.setProxy(InitFileTest.PROXY_VALUE);
			file1.setPort(InitFileTest.PORT_VALUE);
			file1.setUsername(InitFileTest.USERNAME_VALUE);
			file1.setPassword(InitFileTest.PASSWORD_VALUE);
			file1.setBrowser(InitFileTest.BROWSER_VALUE);

			// Save the file.
			file1.save();

			// Re-create the file by reading what we wrote.
			// This is actually another instance of the class.
			InitFile file2 = new InitFile(fileName);

			// Do all of the tests to see if we got what we put in.

			if (!InitFileTest.PROXY_VALUE.equals(file2.getProxy())) {
				System.err.println("Proxy values not equal.");
				success = false;
			}
			// Compared by intValue, since two Integer objects with equal values need not be the
			// same reference.
			if (InitFileTest.PORT_VALUE.intValue() != file2.getPort().intValue()) {
				System.err.println("Port values not equal.");
				success = false;
			}
			if (!InitFileTest.USERNAME_VALUE.equals(file2.getUsername())) {
				System.err.println("Username values not equal.");
				success = false;
			}
			if (!InitFileTest.PASSWORD_VALUE.equals(file2.getPassword())) {
				System.err.println("Password values not equal.");
				success = false;
			}
			if (!InitFileTest.BROWSER_VALUE.equals(file2.getBrowser())) {
				System.err.println("Browser values not equal.");
				success = false;
			}

		} catch(Exception e) {
			e.printStackTrace();
			success = false;
		}

		// Failure exits with status 1. Success falls through and prints where the file was
		// written.
		if (success == false) {
			System.err.println("Test Failed.");
			System.exit(1);
		}

		System.out.println("Test Succeeded.  (The test file should now be located at "+fileName+")");
	}
}
