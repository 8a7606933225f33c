/*
 * Lays out the program frame by stretching its second component over the frame's insets. Inside
 * that panel, it places the first three children as a main area at top left, an information area
 * at top right and a chat area along the bottom. Widths and the shared top height come from the
 * winmain user settings, except that a collapsed information area takes the preferred width of its
 * third child. It also switches which children of the information area are shown. A missing
 * component or an unreadable setting ends the pass early.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

public class ProgramFrameLayout implements LayoutManager {

    /**
     * Space in pixels around the panel's edges and between the areas.
     */
    private static final int GAP = 5;


    public void layoutContainer(Container vessel) {
        if (vessel.getComponentCount() < 2)  return;
        // Index 1 is used because ProgramFrame adds a hidden panel first and the main panel
        // second.
        Panel mainPanel = (Panel)vessel.getComponent(1);
        int count = mainPanel.getComponentCount();
        if (count < 3)  return;

        Dimension dmp = vessel.getSize();
        Insets imp = vessel.getInsets();
        mainPanel.setBounds(imp.left, imp.top,
                            dmp.width - imp.left - imp.right,
                            dmp.height - imp.top - imp.bottom);

        Component[] c = new Component[count];
        for(int i = 0; i < count; i++)  c[i] =  mainPanel.getComponent(i);

        Dimension d = mainPanel.getSize();
        Insets ins = mainPanel.getInsets();
        // Grows the insets by GAP on every side and shrinks the size by the same amount, so d
        // becomes the inner usable area.
        ins.top += GAP;
        ins.bottom += GAP;
        ins.left += GAP;
        ins.right += GAP;
        d.width  -= (ins.left + ins.right);
        d.height -= (ins.top + ins.bottom);

		SharedDictionary sd = OKweb2.dictionary;

        InformationArea info = (InformationArea)c[1];
		char KEYSEP = Key.SEPARATOR;
		String tmpUSWM = "usersettings" + KEYSEP + "winmain" + KEYSEP;
		if(info.getComponentCount() < 3)
			return;
		try {
			// Worked example: with a usable width of 800 and stdinfowidth 200, the main area gets
			// 800 - 200 - 5 = 595 and the information area starts 600 to the right. With
			// stdmainheight 300, the chat area spans the full width and gets the height minus 305.
			int wia = info.getCollapsed() ?
					info.getComponent(2).getPreferredSize().width :
                    sd.getInt(tmpUSWM + "stdinfowidth"),
                hma = sd.getInt(tmpUSWM + "stdmainheight"),
	            wma = d.width - wia - GAP;
			c[0].setBounds(ins.left, ins.top, wma, hma);
			c[1].setBounds(
				ins.left + wma + GAP, ins.top,
				wia, hma
			);
			c[2].setBounds(
				ins.left, ins.top + hma + GAP,
                d.width, d.height - hma - GAP
			);

			// Read after the setBounds calls above, so the children are fitted to the information
			// area's new size.
			Dimension isz = info.getSize();
			// When expanded, only child 0 is shown and fills the area. When collapsed, child 0 is
			// hidden, child 1 sits top-right at its preferred size and child 2 fills the space
			// below it.
			if(!info.getCollapsed()) {
				info.getComponent(1).setVisible(false);
				info.getComponent(2).setVisible(false);
				info.getComponent(0).setBounds(0, 0, isz.width, isz.height);
				info.getComponent(0).setVisible(true);
			} else {
				Dimension bsz = info.getComponent(1).getPreferredSize();
				info.getComponent(0).setVisible(false);
				info.getComponent(1).setBounds(isz.width - bsz.width, 0,
											   bsz.width, bsz.height);
				info.getComponent(2).setBounds(0, bsz.height,
											   isz.width, isz.height - bsz.height);
				info.getComponent(1).setVisible(true);
				info.getComponent(2).setVisible(true);
			}
		} catch (IllegalAccessException ex) {
			System.out.println(ex);
			return;
		}
    }

    public void addLayoutComponent(String name, Component comp) { }
    public void removeLayoutComponent(Component comp) { }

    /**
     * Both the preferred and minimum sizes report the container's current size, so neither asks
     * for a different one.
     */
    public Dimension preferredLayoutSize(Container c) {
        return c.getSize();
    }

    public Dimension minimumLayoutSize(Container c) {
        return c.getSize();
    }
}
