/*
 * Shows a LoadingDialog tied to a DeferredClassLoader for a remote code base, then has the loader
 * fetch its archive so the dialog's meter follows the reported progress. The cache directory sits
 * under the temp directory, or is null when access is denied.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

class LoadingDialogThread extends Thread{
	public void run(){
		final Frame frame=new Frame();

		frame.setLayout(new FlowLayout());
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				frame.dispose();
			}
		});

		String cacheBase = null; 
		try { 
			cacheBase = System.getProperty("java.io.tmpdir")+File.separator+"archive"+File.separator;
			new File(cacheBase).mkdirs();
		} 
		catch (SecurityException e) { 
			// If we are an applet, fail gracefully without a cache directory.
		}

		String codeBase = "http://archive.example/projects/testing/archive/mywidgets";

		try {
			DeferredClassLoader dcl = new DeferredClassLoader(codeBase, cacheBase);

			final LoadingDialog ld = new LoadingDialog(frame, "LoadingDialogTest", dcl);
			ld.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					ld.dispose();
				}
			});
			ld.pack();
			ld.show();

			// Runs after the dialog is shown, so progress updates reach a visible meter.
			dcl.loadArchiveFile();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

	}
}
