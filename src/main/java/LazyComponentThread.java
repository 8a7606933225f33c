/*
 * Builds a frame with two LazyComponent placeholders whose classes come through a
 * DeferredClassLoader for a remote code base. Its cache sits under the temp directory, or is null
 * if access is denied. The frame is shown before the second placeholder is added, then packed
 * again.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

class LazyComponentThread extends Thread{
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
		String codeBase = "http://archive.example/projects/testing/archive/big";
		try {
			DeferredClassLoader dcl = new DeferredClassLoader(codeBase, cacheBase);
			LazyComponent lc1 = new LazyComponent(dcl
					, "MyButton", new Object[]{"hello there from lc1"});
			frame.add(lc1);
			frame.pack();
			frame.show();
			LazyComponent lc2 = new LazyComponent(dcl
					, "java.awt.Label", new Object[]{"hello there from lc2"});
			// Adding a listener makes lc2 load its Label at once, and this thread blocks until
			// that loading ends.
			lc2.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent me){
					System.out.println("MouseEvent:"+me);
				}
			});
			frame.add(lc2);
		} catch(IOException e) {
			e.printStackTrace();
		}
		frame.pack();
		frame.show();
	}
}
