import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class ProgressMeter extends Panel
{
    private static int BAR_HEIGHT               = 16; // pixels
    private static int BAR_SIDE_INSET           = 12; // on left and right sides
    private static Color BAR_COLOR_FOREGROUND   = new Color(149, 181, 149); // medium green
    private static Color BAR_COLOR_BACKGROUND   = new Color(221, 239, 215); // light green
    private static Color BAR_COLOR_BORDER       = new Color(161, 145, 89);
    private static Color TEXT_COLOR             = new Color( 42,  30,  3);
    private static String FONT_NAME             = "Dialog";
    private static int FONT_STYLE               = Font.PLAIN; 
    private static int FONT_SIZE                = 12;
    private static final String TIME_REMAINING_LABEL = "Time Remaining: ";

    private int min = 0;
    private int max = 0;
    private int progress = 0;
    
    private boolean showRemainingTime = false;
    
    private long startTimeMillis = 0;
    private long lastUpdateTimeMillis = -2;  // negative values count up on the first updates, which
                                             // are skipped; afterwards this holds the timestamp of
                                             // the last update.
    
    public ProgressMeter(int min, int max, boolean showRemainingTime)
    {
        // max must exceed min, so the divisor in paint is never zero.
        if (min >= max)
        {
            throw new IllegalArgumentException("The min value (" + min +
                ") must be less than the max value (" + max + ")." );
        }
        this.min = min;
        this.max = max;
        this.showRemainingTime = showRemainingTime;
        progress = min; // everything must start at the minimum to avoid weird numbers
        // Font ( String name, int style, int size )
        Font theFont = new Font(FONT_NAME, FONT_STYLE, FONT_SIZE);
        setFont(theFont);   // used for the time remaining text
    }
    
    public synchronized void setProgress( int progress )
    {
        // Timing restarts on the first call, after max was reached, and whenever the value passed
        // in equals min. A value below min is clamped but does not restart timing.
        if (startTimeMillis == 0 || progress == min) {
            startTimeMillis = System.currentTimeMillis();
        }
        
        if( progress <= min )
        {
            this.progress = min;    // can't get less than the minimum
        }
        else if( progress >= max )
        {
            this.progress = max;    // can't get more than the max
            // Clearing the start time makes the estimate 0 and lets the next call restart timing.
            startTimeMillis = 0;
        }
        else
        {
            this.progress = progress;   // only in between gets through unchanged
        }
        
        // Starting from -2, only the first call is skipped: it moves the value to -1, and every
        // later call stores the time. Until then, paintTimeRemaining draws nothing.
        if (lastUpdateTimeMillis < -1) {
            ++ lastUpdateTimeMillis;
        }
        else {
            lastUpdateTimeMillis = System.currentTimeMillis();
        }
        repaint();
    }
    
    public void increaseProgress( int delta )
    {
        // delta may be negative; setProgress clamps the result to min..max.
        setProgress( progress + delta ); // use the method already defined
        repaint();
    }
    
    /**
     * Indicate that this component would like to be larger.
     * @return this meter's preferred size.
     */
    public Dimension getPreferredSize() {
        return new Dimension( 200, 50 ); // 200 pixels wide, 50 pixels high;
    }
    
    public void paint( Graphics g )
    {
        super.paint( g );
        
        Dimension d = getSize();
        int barLeft = BAR_SIDE_INSET;
        int barRight = d.width - BAR_SIDE_INSET;
        int barTop = 0;
        int barWidth = barRight - barLeft;
        // progress is clamped, so this stays within 0.0..1.0.
        double percentComplete = (0.0 + progress - min) / (0.0 + max - min);
        int completedWidth = (int) Math.round( barWidth * percentComplete );
        // At least one pixel is always filled, and the bar shows full only at max. With barWidth
        // 176, 99.8% rounds to 176 and is cut back to 175.
        if (completedWidth == 0) {
            completedWidth = 1;
        }
        if (completedWidth == barWidth && progress < max) {
            completedWidth --;
        }
        
        // Draw the completed portion in the medium color
        Color oldColor = g.getColor();
        // Change the background color first so we don't have to erase over
        // all the old background at the beginning (unless size changes).
        g.setColor( BAR_COLOR_BACKGROUND );
        int rightWidth = barWidth - completedWidth;
        g.fillRect( barLeft + completedWidth, barTop, rightWidth, BAR_HEIGHT );
        // Fill in the left after the right so the boundary between them
        // is clean even if we're off by a fraction.
        g.setColor( BAR_COLOR_FOREGROUND );
        g.fillRect( barLeft, barTop, completedWidth, BAR_HEIGHT );
        
        if (showRemainingTime) {
            // Anything we write on the foreground will show on the background
            // in pretty much this color.
            g.setColor(TEXT_COLOR);
            long timeRemaining = estimateTimeRemaining(percentComplete);
            paintTimeRemaining( g, timeRemaining );
        }
        
        // Draw the lines around the whole thing.
        // NOTE: this is a border 1 pixel wide.  I don't use borders because
        // that would make the overall size larger than the progress bar.
        g.setColor( BAR_COLOR_BORDER );
        // rectangle drawing highly depends on "exclusive" bounds, so this
        // won't draw quite the right width or height, so subtract a bit
        g.drawRect( barLeft, barTop, barWidth - 1, BAR_HEIGHT );
        g.setColor( oldColor );
        
    }
    
    private void paintTimeRemaining( Graphics g, long remainingMillis ) {
        if (lastUpdateTimeMillis < 0) return; // too early to calculate it.
        if (progress == min) return; // too early to calculate it.
        StringBuffer msg = new StringBuffer();
        msg.append(TIME_REMAINING_LABEL);
        formatTime(msg, remainingMillis);
        FontMetrics metrics = g.getFontMetrics();
        // baseline starts at the bottom of the text, so sit halfway down (plus
        // a bit since text goes up above the baseline) if we want to be
        // vertically centered.
        int textVertical = BAR_HEIGHT / 2; // halfway down
        // With BAR_HEIGHT 16, the baseline ends at 8 plus half the font height, minus the descent,
        // plus 1.
        textVertical += metrics.getHeight() / 2; // to compensate for the height of the text above the half-way point
        textVertical -= metrics.getDescent(); // up off the baseline
        ++ textVertical; // all fonts are different, so add a bit just by trial and error
        g.drawString(msg.toString(), BAR_SIDE_INSET * 2, textVertical);
    }

    /**
     * Convert the number of milliseconds into an HH:MM:SS readable format.
     * Place it in the specified buffer.  Appends a digit for the hours only
     * if we're over an hour.
     */
    private void formatTime(StringBuffer buf, long millis) {
        // For example, 3,725,400 ms becomes 3725 s, printed as "1:02:05"; 65,000 ms prints as
        // "1:05".
        long remainder = millis + 500; // add 1/2 of 1,000 so we round to the nearest second
        remainder /= 1000; // until now it was milliseconds, but we only care about seconds
        long seconds = remainder % 60; // the seconds left over
        remainder /= 60; // was seconds, but now it's minutes
        long minutes = remainder % 60;
        long hours = remainder / 60;
        if (hours > 0) {
            buf.append(hours);
            buf.append(':');
            if (minutes < 10) buf.append('0'); // if we didn't do this, an hour and 2 minutes would look like 1:2 rather than 1:02
        }
        buf.append(minutes);
        buf.append(':');
        if (seconds < 10) buf.append('0');
        buf.append(seconds);
    }
    
    /**
     * Projects from the time of the last update, not from now, so the estimate holds still between
     * updates. At 25% after 30,000 ms, the total is 120,000 and 90,000 remain.
     */
    private synchronized long estimateTimeRemaining(double percentComplete) {
        // Also taken after max is reached, since setProgress clears the start time.
        if (startTimeMillis == 0) {
            return 0;  // didn't start yet
        }
        
        // NOTE: doubles are used here to avoid truncating integer division.
        
        double timeSoFar = lastUpdateTimeMillis - startTimeMillis;
        double totalTime = timeSoFar / percentComplete;
        double estimate = (1 - percentComplete) * totalTime;
        return Math.round( estimate );
    }
}
