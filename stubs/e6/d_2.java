// Stand-in for Gson under its shrunk name (e6.d_2): hands on to com.google.gson.Gson.
package e6;

import com.google.gson.Gson;

public class d_2 {
    private final Gson gson = new Gson();

    /** fromJson */
    public <T> T h(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** toJson */
    public String r(Object object) {
        return gson.toJson(object);
    }
}
