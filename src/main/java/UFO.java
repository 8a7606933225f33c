/**
 * Something that implements activate(), deactivate() and destroy().
 */

public interface UFO {

    /**
     * Activates the Thing in whatever way that Thing does.
     */

    public void activate();

    /**
     * Completely stops and deactivates the Thing, releasing any locks to the
     * underlying component.
     * <br><br>
     * The Thing may still exist afterwards through other references.
     */

    public void deactivate();

    /**
     * Renders the Thing nonfunctional and completely releases references to
     * any objects held other than the Thing's own code and its JVM.
     */

    public void destroy();

}
