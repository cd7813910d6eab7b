/*
 * Measures transfer speed in bytes per millisecond from a growing byte count. start and end give
 * an average over the whole run. update samples the rate between calls spaced at least a minimum
 * interval apart. All of these write the same speed field.
 */
package com.liulishuo.filedownloader;

import android.os.SystemClock;

/**
 * 一个简单的速度计算器
 */
public class b implements s, r {
  // 最小采样间隔（毫秒）
  private int f = 1000;
  // 上次采样时的字节数
  private long b;
  // 上次采样时间
  private long a;
  // 当前速度
  private int e;

  // 开始时的字节数
  private long c;
  // 开始时间
  private long d;

  /**
   * A value of zero or less turns off sampling in update.
   */
  @Override
  public void d(int minInterval) {
    this.f = minInterval;
  }

  @Override
  public void reset() {
    e = 0;
    a = 0;
  }

  @Override
  public void end(long bytes) {
    // Without a prior start, d stays zero and the speed is left unchanged.
    if (d <= 0) {
      return;
    }
    final long totalBytes = bytes - c;
    // Clearing the sample time makes the next update record only a new baseline.
    a = 0;
    final long totalTime = SystemClock.uptimeMillis() - d;
    // With no elapsed time, the raw byte total is stored as the speed.
    if (totalTime <= 0) {
      e = (int) totalBytes;
    } else {
      e = (int) (totalBytes / totalTime);
    }
  }

  @Override
  public void start(long bytes) {
    d = SystemClock.uptimeMillis();
    c = bytes;
  }


  @Override
  public void update(long bytes) {
    if (f <= 0) {
      return;
    }

    boolean sampled = false;
    // After reset or end, the first call records a baseline without computing a speed.
    if (a != 0) {
      final long delta = SystemClock.uptimeMillis() - a;
      // Samples once the interval has passed, or sooner while no speed exists yet. For example,
      // with f at 1000, 500 ms after the baseline with e at 0, 200000 new bytes give a speed of
      // 400.
      if (delta >= f || (e == 0 && delta > 0)) {
        sampled = true;
        final int calculatedSpeed = (int) ((bytes - b) / delta);
        // A byte count lower than the baseline would give a negative rate, so the speed is clamped
        // at zero.
        e = Math.max(0, calculatedSpeed);
      }
    } else {
      sampled = true;
    }

    if (sampled) {
      b = bytes;
      a = SystemClock.uptimeMillis();
    }
  }
}
