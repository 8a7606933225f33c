/*
 * Applet that fills a 15 by 15 grid with labels, each showing a random digit from 0 to 2 on one of
 * three blue shades. Its buttons sort the labels through Sort, either by number or by shade, or
 * shuffle them again. The labels array is the shared state: randomize refills it, the sort buttons
 * reorder it in place, and each handler then rebuilds the grid panel from it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SortTest extends Applet
{
    private Panel parentPanel;
    private Panel buttonPanel, labelPanel;
    /**
     * One slot per grid cell, 225 in all, which must match the 15 by 15 GridLayout set up in init.
     */
    private Label labels[] = new Label[15*15];

    /**
     * Button captions double as keys: ButtonListener compares the clicked button's label with
     * L_STRING to choose which comparison to sort by.
     */
    private static final String L_STRING = "sort label";
    private static final String C_STRING = "sort color";
    /**
     * The blue components rise from 153 to 204 to 255, so the shade sort puts BLUE1 first, then
     * BLUE2, then BLUE3.
     */
    private static final Color BLUE1 = new Color(102,102,153);
    private static final Color BLUE2 = new Color(153,153,204);
    private static final Color BLUE3 = new Color(201,201,255);

    /**
     * Initializes this applet's components.
     */
    public void init() {
        parentPanel = new Panel() {
            public Dimension getPreferredSize() {
                return new Dimension(400,400);
            }
        };
        buttonPanel = new Panel();
        labelPanel = new Panel();
        Button sortLabel = new Button(L_STRING);
        Button randomize = new Button("randomize!");
        Button sortColor = new Button(C_STRING);

        sortLabel.addActionListener(new ButtonListener());
        randomize.addActionListener(new RandomButtonListener());
        sortColor.addActionListener(new ButtonListener());
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(sortLabel,BorderLayout.WEST);
        buttonPanel.add(randomize,BorderLayout.CENTER);
        buttonPanel.add(sortColor,BorderLayout.EAST);
        parentPanel.setLayout(new BorderLayout());
        parentPanel.add(buttonPanel,BorderLayout.NORTH);
        labelPanel.setLayout(new GridLayout(15,15));
        randomize();
        parentPanel.add(labelPanel,BorderLayout.SOUTH);
        add(parentPanel);
    }

    private void randomize() {
        for(int i = 0; i<labels.length; i++) {
            // On the first call every slot is null and nothing is removed; later calls drop the
            // old label from the panel before replacing it.
            if(labels[i]!=null) labelPanel.remove(labels[i]);
            // Math.random() lies in [0,1), so scaling by 3 and casting gives 0, 1 or 2 with equal
            // chance.
            int rand = (int)(Math.random()*3);
            Label l = new Label(""+rand);
            int rand2 = (int)(Math.random()*3);

            switch(rand2) {
            case 0: l.setBackground(BLUE1);
                break;
            case 1: l.setBackground(BLUE2);
                break;
            case 2: l.setBackground(BLUE3);
            }

            labels[i] = l;
            labelPanel.add(l);
        }
    }

    class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event) {
            boolean result; 
            if (((Button)event.getSource()).getLabel().equals(L_STRING)) {
                result = Sort.sort(labels,new LabelComparison());
            }
            else {
                result = Sort.sort(labels,new LabelBackgroundComparison());
            }
            System.out.println("sorted? : "+result);
            // Sort only reorders the array's references, so the panel's children are removed and
            // added back in the new array order, and validate then lays them out again.
            labelPanel.removeAll();
            for(int i = 0; i<labels.length; i++) {
                labelPanel.add(labels[i]);
            }
            validate();
        }
    }
    class RandomButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event) {
            randomize();
            validate();
        }
    }

    class LabelComparison implements SortComparison
    {
        public boolean isLessOrEqual(Object x, Object y) {
            String strX = ((Label)x).getText();
            String strY = ((Label)y).getText();

            // Parses the label text back into a number; randomize gives every label one of the
            // texts 0, 1 or 2.
            int a = new Integer(strX);
            int b = new Integer(strY);

            if(a<=b)
                return true;
            else
                return false;
        }
    }

    class LabelBackgroundComparison implements SortComparison
    {
        public boolean isLessOrEqual(Object x, Object y) {
            Color a = ((Label)x).getBackground();
            Color b = ((Label)y).getBackground();

            // sorting orders colors with least blue first
            if(a.getBlue()<=b.getBlue())
                return true;
            else
                return false;
        }
    }
}
