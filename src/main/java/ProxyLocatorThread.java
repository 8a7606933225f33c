/**
 * Runs four ProxyLocator lookups one after another with different usernames and client versions,
 * printing each outcome and its duration. Each doit() call blocks in waitForCompletion() before
 * reading the locator, so finished(), failed() and the getters see settled results.
 */
class ProxyLocatorThread extends Thread {
	
	public ProxyLocatorThread() {
	}
	

	public void run() {
		doit("monkey", "OKweb2.0");
		doit("monkey", "foo");
		doit("bar", "OKweb2.0");
		// With null arguments, username.getBytes() throws inside locateProxy, which catches it, so
		// both servers are tried and the lookup ends unsuccessful.
		doit(null, null);
	}
	
	
	private void doit(String username, String clientVersion) {
		System.out.println("\nUSERNAME:" + username);
		System.out.println("VERSION:" + clientVersion);
		ProxyLocator locator = new ProxyLocator(username, clientVersion);
		long startTime = System.currentTimeMillis();
		locator.start();
		locator.waitForCompletion();
		long endTime = System.currentTimeMillis();
		if (!locator.finished()) {
			System.out.println("ERROR: finished() returned false after waitForCompletion() returned.");
		}
		if (locator.failed()) {
			System.out.println("ERROR: failed() returned true.");
		}
		if (locator.succeeded()) {
			System.out.println("Successful");
			System.out.println("Proxy: " + locator.getProxy());
			System.out.println("Port:  " + locator.getPort());
			String error = locator.getError();
			if (error != null) {
				System.out.println("Error: " + error);
			}
		}
		else {
			System.out.println("Not successful");
			System.out.println("Error: " + locator.getError());
			String proxy = locator.getProxy();
			if (proxy != null) {
				System.out.println("Proxy: " + proxy);
				System.out.println("Port:  " + locator.getPort());
			}
		}
		// The double keeps the millisecond fraction, e.g. 1250 ms prints as 1.25 seconds.
		double elapsedTime = endTime - startTime;
		System.out.println("Elapsed time: " + (elapsedTime/1000) + " seconds.");
	}

}
