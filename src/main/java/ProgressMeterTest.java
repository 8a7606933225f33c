import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** ProgressMeterTest tests the ProgressMeter class.
    <P> ProgressMeterTest displays a ProgressMeter and three buttons.
    The first button performs a long task, the second a short task
    that runs 10 times faster, and the third a long task whose
    progress advances at irregular intervals.
    The progress of each task is indicated by the ProgressMeter.
*/
public class ProgressMeterTest extends Applet 
                               implements ActionListener, Runnable {
    // The minimum value of a ProgressMeter.
    private static final int MIN_VALUE = 12345;
    
    // The time in milliseconds for the long task to take.
    private static final long TASK_LENGTH_MILLIS = 20000;
    // The factor we use here to speed up the short task relative to
    // the long task.
    private static final int SHORT_TASK_SPEED_FACTOR = 10;
    // The interval at which our waiting thread wakes up.
    private static final long SLEEP_INTERVAL_MILLIS = 16;
    // The maximum time a single pause of the irregular task may take.
    private static final long MAX_SLEEP = 3000;

    // The background color of the applet.
    private static final Color BACKGROUND_COLOR = new Color(251, 251, 230);

    private Panel mainPanel;

    // If it's set to zero, then no task is being performed.
    // It's set by actionPerformed to 1 for the long task
    // and SHORT_TASK_SPEED_FACTOR for the short task.
    private volatile int speedFactor = 0;

    // True if we are doing an irregular task, false otherwise.
    // If this is true then speedFactor also must be 1.
    private boolean isIrregular = false;

    private Button button1;
    private Button button2;
    private Button button3;
    private ProgressMeter progressMeter;

    /** Initializes the ProgressMeterTest */
    public void init() {
      /* Create the background panel, containing the ProgressMeter
         and the three buttons. */
      setBackground(BACKGROUND_COLOR);
      // A null layout leaves the main panel where setBounds puts it, filling the applet at the
      // size it has during init; later resizes do not move it.
      setLayout(null);
      mainPanel = new Panel();
      mainPanel.setLayout(new BorderLayout());
      this.add(mainPanel);
      Dimension mySize = this.getSize();
      mainPanel.setBounds(0, 0, mySize.width, mySize.height);
      Label label1 = new Label("ProgressMeterTest Version 1", 
                               Label.CENTER);
      mainPanel.add(label1, BorderLayout.NORTH);

      // Create the progress meter.
      int maxValue = 32345;
      // The range 12345..32345 spans 20000, the same as TASK_LENGTH_MILLIS, so one unit of
      // progress is one millisecond of the long task; 5000 ms into it the meter reads 17345.
      progressMeter = new ProgressMeter(MIN_VALUE, maxValue, true);
      mainPanel.add(progressMeter, BorderLayout.CENTER);

      // Create the buttons at the bottom of the screen.
      Panel buttonPanel = new Panel();
      buttonPanel.setLayout(new BorderLayout());
      mainPanel.add(buttonPanel, BorderLayout.SOUTH);
      double seconds = TASK_LENGTH_MILLIS / 1000.0;
      String buttonLabel = "Do a long task (" + seconds + " sec.)";
      button1 = new Button(buttonLabel);
      buttonPanel.add(button1, BorderLayout.CENTER);
      buttonLabel = "Do a long irregular task (" + seconds + " sec.)";
      button3 = new Button(buttonLabel);
      buttonPanel.add(button3, BorderLayout.NORTH);
      // With the factor 10 the short task label reads 20000 / (1000 * 10) = 2.0 seconds.
      seconds = TASK_LENGTH_MILLIS / (1000.0 * SHORT_TASK_SPEED_FACTOR);
      buttonLabel = "Do a short task (" + seconds + " sec.)";
      button2 = new Button(buttonLabel);
      buttonPanel.add(button2, BorderLayout.SOUTH);

      // Get notifications when the buttons are pushed.
      button1.addActionListener(this);
      button2.addActionListener(this);
      button3.addActionListener(this);
    }

    /** handles a button-press */
    public void actionPerformed(ActionEvent e) {
      // A nonzero speedFactor means a task thread is running, so only one task runs at a time.
      if (speedFactor != 0) {
        // If a performance is in progress then
        // ignore all button presses.
        System.out.println("Button pressed while task in progress.");
        return;
      }
        
      // Record what kind of task we are going to have to do.
      this.isIrregular = false;
      // The speed factor is how much faster than the 
      // original set speed that we're doing the task.
      if (e.getSource() == button1) {
        this.speedFactor = 1;
      } else if (e.getSource() == button2) {
        this.speedFactor = SHORT_TASK_SPEED_FACTOR;
      } else if (e.getSource() == button3) {
        // An irregular task keeps speedFactor at 1; only its sleep times differ from the long
        // task.
        this.speedFactor = 1;
        this.isIrregular = true;
      }

      // Spawn a new thread to represent this action.
      if (speedFactor != 0) {
        // An event from any other source leaves speedFactor at 0, so no thread is started.
        Thread taskThread = new Thread(this);
        taskThread.start();
      }
    }

    /** run does the task that the button pressed indicates. */
    public void run() {
      this.progressMeter.setProgress(MIN_VALUE);
      long startTimeMillis = System.currentTimeMillis();
      long duration = TASK_LENGTH_MILLIS / this.speedFactor;
      long endTimeMillis = startTimeMillis + duration;

      /* Until the task is done, we calculate how long we've been
         doing it, and update the progress meter accordingly.
         */
      boolean done = false;
      while (!done) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is scaled by speedFactor, so the short task reaches 20000 after 2000 ms;
        // 1500 ms into it the progress is 15000 and the meter reads 27345.
        int progress = (int)(currentTimeMillis - startTimeMillis);
        progress *= this.speedFactor;
        // Update the graphical status indicator.
        this.progressMeter.setProgress(MIN_VALUE + progress);
        this.progressMeter.repaint();

        // The loop ends once the scaled progress reaches 20000, the span of the meter.
        if (progress >= TASK_LENGTH_MILLIS) {
          // Break out of the loop, we've done the task.
          done = true;
        } else {
            // Pause before we do the loop again, so that we don't hog
            // all the CPU.
          try {
            long sleepTime = SLEEP_INTERVAL_MILLIS;
            if (this.isIrregular) {
              // Math.random is in [0,1), so with a range of 2984 the irregular sleep is 16 to 3000
              // ms.
              long range = MAX_SLEEP - SLEEP_INTERVAL_MILLIS;
              sleepTime += Math.round(range * Math.random());
            }
            Thread.sleep(sleepTime);
          } catch (InterruptedException e) {
            // We got nudged awake a little early, keep going.
          }
        }
      }

      // Now finish the task by resetting the ProgressMeter to its minimum,
      // cleaning up the state, and letting the thread die.
      this.progressMeter.setProgress(MIN_VALUE);
      this.progressMeter.repaint();
      // speedFactor is cleared last, so a new button press is accepted only after the meter has
      // been reset.
      this.speedFactor = 0;
      this.isIrregular = false;
    }
}
