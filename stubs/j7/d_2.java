// Stand-in for Kotlin's DurationUnit (shrunk name j7.d_2), on java.util.concurrent.TimeUnit.
package j7;

import java.util.concurrent.TimeUnit;

public enum d_2 {
    SECONDS(TimeUnit.SECONDS);

    final TimeUnit timeUnit;

    d_2(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
