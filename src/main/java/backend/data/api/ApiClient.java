/*
 * Builds, on first use, the one Retrofit implementation of ApiService against BASE_URL. Gson turns
 * the JSON answers into response objects, and every callback is posted to the main looper.
 * BASE_URL is read once, when the class loads, so the game.server property must be set before
 * anything touches ApiClient.
 */
package backend.data.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the game server.
 */
public class ApiClient {
    /**
     * The game server's address, the one setting for it: the system property game.server
     * (for example http://127.0.0.1:8080/) points the app at another server.
     */
    public static final String BASE_URL = System.getProperty("game.server", "http://game-server.example/");

    private static ApiService service;

    /**
     * Synchronized so that two threads asking at once still share one service; every later call
     * returns the cached instance.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the activities on the main thread, as on a device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
