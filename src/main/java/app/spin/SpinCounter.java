/*
 * Busy-loops, incrementing count, until another thread sets stopped.
 */
package app.spin;

public final class SpinCounter implements Runnable {
  public volatile int count;
  public volatile boolean stopped;

  public void run() {
    while (!stopped) {
      count++;
    }
  }
}
