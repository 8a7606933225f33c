import java.awt.Label;

/**
 * A label that DeferredClassLoader loads from the mywidgets.okar archive (see pom.xml).
 */
public class MyLabel extends Label {

	public MyLabel(String text) {
		super(text);
	}
}
