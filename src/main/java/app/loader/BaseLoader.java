package app.loader;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseLoader {

    private static final String TAG = BaseLoader.class.getName();

    /**
     * GETs the request's address and turns the JSON body into type; null on any failure,
     * an error status among them (getInputStream throws for it).
     */
    protected <T> T sendRequest(Request request, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(reader, type);
            }
        } catch (Exception e) {
            Log2.error(TAG, "request failed: " + request.url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
