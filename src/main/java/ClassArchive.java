/*
 * Parses one whitespace-separated line of an archive list into a filename, a version, a byte size
 * and flag letters, and write emits the same four fields back as a line. Loaded-byte counts are
 * stored in an ObservableProgress, to which the observer methods here attach and detach. Two rows
 * are equal when their filenames match, and hashCode uses the filename as well.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Observer;
import java.util.StringTokenizer;

/**
 * Represents a row in the archive list.
 */
class ClassArchive {
	private String filename;
	private String version;
	private int size;
	private String flags;		// B == bootstrap, R == Raw, Z == Zip archive, A == AppletArchive
	private boolean		useLocal;
	private final ObservableProgress	observableProgress = new ObservableProgress( );

	ClassArchive(String line, boolean useLocal) {
		this.useLocal=useLocal;
		// The line must hold at least four tokens. A missing token throws NoSuchElementException,
		// and a non-numeric size throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(line);

		filename = st.nextToken();
		version = st.nextToken();
		size = Integer.parseInt(st.nextToken());
		flags = st.nextToken();
	}

	boolean isBootstrap() {
		// Flags may hold several letters, so each test looks for its letter anywhere in the
		// string; for example, "BZ" counts as both bootstrap and zip.
		if (flags.indexOf("B") != -1) return true;
		return false;
	}
	boolean isArchive() {
		if (flags.indexOf("A") != -1) return true;
		return false;
	}
	boolean isRaw() {
		if (flags.indexOf("R") != -1) return true;
		return false;
	}
	boolean isZip() {
		if (flags.indexOf("Z") != -1) return true;
		return false;
	}
	boolean useLocal() {
		return useLocal;
	}
	String getFilename() {
		return filename;
	}
	String getVersion() {
		return version;
	}
	int getSize() {
		return size;
	}
	void setBytesLoaded(int bytesLoaded) {
		observableProgress.setSize(bytesLoaded);
	}
	int getBytesLoaded() {
		return observableProgress.getSize();
	}
	void addProgressObserver(Observer obs) {
		observableProgress.addObserver(obs);
	}
	void deleteProgressObserver(Observer obs) {
		observableProgress.deleteObserver(obs);
	}
	void write(DataOutputStream dos) throws IOException {
		dos.writeBytes(filename + " " + version + " " + size + " " + flags + "\n");
	}
	public boolean equals(Object obj) {
		if ((obj instanceof ClassArchive) && (((ClassArchive)obj).getFilename().equals(this.filename))) return true;
		return false;
	}
	public int hashCode() {
		return this.filename.hashCode();
	}

}
