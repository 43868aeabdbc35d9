/*
 * Declares a suspending load that takes a map, a result callback and an error callback.
 */
package app.sessionconfig;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.Map;

public interface SessionMapLoader {
    Object load(Map map, Function2 callback, Function2 errorCallback, Continuation continuation);
}
