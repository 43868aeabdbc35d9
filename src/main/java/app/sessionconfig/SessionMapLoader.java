package app.sessionconfig;

import a7.p_2;

import java.util.Map;

/**
 * Returns Object rather than a typed result, so callers must cast it.
 */
public interface SessionMapLoader {
    Object load(Map map, p_2 callback, p_2 errorCallback, s6.d_2 continuation);
}
