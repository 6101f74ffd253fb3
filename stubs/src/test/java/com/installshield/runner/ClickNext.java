package com.installshield.runner;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

/**
 * Plays the user of the Swing and AWT panels: for each panel shown, ticks the check boxes of the
 * given texts, then presses Next. main does that around the runner, in a JVM of its own.
 */
public class ClickNext implements Runnable {
    private final List<String> tick;

    private ClickNext(String... tick) {
        this.tick = Arrays.asList(tick);
    }

    /** Starts clicking; interrupt the thread it returns to stop. */
    public static Thread clickThrough(String... tick) {
        Thread thread = new Thread(new ClickNext(tick));
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public static void main(String[] args) throws Exception {
        clickThrough();
        Runner.main(args);
    }

    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(300);
                EventQueue.invokeAndWait(() -> {
                    for (Frame frame : Frame.getFrames()) {
                        if (frame.isShowing()) {
                            press(frame);
                        }
                    }
                });
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void press(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JCheckBox && tick.contains(((JCheckBox) c).getText())) {
                ((JCheckBox) c).setSelected(true);
            } else if (c instanceof AbstractButton && "Next".equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
            } else if (c instanceof Button && "Next".equals(((Button) c).getLabel())) {
                c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "Next"));
            } else if (c instanceof Container) {
                press((Container) c);
            }
        }
    }
}
