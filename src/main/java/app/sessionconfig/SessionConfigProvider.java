package app.sessionconfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionConfigProvider {

    public static abstract class SessionConfigProviderDefaults {
        /**
         * Returns Unit.INSTANCE without doing any work, so implementors with nothing to load can delegate
         * here.
         */
        public static Object init(SessionConfigProvider sessionConfigProvider, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }

    Object init(Continuation continuation);

    Boolean isSessionEnabled();

    j7.a_2 getRestartTimeout();

    Double getSamplingRate();
}
