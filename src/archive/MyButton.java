import java.awt.Button;

/**
 * A button that DeferredClassLoader loads from the big.jar archive (see pom.xml);
 * LazyComponentTest builds it with a String.
 */
public class MyButton extends Button {

	public MyButton(String label) {
		super(label);
	}
}
