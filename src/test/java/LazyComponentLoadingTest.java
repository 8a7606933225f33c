import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import junit.framework.TestCase;

/**
 * LazyComponent and its ComponentWrapper: the placeholder gives its place to the loaded
 * component, and a failed load ends the wait of whoever asked for it.
 */
public class LazyComponentLoadingTest extends TestCase
{
    public void testWrappedComponentTakesTheWrappersPlace() {
	Frame frame = new Frame();
	frame.setLayout(new FlowLayout());
	ComponentWrapper wrapper = new ComponentWrapper();
	Label next = new Label("next");
	frame.add(wrapper);
	frame.add(next);
	Label wrapped = new Label("wrapped");
	wrapper.comp = wrapped;
	frame.addNotify();
	assertSame(wrapped, frame.getComponent(0));
	assertTrue(next.isDisplayable());
	frame.dispose();
    }

    public void testFailedLoadEndsTheWait() throws Exception {
	final LazyComponent lazy = new LazyComponent(null, "NoSuchComponent", new Object[0]);
	final boolean[] added = { false };
	Thread caller = new Thread() {
	    public void run() {
		lazy.addMouseListener(new MouseAdapter() { });
		added[0] = true;
	    }
	};
	caller.setDaemon(true);
	caller.start();
	caller.join(5000);
	assertTrue(added[0]);
    }
}
