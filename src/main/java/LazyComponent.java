import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * lazily load a GUI component
 *
 * This is implemented by having the lazy component reserve space until it is
 * told to load the real GUI component name with the specified constructor on
 * the given class.
 *
 * While loading the real component the display shows a text that loading is
 * in progress.
 *
 * If a component that is a CardLayout is used as parent, the class must derive
 * from InfoTable, since only then the deferred showing can take place.
 */
public class LazyComponent extends ComponentWrapper{

	private static final String STATEMENT="Please wait while the software"
		+" loads.";

	/**
	 * Built in the constructor but not started until paint or a listener registration needs the
	 * real component.
	 */
	private Thread thread;

	/**
	 * Set by the loader thread when it ends, whether or not it set comp; the thread is never
	 * started again.
	 */
	private boolean finished;

	public LazyComponent(ClassLoader ldr, String className, Object[] initargs){
		this(ldr, className, "", initargs);
	}

	public LazyComponent(ClassLoader ldr, String className
		,String n ,Object[] initargs){
		thread=new AddComponentThread(this, ldr, className, n, initargs);
	}

	/**
	 * does lazy loading, if it didn't happen yet
	 */
	private synchronized void loadComponent(){
		// Blocks the caller until the loader thread has set comp or failed. AddComponentThread
		// notifies on this object when it finishes.
		if(comp!=null)
			return;
		if(!finished && !thread.isAlive())
			thread.start();
			try{
				// Rechecks comp after each wake-up, so a notify before comp is assigned does not
				// end the wait.
				while (comp == null && !finished){
					wait();
				}
			} catch (InterruptedException ex){ }
	}

	// need to redefine all lower-level methods and make sure that
	//   lazy-loading happens.

	/**
	 * @see java.awt.Component#addComponentListener
	 */
	public void addComponentListener(ComponentListener l){
		// Listeners go to the loaded component, so registering one forces loading first and may
		// block. If loading failed they go to this placeholder.
		loadComponent();
		if(comp==null)
			super.addComponentListener(l);
		else
			comp.addComponentListener(l);
	}
	/**
	 * @see java.awt.Component#addFocusListener
	 */
	public void addFocusListener(FocusListener l){
		loadComponent();
		if(comp==null)
			super.addFocusListener(l);
		else
			comp.addFocusListener(l);
	}
	/**
	 * @see java.awt.Component#addKeyListener
	 */
	public void addKeyListener(KeyListener l){
		loadComponent();
		if(comp==null)
			super.addKeyListener(l);
		else
			comp.addKeyListener(l);
	}
	/**
	 * @see java.awt.Component#addMouseListener
	 */
	public void addMouseListener(MouseListener l){
		loadComponent();
		if(comp==null)
			super.addMouseListener(l);
		else
			comp.addMouseListener(l);
	}
	/**
	 * @see java.awt.Component#addMouseMotionListener
	 */
	public void addMouseMotionListener(MouseMotionListener l){
		loadComponent();
		if(comp==null)
			super.addMouseMotionListener(l);
		else
			comp.addMouseMotionListener(l);
	}

	public Dimension getPreferredSize(){
		// Until loaded, reserves room for one line of the waiting text in the current font.
		if(comp==null){
			FontMetrics fm = getFontMetrics(getFont());
			int width = fm.stringWidth(STATEMENT);
			int height = fm.getHeight();
			return new Dimension(width, height);
		} else
			return comp.getPreferredSize();
	}

	public Dimension getMinimumSize(){
		return getPreferredSize();
	}

	// if not present start thread to implant component
	// in the meanwhile display text in text Label
	public void paint(Graphics g){
		// Painting the placeholder is what starts the background load.
		if(comp==null){
			if(!thread.isAlive() && !finished)
				thread.start();
			FontMetrics fm=getFontMetrics(getFont());
			g.drawString(STATEMENT, 0, fm.getHeight());
		} else
			comp.paint(g);
	}

	// the parent this placeholder itself is added to, bypassing the wrapper
	private Container getPlaceholderParent(){
		return super.getParent();
	}

	static class AddComponentThread extends Thread{
		private ClassLoader ldr;
		private String className;
		private String componentName;
		private Object initargs[];
		final LazyComponent owner;

		AddComponentThread(LazyComponent component
			,ClassLoader ldr, String className, String componentName
			,Object initargs[]){
			this.owner = component;
			this.ldr=ldr;
			this.className=className;
			this.componentName=componentName;
			this.initargs=initargs;
		}

		public void run(){
			try{
				Class cls=null;

				if(ldr==null)
					cls=Class.forName(className);
				else
					cls=ldr.loadClass(className);
				Class parameterTypes[] = new Class[initargs.length];
				for(int i=0, l=initargs.length; i<l; i++)
					parameterTypes[i]=initargs[i].getClass();
				Constructor constructor = cls.getConstructor(parameterTypes);
				// Read before comp is set, so this is the container that still holds the
				// placeholder.
				Container container=owner.getPlaceholderParent();
				owner.comp = (Component)constructor.newInstance(initargs);
				if(container!=null){
					// Stays -1 if the placeholder is not found, and add then appends at the end.
					int index=-1;
					Component comps[]=container.getComponents();
					for(int i=0, l=comps.length; i<l; i++)
						if(comps[i]==owner){
							index=i;
							break;
						}
					container.remove(owner);
					// The real component takes the placeholder's slot, with componentName as its
					// constraint.
					container.add(owner.comp, componentName, index);
					// Any CardLayout parent is cast to InfoTable, so only an InfoTable may use
					// CardLayout here.
					if(container.getLayout() instanceof CardLayout)
						((InfoTable)container).setDisplayedView(componentName);
					container.invalidate();
					container.validate();
					container.repaint();
				}
			}catch(ClassNotFoundException e){
				e.printStackTrace();
			}catch(NoSuchMethodException e){
				e.printStackTrace();
			}catch(InvocationTargetException e){
				e.printStackTrace();
			}catch(InstantiationException e){
				e.printStackTrace();
			}catch(IllegalAccessException e){
				e.printStackTrace();
			}finally{
				// Runs even when loading failed, waking any caller blocked in loadComponent.
				synchronized(owner){
					owner.finished=true;
					owner.notifyAll();
				}
			}
		}
	}

}
