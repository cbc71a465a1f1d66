package de.evdanix.donattodo.api;

import de.evdanix.donattodo.utils.Requests;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Client of TipeeeStream's v1.0 REST API. The base URL is https://api.tipeeestream.com/v1.0 unless
 * the system property tipeee.base names another.
 */
public class TipeeeStreamAPI {

    private static final TipeeeStreamAPI INSTANCE = new TipeeeStreamAPI();

    /**
     * The reader of the last response; it stays open until closeInput() closes it.
     */
    private static BufferedReader input;

    /**
     * Access tokens by service name; the tpe* calls use the one for "tpestream".
     */
    private final Map<String, String> tokens = new HashMap<>();

    public static TipeeeStreamAPI instance() {
        return INSTANCE;
    }

    public void SetAccessToken(String token, String service) {
        tokens.put(service, token);
    }

    /**
     * The newest donation as { username, amount, currency }, the amount as plain number text. When
     * the request fails, or there is no donation yet, it prints why and answers three empty strings.
     */
    public String[] tpeGetChannelDonations() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("tipeee.base", "https://api.tipeeestream.com/v1.0")
                    + "/events.json?apiKey=" + URLEncoder.encode(String.valueOf(tokens.get("tpestream")), StandardCharsets.UTF_8)
                    + "&type%5B%5D=donation&limit=1").openConnection();
            con.setRequestMethod(Requests.GET.name());
            closeInput();
            input = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            JsonArray events = JsonParser.parseReader(input).getAsJsonObject().getAsJsonArray("events");
            if (events.isEmpty()) {
                System.out.println("TipeeeStream: no donation yet");
                return new String[] {"", "", ""};
            }
            JsonObject donation = events.get(0).getAsJsonObject().getAsJsonObject("parameters");
            return new String[] {donation.get("username").getAsString(), donation.get("amount").getAsString(), donation.get("currency").getAsString()};
        } catch (IOException | RuntimeException e) {
            System.out.println("TipeeeStream request failed: " + e);
            return new String[] {"", "", ""};
        }
    }

    public static void closeInput() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
    }
}
