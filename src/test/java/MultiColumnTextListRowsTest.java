import java.awt.image.BufferedImage;
import junit.framework.TestCase;

public class MultiColumnTextListRowsTest extends TestCase
{
    public void testSetRowFindsRowByEqualName() {
	MultiColumnTextList list = new MultiColumnTextList(TestUtil.getPopulatedColumnInfoVector());
	list.addRow(new TextRow(TestUtil.getSpecialCellVector(1)));
	TextRow row = new TextRow(TestUtil.getSpecialCellVector(1));
	// The row's name "1" is built at run time, so it is equal to this literal but not the same String.
	list.setRow("1", row);
	assertSame(row, list.getRow(0));
    }

    public void testRowWithoutPeerPaintsNothingAndReturns() throws Exception {
	final TextRow row = new TextRow(TestUtil.getSpecialCellVector(1));
	row.setSize(50, 10);
	Thread painter = new Thread() {
	    public void run() {
		row.paint(new BufferedImage(50, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
	    }
	};
	painter.setDaemon(true);
	painter.start();
	painter.join(5000);
	assertFalse(painter.isAlive());
    }
}
