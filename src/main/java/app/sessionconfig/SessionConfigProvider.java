package app.sessionconfig;

import p6.s_2;

public interface SessionConfigProvider {

    public static abstract class SessionConfigProviderDefaults {
        /**
         * Returns s_2.a without doing any work, so implementors with nothing to load can delegate
         * here.
         */
        public static Object init(SessionConfigProvider sessionConfigProvider, s6.d_2 continuation) {
            return s_2.a;
        }
    }

    Object init(s6.d_2 continuation);

    Boolean isSessionEnabled();

    j7.a_2 getRestartTimeout();

    Double getSamplingRate();
}
