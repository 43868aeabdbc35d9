/*
 * Reads session settings from the application's manifest meta-data and exposes them through
 * SessionConfigProvider. The constructor looks up the meta-data bundle once and keeps it, so the
 * getters can query it without checking for null. Each getter returns null when its key is absent,
 * which lets a caller tell an unset value from a false or zero one. init does no loading of its
 * own and delegates to the shared default.
 */
package app.sessionconfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class ManifestSessionConfig implements SessionConfigProvider {
    private static final Companion Companion = new Companion(null);
    private final Bundle metaData;

    public ManifestSessionConfig(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            // Without GET_META_DATA, metaData comes back null.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // When the manifest declares no meta-data, Bundle.EMPTY stands in, so containsKey
            // returns false in every getter and each one returns null.
            this.metaData = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable thrown) {
            // A null context or a failed package lookup, which is a checked exception, escapes as
            // the original throwable rather than wrapped in another one.
            throw sneakyThrow(thrown);
        }
    }

    @Override // app.sessionconfig.SessionConfigProvider
    public Boolean isSessionEnabled() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.sessionconfig.SessionConfigProvider
    public Double getSamplingRate() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.sessionconfig.SessionConfigProvider
    public Object init(Continuation continuation) {
        return SessionConfigProvider.SessionConfigProviderDefaults.init(this, continuation);
    }

    @Override // app.sessionconfig.SessionConfigProvider
    public j7.a_2 getRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer is read as a number of seconds; for example, a value of 1800
            // becomes a duration of 1800 seconds before it is passed to j7.a_2.j.
            return j7.a_2.j(DurationKt.toDuration(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS));
        }
        return null;
    }

    // Rethrows any throwable (including checked ones) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
